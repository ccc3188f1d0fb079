/*
 * Holds a single public String message passed to the constructor.
 */
package events;

public class EventRefreshCurrentShiftFragment {
    public String message;

    public EventRefreshCurrentShiftFragment(String message) {
        this.message = message;
    }
}
