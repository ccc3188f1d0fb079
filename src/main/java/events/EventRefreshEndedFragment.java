/*
 * Carries one public String message, assigned in the constructor.
 */
package events;

public class EventRefreshEndedFragment {
    public String message;

    public EventRefreshEndedFragment(String message) {
        this.message = message;
    }
}
