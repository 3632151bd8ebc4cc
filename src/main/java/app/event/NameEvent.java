/*
 * Carries one name string as an event payload, and it may be null.
 */
package app.event;

public final class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
