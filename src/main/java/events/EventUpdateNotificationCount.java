/*
 * Wraps a JSONArray, stored by reference, so later changes to it stay visible.
 */
package events;

import org.json.JSONArray;

public class EventUpdateNotificationCount {
    public JSONArray notificationArray;

    public EventUpdateNotificationCount(JSONArray notificationArray) {
        this.notificationArray = notificationArray;
    }
}
