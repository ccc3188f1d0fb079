/*
 * Pairs an int total with a list of appointment ID strings, storing the caller's list itself
 * rather than a copy.
 */
package events;

import java.util.ArrayList;

public class EventCheckBox {
    public int totalAmmount;
    public ArrayList<String> listAppointmentIDP;

    public EventCheckBox(int totalAmmount, ArrayList<String> listAppointmentIDP) {
        this.totalAmmount = totalAmmount;
        this.listAppointmentIDP = listAppointmentIDP;
    }
}
