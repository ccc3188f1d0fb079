/*
 * Event with one public String field, message, set at construction.
 */
package events;

public class EventRefreshPendingLeaveFragment {
    public String message;

    public EventRefreshPendingLeaveFragment(String message) {
        this.message = message;
    }
}
