/*
 * Holds one public String message, set at construction.
 */
package events;

public class EventSwitchAppointmentFragment {
    public String message;

    public EventSwitchAppointmentFragment(String message) {
        this.message = message;
    }
}
