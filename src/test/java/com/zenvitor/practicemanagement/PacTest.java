package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.ModelPatientInfo;
import model.Model_References;
import utils.Global_variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PAC list and its actions, adding a patient to it, the pre-op assessment, references and notes. */
@RunWith(RobolectricTestRunner.class)
public class PacTest {

    private static final ModelPatientInfo PATIENT = new ModelPatientInfo("", "Asha, F/30 - 55 kg", "Appendectomy");

    private static JSONObject pacPatient(String id, String first, String last) {
        return Replies.item("PreAnaesthesiaListIDP", id, "HospitalPatientIDP", "3" + id, "FirstName", first,
                "LastName", last, "DOB", "01-01-1990", "Gender", "Female", "PACStatus", "0", "PACCheckTime", "10:00",
                "ConvertToCallStatus", "0", "FitForSurgeryStatus", "0", "SubServiceName", "Appendectomy",
                "LocationName", "OT 1", "AppoinmentIDF", "0", "ReferenceStatus", "0");
    }

    /** A pre-op section opened from the PAC menu, with the extras the menu puts. */
    private static <T extends android.app.Activity> T section(Class<T> screen) {
        T activity = opened(screen).get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static <T extends android.app.Activity> ActivityController<T> opened(Class<T> screen) {
        Global_variable.preAnaesthesiaListIDP = "41";
        Intent intent = new Intent(PracticeManager.mContext, screen).putExtra("AppoinmentIDP", "0")
                .putExtra("modelPatientInfo", PATIENT).putExtra("convertedToCallStatus", "0").putExtra("fromPAC", "true");
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String saved(String message) {
        return PatientsTest.withMessage(Replies.ok(), message);
    }

    private Fragment_Fit_Pac_List fitList() {
        Activity_PAC_List list = Robolectric.buildActivity(Activity_PAC_List.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = list.findViewById(R.id.viewPager);
        return (Fragment_Fit_Pac_List) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    @Test
    public void pacListShowsTheDaysPatientsAndOpensTheChosenOnesActions() {
        PatientsTest.hospitalSession();
        Fragment_Fit_Pac_List fit = fitList();
        fit.WebserviceResponse(Replies.ok(pacPatient("41", "Asha", "Kulkarni"), pacPatient("42", "Vijay", "Desai")),
                true, "", 13);
        RecyclerView rv = fit.getView().findViewById(R.id.rvPatients);

        assertEquals(2, rv.getAdapter().getItemCount());
        Finger.tap(rv.getChildAt(1));
        Intent next = shadowOf(fit.getActivity()).getNextStartedActivity();
        assertEquals(Activity_PAC_Action.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("convertedToCallStatus"));
        assertEquals("42", Global_variable.preAnaesthesiaListIDP);
        assertEquals("342", Global_variable.hospitalPatientIdp);
    }

    @Test
    public void pacListErrorReplyShowsTheErrorPanel() {
        PatientsTest.hospitalSession();
        Fragment_Fit_Pac_List fit = fitList();
        fit.WebserviceResponse(Replies.status("ERROR", "Failed"), true, "", 13);
        assertEquals(View.VISIBLE, fit.getView().findViewById(R.id.llError).getVisibility());
        assertEquals("Some Error Occurred", ((TextView) fit.getView().findViewById(R.id.tvError)).getText().toString());
    }

    private Activity_PAC_Action pacAction() {
        Global_variable.preAnaesthesiaListIDP = "41";
        Intent intent = new Intent(PracticeManager.mContext, Activity_PAC_Action.class).putExtra("pacStatus", "0")
                .putExtra("convertedToCallStatus", "0").putExtra("fitForSurgeryStatus", "0").putExtra("AppoinmentIDP", "0");
        Activity_PAC_Action action = Robolectric.buildActivity(Activity_PAC_Action.class, intent).setup().get();
        action.WebserviceResponse(Replies.ok(Replies.item("Photo", "", "Gender", "Female", "Weight", "55", "Name", "Asha",
                "Age", "30", "SubService", "Appendectomy", "HospitalPatientIDP", "341")), true, "", 284);
        ShadowLooper.idleMainLooper();
        return action;
    }

    @Test
    public void pacActionShowsThePatientAndItsPreOpMenuOpensSectionsForThePacEntry() {
        PatientsTest.hospitalSession();
        Activity_PAC_Action action = pacAction();
        assertEquals("Asha, F/30 - 55 kg", ((TextView) action.findViewById(R.id.tvPatientName)).getText().toString());
        assertEquals(View.VISIBLE, action.findViewById(R.id.cvGenerateCall).getVisibility());

        Finger.tap(action.findViewById(R.id.cvPreOpAssessment));
        ShadowLooper.idleMainLooper();
        Fragment_Pac_List_PreOp_Assessement menu = (Fragment_Pac_List_PreOp_Assessement)
                action.getSupportFragmentManager().findFragmentByTag("Message selection");
        menu.WebserviceResponse(Replies.ok(Replies.item("InstructionTotal", "0", "InvestigationTotal", "0",
                "PhyExamTotal", "0", "PhyHistoryTotal", "1", "FitForSurgeryStatus", "0")), true, "", 164);
        View view = menu.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_physical_history).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.iv_instruction).getVisibility());

        Finger.tap(view.findViewById(R.id.cv_Physical_History));
        Intent next = shadowOf(action).getNextStartedActivity();
        assertEquals(Activity_anaesthesia_records_entry_POA_physical_history.class.getName(),
                next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("fromPAC"));
    }

    @Test
    public void pacActionWithoutInternetShowsTheNoInternetDialog() {
        PatientsTest.hospitalSession();
        Activity_PAC_Action action = pacAction();
        action.WebserviceResponse("", false, "internet unavailable", 73);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
    }

    private Fragment_Add_To_Pac_List_User addToPac(Activity_Add_Patient[] host) {
        Global_variable.preOpToType = "user";
        Global_variable.patientName = "Asha Kulkarni";
        Intent intent = new Intent(PracticeManager.mContext, Activity_Add_Patient.class).putExtra("from", "addToPatientAddToPac");
        host[0] = Robolectric.buildActivity(Activity_Add_Patient.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (Fragment_Add_To_Pac_List_User) host[0].getSupportFragmentManager().findFragmentByTag("Message selection");
    }

    @Test
    public void hospitalMustPickTheDoctorBeforeAddingToPac() {
        PatientsTest.hospitalSession();
        Fragment_Add_To_Pac_List_User form = addToPac(new Activity_Add_Patient[1]);
        Finger.tap(form.getView().findViewById(R.id.btnSubmit));
        assertEquals("Please Select Doctor to proceed", ShadowToast.getTextOfLatestToast());
        assertTrue(form.getDialog().isShowing());
    }

    @Test
    public void doctorFieldTappedBeforeTheDoctorsArriveKeepsTheAddToPacFormOpen() {
        PatientsTest.hospitalSession();
        Fragment_Add_To_Pac_List_User form = addToPac(new Activity_Add_Patient[1]);
        Finger.tap(form.getView().findViewById(R.id.tetDoctor));
        assertTrue(form.getDialog().isShowing());
        assertEquals("", ((TextView) form.getView().findViewById(R.id.tetDoctor)).getText().toString());
    }

    @Test
    public void addToPacWithAChosenDoctorShowsTheMessageAndCloses() {
        PatientsTest.hospitalSession();
        Activity_Add_Patient[] host = new Activity_Add_Patient[1];
        Fragment_Add_To_Pac_List_User form = addToPac(host);
        assertEquals("Patient Name :- Asha Kulkarni",
                ((TextView) form.getView().findViewById(R.id.tvPatientName)).getText().toString());
        form.WebserviceResponse(Replies.ok(Replies.item("AnaesthetistName", "Dr Rao", "UserIDP", "11"),
                Replies.item("AnaesthetistName", "Dr Shah", "UserIDP", "12")), true, "", 102);

        Finger.tap(form.getView().findViewById(R.id.tetDoctor));
        Dialog doctors = ShadowDialog.getLatestDialog();
        ListView lv = doctors.findViewById(R.id.lvList);
        assertEquals(2, lv.getAdapter().getCount());
        Finger.tapItem(lv, 1);
        assertEquals("Dr Shah", ((TextView) form.getView().findViewById(R.id.tetDoctor)).getText().toString());

        Finger.tap(form.getView().findViewById(R.id.btnSubmit));
        form.WebserviceResponse(saved("Patient added to PAC list"), true, "", 210);
        ShadowLooper.idleMainLooper();
        assertEquals("Patient added to PAC list", ShadowToast.getTextOfLatestToast());
        assertNull(host[0].getSupportFragmentManager().findFragmentByTag("Message selection"));
    }

    @Test
    public void aHospitalsOnlyOperationIsPickedItselfAndShownOnTheAddToPacForm() {
        PatientsTest.userSession();
        Global_variable.operationNameForAddtoPacList = "Hernia repair";
        PracticeManager.GetQuickCallDetailByHospital("7", "City Hospital", "", "", "", "", "", "", "", "", "", "", "");
        Activity_pm_qc_operation_list_for_user_pac operations =
                Robolectric.buildActivity(Activity_pm_qc_operation_list_for_user_pac.class).setup().get();
        operations.WebserviceResponse(Replies.ok(Replies.item("SubService", "Cataract", "HospitalSubServiceIDP", "31",
                "HospitalServiceIDF", "4")), true, "", 0);
        Intent next = shadowOf(operations).getNextStartedActivity();
        assertEquals(Activity_pm_qc_service_location_for_user_pac.class.getName(), next.getComponent().getClassName());

        Fragment_Add_To_Pac_List_User form = addToPac(new Activity_Add_Patient[1]);
        assertEquals("Cataract", ((TextView) form.getView().findViewById(R.id.tetSelectedOperation)).getText().toString());
        assertEquals("31", Global_variable.operationIDPForAddtoPacList);
    }

    @Test
    public void physicalHistoryNeedsTheAllergyWhenAllergic() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_history history =
                section(Activity_anaesthesia_records_entry_POA_physical_history.class);
        ((RadioButton) history.findViewById(R.id.radio_ALLERGIC_TO_yes)).setChecked(true);
        Finger.tap(history.findViewById(R.id.btn_submit));
        TextInputLayout til = history.findViewById(R.id.til_ALLERGIC_TO);
        assertEquals("field should not be blank", String.valueOf(til.getError()));
    }

    @Test
    public void savedPhysicalHistoryShowsSuccessAndCloses() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_history history =
                section(Activity_anaesthesia_records_entry_POA_physical_history.class);
        Finger.tap(history.findViewById(R.id.btn_submit));
        history.WebserviceResponse(saved(""), true, "", 108);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(history.isFinishing());
    }

    @Test
    public void examinationNeedsTheDeformityWhenDeformed() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_examination exam =
                section(Activity_anaesthesia_records_entry_POA_physical_examination.class);
        ((RadioButton) exam.findViewById(R.id.radio_EVIDENT_DEFORMITY_yes)).setChecked(true);
        Finger.tap(exam.findViewById(R.id.btn_submit));
        TextInputLayout til = exam.findViewById(R.id.til_EVIDENT_DEFORMITY);
        assertEquals("field should not be blank", String.valueOf(til.getError()));
    }

    @Test
    public void examinationSaveShowsTheServerMessageAndStaysOpenOnError() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_examination exam =
                section(Activity_anaesthesia_records_entry_POA_physical_examination.class);
        exam.WebserviceResponse(Replies.status("ERROR", "Could not save"), true, "", 108);
        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
        assertFalse(exam.isFinishing());

        exam.WebserviceResponse(saved("Examination saved"), true, "", 108);
        assertEquals("Examination saved", ShadowToast.getTextOfLatestToast());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void savedExaminationLoadsItsOwnVitalsAndForeignSounds() throws Exception {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_examination exam =
                section(Activity_anaesthesia_records_entry_POA_physical_examination.class);
        JSONObject saved = Replies.item("HospitalIDP", "7", "Toung", "NORMAL", "Nails", "NORMAL", "Icterus", "0",
                "Cyanosis", "0", "Lymphadenopathy", "0", "Pupil", "NORMAL / REACTING TO LIGHT", "PupilRemarks", "",
                "EvidentDeformity", "0", "EvidentDeformityDetails", "", "Spine", "NORMAL", "SpineDetails", "",
                "EdemaOnFeet", "0", "PeripheralVeins", "VISIBLE", "Temperature", "NORMAL", "Pulse", "76", "RR", "14",
                "BPSystolic", "118", "BPDiastolic", "76", "SPO2", "97", "MouthOpening", ">3 FINGER", "MallampatiClass", "2",
                "Thyromental", ">4CM", "Dentition", "NORMAL", "NeckMovement", "NORMAL", "Denture", "NO", "Bileteral", "1",
                "BileteralDetails", "", "ForeignSound", "WHEEZ", "BHT", "NORMAL", "HeartSound", "NORMAL",
                "HeartSoundDetails", "", "FitForSurgery", "0", "RequiredWorkup", "1", "GlasgowE", "E4", "GlasgowV", "V5",
                "GlasgowM", "M6", "GCS", "15", "Concsciousness", "Conscious", "AbdominalExam", "SOFT / NORMAL")
                .put("ReferenceData", new JSONArray());
        exam.WebserviceResponse(Replies.ok(saved), true, "", 109);

        assertEquals("76", ((TextView) exam.findViewById(R.id.ed_PULSE)).getText().toString());
        assertEquals("14", ((TextView) exam.findViewById(R.id.ed_RR)).getText().toString());
        assertEquals("118", ((TextView) exam.findViewById(R.id.ed_BP_SYSTOLIC)).getText().toString());
        assertEquals("76", ((TextView) exam.findViewById(R.id.ed_BP_DIASTOLIC)).getText().toString());
        assertEquals("97", ((TextView) exam.findViewById(R.id.ed_SPO2)).getText().toString());
        assertTrue(((RadioButton) exam.findViewById(R.id.rbForeginYes)).isChecked());
        assertTrue(((CheckBox) exam.findViewById(R.id.cbWheez)).isShown());
    }

    @Test
    public void examinationKeepsTheTypedPulseWhenTheUserComesBackToIt() {
        PatientsTest.hospitalSession();
        ActivityController<Activity_anaesthesia_records_entry_POA_physical_examination> opened =
                opened(Activity_anaesthesia_records_entry_POA_physical_examination.class);
        Activity_anaesthesia_records_entry_POA_physical_examination exam = opened.get();
        exam.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7")), true, "", 109);
        ((TextView) exam.findViewById(R.id.ed_PULSE)).setText("80");
        int shown = ShadowDialog.getShownDialogs().size();

        opened.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();

        assertEquals("no reload of the saved record", shown, ShadowDialog.getShownDialogs().size());
        assertEquals("80", ((TextView) exam.findViewById(R.id.ed_PULSE)).getText().toString());
    }

    @Test
    public void investigationsListTheChosenTestsAndSaveTheirValues() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_investigation_add tests =
                section(Activity_anaesthesia_records_entry_POA_physical_investigation_add.class);
        tests.WebserviceResponse(Replies.ok(
                Replies.item("HospitalIDP", "7", "RecordPreAssestInvestTypeIDF", "1", "InvestigationType", "Hb",
                        "InvestValue", "12", "GroupType", "Blood"),
                Replies.item("HospitalIDP", "7", "RecordPreAssestInvestTypeIDF", "2", "InvestigationType", "ECG",
                        "InvestValue", "", "GroupType", "Cardiac")), true, "", 457);
        RecyclerView rv = tests.findViewById(R.id.recylerView);
        assertEquals(2, rv.getAdapter().getItemCount());

        Finger.tap(tests.findViewById(R.id.btn_submit));
        tests.WebserviceResponse(saved(""), true, "", 458);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(tests.isFinishing());
    }

    @Test
    public void instructionsLoadTheSavedPlanAndPickThePrimarySurgeon() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_instruction plan =
                section(Activity_anaesthesia_records_entry_POA_physical_instruction.class);
        plan.WebserviceResponse(Replies.ok(Replies.item("StopMedicine", "Aspirin", "KeepReady", "Blood",
                "ScheduledOnDate", "07-03-2024", "ScheduledOnTime", "09:30", "ClearFood", "1", "ClearFoodTime", "06:00",
                "SolidFood", "0", "SolidFoodTime", "", "Investigation", "", "RefRemarks", "", "SurgeonName", "",
                "AnaesthesiaPlan", "GA", "NBM", "1", "ASAGrade", "2", "Emergency", "0")), true, "", 109);
        plan.WebserviceResponse(Replies.ok(Replies.item("SurgeonName", "Dr Mehta", "UserIDP", "21", "Type", "Assistant"),
                Replies.item("SurgeonName", "Dr Joshi", "UserIDP", "22", "Type", "Primary")), true, "", 1234);

        assertEquals("Aspirin", ((TextView) plan.findViewById(R.id.ed_STOP_MEDICINE)).getText().toString());
        assertEquals("07-03-2024", ((TextView) plan.findViewById(R.id.ed_DATE)).getText().toString());
        assertTrue(((RadioButton) plan.findViewById(R.id.rbNBAYes)).isChecked());
        assertEquals("Dr Joshi", ((TextView) plan.findViewById(R.id.tetSurgeon)).getText().toString());

        Finger.tap(plan.findViewById(R.id.btn_submit));
        plan.WebserviceResponse(saved(""), true, "", 108);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instructionsKeepTheSavedSurgeonAndTheUncheckedSolidFood() {
        PatientsTest.hospitalSession();
        Activity_anaesthesia_records_entry_POA_physical_instruction plan =
                section(Activity_anaesthesia_records_entry_POA_physical_instruction.class);
        plan.WebserviceResponse(Replies.ok(Replies.item("StopMedicine", "", "KeepReady", "",
                "ScheduledOnDate", "07-03-2024", "ScheduledOnTime", "09:30", "ClearFood", "1", "ClearFoodTime", "06:00",
                "SolidFood", "0", "SolidFoodTime", "", "Investigation", "", "RefRemarks", "", "SurgeonName", "Dr Mehta",
                "AnaesthesiaPlan", "GA", "NBM", "1", "ASAGrade", "2", "Emergency", "0")), true, "", 109);
        plan.WebserviceResponse(Replies.ok(Replies.item("SurgeonName", "Dr Mehta", "UserIDP", "21", "Type", "Assistant"),
                Replies.item("SurgeonName", "Dr Joshi", "UserIDP", "22", "Type", "Primary")), true, "", 1234);

        assertEquals("Dr Mehta", ((TextView) plan.findViewById(R.id.tetSurgeon)).getText().toString());
        assertFalse(((CheckBox) plan.findViewById(R.id.cbSolidFood)).isChecked());
        assertTrue(((CheckBox) plan.findViewById(R.id.cbClearFluid)).isChecked());
    }

    @Test
    public void referencesListShowsEachReferenceAndAddingOneSavesIt() {
        PatientsTest.hospitalSession();
        Activity_References_List refs = section(Activity_References_List.class);
        refs.WebserviceResponse(Replies.ok(
                Replies.item("PreAnaesthesiaReferenceIDP", "61", "ReferenceType", "Speciality", "ReferenceFor", "ENT",
                        "ReferenceDetails", "Tonsils", "TimeStamp", "05-03-2024"),
                Replies.item("PreAnaesthesiaReferenceIDP", "62", "ReferenceType", "Investigation", "ReferenceFor", "",
                        "ReferenceDetails", "Chest X-ray", "TimeStamp", "06-03-2024")), true, "", 109);
        LinearLayout notes = refs.findViewById(R.id.llNotes);
        assertEquals(2, notes.getChildCount());
        assertEquals("ENT - Reference", ((TextView) notes.getChildAt(0).findViewById(R.id.tv_ref_type)).getText().toString());
        assertEquals("Suggestion :- Chest X-ray", ((TextView) notes.getChildAt(1).findViewById(R.id.tv_reason)).getText().toString());
        Finger.tap(notes.getChildAt(0).findViewById(R.id.lay));
        Intent open = shadowOf(refs).getNextStartedActivity();
        assertEquals(Activity_Add_Reference.class.getName(), open.getComponent().getClassName());
        assertEquals("show notes", open.getStringExtra("purpose"));

        Finger.tap(refs.findViewById(R.id.ivAddNote));
        Intent add = shadowOf(refs).getNextStartedActivity();
        Activity_Add_Reference form = Robolectric.buildActivity(Activity_Add_Reference.class, add).setup().get();
        Finger.tap(form.findViewById(R.id.btnAddReference));
        form.WebserviceResponse(saved("Reference added"), true, "", 210);
        assertEquals("Reference added", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void referenceNotesListAndANewNoteIsSaved() {
        PatientsTest.hospitalSession();
        Global_variable.fromNotes = true;
        Intent intent = new Intent(PracticeManager.mContext, Activity_Add_Reference.class).putExtra("purpose", "show notes")
                .putExtra("AppoinmentIDP", "0")
                .putExtra("currentModel", new Model_References("61", "Speciality", "ENT", "Tonsils", "05-03-2024"));
        Activity_Add_Reference ref = Robolectric.buildActivity(Activity_Add_Reference.class, intent).setup().get();
        ref.WebserviceResponse(Replies.ok(Replies.item("NoteDetails", "Seen by ENT", "TimeStamp", "06-03-2024"),
                Replies.item("NoteDetails", "Fit for surgery", "TimeStamp", "07-03-2024")), true, "", 512);
        LinearLayout notes = ref.findViewById(R.id.llNotes);
        assertEquals(2, notes.getChildCount());
        assertEquals("Fit for surgery", ((TextView) notes.getChildAt(1).findViewById(R.id.tvNote)).getText().toString());
        Finger.tap(notes.getChildAt(1));
        Intent full = shadowOf(ref).getNextStartedActivity();
        assertEquals(Activity_Full_NoteView.class.getName(), full.getComponent().getClassName());
        assertEquals("Fit for surgery", full.getStringExtra("noteDesc"));

        Finger.tap(ref.findViewById(R.id.ivAddNote));
        Intent addNote = shadowOf(ref).getNextStartedActivity();
        assertEquals("61", addNote.getStringExtra("PreAnaesthesiaReferenceIDP"));
        Activity_Add_New_Note note = Robolectric.buildActivity(Activity_Add_New_Note.class, addNote).setup().get();
        Finger.tap(note.findViewById(R.id.btnAdd));
        note.WebserviceResponse(saved("Note added"), true, "", 108);
        assertEquals("Note added", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
    }

    @Test
    public void referenceSaveWithoutInternetShowsTheNoInternetDialog() {
        PatientsTest.hospitalSession();
        Intent intent = new Intent(PracticeManager.mContext, Activity_Add_Reference.class).putExtra("purpose", "hide notes")
                .putExtra("AppoinmentIDP", "0");
        Activity_Add_Reference form = Robolectric.buildActivity(Activity_Add_Reference.class, intent).setup().get();
        Finger.tap(form.findViewById(R.id.btnAddReference));
        form.WebserviceResponse("", false, "internet unavailable", 210);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
    }
}
