package com.zenvitor.practicemanagement;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Builds backend replies of the shape the screens read: Status, Message and Data (Base64 of a JSON array). */
final class Replies {

    private Replies() {
    }

    static String ok(JSONObject... items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return envelope("OK", "", Base64.encodeToString(array.toString().getBytes(), Base64.DEFAULT));
    }

    static String status(String status, String message) {
        return envelope(status, message, "");
    }

    /** A JSON object from key, value pairs. */
    static JSONObject item(String... keysAndValues) {
        try {
            JSONObject item = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                item.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return item;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String envelope(String status, String message, String data) {
        return item("Status", status, "Message", message, "Data", data,
                "ServerDateTime", "2026-12-12 10:00:00", "apiversion", "1").toString();
    }
}
