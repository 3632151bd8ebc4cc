/*
 * Carries a single boxed Integer value, which may be null, as an event.
 */
package app.event;

public final class IntegerEvent {
    public Integer value;

    public IntegerEvent(Integer value) {
        this.value = value;
    }

    public final Integer getValue() {
        return this.value;
    }
}
