/*
 * These tests cover the record hub Activity_add_records and the first anaesthesia-record screens.
 * The hub is built for appointment "501". Tapping a card and feeding its reply makes the hub show
 * a form fragment under the tag "Message selection", whose view the tests inspect and submit. The
 * anaesthesia-record card goes through a plan dialog to a section menu whose items start entry
 * activities with the appointment. Entry activities are built by entry with PATIENT and a section
 * title, which AnaesthesiaEntriesTest reuses. Before each test the stored current date is set in
 * PrefManager.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.ModelPatientInfo;
import utils.PrefManager;
import interfaces.WebserviceCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call's record, its forms, the plan and the first anaesthesia-record sections. */
@RunWith(RobolectricTestRunner.class)
public class AnaesthesiaRecordTest {

    /**
     * The header string is shown as given. Its 55 kg is also the weight the drug test in
     * AnaesthesiaEntriesTest doses by.
     */
    static final ModelPatientInfo PATIENT = new ModelPatientInfo("", "Asha, F/30 - 55 kg", "Appendectomy");

    @Before
    public void serverDateIsKnown() {
        // The date goes into preferences before any screen is built, so screens that read the
        // current date during setup find a value.
        new PrefManager(PracticeManager.mContext).setCurrentDate("2026/12/12 10:00:00");
    }

    /**
     * A full patient record carries every key the forms read, with unused ones left empty. Name
     * "Asha" and Weight "55" are what the patient information form is expected to show.
     */
    static JSONObject patient() {
        return Replies.item("PatientID", "P-9", "Name", "Asha", "DOB", "01/01/1996", "Weight", "55", "Address1", "",
                "Address2", "", "Address3", "", "Area", "", "Pincode", "", "HospitalPatientIDP", "31", "Mobile", "",
                "Email", "", "AgeType", "Years", "Height", "160", "HeightInches", "", "HeightType", "CM",
                "CityName", "Pune", "CityIDF", "1", "BMI", "21.5", "Gender", "Female", "BloodGroup", "O+",
                "MotherToung", "", "Photo", "", "Age", "30", "SubService", "Appendectomy");
    }

    /**
     * Package-level, so AnaesthesiaEntriesTest builds its entry screens the same way. The section
     * title travels under "TitleName".
     */
    static <T extends android.app.Activity> T entry(Class<T> screen, String title) {
        Intent intent = new Intent(PracticeManager.mContext, screen).putExtra("AppoinmentIDP", "501")
                .putExtra("modelPatientInfo", PATIENT).putExtra("TitleName", title);
        // The looper is idled after setup, so work posted during creation has run before a test
        // feeds its first reply.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private Activity_add_records record() {
        // HospitalIDP "7" matches the hospital in call() and in the hospital list below.
        Intent intent = new Intent(PracticeManager.mContext, Activity_add_records.class)
                .putExtra("AppoinmentIDP", "501").putExtra("HospitalIDP", "7");
        Activity_add_records record = Robolectric.buildActivity(Activity_add_records.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return record;
    }

    private View form(Activity_add_records record, int card, String reply, int requestCode) {
        // The card is tapped first, so the reply arrives as the answer to the request that tap
        // started.
        Finger.tap(record.findViewById(card));
        return opened(record, reply, requestCode);
    }

    private View opened(Activity_add_records record, String reply, int requestCode) {
        // The reply is delivered to the hub. The looper is then idled, so the form fragment the
        // hub commits is attached before it is looked up by tag.
        record.WebserviceResponse(reply, true, "", requestCode);
        ShadowLooper.idleMainLooper();
        // Every form shown by the hub in these tests is found under the same tag, "Message
        // selection".
        Fragment form = record.getSupportFragmentManager().findFragmentByTag("Message selection");
        return form.getView();
    }

    /**
     * Only the id and patient name differ between rows. Everything else is fixed, with Status
     * "Ended".
     */
    private static JSONObject call(String id, String name) {
        return Replies.item("AppoinmentIDP", id, "AppoinmentDate", "05/03/2024", "AppoinmentDateOriginal", "2024-03-05",
                "FromTime", "10:00", "ToTime", "11:00", "StartCallTime", "", "StartCallDate", "", "EndCallTime", "",
                "EndCallDate", "", "HospitalName", "City Hospital", "PatientName", name, "Gender", "Female", "Age", "30",
                "ServiceName", "GA", "Status", "Ended", "SubService", "Appendectomy", "AppoinmentStatusIDF", "4",
                "AppoinmentPrice", "0", "CareProviderShare", "0", "DoctorPrice", "0", "Paymentmode", "", "PaymentDetails", "",
                "PaymentNarration", "", "Remarks", "", "IsCareProvider", "0", "CareProviderIDF", "0", "InvoiceIDF", "0",
                "HospitalIDP", "7", "CareproviderCallReceiptIDP", "", "ICUCallStatus", "0", "show_text", "",
                "cancel_receipt_status", "0");
    }

    @Test
    public void callListOpensTheRecordWhichShowsThePatientHeader() {
        Activity_add_records_list list = Robolectric.buildActivity(Activity_add_records_list.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Request code 163 carries the two calls, and the list shows them in reply order.
        list.WebserviceResponse(Replies.ok(call("501", "Asha"), call("502", "Ravi")), true, "", 163);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The add-record link on the second row starts the hub with that row's appointment, "502".
        Finger.tap(rows.getChildAt(1).findViewById(R.id.tv_add_record));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_add_records.class.getName(), open.getComponent().getClassName());
        assertEquals("502", open.getStringExtra("AppoinmentIDP"));

        // A separate hub for "501" is built with record(), instead of from the captured intent, to
        // check the header.
        Activity_add_records record = record();
        record.WebserviceResponse(Replies.ok(patient()), true, "", 284);
        // The header matches patient()'s Name, Gender initial, Age and Weight: "Asha, F/30 - 55
        // kg".
        assertEquals("Asha, F/30 - 55 kg", ((TextView) record.findViewById(R.id.tvPatientName)).getText().toString());
    }

    @Test
    public void pdfOfARecordAsksWhichHospitalWhenSeveralAreLinked() {
        Activity_add_records record = record();
        // Request code 260 carries the two linked hospitals.
        record.WebserviceResponse(Replies.ok(Replies.item("HospitalName", "City Hospital", "HospitalIDP", "7"),
                Replies.item("HospitalName", "Lake Clinic", "HospitalIDP", "8")), true, "", 260);
        Finger.tap(record.findViewById(R.id.iv_anesthesia_record));
        // With two hospitals, the PDF icon opens a chooser listing their names in reply order.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        assertEquals("Lake Clinic", chooser.getListView().getAdapter().getItem(1));
    }

    @Test
    public void patientInformationShowsTheRecordAndNeedsAName() {
        Activity_add_records record = record();
        // Request code 281 carries the patient record into the patient information form.
        View form = form(record, R.id.cv_patient_information, Replies.ok(patient()), 281);
        EditText name = form.findViewById(R.id.ed_name);
        assertEquals("Asha", name.getText().toString());
        assertEquals("55", ((EditText) form.findViewById(R.id.ed_weight)).getText().toString());
        name.setText("");
        // The name is blanked first, so submit must set the name error.
        Finger.tap(form.findViewById(R.id.btn_submit));
        assertEquals("Name should not be empty", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_name)).getError()));
    }

    @Test
    public void questionnaireRestoresAYesAnswerAndItsDetailsAreRequired() {
        Activity_add_records record = record();
        // The hub hides the questionnaire card (Activity_add_records.init, as since the first commit), so no finger
        // reaches it; its click handler opens the form.
        record.findViewById(R.id.cv_questionnaire_for_patient).performClick();
        // Request code 282 carries the saved answers. ChronicDesease "1" selects Yes for the first
        // question and fills its details.
        View form = opened(record, Replies.ok(Replies.item("ChronicDesease", "1", "ChronicDeseaseDetails", "Asthma")), 282);
        EditText details = form.findViewById(R.id.ed_detail_q1);
        assertTrue(((RadioButton) form.findViewById(R.id.rdYes1)).isChecked());
        assertEquals("Asthma", details.getText().toString());
        details.setText("");
        // With Yes chosen, the blanked details are required, so submit sets that field's error.
        Finger.tap(form.findViewById(R.id.btn_submit));
        assertEquals("field should not be blank", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_detail_q1)).getError()));
    }

    @Test
    public void preAnaesthesiaCheckUpShowsHistoryAndSaves() {
        Activity_add_records record = record();
        // Request code 283 carries the saved history shown in the check-up form.
        View form = form(record, R.id.cv_pre_anesthesia_check_up, Replies.ok(Replies.item("History", "Hypertension")), 283);
        assertEquals("Hypertension", ((EditText) form.findViewById(R.id.ed_detail_qA_a_history)).getText().toString());
        Finger.tap(form.findViewById(R.id.btn_submit));
        Fragment checkUp = record.getSupportFragmentManager().findFragmentByTag("Message selection");
        ((WebserviceCallback) checkUp).WebserviceResponse(Replies.ok(), true, "", 108);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses the plan at the index in the record's plan dialog; returns the record menu's sections. */
    private static ListView recordMenu(Activity_add_records record, int plan) {
        Finger.tap(record.findViewById(R.id.cv_anesthesia_record));
        // An empty reply with request code 164 is enough for the plan dialog to appear.
        record.WebserviceResponse(Replies.ok(), true, "", 164);
        AlertDialog plans = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is laid out on the main looper, so it is idled before an item is
        // tapped.
        ShadowLooper.idleMainLooper();
        Finger.tapItem((ListView) shadowOf(plans).getView(), plan);
        // An empty reply with request code 165 follows the plan choice, and the hub then shows the
        // section menu fragment.
        record.WebserviceResponse(Replies.ok(), true, "", 165);
        ShadowLooper.idleMainLooper();
        Fragment menu = record.getSupportFragmentManager().findFragmentByTag("Message selection");
        return menu.getView().findViewById(R.id.lvSections);
    }

    @Test
    public void choosingAPlanOpensTheRecordMenuWithItsSection() {
        Activity_add_records record = record();
        ListView sections = recordMenu(record, 1);
        // Plan 1 puts TIVA at position 4, with Maintenance after it.
        assertEquals("TIVA", sections.getAdapter().getItem(4));
        assertEquals("Maintenance", sections.getAdapter().getItem(5));
        // Tapping the TIVA item starts its entry screen with appointment "501".
        Finger.tapItem(sections, 4);
        Intent open = shadowOf(record).getNextStartedActivity();
        assertEquals(Activity_TIVA.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("AppoinmentIDP"));
    }

    @Test
    public void generalAnaesthesiaMenuOpensInductionAndReversalAroundMaintenance() {
        Activity_add_records record = record();
        ListView sections = recordMenu(record, 0);
        // Plan 0 puts general anaesthesia and its three stages at positions 4 to 7.
        assertEquals(Arrays.asList("GENERAL ANAESTHESIA", "Induction", "Maintenance", "Reversal"), Arrays.asList(
                sections.getAdapter().getItem(4), sections.getAdapter().getItem(5),
                sections.getAdapter().getItem(6), sections.getAdapter().getItem(7)));
        Finger.tapItem(sections, 5);
        Intent open = shadowOf(record).getNextStartedActivity();
        assertEquals(Activity_anaesthesia_records_entry_ga_induction.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("AppoinmentIDP"));
        // Tapping position 7 starts the reversal screen.
        Finger.tapItem(sections, 7);
        assertEquals(Activity_anaesthesia_records_entry_ga_reversal.class.getName(),
                shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basicDataShowsThePatientAndNeedsAName() {
        Activity_anaesthesia_records_entry_basic_data basic = entry(Activity_anaesthesia_records_entry_basic_data.class, "Basic Data");
        // Request code 455 carries the saved basic data, which fills the patient name.
        basic.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7", "PatientID", "P-9", "Name", "Asha")), true, "", 455);
        EditText name = basic.findViewById(R.id.ed_patient_name);
        assertEquals("Asha", name.getText().toString());
        name.setText("");
        Finger.tap(basic.findViewById(R.id.btn_done));
        assertEquals("field should not be blank", String.valueOf(((TextInputLayout) basic.findViewById(R.id.til_patient_name)).getError()));
    }

    @Test
    public void aLonePointAsTheHeightLeavesTheBmiEmpty() {
        Activity_anaesthesia_records_entry_basic_data basic = entry(Activity_anaesthesia_records_entry_basic_data.class, "Basic Data");
        ((EditText) basic.findViewById(R.id.ed_weight)).setText("70");
        ((EditText) basic.findViewById(R.id.ed_height)).setText(".");
        assertEquals("", ((EditText) basic.findViewById(R.id.ed_bmi)).getText().toString());
    }

    @Test
    public void preOperativeCheckUpShowsTheSavedChecksAndSaves() {
        Activity_anaesthesia_records_entry_pre_operative_checkup check = entry(Activity_anaesthesia_records_entry_pre_operative_checkup.class, "Pre Operative Check-up");
        // Each check arrives as "1" or "0" and ticks or clears its box. Consciousness "Sedated"
        // selects its radio button.
        check.WebserviceResponse(Replies.ok(Replies.item("PatientIdentified", "1", "SideSite", "0", "Consent", "1",
                "PreAnaesthesia", "0", "Machine", "0", "Investigation", "0", "NBMStatus", "1", "Suction", "0",
                "Consciousness", "Sedated", "Communication", "Good")), true, "", 455);
        assertTrue(((CheckBox) check.findViewById(R.id.cb_consent)).isChecked());
        assertFalse(((CheckBox) check.findViewById(R.id.cb_side_and_site_of_surgery_confirmed)).isChecked());
        assertTrue(((RadioButton) check.findViewById(R.id.radio_sedated)).isChecked());
        Finger.tap(check.findViewById(R.id.btn_submit));
        check.WebserviceResponse(Replies.ok(), true, "", 454);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        // After the successful save with request code 454 the screen finishes itself.
        assertTrue(check.isFinishing());
    }

    @Test
    public void preMedicationTimeIsPassedToItsDrugs() {
        Activity_anaesthesia_records_entry_pre_medication premed = entry(Activity_anaesthesia_records_entry_pre_medication.class, "Pre Medication");
        Finger.tap(premed.findViewById(R.id.llPleaseAddTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 and 5 are set on the picker before confirming. The label shows them zero-padded as
        // "09:05".
        picker.updateTime(9, 5);
        Finger.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("09:05", ((TextView) premed.findViewById(R.id.tvPreMedTime)).getText().toString());
        Finger.tap(premed.findViewById(R.id.cv_drugs));
        Intent drugs = shadowOf(premed).getNextStartedActivity();
        assertEquals(Activity_anaesthesia_records_entry_drugs_general.class.getName(), drugs.getComponent().getClassName());
        // The drugs screen is told its stage and the chosen time through the "from" and
        // "startTime" extras.
        assertEquals("Pre Medication", drugs.getStringExtra("from"));
        assertEquals("09:05", drugs.getStringExtra("startTime"));
    }

    @Test
    public void generalAnaesthesiaShowsAirwayAndOpensInductionDrugsOnceTimed() {
        Activity_anaesthesia_records_entry_general_anaesthesia ga = entry(Activity_anaesthesia_records_entry_general_anaesthesia.class, "GENERAL ANAESTHESIA");
        // Before any reply has arrived, the induction drugs button is disabled.
        assertFalse(ga.findViewById(R.id.btnInductionDrugs).isEnabled());
        // InductionTime "10:15" arrives with request code 455, and after the looper runs the
        // induction drugs button is enabled.
        ga.WebserviceResponse(Replies.ok(Replies.item("Airway", "ON MASK", "OnMaskSize", "4", "InductionTime", "10:15",
                "IncisionTime", "", "ReversalTime", "")), true, "", 455);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) ga.findViewById(R.id.rb_onMask)).isChecked());
        assertEquals("4", ((EditText) ga.findViewById(R.id.ed_size)).getText().toString());
        Finger.tap(ga.findViewById(R.id.btnInductionDrugs));
        Intent drugs = shadowOf(ga).getNextStartedActivity();
        assertEquals("Induction", drugs.getStringExtra("from"));
        // The induction time from the reply becomes the drugs screen's startTime.
        assertEquals("10:15", drugs.getStringExtra("startTime"));
    }

    @Test
    public void inductionSavedInLithotomyReopensWithLithotomyChosen() {
        Activity_anaesthesia_records_entry_ga_induction induction = entry(Activity_anaesthesia_records_entry_ga_induction.class, "Induction");
        // Position "Lithotomy" selects the lithotomy radio when the saved induction is shown
        // again.
        induction.WebserviceResponse(Replies.ok(Replies.item("Position", "Lithotomy")), true, "", 455);
        assertTrue(((RadioButton) induction.findViewById(R.id.radio_Position_Lithotomy)).isChecked());
    }

    @Test
    public void generalAnaesthesiaSavedWithEyesNotTapedReopensWithTheBoxClear() throws Exception {
        Activity_anaesthesia_records_entry_general_anaesthesia ga = entry(Activity_anaesthesia_records_entry_general_anaesthesia.class, "GENERAL ANAESTHESIA");
        JSONObject saved = Replies.item("Airway", "ENDOTRACHEAL INTUBATION", "Position", "SUPINE",
                "EyeTapped", "0", "PressurePoint", "1", "ArmProtected", "1");
        // Every other key is blank, so only EyeTapped "0" and PressurePoint "1" decide the two
        // checkboxes under test.
        for (String blank : new String[]{"OnMaskSize", "InductionTime", "IncisionTime", "ReversalTime", "ETSize",
                "ETType", "ETCuff", "ETOral", "ETTapped", "ETLaryngoscopy", "ETEasy", "ETAtromatic", "ETAttempt",
                "ETBlade", "ETTechnique", "ETTechniqueDetail", "SDType", "SDSize", "SDCuff", "TSSize", "TSCuff",
                "Breathing", "Circuit", "Type", "Ventilation", "VentilationTidal", "VentilationRR", "VentilationPeep",
                "VentilationIE", "Air", "PositionOtherDetails", "O2", "N2O", "Inhalation"}) {
            saved.put(blank, "");
        }
        ga.WebserviceResponse(Replies.ok(saved), true, "", 455);
        assertFalse(((CheckBox) ga.findViewById(R.id.cb_eyeTaped)).isChecked());
        assertTrue(((CheckBox) ga.findViewById(R.id.cb_pressure_point_padded)).isChecked());
    }

    @Test
    public void failedRequestShowsTheServerTooSlowMessage() {
        Activity_anaesthesia_records_entry_basic_data basic = entry(Activity_anaesthesia_records_entry_basic_data.class, "Basic Data");
        // A failed call, with a false success flag and "TimeoutError" as the error, must show the
        // slow-server message instead of reading the empty reply.
        basic.WebserviceResponse("", false, "TimeoutError", 455);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(shown).getMessage().toString().startsWith("The server is taking too long to respond"));
    }

    @Test
    public void rejectedSaveKeepsTheScreenOpenAndSaysSo() {
        Activity_anaesthesia_records_entry_pre_operative_checkup check = entry(Activity_anaesthesia_records_entry_pre_operative_checkup.class, "Pre Operative Check-up");
        Finger.tap(check.findViewById(R.id.btn_submit));
        // An ERROR status answering the save shows the failure toast, trailing space included, and
        // leaves the screen open.
        check.WebserviceResponse(Replies.status("ERROR", "Not saved"), true, "", 454);
        assertEquals("Problem occurred in submitting data ", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
    }
}
