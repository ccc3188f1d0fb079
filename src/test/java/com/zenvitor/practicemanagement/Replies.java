/*
 * Builds the JSON text the tests pass to a screen's WebserviceResponse as a server reply, and the
 * objects that go inside it. item turns key, value pairs into an object. ok puts items in a JSON
 * array, Base64-encodes its text and wraps it through envelope with status "OK". status wraps a
 * status and a message with empty Data.
 */
package com.zenvitor.practicemanagement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static org.robolectric.Shadows.shadowOf;

/** Builds backend replies of the shape the screens read: Status, Message and Data (Base64 of a JSON array). */
final class Replies {

    private Replies() {
    }

    /**
     * No items gives an empty array; Base64.DEFAULT line-wraps long output and ends it with a
     * newline.
     */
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
            // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException;
            // a repeated key keeps its later value, since put replaces.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                item.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return item;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A doctor's login record (LOGIN reply item); later pairs replace fields. */
    static JSONObject doctor(String firstLoginStatus, String... overrides) {
        // Contact2 holds the text "null", not JSON null.
        JSONObject item = item("UserIDP", "41", "Salutation", "Dr.", "FirstName", "Asha", "LastName", "Mehta",
                "Contact1", "9876543210", "Contact2", "null", "Email1", "asha@example.com", "Email2", "",
                "Designation", "Anaesthetist", "Photo", "", "Profile", "", "RegistrationNumber", "MH-1234",
                "Address", "", "Address2", "", "Address3", "", "Area", "", "Pincode", "", "CityIDP", "1",
                "CityName", "Pune", "PanCardNo", "", "FirstLoginStatus", firstLoginStatus, "havehospital", "true",
                "havecareprovider", "true", "haveadmin", "false", "havegroup", "false", "havestaff", "false",
                "havehospitaladmin", "false", "LinkStatus", "1");
        try {
            // Overrides go in after the defaults, so doctor("1", "LinkStatus", "0") gives the base
            // record with LinkStatus "0"; a key missing from the base is added.
            for (int i = 0; i < overrides.length; i += 2) {
                item.put(overrides[i], overrides[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return item;
    }

    /** A hospital's login record (LOGIN reply item). */
    static JSONObject hospital() {
        return item("HospitalIDP", "7", "HospitalName", "City Hospital", "ShortName", "CH", "Logo", "ch.png",
                "Username", "cityhospital", "HospitalDetails", "Eye care", "Address1", "1 Main Road", "Address2", "",
                "Address3", "", "Pincode", "411001", "TimeStamp", "", "FirstLoginStatus", "0", "Mobile", "9000000001",
                "Email", "desk@cityhospital.example", "CityIDP", "1", "CityName", "Pune", "AppMessageMarqueeShow", "1",
                "AppMessageMarquee", "OT 2 closed today", "BackgroundImage", "", "IconFontColor", "",
                "OpecityLevel", "1", "LinkStatus", "1");
    }

    /** No network: requests end at once in the app's "internet unavailable" path, so no late failure follows a reply. */
    static void offline() {
        // Robolectric resets shadows between tests, so this lasts only for the current test.
        shadowOf((ConnectivityManager) PracticeManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
    }

    private static String envelope(String status, String message, String data) {
        // Every reply carries the same fixed ServerDateTime and apiversion.
        return item("Status", status, "Message", message, "Data", data,
                "ServerDateTime", "2026-12-12 10:00:00", "apiversion", "1").toString();
    }
}
