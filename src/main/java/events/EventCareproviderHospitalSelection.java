/*
 * Plain holder for a single public String message set by the constructor.
 */
package events;

public class EventCareproviderHospitalSelection {
    public String message;

    public EventCareproviderHospitalSelection(String message) {
        this.message = message;
    }
}
