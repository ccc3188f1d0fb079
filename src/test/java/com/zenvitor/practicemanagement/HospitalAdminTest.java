/*
 * Robolectric tests for a hospital login's own screens: the master-value lists, investigation
 * templates, OPD registration and the OPD receipt. Each test builds an activity, hands a canned
 * reply straight to its WebserviceResponse method instead of making a network call, and then
 * checks the RecyclerView rows, dialogs, toasts or started intents that follow. The @Before method
 * stores a hospital login first, so every screen starts as hospital 7. Tests that tap rows read
 * children of the RecyclerView right after the reply, so the row index stands for the list
 * position.
 */
package com.zenvitor.practicemanagement;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import model.Model_vital_master;
import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Masters, investigation templates, OPD registration (hospital login). */
@RunWith(RobolectricTestRunner.class)
public class HospitalAdminTest {

    @Before
    public void loginAsHospital() {
        // The hospital ID "7" saved here is the value the OPD test later expects the add-patient
        // intent to carry as HospitalIDP.
        Global_variable.saveHospitalLoginDetails(PracticeManager.mContext, "7", "City Hospital", "CH", "", "", "", "",
                "", "", "", "", "0", "", "", "1", "Pune", "0", "", "", "", "", "");
        // The user type is set after the login details are saved, so the screens see a hospital
        // session and not a doctor's.
        new PrefManager(PracticeManager.mContext).setUserType("hospital");
    }

    private Activity_Masters masters(String from) {
        // setup() runs the activity through create, start and resume, so its views exist and it
        // can take a reply at once; the "from" extra picks which master list the screen shows.
        return Robolectric.buildActivity(Activity_Masters.class, new Intent().putExtra("from", from)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void masterListShowsOnlyValuesOfTheChosenType() {
        Activity_Masters masters = masters("Diet");
        // Two of the three items are of type Diet and one is of type Position, so the counts below
        // show that the screen keeps only values whose MasterType matches the "from" extra.
        masters.WebserviceResponse(Replies.ok(
                Replies.item("MasterIDP", "1", "MasterType", "Diet", "MasterValue", "Soft diet"),
                Replies.item("MasterIDP", "2", "MasterType", "Position", "MasterValue", "Supine"),
                Replies.item("MasterIDP", "3", "MasterType", "Diet", "MasterValue", "Liquid diet")), true, "", 0);
        RecyclerView rows = masters.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 holds the second Diet item, not the third reply item, so the Position entry is
        // dropped and the reply order is kept.
        assertEquals("Liquid diet", text(rows.getChildAt(1), R.id.tv_hospitalProfile_hospitalName));
    }

    @Test
    public void opdProcedureWithoutPriceIsRefused() {
        Activity_Masters masters = masters("OPD Procedures");
        // The floating button opens the add dialog, which ShadowDialog then returns as the latest
        // dialog.
        Finger.tap(masters.findViewById(R.id.fab_new_hospital));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tet_value)).setText("Dressing");
        // Only the value field is filled, so submitting must stop at the price check and show a
        // toast.
        Finger.tap(dialog.findViewById(R.id.btn_submit));
        assertEquals("Please enter price to continue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opdProceduresListTheirPrices() {
        Activity_Masters masters = masters("OPD Procedures");
        masters.WebserviceResponse(Replies.ok(
                Replies.item("HospitalOPDServcesIDP", "4", "OPDService", "Dressing", "Price", "300", "HospitalIDF", "7"),
                Replies.item("HospitalOPDServcesIDP", "5", "OPDService", "Suturing", "Price", "900", "HospitalIDF", "7")),
                true, "", 5);
        RecyclerView rows = masters.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The reply's Price of "900" is shown with an "Rs. " prefix in the status field.
        assertEquals("Rs. 900", text(rows.getChildAt(1), R.id.tv_status));
    }

    @Test
    public void masterFetchWithoutInternetSaysSo() {
        Activity_Masters masters = masters("Diet");
        // An empty body with the success flag false stands for a failed call; the screen shows its
        // own connectivity message, not the text it was passed.
        masters.WebserviceResponse("", false, "internet unavailable", 0);
        assertEquals(View.VISIBLE, masters.findViewById(R.id.ll_error).getVisibility());
        assertEquals("Please check internet connectivity", ((TextView) masters.findViewById(R.id.tv_error)).getText().toString());
    }

    private Activity_My_Templates templates() {
        // The screen is started as the investigation-template list; the PAC, appointment and
        // hospital extras are passed as empty strings.
        Intent intent = new Intent().putExtra("from", "InvestigationList").putExtra("fromPAC", "")
                .putExtra("AppoinmentIDP", "").putExtra("hospitalIDP", "");
        return Robolectric.buildActivity(Activity_My_Templates.class, intent).setup().get();
    }

    @Test
    public void investigationTemplatesListAndOpenForEditing() {
        Activity_My_Templates templates = templates();
        templates.WebserviceResponse(Replies.ok(
                Replies.item("RecordPreAssestInvestTempHospitalIDP", "21", "TemplateName", "Routine", "PrimaryStatus", "1"),
                Replies.item("RecordPreAssestInvestTempHospitalIDP", "22", "TemplateName", "Cardiac", "PrimaryStatus", "0")),
                true, "", 210);
        RecyclerView rows = templates.findViewById(R.id.rvMyTemplates);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Cardiac", text(rows.getChildAt(1), R.id.tvName));

        // Tapping the menu icon on the second row opens the hospital template editor in edit mode.
        // The reply's RecordPreAssestInvestTempHospitalIDP of "22" comes back under the
        // RecordPreAssestInvestTempUserIDP extra.
        Finger.tap(rows.getChildAt(1).findViewById(R.id.iv_city_menu));
        Intent edit = shadowOf(templates).getNextStartedActivity();
        assertEquals(Activity_Hospital_Investigation_Template.class.getName(), edit.getComponent().getClassName());
        assertEquals("editInvestigationList", edit.getStringExtra("from"));
        assertEquals("22", edit.getStringExtra("RecordPreAssestInvestTempUserIDP"));
    }

    @Test
    public void refreshedTemplateListReplacesTheOldOne() {
        Activity_My_Templates templates = templates();
        templates.WebserviceResponse(Replies.ok(
                Replies.item("RecordPreAssestInvestTempHospitalIDP", "21", "TemplateName", "Routine", "PrimaryStatus", "1"),
                Replies.item("RecordPreAssestInvestTempHospitalIDP", "22", "TemplateName", "Cardiac", "PrimaryStatus", "0")),
                true, "", 210);
        // A second reply with one item must replace the two rows loaded earlier; if rows were
        // appended, the count would be 3 and row 0 would still be "Routine".
        templates.WebserviceResponse(Replies.ok(
                Replies.item("RecordPreAssestInvestTempHospitalIDP", "23", "TemplateName", "Renal", "PrimaryStatus", "0")),
                true, "", 210);
        RecyclerView rows = templates.findViewById(R.id.rvMyTemplates);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Renal", text(rows.getChildAt(0), R.id.tvName));
    }

    @Test
    public void opdRegistrationListsTheDaysPatientsAndOpensARow() {
        // This screen is built with no intent extras; the hospital ID it passes on comes from the
        // stored login.
        Activity_OPD_Registration opd = Robolectric.buildActivity(Activity_OPD_Registration.class).setup().get();
        opd.WebserviceResponse(Replies.ok(
                Replies.item("HospitalConsultationIDP", "31", "PatientName", "Ravi Shah", "TotalPrice", "500"),
                Replies.item("HospitalConsultationIDP", "32", "PatientName", "Meera Iyer", "TotalPrice", "1200")),
                true, "", 210);
        RecyclerView rows = opd.findViewById(R.id.rv_documents);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Meera Iyer", text(rows.getChildAt(1), R.id.tvName));
        assertEquals("1200", text(rows.getChildAt(1), R.id.tvPrice));

        // Tapping the whole row, not a button on it, opens the edit screen with the consultation's
        // HospitalConsultationIDP as "idp".
        Finger.tap(rows.getChildAt(1));
        Intent edit = shadowOf(opd).getNextStartedActivity();
        assertEquals(Activity_OPD_Edit_OPD_Registration.class.getName(), edit.getComponent().getClassName());
        assertEquals("32", edit.getStringExtra("idp"));

        // The add button starts patient registration from OPD and passes the logged-in hospital's
        // ID.
        Finger.tap(opd.findViewById(R.id.iv_add_opd));
        Intent add = shadowOf(opd).getNextStartedActivity();
        assertEquals(Activity_Add_Patient_Add_Call.class.getName(), add.getComponent().getClassName());
        assertEquals("OPDRegistration", add.getStringExtra("from"));
        assertEquals("7", add.getStringExtra("HospitalIDP"));
    }

    @Test
    public void typingAPointToStartAPriceKeepsTheReceiptOpenAtZero() {
        ArrayList<Model_vital_master> services = new ArrayList<>();
        // One selected service priced at 300 is passed in, so the receipt opens with a total of
        // 300.00.
        services.add(new Model_vital_master("4", "Dressing", true, "300", "0", "300"));
        Intent intent = new Intent().putParcelableArrayListExtra("value", services)
                .putExtra("HospitalConsultationIDP", "31").putExtra("from", "");
        Activity_Generate_OPD_Receipt receipt = Robolectric.buildActivity(Activity_Generate_OPD_Receipt.class, intent).setup().get();
        RecyclerView rows = receipt.findViewById(R.id.recyclerView);
        assertEquals("Total : 300.00", ((TextView) receipt.findViewById(R.id.tvTotal)).getText().toString());

        ((EditText) rows.getChildAt(0).findViewById(R.id.tetPrice)).setText(".");
        assertEquals("0.00", text(rows.getChildAt(0), R.id.tetTotal));
        assertEquals("Total : 0.00", ((TextView) receipt.findViewById(R.id.tvTotal)).getText().toString());
    }
}
