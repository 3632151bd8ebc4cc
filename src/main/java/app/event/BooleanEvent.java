/*
 * Wraps a single boolean flag so it can be passed around as an event object.
 */
package app.event;

public final class BooleanEvent {
    public boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}
