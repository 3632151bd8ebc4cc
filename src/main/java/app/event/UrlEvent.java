/*
 * Carries one URL string as an event payload, and it may be null.
 */
package app.event;

public final class UrlEvent {
    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }
}
