/*
 * Robolectric tests for finding, adding and editing patients, a picked patient's action menu,
 * visit history and the PDF screen. Canned replies are passed straight to each screen's
 * WebserviceResponse, and the tests check views, toasts, dialogs and started intents. The
 * package-level session helpers and withMessage are shared with the PAC tests. Each test calls one
 * session helper before launching any screen.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find, add and edit patients, a patient's actions, history and PDFs. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    /**
     * Marks the stored user type as hospital, calls Replies.offline, then saves login details for
     * hospital "7" (City Hospital, Pune). The fixed hospital id matches the "HospitalIDP" values
     * that the PAC tests send.
     */
    static void hospitalSession() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.setUserType("hospital");
        Replies.offline();
        Global_variable.saveHospitalLoginDetails(PracticeManager.mContext, "7", "City Hospital", "CH", "", "", "",
                "", "", "", "", "", "0", "", "", "1", "Pune", "0", "", "", "", "", "");
    }

    /**
     * Marks the stored user type as user and records a doctor login with id "11", together with
     * three trailing string flags.
     */
    static void userSession() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.setUserType("user");
        Replies.offline();
        pref.createUserLogin("11", "Dr", "Anil", "Rao", "", "", "", "", "", "", "", "", "", "", "", "1", "Pune", "",
                "", "", "", "", "true", "true", "false");
    }

    /**
     * Parses the reply, sets or replaces its Message, and re-serialises it. A JSONException is
     * rethrown unchecked, so callers need no throws clause.
     */
    static String withMessage(String reply, String message) {
        try {
            return new JSONObject(reply).put("Message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One search row. PatientID is "P" joined to the id, so "2" gives "P2".
     */
    private static JSONObject patient(String id, String first, String last) {
        return Replies.item("PatientID", "P" + id, "HospitalPatientIDP", id, "FirstName", first, "LastName", last,
                "DOB", "01-01-1990", "Gender", "Male", "HospitalName", "City Hospital");
    }

    private Activity_Add_Patient patientList() {
        Activity_Add_Patient list = Robolectric.buildActivity(Activity_Add_Patient.class).setup().get();
        // Three patients are loaded before any search. Until the user types, the list shows its
        // prompt text.
        list.WebserviceResponse(Replies.ok(patient("1", "John", "Smith"), patient("2", "Mary", "Jones"),
                patient("3", "Ravi", "Patel")), true, "", 13);
        return list;
    }

    private RecyclerView search(Activity_Add_Patient list, String text) {
        ((EditText) list.findViewById(R.id.ed_search)).setText(text);
        return list.findViewById(R.id.recyclerView);
    }

    @Test
    public void searchShowsOnlyThePatientsThatMatch() {
        hospitalSession();
        Activity_Add_Patient list = patientList();
        assertEquals("Type Patient Name to Search", ((TextView) list.findViewById(R.id.tv_error)).getText().toString());

        // "jo" matches John Smith and Mary Jones but not Ravi Patel, which gives two rows in reply
        // order. John Smith comes first.
        RecyclerView rv = search(list, "jo");

        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_recordFound).getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        TextView first = rv.getChildAt(0).findViewById(R.id.tv_patient_name);
        assertEquals("John Smith", first.getText().toString());
    }

    @Test
    public void newPatientWithoutFirstNameIsRefused() {
        hospitalSession();
        Activity_Add_New_Patient form = Robolectric.buildActivity(Activity_Add_New_Patient.class).setup().get();
        // Submitting an empty form is refused with a first-name toast, and the screen stays open.
        Finger.tap(form.findViewById(R.id.btn_add_patient));
        assertEquals("Please enter First Name", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void savedNewPatientShowsTheMessageAndCloses() {
        hospitalSession();
        Activity_Add_New_Patient form = Robolectric.buildActivity(Activity_Add_New_Patient.class).setup().get();
        // The success reply carries the new id "9" plus a message. After idling, the message is
        // toasted and the form closes.
        form.WebserviceResponse(withMessage(Replies.ok(Replies.item("HospitalPatientIDP", "9")), "Patient added"),
                true, "", 210);
        ShadowLooper.idleMainLooper();
        assertEquals("Patient added", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void editPatientFillsTheFormFromTheRecord() {
        hospitalSession();
        Intent intent = new Intent(PracticeManager.mContext, Activity_Edit_Patient.class).putExtra("hospitalPatientIDP", "2");
        Activity_Edit_Patient edit = Robolectric.buildActivity(Activity_Edit_Patient.class, intent).setup().get();
        // The record's fields fill the edit form. Gender "Female" checks the female radio.
        edit.WebserviceResponse(Replies.ok(Replies.item("Photo", "", "PatientID", "P2", "FirstName", "Mary",
                "MiddleName", "", "LastName", "Jones", "Mobile", "9800000000", "Email", "", "DOB", "02-02-1985",
                "BloodGroup", "A+", "Address1", "", "Address2", "", "Address3", "", "Area", "", "CityName", "Pune",
                "Pincode", "", "SpecialNote", "", "CityIDF", "1", "HospitalIDF", "7", "HospitalName", "City Hospital",
                "Gender", "Female")), true, "", 220);

        assertEquals("Mary", ((TextView) edit.findViewById(R.id.tetPatientFirstName)).getText().toString());
        assertEquals("9800000000", ((TextView) edit.findViewById(R.id.tetPatientMobileNo)).getText().toString());
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.rbFemale)).isChecked());
    }

    private DialogFragment pickFirst(Activity_Add_Patient list) {
        // "john" leaves only John Smith, so row 0 is patient "1". Tapping it opens the action menu
        // tagged "Message selection".
        RecyclerView rv = search(list, "john");
        Finger.tap(rv.getChildAt(0));
        ShadowLooper.idleMainLooper();
        return (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("Message selection");
    }

    @Test
    public void pickedPatientsHistoryActionOpensTheHistory() {
        hospitalSession();
        Activity_Add_Patient list = patientList();
        DialogFragment actions = pickFirst(list);

        // The pick stores the patient's id globally. In a hospital session the add-call card is
        // GONE.
        assertEquals("1", Global_variable.hospitalPatientIdp);
        View view = actions.getView();
        assertEquals(View.GONE, view.findViewById(R.id.cvAddCall).getVisibility());
        Finger.tap(view.findViewById(R.id.cvPatientHistory));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityPatientHistory.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void doctorWithHospitalOnlyAddsToPacThroughItsHospitals() {
        userSession();
        Activity_Add_Patient list = patientList();
        Fragment_Patient_Details actions = (Fragment_Patient_Details) pickFirst(list);
        Finger.tap(actions.getView().findViewById(R.id.cvAddToPACList));

        // Of the four flags only havehospital is true. So the type is set to "user" and the next
        // screen is the hospital list for adding to PAC.
        actions.WebserviceResponse(Replies.ok(Replies.item("havehospital", "true", "havecareprovider", "false",
                "havegroup", "false", "haveadmin", "false")), true, "", 0);

        assertEquals("user", Global_variable.preOpToType);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_pm_qc_hospital_list_for_user_pac.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void historyListsVisitsAndOpensTheChosenVisitsPdfs() {
        hospitalSession();
        ActivityPatientHistory history = Robolectric.buildActivity(ActivityPatientHistory.class).setup().get();
        // Two visits load as two rows. Tapping the second opens the PDF screen with that visit's
        // AppoinmentIDP, "502".
        history.WebserviceResponse(Replies.ok(
                Replies.item("AppoinmentIDP", "501", "HospitalName", "City Hospital", "Operation", "Appendectomy",
                        "AppoinmentDate", "05-03-2024"),
                Replies.item("AppoinmentIDP", "502", "HospitalName", "City Hospital", "Operation", "Hernia repair",
                        "AppoinmentDate", "06-04-2024")), true, "", 210);
        RecyclerView rv = history.findViewById(R.id.rvHistory);

        assertEquals(2, rv.getAdapter().getItemCount());
        View second = rv.getChildAt(1);
        assertEquals("Hernia repair", ((TextView) second.findViewById(R.id.tvOperationName)).getText().toString());
        Finger.tap(second);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityPatientPdf.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("AppoinmentIDP"));
    }

    @Test
    public void pdfRequestWithoutInternetShowsTheNoInternetDialog() {
        hospitalSession();
        Intent intent = new Intent(PracticeManager.mContext, ActivityPatientPdf.class).putExtra("AppoinmentIDP", "501");
        ActivityPatientPdf pdfs = Robolectric.buildActivity(ActivityPatientPdf.class, intent).setup().get();
        // A failed PDF request shows the "No Internet" alert rather than a list.
        pdfs.WebserviceResponse("", false, "internet unavailable", 210);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
    }
}
