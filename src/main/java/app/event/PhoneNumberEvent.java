/*
 * Carries one phone number string as an event payload, which can be changed through its public
 * field.
 */
package app.event;

public final class PhoneNumberEvent {
    public String phoneNumber;

    public PhoneNumberEvent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }
}
