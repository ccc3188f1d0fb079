/*
 * Carries a list of Model_Doc_List items, and the constructor stores the caller's list itself.
 */
package events;

import java.util.ArrayList;

import model.Model_Doc_List;

public class EventDoctorsSelection {
    public ArrayList<Model_Doc_List> list;

    public EventDoctorsSelection(ArrayList<Model_Doc_List> list) {
        this.list = list;
    }
}
