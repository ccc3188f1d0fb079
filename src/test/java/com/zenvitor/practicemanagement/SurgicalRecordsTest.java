/*
 * Robolectric tests of the surgical record screens: an appointment's dashboard and the consent,
 * safety checklist, surgeon's note, prescription and nursing assessment screens it leads to. Each
 * test opens a screen with the appointment and hospital extras and feeds WebserviceResponse
 * replies from Replies under the codes the screens route by. It then checks views, toasts, dialogs
 * and started intents. Record screens other than the dashboard also get a ModelPatientInfo extra,
 * so their patient line is filled without a reply.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.ModelPatientInfo;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard, consent, safety checklist, surgeon's note, prescription, nursing assessment. */
@RunWith(RobolectricTestRunner.class)
public class SurgicalRecordsTest {

    /**
     * Runs before each test, so every screen opens with a signed-in user of type "user" in
     * PrefManager.
     */
    @Before
    public void loginAsDoctor() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.createUserLogin("5", "Dr.", "Asha", "Rao", "", "", "", "", "", "", "", "", "", "asha", "", "1", "Pune",
                "", "", "", "", "", "true", "true", "false");
        pref.setUserType("user");
    }

    private Activity_Surgical_Records records() {
        // Only the appointment and hospital ids are passed; the patient line comes from the code
        // 284 reply.
        Intent intent = new Intent().putExtra("AppoinmentIDP", "41").putExtra("HospitalIDP", "7");
        return Robolectric.buildActivity(Activity_Surgical_Records.class, intent).setup().get();
    }

    /** A record screen opened from the dashboard, with the extras the dashboard puts. */
    private static <T extends android.app.Activity> T recordScreen(Class<T> screen) {
        // The ModelPatientInfo carries the already formatted patient line, the same text the
        // dashboard builds, so each screen shows it as soon as it opens.
        Intent intent = new Intent().putExtra("AppoinmentIDP", "41").putExtra("HospitalIDP", "7")
                .putExtra("modelPatientInfo", new ModelPatientInfo("", "Ravi Shah, M/45 - 70 kg", "Appendectomy"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardTicksDoneRecordsShowsThePatientAndPassesHimOn() {
        Activity_Surgical_Records records = records();
        // Code 281 carries one count per record; in the checks below "1" shows the record's tick
        // and "0" hides it as GONE.
        records.WebserviceResponse(Replies.ok(Replies.item("NursingAssestTotal", "1", "InvestigationTotal", "0",
                "AnaesthesiaConcentTotal", "1", "SurgicalConcentTotal", "0", "SafetyChkListTotal", "1", "SurgNoteTotal", "0")),
                true, "", 281);
        assertEquals(View.VISIBLE, records.findViewById(R.id.ivNursingAssessmentChecked).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.ivNursingInvestigationChecked).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.ivAnaesthesiaConsentChecked).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.ivSurgicalConsentChecked).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.ivSurgicalSafetyChecklistChecked).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.ivSurgeonsNoteChecked).getVisibility());

        // Code 284 gives the patient; the line is the Name, a comma, Gender "Male" as "M", "/",
        // Age, " - ", then Weight with " kg", giving "M/45 - 70 kg" after the name.
        records.WebserviceResponse(Replies.ok(Replies.item("Name", "Ravi Shah", "Gender", "Male", "Age", "45",
                "Weight", "70", "SubService", "Appendectomy", "Photo", "", "HospitalPatientIDP", "9")), true, "", 284);
        assertEquals("Ravi Shah, M/45 - 70 kg", text(records, R.id.tvPatientName));

        // Opening the surgeon's note passes the appointment id and, as a parcelable, the patient
        // info holding the line built from code 284.
        Finger.tap(records.findViewById(R.id.cvSurgeonsNote));
        Intent note = shadowOf(records).getNextStartedActivity();
        assertEquals(Activity_Surgeons_Notes.class.getName(), note.getComponent().getClassName());
        assertEquals("41", note.getStringExtra("AppoinmentIDP"));
        assertEquals("Ravi Shah, M/45 - 70 kg",
                ((ModelPatientInfo) note.getParcelableExtra("modelPatientInfo")).getPatientNameAgeGenderWeight());
    }

    @Test
    public void reportAsksForTheHospitalWhenSeveralAreLinked() {
        Activity_Surgical_Records records = records();
        // Code 260 lists the linked hospitals; with two, tapping a report icon asks which one in a
        // list dialog, in reply order.
        records.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital"),
                Replies.item("HospitalIDP", "8", "HospitalName", "Lake Clinic")), true, "", 260);
        Finger.tap(records.findViewById(R.id.ivAnaesthesiaConsent));
        CharSequence[] hospitals = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(2, hospitals.length);
        assertEquals("Lake Clinic", hospitals[1].toString());
    }

    @Test
    public void reportNotReadyShowsTheServersMessage() {
        Activity_Surgical_Records records = records();
        // The report request's ERROR reply, code 72, is shown as a toast carrying the server's
        // Message.
        Finger.tap(records.findViewById(R.id.ivReportNursingAssessment));
        records.WebserviceResponse(Replies.status("ERROR", "Nursing assessment not filled"), true, "", 72);
        assertEquals("Nursing assessment not filled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardRequestWithoutInternetSaysSo() {
        Activity_Surgical_Records records = records();
        // A failed call has success false and the error text "internet unavailable", which the
        // screen turns into a "No Internet" dialog, the same path offline() leads to.
        records.WebserviceResponse("", false, "internet unavailable", 281);
        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void surgicalConsentShowsTheSavedSignerAndTheGuardianOfAChild() {
        Activity_Surgical_Records records = records();
        // Tapping the card asks for the saved consent; code 128 carries it, and idling commits the
        // form's dialog fragment so it can be found by tag.
        Finger.tap(records.findViewById(R.id.cvSurgicalConsent));
        records.WebserviceResponse(Replies.ok(Replies.item("SigningPerson", "Sunil Shah",
                "SigningPersonRelation", "Father", "HighRisk", "Asthma", "GuardianName", "Sunil Shah", "Age", "12")),
                true, "", 128);
        ShadowLooper.idleMainLooper();
        DialogFragment form = (DialogFragment) records.getSupportFragmentManager().findFragmentByTag("Message selection");
        View view = form.requireView();
        assertEquals("Sunil Shah", ((EditText) view.findViewById(R.id.tetRelativeNameSurgeon)).getText().toString());
        assertEquals("Father", ((EditText) view.findViewById(R.id.tetRelationWithPatientSurgeon)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tetGuardianName).getVisibility());

        // The submit reply goes to the form fragment under the same code 128 used to load it; its
        // Message is empty, so the toast text comes from the screen.
        Finger.tap(view.findViewById(R.id.btn_submit));
        ((Fragment_add_records_anesthesia_concert_form) form).WebserviceResponse(Replies.status("OK", ""), true, "", 128);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void safetyChecklistShowsSavedAnswersAndClosesOnceSaved() {
        Activity_Surgical_Safety_Checklist checklist = recordScreen(Activity_Surgical_Safety_Checklist.class);
        assertEquals("Ravi Shah, M/45 - 70 kg", text(checklist, R.id.tvPatientName));
        // Code 120 carries each checklist answer as "1" or "0": checkboxes are checked for "1",
        // and for yes/no pairs "1" picks Yes and "0" picks No.
        checklist.WebserviceResponse(Replies.ok(Replies.item("PatientHasConfirmed", "1", "SiteMarked", "0",
                "AnaestehsiaSafteyCheck", "1", "PulseOximeter", "1", "PatientKnownAllergy", "1",
                "DifficultAirway_AspirationRisk", "0", "RiskBloodLoss", "0", "BloodProductsReady", "1",
                "TeamMemberIntro", "1", "VerbalConfirmation", "1", "CriticalEventsReview", "1", "AnaeshthesiaTeamReview", "1",
                "NursingTeamReview", "1", "AntibioticProphylaxisGiven", "1", "AssentialImagingDisplayed", "0",
                "NameOfTheProcedure", "1", "CorrectCount", "1", "SpecimenLabelled", "1", "EquimentProblems", "0",
                "ReviewKeyConcern", "1")), true, "", 120);
        assertTrue(((CheckBox) checklist.findViewById(R.id.cbPatientConfirmed)).isChecked());
        assertFalse(((CheckBox) checklist.findViewById(R.id.cbSiteMarked)).isChecked());
        assertTrue(((RadioButton) checklist.findViewById(R.id.rbPatientHaveAllergyYes)).isChecked());
        assertTrue(((RadioButton) checklist.findViewById(R.id.rbAirwayRiskNo)).isChecked());

        // The save reply comes under code 110, and an OK status both toasts and finishes the
        // screen.
        Finger.tap(checklist.findViewById(R.id.btnSubmit));
        checklist.WebserviceResponse(Replies.status("OK", ""), true, "", 110);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(checklist.isFinishing());
    }

    @Test
    public void surgeonsNoteLoadsTheNoteAndPicksADoctorFromTheHospitalsSurgeons() {
        Activity_Surgeons_Notes note = recordScreen(Activity_Surgeons_Notes.class);
        // Code 102 loads the saved note into the form, and EmergencyContact "1" checks its box.
        note.WebserviceResponse(Replies.ok(Replies.item("SurgeonNote", "Uneventful", "DischargDate", "14-12-2026",
                "DischargeTime", "10:00", "Diet", "Soft diet", "NextAppointmentDate", "21-12-2026",
                "NextAppintmentTime", "11:00", "UnderDoctor", "", "DischargCondition", "Stable", "AdviceRest", "2",
                "OTProcedure", "Appendectomy", "Position", "Supine", "AdviceRestDetails", "Weeks", "EmergencyContact", "1")),
                true, "", 102);
        assertEquals("Uneventful", text(note, R.id.tetSurgeonsNote));
        assertEquals("14-12-2026", text(note, R.id.tetDischargeDate));
        assertTrue(((CheckBox) note.findViewById(R.id.cbIncludeEmergencyContact)).isChecked());

        // The hospital's surgeons come under code 1234; tapping the doctor field lists them by
        // SurgeonName, and picking row 1 puts that name in the field.
        note.WebserviceResponse(Replies.ok(Replies.item("SurgeonName", "Dr. Mehta", "UserIDP", "61", "Type", "Surgeon"),
                Replies.item("SurgeonName", "Dr. Kulkarni", "UserIDP", "62", "Type", "Surgeon")), true, "", 1234);
        Finger.tap(note.findViewById(R.id.tetUnderWhichDoctor));
        ListView doctors = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, doctors.getAdapter().getCount());
        Finger.tapItem(doctors, 1);
        assertEquals("Dr. Kulkarni", text(note, R.id.tetUnderWhichDoctor));

        // An ERROR save reply, code 101, toasts a fixed text, trailing space included, and the
        // screen stays open.
        Finger.tap(note.findViewById(R.id.btnSubmit));
        note.WebserviceResponse(Replies.status("ERROR", ""), true, "", 101);
        assertEquals("Problem occurred in submitting data ", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
    }

    @Test
    public void surgeonsNoteDoctorFieldTappedBeforeTheSurgeonsArriveOpensAnEmptyList() {
        Activity_Surgeons_Notes note = recordScreen(Activity_Surgeons_Notes.class);
        // Before code 1234 arrives the list dialog still opens, with an adapter holding no rows.
        Finger.tap(note.findViewById(R.id.tetUnderWhichDoctor));
        ListView doctors = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(0, doctors.getAdapter().getCount());
    }

    @Test
    public void prescriptionListsSavedDrugsChecksALineAndAddsIt() {
        ActivityPrescription prescription = recordScreen(ActivityPrescription.class);
        // Code 459 gives the saved prescription lines; with only saved lines the submit button
        // stays disabled.
        prescription.WebserviceResponse(Replies.ok(
                Replies.item("RecordDrugMasterIDP", "1", "RecordDrugName", "Paracetamol", "DrugDoseScheduleIDP", "2",
                        "DoseSchedule", "1-0-1", "DosageDays", "5", "DosageAdvice", "After food", "AppoinmentPrescriptionIDP", "71"),
                Replies.item("RecordDrugMasterIDP", "3", "RecordDrugName", "Pantoprazole", "DrugDoseScheduleIDP", "4",
                        "DoseSchedule", "1-0-0", "DosageDays", "5", "DosageAdvice", "Before food", "AppoinmentPrescriptionIDP", "72")),
                true, "", 459);
        RecyclerView rows = prescription.findViewById(R.id.rv_recordPrescription);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(prescription.findViewById(R.id.btn_submit_drug_gen).isEnabled());

        // Code 457 is the drug list, and its first drug fills the name field.
        prescription.WebserviceResponse(Replies.ok(Replies.item("RecordDrugMasterIDP", "5", "RecordDrugName", "Amoxicillin")),
                true, "", 457);
        assertEquals("Amoxicillin", text(prescription, R.id.tet_drugName));
        ((EditText) prescription.findViewById(R.id.tet_dosage)).setText("1-1-1");
        ((EditText) prescription.findViewById(R.id.tet_duration)).setText("7");
        // With advice empty the add is refused: the advice layout shows its error and the row
        // count stays 2.
        Finger.tap(prescription.findViewById(R.id.btn_add_drug_gen));
        assertEquals("field should not be empty",
                String.valueOf(((TextInputLayout) prescription.findViewById(R.id.til_advice)).getError()));
        assertEquals(2, rows.getAdapter().getItemCount());

        ((EditText) prescription.findViewById(R.id.tet_advice)).setText("After food");
        // Once advice is filled the line is added as a third row and submit becomes enabled.
        Finger.tap(prescription.findViewById(R.id.btn_add_drug_gen));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(prescription.findViewById(R.id.btn_submit_drug_gen).isEnabled());
    }

    @Test
    public void prescriptionWithoutTheDrugListStillAddsALineAndCanRetryAFailedSubmit() {
        ActivityPrescription prescription = recordScreen(ActivityPrescription.class);
        // The saved list comes back empty and the drug list times out, passed as success false
        // with Volley's TimeoutError name; the error shows an AlertDialog whose positive button is
        // tapped to go on.
        prescription.WebserviceResponse(Replies.ok(), true, "", 459);
        prescription.WebserviceResponse("", false, "com.android.volley.TimeoutError", 457);
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        ((EditText) prescription.findViewById(R.id.tet_drugName)).setText("Amoxicillin");
        ((EditText) prescription.findViewById(R.id.tet_dosage)).setText("1-1-1");
        ((EditText) prescription.findViewById(R.id.tet_duration)).setText("7");
        ((EditText) prescription.findViewById(R.id.tet_advice)).setText("After food");
        // With every field typed by hand, adding still works without a drug list.
        Finger.tap(prescription.findViewById(R.id.btn_add_drug_gen));
        RecyclerView rows = prescription.findViewById(R.id.rv_recordPrescription);
        assertEquals(1, rows.getAdapter().getItemCount());

        View submit = prescription.findViewById(R.id.btn_submit_drug_gen);
        // Submit goes under code 456; when it times out the submit button is still shown, so it
        // can be tapped again.
        Finger.tap(submit);
        prescription.WebserviceResponse("", false, "com.android.volley.TimeoutError", 456);
        assertTrue(submit.isShown());
    }

    @Test
    public void nursingAssessmentShowsSavedVitalsAndInvestigationOpensThePacScreen() {
        Activity_Nursing_Assessment nursing = recordScreen(Activity_Nursing_Assessment.class);
        // Vitals load under code 120 and save under 110, the same codes the safety checklist uses,
        // each handled by its own screen.
        nursing.WebserviceResponse(Replies.ok(Replies.item("Temperature", "98.6", "Pulse", "82", "RR", "16",
                "BPSystolic", "120", "BPDiastolic", "80", "SPO2", "99", "Allergy", "None", "Remarks", "")), true, "", 120);
        assertEquals("82", text(nursing, R.id.etPulse));
        assertEquals("120", text(nursing, R.id.etBPSystolic));
        Finger.tap(nursing.findViewById(R.id.btnSubmit));
        nursing.WebserviceResponse(Replies.status("OK", ""), true, "", 110);
        assertTrue(nursing.isFinishing());

        // A fresh dashboard checks that the investigation card starts the investigation screen
        // with the appointment id.
        Activity_Surgical_Records records = records();
        Finger.tap(records.findViewById(R.id.cvNursingInvestigation));
        Intent investigation = shadowOf(records).getNextStartedActivity();
        assertEquals(Activity_anaesthesia_records_entry_POA_physical_investigation_add.class.getName(),
                investigation.getComponent().getClassName());
        assertEquals("41", investigation.getStringExtra("AppoinmentIDP"));
    }

    @Test
    public void nursingAssessmentWithNoAllergyRecordedLeavesTheAllergyFieldEmpty() throws Exception {
        Activity_Nursing_Assessment nursing = recordScreen(Activity_Nursing_Assessment.class);
        // put returns the object, so JSONObject.NULL can be chained on; it makes Allergy JSON null
        // rather than a string, and the field must show empty text, not "null".
        JSONObject saved = Replies.item("Temperature", "98.6", "Pulse", "82", "RR", "16", "BPSystolic", "120",
                "BPDiastolic", "80", "SPO2", "99", "Remarks", "").put("Allergy", JSONObject.NULL);
        nursing.WebserviceResponse(Replies.ok(saved), true, "", 120);
        assertEquals("82", text(nursing, R.id.etPulse));
        assertEquals("", text(nursing, R.id.etAllergy));
    }
}
