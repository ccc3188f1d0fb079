package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import Adapter.Adapter_add_RtAspiration_general;
import model.DiscussionForum.Model_image_upload;
import model.ModelPatientInfo;
import model.Model_drug_master;
import utils.Global_variable;
import utils.WebserviseCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TIVA, regional blocks, vitals, drugs, fluids, events, post-operative status, anaesthesia card, images. */
@RunWith(RobolectricTestRunner.class)
public class AnaesthesiaEntriesTest {

    private static <T extends Activity> T start(Class<T> screen, String from, String startTime) {
        Intent intent = new Intent(PracticeManager.mContext, screen).putExtra("AppoinmentIDP", "501")
                .putExtra("modelPatientInfo", AnaesthesiaRecordTest.PATIENT).putExtra("from", from).putExtra("startTime", startTime);
        return start(screen, intent);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int rows(Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    /** Picks Propofol, 2 mg/kg, on the drug selection screen; returns the drug rows. */
    private static RecyclerView pickPropofolAt2MgPerKg(Activity_anaesthesia_records_entry_drugs_general drugs) {
        drugs.WebserviceResponse(Replies.ok(Replies.item("RecordDrugMasterIDP", "8", "RecordDrugCategory", "Induction",
                "RecordDrugName", "Propofol", "RecordDrugDose", "2", "Weight", "1", "RecordDrugUnit", "mg/kg")), true, "", 457);
        Finger.tap(drugs.findViewById(R.id.btnSelectDrugs));
        Intent pick = shadowOf(drugs).getNextStartedActivity();
        ArrayList<Model_drug_master> list = pick.getParcelableArrayListExtra("List");
        list.get(1).setIsChecked("true");
        shadowOf(drugs).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("value", list));
        RecyclerView rows = drugs.findViewById(R.id.rv_drugs);
        return rows;
    }

    @Test
    public void tivaShowsAirwayPositionAndRemarksAndSaves() {
        Activity_TIVA tiva = AnaesthesiaRecordTest.entry(Activity_TIVA.class, "TIVA");
        tiva.WebserviceResponse(Replies.ok(Replies.item("Airway", "ON MASK", "PositionOtherDetails", "",
                "Position", "LATERAL L", "Remarks", "Calm")), true, "", 455);
        assertTrue(((RadioButton) tiva.findViewById(R.id.rb_onMask)).isChecked());
        assertTrue(((RadioButton) tiva.findViewById(R.id.rb_lateralL)).isChecked());
        assertEquals("Calm", text(tiva, R.id.ed_remark));
        Finger.tap(tiva.findViewById(R.id.btnSubmit));
        tiva.WebserviceResponse(Replies.ok(), true, "", 454);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinalShowsPositionLevelAndNeedle() {
        Activity_anaesthesia_records_entry_spinal_anaesthesia spinal =
                AnaesthesiaRecordTest.entry(Activity_anaesthesia_records_entry_spinal_anaesthesia.class, "SPINAL ANAESTHESIA");
        spinal.WebserviceResponse(Replies.ok(Replies.item("Position", "LATERAL", "Level", "L3-L4", "Needle", "25G Quincke")), true, "", 64);
        assertTrue(((RadioButton) spinal.findViewById(R.id.rb_lateral_position)).isChecked());
        assertTrue(((RadioButton) spinal.findViewById(R.id.rb_l3_l4)).isChecked());
        assertEquals("25G Quincke", text(spinal, R.id.ed_needle));
    }

    @Test
    public void topicalShowsTheDropsAndAnUncooperativePatientNeedsDetails() {
        Activity_anaesthesia_records_entry_topical_anaesthesia topical =
                AnaesthesiaRecordTest.entry(Activity_anaesthesia_records_entry_topical_anaesthesia.class, "TOPICAL ANAESTHESIA");
        topical.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7", "GivenUsing", "Lignocaine Drops 4 %",
                "PatientCoOperation", "Not Co-operative", "CoOperationDetails", "Moves head")), true, "", 64);
        assertTrue(((RadioButton) topical.findViewById(R.id.radio_GivenUsing_lignocaine_drops)).isChecked());
        assertEquals("Moves head", text(topical, R.id.ed_CoOperationDetails));
        ((EditText) topical.findViewById(R.id.ed_CoOperationDetails)).setText("");
        Finger.tap(topical.findViewById(R.id.btn_done));
        assertEquals("field should not be blank", String.valueOf(((TextInputLayout) topical.findViewById(R.id.til_CoOperationDetails)).getError()));
    }

    @Test
    public void vitalsListTheMastersWithTheSavedIntervalAndSave() {
        Activity_anaesthesia_records_entry_vitals_selection vitals =
                AnaesthesiaRecordTest.entry(Activity_anaesthesia_records_entry_vitals_selection.class, "Vitals");
        vitals.WebserviceResponse(Replies.ok(Replies.item("RecordVitalMasterIDP", "1", "RecordVitalName", "Pulse"),
                Replies.item("RecordVitalMasterIDP", "2", "RecordVitalName", "SpO2")), true, "", 454);
        vitals.WebserviceResponse(Replies.ok(Replies.item("RecordVitalMasterIDF", "2", "RepeatInverval", "15")), true, "", 457);
        assertEquals(2, rows(vitals, R.id.recycleview));
        assertEquals("15", text(vitals, R.id.ed_repeatInterval));
        Finger.tap(vitals.findViewById(R.id.btn_submit));
        vitals.WebserviceResponse(Replies.ok(), true, "", 456);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(vitals.isFinishing());
    }

    @Test
    public void inductionVitalsAreRecordedAtTheInductionTime() {
        Activity_anaesthesia_records_entry_vitals_general vitals =
                start(Activity_anaesthesia_records_entry_vitals_general.class, "Induction", "10:15");
        vitals.fragAdd.WebserviceResponse(Replies.ok(Replies.item("RecordVitalName", "Pulse", "RecordVitalMasterIDF", "1", "VitalValue", "82"),
                Replies.item("RecordVitalName", "SpO2", "RecordVitalMasterIDF", "2", "VitalValue", "99")), true, "", 210);
        RecyclerView rows = vitals.fragAdd.getView().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("82", ((TextView) rows.getChildAt(0).findViewById(R.id.ed_name)).getText().toString());
        Finger.tap(vitals.fragAdd.getView().findViewById(R.id.btn_submit_drugs));
        vitals.fragAdd.WebserviceResponse(Replies.ok(), true, "", 456);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(vitals.isFinishing());
    }

    @Test
    public void drugsShowSavedDosesAtTheLockedTimeAndNeedADrugToAdd() {
        Activity_anaesthesia_records_entry_drugs_general drugs =
                start(Activity_anaesthesia_records_entry_drugs_general.class, "Induction", "10:15");
        drugs.WebserviceResponse(Replies.ok(
                Replies.item("RecordDrugIDP", "1", "RecordDrugName", "Propofol", "DrugValue", "100 mg", "DrugSite", "IV", "DrugStartTime", "10:15"),
                Replies.item("RecordDrugIDP", "2", "RecordDrugName", "Fentanyl", "DrugValue", "50 mcg", "DrugSite", "IV", "DrugStartTime", "10:16")),
                true, "", 459);
        assertEquals(2, rows(drugs, R.id.rv_drugs));
        assertEquals("10:15", text(drugs, R.id.ed_start_time));
        Finger.tap(drugs.findViewById(R.id.btn_add_drugs));
        assertEquals("field should not be empty", String.valueOf(((TextInputLayout) drugs.findViewById(R.id.til_drugs)).getError()));
    }

    @Test
    public void fluidIsAddedOnTheFirstLineAndSaved() {
        Activity_anaesthesia_records_entry_fluid_general fluids =
                start(Activity_anaesthesia_records_entry_fluid_general.class, "Pre Medication", "09:05");
        fluids.WebserviceResponse(Replies.ok(Replies.item("RecordFluidName", "Ringer lactate", "RecordFluidMasterIDP", "4"),
                Replies.item("RecordFluidName", "Normal saline", "RecordFluidMasterIDP", "5")), true, "", 457);
        fluids.WebserviceResponse(Replies.ok(Replies.item("IVLine", "18G", "RecordFluidDataIDP", "3", "Size", "18",
                "Position", "Left hand")), true, "", 458);
        assertEquals("Ringer lactate", text(fluids, R.id.ed_fluid));
        assertEquals("18G - Left hand", text(fluids, R.id.ed_iv_line));
        ((EditText) fluids.findViewById(R.id.ed_value)).setText("500");
        Finger.tap(fluids.findViewById(R.id.btn_add_fluid));
        assertEquals(1, rows(fluids, R.id.recyclerView));
        Finger.tap(fluids.findViewById(R.id.btn_submit_fluid));
        fluids.WebserviceResponse(Replies.ok(), true, "", 456);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsListTheSavedOnesAndSaveANewOne() {
        Activity_anaesthesia_records_entry_events_general events =
                start(Activity_anaesthesia_records_entry_events_general.class, "Maintenance", "");
        events.WebserviceResponse(Replies.ok(
                Replies.item("EventDetails", "Intubated", "EventStartTime", "10:20", "RecordEventDetailsIDP", "1"),
                Replies.item("EventDetails", "Incision", "EventStartTime", "10:30", "RecordEventDetailsIDP", "2")), true, "", 459);
        assertEquals(2, rows(events, R.id.rv_drugList));
        ((EditText) events.findViewById(R.id.ed_drug_dose)).setText("Hypotension");
        Finger.tap(events.findViewById(R.id.btn_submit_pre_anas_records));
        events.WebserviceResponse(Replies.ok(), true, "", 456);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postOperativeStatusAddsUpTheScore() {
        Activity_anaesthesia_records_entry_preop_status status =
                AnaesthesiaRecordTest.entry(Activity_anaesthesia_records_entry_preop_status.class, "Post Operative Status");
        status.WebserviceResponse(Replies.ok(Replies.item("Activity", "1", "Breattury", "2", "Circulation", "2",
                "Consciousness", "2", "OxygenSatuvation", "1", "Pulse", "80", "RR", "16", "BPSystolic", "120",
                "BPDiastolic", "80", "SPO2", "98")), true, "", 64);
        assertEquals("Total Score = 8", text(status, R.id.tv_total_score));
        assertEquals("80", text(status, R.id.ed_PULSE));
    }

    @Test
    public void anaesthesiaCardOpensFromTheRecordAndNeedsAdverseEventDetails() {
        Intent open = new Intent(PracticeManager.mContext, Activity_add_records.class).putExtra("AppoinmentIDP", "501");
        Activity_add_records record = start(Activity_add_records.class, open);
        Finger.tap(record.findViewById(R.id.cv_anaesthesia_card));
        Activity_anaesthesia_records_entry_suggestion_for_aenesthesia card =
                start(Activity_anaesthesia_records_entry_suggestion_for_aenesthesia.class, shadowOf(record).getNextStartedActivity());
        card.WebserviceResponse(Replies.ok(Replies.item("AdverseEvent", "1", "AdverseEventDetail", "Bronchospasm",
                "Difficult", "Epidural", "Intolerance", "Morphine", "DifficultAirway", "No", "SpecificSugession", "Avoid morphine")), true, "", 64);
        assertTrue(((RadioButton) card.findViewById(R.id.radio_epiderm)).isChecked());
        assertEquals("Avoid morphine", text(card, R.id.ed_SpecificSugession));
        ((EditText) card.findViewById(R.id.ed_AdverseEvent)).setText("");
        Finger.tap(card.findViewById(R.id.btn_done));
        assertEquals("field should not be blank", String.valueOf(((TextInputLayout) card.findViewById(R.id.til_AdverseEvent)).getError()));
    }

    @Test
    public void recordImagesAreListedAndAnUploadReportsItsMessage() {
        Intent open = new Intent(PracticeManager.mContext, Activity_add_records.class).putExtra("AppoinmentIDP", "501");
        Activity_add_records record = start(Activity_add_records.class, open);
        Finger.tap(record.findViewById(R.id.cv_add_images));
        Activity_Add_Images images = start(Activity_Add_Images.class, shadowOf(record).getNextStartedActivity());
        images.WebserviceResponse(Replies.ok(Replies.item("ImageName", "a.jpg", "FolderName", "records"),
                Replies.item("ImageName", "b.jpg", "FolderName", "records")), true, "", 210);
        assertEquals(2, rows(images, R.id.rvImages));
        images.WebserviceResponse(Replies.status("OK", "Image uploaded"), true, "", 0);
        assertTrue(ShadowToast.showedToast("Image uploaded"));
    }

    @Test
    public void aPickedDrugIsDosedByThePatientsWeightAtTheStageTime() {
        Activity_anaesthesia_records_entry_drugs_general drugs =
                start(Activity_anaesthesia_records_entry_drugs_general.class, "Induction", "10:15");
        RecyclerView rows = pickPropofolAt2MgPerKg(drugs);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("110.00", ((TextView) rows.getChildAt(0).findViewById(R.id.ed_value)).getText().toString());
        assertEquals("10:15", ((TextView) rows.getChildAt(0).findViewById(R.id.ed_starttime)).getText().toString());
    }

    @Test
    public void vitalsCannotBeSavedWithNoneChosen() {
        Activity_anaesthesia_records_entry_vitals_selection vitals =
                AnaesthesiaRecordTest.entry(Activity_anaesthesia_records_entry_vitals_selection.class, "Vitals");
        vitals.WebserviceResponse(Replies.ok(Replies.item("RecordVitalMasterIDP", "1", "RecordVitalName", "Pulse")), true, "", 454);
        vitals.WebserviceResponse(Replies.ok(), true, "", 457);
        Finger.tap(vitals.findViewById(R.id.btn_submit));
        assertEquals("Select at least one vital", ShadowToast.getTextOfLatestToast());
        assertFalse(vitals.isFinishing());
    }

    @Test
    public void aPatientWeighingAHalfKiloMoreIsDosedByTheWholeWeight() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_anaesthesia_records_entry_drugs_general.class)
                .putExtra("AppoinmentIDP", "501").putExtra("from", "Induction").putExtra("startTime", "10:15")
                .putExtra("modelPatientInfo", new ModelPatientInfo("", "Asha, F/30 - 60.5 kg", "Appendectomy"));
        Activity_anaesthesia_records_entry_drugs_general drugs = start(Activity_anaesthesia_records_entry_drugs_general.class, intent);
        RecyclerView rows = pickPropofolAt2MgPerKg(drugs);
        assertEquals("121.00", ((TextView) rows.getChildAt(0).findViewById(R.id.ed_value)).getText().toString());
    }

    @Test
    public void rtAspirationRowEditedBeforeTheNextIsAddedKeepsAndSubmitsTheTypedValue() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_anaesthesia_records_entry_rtAspiration_general.class)
                .putExtra("AppoinmentIDP", "501").putExtra("modelPatientInfo", AnaesthesiaRecordTest.PATIENT).putExtra("in", "RTAspiration");
        Activity_anaesthesia_records_entry_rtAspiration_general aspiration =
                start(Activity_anaesthesia_records_entry_rtAspiration_general.class, intent);
        aspiration.ed_position.setText("50");
        Finger.tap(aspiration.findViewById(R.id.btn_add_drugs));
        RecyclerView rows = aspiration.recyclerView;
        ((EditText) rows.getChildAt(0).findViewById(R.id.ed_position)).setText("60");
        aspiration.ed_position.setText("20");
        Finger.tap(aspiration.findViewById(R.id.btn_add_drugs));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("60", ((TextView) rows.getChildAt(0).findViewById(R.id.ed_position)).getText().toString());
        assertEquals("60", ((Adapter_add_RtAspiration_general) rows.getAdapter()).get_Aspiration_List().get(0).getValue());
    }

    @Test
    public void recordImageUploadWithNoNetworkSaysSoOnTheScreen() throws Exception {
        Intent open = new Intent(PracticeManager.mContext, Activity_add_records.class).putExtra("AppoinmentIDP", "501");
        Activity_add_records record = start(Activity_add_records.class, open);
        Finger.tap(record.findViewById(R.id.cv_add_images));
        Activity_Add_Images images = start(Activity_Add_Images.class, shadowOf(record).getNextStartedActivity());
        Replies.offline();
        new WebserviseCall().UploadFileswithBodyParameter(new Model_image_upload(Global_variable.URL_Record_Images, "image",
                new ArrayList<>(), new HashMap<>(), 0, images));
        for (int i = 0; i < 500 && !ShadowToast.showedToast("Internet connection not available"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast("Internet connection not available"));
    }
}
