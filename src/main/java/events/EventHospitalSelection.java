/*
 * Wraps one Model_hospital_list reference in a public field.
 */
package events;

import model.Model_hospital_list;

public class EventHospitalSelection {
    public Model_hospital_list obj;

    public EventHospitalSelection(Model_hospital_list obj) {
        this.obj = obj;
    }
}
