/*
 * Keeps app settings, the FCM token, the privacy-policy flag and the logged-in user's profile in
 * one SharedPreferences file named "MyPREFERENCES". The constructor opens the file and takes a
 * single Editor that every setter reuses. Each setter puts one or more keys and then saves them at
 * once, with apply (asynchronous) or commit (synchronous, on the calling thread). Getters read
 * straight from the file and return a default for any absent key, so they are usable before
 * anything has been stored. Instances built from the same app share the same underlying file, so a
 * value written through one is visible through another.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import model.Model_city;

public class PrefManager  {
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * The value 0 equals Context.MODE_PRIVATE, so only this app can open the file.
     */
    int PRIVATE_MODE = 0;

    public PrefManager(Context con) {
        this._context = con;
        pref = _context.getSharedPreferences("MyPREFERENCES", PRIVATE_MODE);
        // The same Editor serves every setter, so each setter saves straight after its puts;
        // otherwise a later apply or commit could also flush values staged by an earlier call.
        editor = pref.edit();
    }

    public void setAPIVersion(String APIVersion) {
        editor.putString("currentAPI", APIVersion);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public void setNotificationStatus(boolean NotificationStatus) {
        editor.putBoolean("NotificationStatus", NotificationStatus);
        editor.apply();
    }
    public boolean getNotificationStatus() {
        return pref.getBoolean("NotificationStatus", false);
    }
    public void setdefaultAppointmentTab(int defaultAppointmentTab) {
        editor.putInt("defaultAppointmentTab", defaultAppointmentTab);
        editor.apply();
    }
    public int getdefaultAppointmentTab() {
        // Returns -1 when no tab has been stored.
        return pref.getInt("defaultAppointmentTab", -1);
    }
    public String getAPIVersion() {
        return pref.getString("currentAPI", null);
    }

    public void setCurrentDate(String currentDate) {
        editor.putString("currentDate", currentDate);
        editor.apply();
    }
    public String getconflict_call_response() {
        return pref.getString("conflict_call_response", null);
    }

    public void setconflict_call_response(String conflict_call_response) {
        editor.putString("conflict_call_response", conflict_call_response);
        editor.apply();
    }
    public String getCurrentDate() {
        // Unlike most string getters here, the default is an empty string rather than null.
        return pref.getString("currentDate", "");
    }

    public void setPrivacyPolicyAccepted(boolean accepted) {
        editor.putBoolean("privacy_policy_accepted", accepted);
        editor.apply();
    }

    public boolean getIsPrivacyPolicyAccepted() {
        return pref.getBoolean("privacy_policy_accepted", false);
    }



    public void setFcmTokan(String token) {
        editor.putString("FCM_tokan", token);
        editor.apply();
    }

    public String getFcmTokan() {
        return pref.getString("FCM_tokan", null);
    }

    public void setFcmTokenStatus(String status) {
        editor.putString("FCM_token_status", status);
        editor.apply();
    }

    public String getFcmTokenStatus() {
        return pref.getString("FCM_token_status", null);
    }

    public void setTheme(String themeID) {
        editor.putString("Theme_ID", themeID);
        editor.apply();
    }
    public String getTheme() {
        return pref.getString("Theme_ID", null);
    }

    /**
     * None of the setters in this class write these keys, so each entry is null until a value is
     * stored under that exact key.
     */
    public HashMap<String, String> getGeneralLoginData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("general_EventIDP", pref.getString("general_EventIDP", null));
        map.put("general_EventName", pref.getString("general_EventName", null));
        map.put("general_EventCode", pref.getString("general_EventCode", null));
        map.put("general_EventSlogan", pref.getString("general_EventSlogan", null));
        map.put("general_EventLogo", pref.getString("general_EventLogo", null));
        map.put("general_EventStartDate", pref.getString("general_EventStartDate", null));
        map.put("general_EventEndDate", pref.getString("general_EventEndDate", null));
        map.put("general_EventVenueName", pref.getString("general_EventVenueName", null));
        map.put("general_EventAddress", pref.getString("general_EventAddress", null));
        map.put("general_VenueImage", pref.getString("general_VenueImage", null));
        map.put("general_WebsiteURL", pref.getString("general_WebsiteURL", null));
        map.put("general_username", pref.getString("general_username", null));
        map.put("general_password", pref.getString("general_password", null));
        return map;
    }

    /**
     * Writes the whole profile in one edit and saves it with commit, so it is on disk before the
     * method returns. salu, fName and lName must be non-null because they are trimmed.
     */
    public void createUserLogin(String IDUser, String salu, String fName, String lName,
                                String mobile, String mobileOther, String email, String emailOther,
                                String designation, String profilePhoto, String profile, String regNo,
                                String address1, String username, String password, String cityIDP,
                                String city, String panNo, String area, String pinCode, String address2, String address3,
                                String HaveHospital,String HaveCareProvider, String HaveGroup) {
        editor.putString("UserIDP", IDUser);
        editor.putString("FName", fName);
        editor.putString("LName", lName);
        editor.putString("Salutation", salu);
        editor.putString("Contact1", mobile);
        editor.putString("Contact2", mobileOther);
        editor.putString("Email1", email);
        editor.putString("Email2", emailOther);
        editor.putString("Designation", designation);
        editor.putString("Photo", profilePhoto);
        editor.putString("Profile", profile);
        editor.putString("RegistrationNumber", regNo);
        editor.putString("Address", address1);
        editor.putString("Username", username);
        editor.putString("Password", password);
        editor.putString("CityIDP", cityIDP);
        editor.putString("CityName", city);
        editor.putString("PanNo", panNo);
        editor.putString("Area", area);
        editor.putString("PinCode", pinCode);
        editor.putString("Address2", address2);
        editor.putString("Address3", address3);
        editor.putString("HaveHospital", HaveHospital);
        editor.putString("HaveCareProvider", HaveCareProvider);
        editor.putString("HaveGroup", HaveGroup);
        // The display name joins the trimmed parts with single spaces: salutation "Dr ", first
        // "A", last " B" gives "Dr A B", and an empty salutation gives " A B" with a leading
        // space.
        editor.putString("UserName", salu.trim() + " " + fName.trim() + " " + lName.trim());
        editor.commit();
    }

    /**
     * Absent text fields come back as "" and absent Have flags as the string "false", so no entry
     * is ever null.
     */
    public HashMap<String, String> getUserLoginData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserIDP", pref.getString("UserIDP", ""));
        map.put("FName", pref.getString("FName", ""));
        map.put("LName", pref.getString("LName", ""));
        map.put("Salutation", pref.getString("Salutation", ""));
        map.put("Contact1", pref.getString("Contact1", ""));
        map.put("Contact2", pref.getString("Contact2", ""));
        map.put("Email1", pref.getString("Email1", ""));
        map.put("Email2", pref.getString("Email2", ""));
        map.put("Designation", pref.getString("Designation", ""));
        map.put("Photo", pref.getString("Photo", ""));
        map.put("Profile", pref.getString("Profile", ""));
        map.put("RegistrationNumber", pref.getString("RegistrationNumber", ""));
        map.put("Address", pref.getString("Address", ""));
        map.put("Username", pref.getString("Username", ""));
        map.put("Password", pref.getString("Password", ""));
        map.put("CityIDP", pref.getString("CityIDP", ""));
        map.put("CityName", pref.getString("CityName", ""));
        map.put("PanNo", pref.getString("PanNo", ""));
        map.put("Area", pref.getString("Area", ""));
        map.put("PinCode", pref.getString("PinCode", ""));
        map.put("Address2", pref.getString("Address2", ""));
        map.put("Address3", pref.getString("Address3", ""));
        map.put("HaveHospital", pref.getString("HaveHospital", "false"));
        map.put("HaveCareProvider", pref.getString("HaveCareProvider", "false"));
        // HaveAdmin is not written by createUserLogin; it holds a value only after setHaveAdmin.
        map.put("HaveAdmin", pref.getString("HaveAdmin", "false"));
        map.put("HaveGroup", pref.getString("HaveGroup", "false"));
        // UserName is rebuilt from the stored parts instead of being read from the "UserName" key,
        // so a value written by setLinkStatus does not appear here.
        map.put("UserName", pref.getString("Salutation", "").trim()  + " "
                + pref.getString("FName", "").trim()  + " " + pref.getString("LName", "").trim());
        return map;
    }

    public HashMap<String, String> getCompanyLoginData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("compan_companyIDP", pref.getString("compan_companyIDP", null));
        map.put("compan_companyName", pref.getString("compan_companyName", null));
        map.put("compan_companyDetails", pref.getString("compan_companyDetails", null));
        map.put("compan_logo", pref.getString("compan_logo", null));
        map.put("compan_segment", pref.getString("compan_segment", null));
        map.put("compan_contactPerson", pref.getString("compan_contactPerson", null));
        map.put("compan_contactPersonNumber", pref.getString("compan_contactPersonNumber", null));
        map.put("compan_contact1", pref.getString("compan_contact1", null));
        map.put("compan_email1", pref.getString("compan_email1", null));
        map.put("compan_username", pref.getString("compan_username", null));
        map.put("compan_password", pref.getString("compan_password", null));
        return map;
    }

    /**
     * Removes every key in the file, including privacy_policy_accepted, Theme_ID and the FCM
     * token, so getIsPrivacyPolicyAccepted returns false afterwards; commit makes the removal
     * synchronous.
     */
    public void clearSession() {
        editor.clear();
        editor.commit();
    }


    public void setUserType(String userType) {
        editor.putString("UserType", userType);
        editor.apply();
    }
    public String getUserType() {
        return pref.getString("UserType", null);
    }
    /**
     * Uses the "UserName" key, the same key createUserLogin fills with the display name, so
     * whichever of the two runs last decides the stored value.
     */
    public void setLinkStatus(String linked) {
        editor.putString("UserName", linked);
        editor.apply();
    }

    public String getLinkStatus() {
        // Returns "0" when the key is absent. After createUserLogin without a later setLinkStatus,
        // it returns the display name instead.
        return pref.getString("UserName", "0");
    }
    public void setHaveStaff(String HaveStaff) {
        editor.putString("HaveStaff", HaveStaff);
        // Saved with commit, so the flag is on disk when this returns.
        editor.commit();
    }

    public String getHaveStaff() {
        return pref.getString("HaveStaff", "false");
    }
    public void setHaveHospitalAdmin(String HaveHospitalAdmin) {
        editor.putString("HaveHospitalAdmin", HaveHospitalAdmin);
        editor.commit();
    }
    public String getHaveHospitalAdmin() {
        return pref.getString("HaveHospitalAdmin", "false");
    }
    public void setHaveAdmin(String HaveAdmin) {
        editor.putString("HaveAdmin", HaveAdmin);
        editor.commit();
    }

    public String getHaveAdmin() {
        // The default is the four-letter string "null", not a Java null. For the same key,
        // getUserLoginData falls back to "false", so callers must match the default of the path
        // they use.
        return pref.getString("HaveAdmin", "null");
    }
    public String getHaveCareProvider() {
        // Falls back to the string "null" as well, while getUserLoginData uses "false" for this
        // key.
        return pref.getString("HaveCareProvider", "null");
    }


    public Model_city getCityModel() {
        // Builds the city from the CityIDP and CityName keys written by createUserLogin, with
        // empty strings when they are absent.
        return new Model_city(pref.getString("CityIDP", ""), pref.getString("CityName", ""));
    }

}
