/*
 * Wraps one Model_care_provider_list reference in a public field, set at construction.
 */
package events;

import model.Model_care_provider_list;

public class EventCareproviderSelection {
    public Model_care_provider_list obj;

    public EventCareproviderSelection(Model_care_provider_list obj) {
        this.obj = obj;
    }
}
