/*
 * Carries a list of Model_operation_list items, keeping the caller's list rather than a copy.
 */
package events;

import java.util.ArrayList;

import model.Model_operation_list;

public class EventOperationSelection {
    public ArrayList<Model_operation_list> list;

    public EventOperationSelection(ArrayList<Model_operation_list> list) {
        this.list = list;
    }
}
