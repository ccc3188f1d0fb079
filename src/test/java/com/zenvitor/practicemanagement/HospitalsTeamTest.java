/*
 * Robolectric tests for the screens that link doctors, staff, anaesthetists and surgeons to
 * hospitals, run under either a doctor login or a hospital login. The static helpers sign in a
 * user after clearing the session, so a test's outcome does not depend on the login left by the
 * test before it. Each test feeds canned replies to the screen's WebserviceResponse method, first
 * to fill a list and then, after a row or button is tapped, to answer that action. The action's
 * outcome is then read from the message of the latest alert dialog. The manage-hospital flow
 * passes the chosen hospital to the staff screen through the static
 * Global_variable.hospitalIdpForManageHospital, which the staff test sets directly.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doctor's hospitals, a hospital managed by its doctor-admin, and its anaesthetists, staff and surgeons. */
@RunWith(RobolectricTestRunner.class)
public class HospitalsTeamTest {

    /** Signs in a doctor (UserIDP 5) with care provider, group and hospital-admin rights. */
    static void asDoctor() {
        PrefManager p = new PrefManager(PracticeManager.mContext);
        // The session is cleared first so that a hospital login left by an earlier test cannot mix
        // with this doctor login.
        p.clearSession();
        // The user name and password are stored encrypted through Global_variable.encrypt, like a
        // real login; the three trailing "true" flags grant the rights named in the comment above.
        p.createUserLogin("5", "Dr", "Asha", "Rao", "9999999999", "", "a@b.c", "", "1", "", "", "R1", "Addr",
                Global_variable.encrypt(PracticeManager.mContext, "asha"), Global_variable.encrypt(PracticeManager.mContext, "pw"),
                "1", "Pune", "", "", "411001", "", "", "true", "true", "true");
        p.setUserType("user");
        // A fixed current date makes any date-dependent screen logic repeatable between runs.
        p.setCurrentDate("2026/12/12 10:00:00");
    }

    /** Signs in hospital 7. */
    static void asHospital() {
        PrefManager p = new PrefManager(PracticeManager.mContext);
        p.clearSession();
        // The login is saved through the Robolectric application context, while PrefManager uses
        // PracticeManager.mContext; the last argument is the encrypted password.
        Global_variable.saveHospitalLoginDetails(RuntimeEnvironment.getApplication(), "7", "City Hospital", "CH", "", "cityhospital",
                "", "a1", "a2", "a3", "411001", "", "0", "9999999999", "h@x.in", "1", "Pune", "0", "", "", "", "",
                Global_variable.encrypt(PracticeManager.mContext, "secret"));
        p.setUserType("hospital");
        p.setCurrentDate("2026/12/12 10:00:00");
    }

    /** Lays the list out and returns its row at the position. */
    static View row(RecyclerView list, int position) {
        // Running pending main-looper work lets the RecyclerView lay out or rebind its children
        // before one is read. getChildAt indexes the children on screen, so it matches the adapter
        // position only while the list is scrolled to the top.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null dialog message into "null", so a missing dialog message
        // fails the assertion instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void myHospitalsListEachHospitalWithItsStatusAndAPendingRequestCanBeCancelled() {
        asDoctor();
        Activity_pm_my_hospitals screen = Robolectric.buildActivity(Activity_pm_my_hospitals.class).setup().get();
        screen.WebserviceResponse(Replies.ok(
                Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital", "DisplayStatus", "Approved"),
                Replies.item("HospitalIDP", "8", "HospitalName", "Lake Clinic", "DisplayStatus", "Pending")), true, "", 0);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View pending = row(list, 1);
        assertEquals("Lake Clinic", text(pending, R.id.tv_hospitalName));
        // The reply's DisplayStatus is shown after a "Status :- " prefix.
        assertEquals("Status :- Pending", text(pending, R.id.tv_status));

        Finger.tap(pending.findViewById(R.id.ib_remove));
        // A different final argument from the list load is passed here, and the status reply's
        // message must appear in an alert dialog.
        screen.WebserviceResponse(Replies.status("OK", "Request cancelled"), true, "", 1);
        assertEquals("Request cancelled", latestDialogMessage());
    }

    @Test
    public void adminOpensTheChosenHospitalAndItsStaffScreenActsOnIt() {
        asDoctor();
        Activity_Hospital_List_For_Manage_Hospital list = Robolectric.buildActivity(Activity_Hospital_List_For_Manage_Hospital.class).setup().get();
        list.WebserviceResponse(Replies.ok(
                Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital", "CityName", "Pune", "Area", "Baner"),
                Replies.item("HospitalIDP", "8", "HospitalName", "Lake Clinic", "CityName", "Pune", "Area", "Aundh")), true, "", 0);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Tapping the second row must start the manage screen for hospital 8, not the first
        // hospital in the list.
        Finger.tap(rows.getChildAt(1));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("8", open.getStringExtra("hospitalIDP"));
        // The manage screen is built from the very intent the list started, so the hospital ID
        // flows through unchanged.
        Activity_Manage_This_Hospital manage = Robolectric.buildActivity(Activity_Manage_This_Hospital.class, open).setup().get();
        Finger.tap(manage.findViewById(R.id.cvAddStaff));
        // Opening the staff screen first copies the chosen hospital ID into the shared static
        // field, so the staff screen acts on hospital 8.
        assertEquals("8", Global_variable.hospitalIdpForManageHospital);
        assertEquals(Activity_pm_my_Staff.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anaesthetistsShowWhoIsAdminAndAnotherCanBeMadeAdmin() {
        asHospital();
        Activity_pm_my_Anaesthetists screen = Robolectric.buildActivity(Activity_pm_my_Anaesthetists.class).setup().get();
        screen.WebserviceResponse(Replies.ok(
                Replies.item("UserIDP", "5", "AnaesthetistName", "Dr Asha Rao", "AllowAdminStatus", "1", "MobileNo", "9000000001", "Photo", ""),
                Replies.item("UserIDP", "6", "AnaesthetistName", "Dr Ravi Shah", "AllowAdminStatus", "0", "MobileNo", "9000000002", "Photo", "")),
                true, "", 0);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // An AllowAdminStatus of "1" shows "Admin" on the first row, and the "0" on the second row
        // leaves the make-admin icon visible there.
        assertEquals("Admin", text(row(list, 0), R.id.tv_status));
        View second = row(list, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivMakeAdmin).getVisibility());
        Finger.tap(second.findViewById(R.id.ivMakeAdmin));
        // Tapping the icon and then feeding a status reply must show that reply's message in an
        // alert dialog.
        screen.WebserviceResponse(Replies.status("OK", "Admin rights given"), true, "", 3);
        assertEquals("Admin rights given", latestDialogMessage());
    }

    @Test
    public void staffOfTheManagedHospitalAreListedAndOneIsUnlinked() {
        asDoctor();
        // The static hospital ID is set by hand here because this test opens the staff screen
        // without going through the manage screen.
        Global_variable.hospitalIdpForManageHospital = "7";
        Activity_pm_my_Staff screen = Robolectric.buildActivity(Activity_pm_my_Staff.class).setup().get();
        screen.WebserviceResponse(Replies.ok(
                Replies.item("UserIDP", "31", "StaffName", "Meena Patil", "MobileNo", "9000000011", "Photo", ""),
                Replies.item("UserIDP", "32", "StaffName", "Sunil Joshi", "MobileNo", "9000000012", "Photo", "")), true, "", 0);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("Sunil Joshi", text(second, R.id.tv_hospitalName));
        // The remove button on the second row, followed by an OK reply, must show the server's
        // confirmation text.
        Finger.tap(second.findViewById(R.id.ib_remove));
        screen.WebserviceResponse(Replies.status("OK", "Staff removed"), true, "", 1);
        assertEquals("Staff removed", latestDialogMessage());
    }

    @Test
    public void surgeonsShowTheirTypeAndOnlyTheHospitalsOwnCanBeRemoved() {
        asHospital();
        Activity_pm_my_Surgeons screen = Robolectric.buildActivity(Activity_pm_my_Surgeons.class).setup().get();
        screen.WebserviceResponse(Replies.ok(
                Replies.item("UserIDP", "41", "SurgeonName", "Dr Kiran Rane", "Type", "Primary", "HospitalIDF", "7", "MobileNo", "9000000021", "Photo", ""),
                Replies.item("UserIDP", "42", "SurgeonName", "Dr Neha Kale", "Type", "Secondary", "HospitalIDF", "9", "MobileNo", "9000000022", "Photo", "")),
                true, "", 0);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View own = row(list, 0);
        View other = row(list, 1);
        assertEquals("Primary", text(own, R.id.tv_status));
        // The first surgeon's HospitalIDF of "7" matches the logged-in hospital, so its remove
        // button stays visible. The second surgeon belongs to hospital 9, so its button is gone.
        assertEquals(View.VISIBLE, own.findViewById(R.id.ib_remove).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ib_remove).getVisibility());
    }

    @Test
    public void aSurgeonPickedFromTheAddListIsLinkedToTheHospital() {
        asHospital();
        Activity_pm_my_Surgeons mine = Robolectric.buildActivity(Activity_pm_my_Surgeons.class).setup().get();
        // The floating button on the surgeon list starts the add screen, which is then built from
        // that same intent.
        Finger.tap(mine.findViewById(R.id.fab_new_hospital));
        Intent add = shadowOf(mine).getNextStartedActivity();
        assertEquals(Activity_add_surgeon_to_my_list.class.getName(), add.getComponent().getClassName());

        Activity_add_surgeon_to_my_list screen = Robolectric.buildActivity(Activity_add_surgeon_to_my_list.class, add).setup().get();
        screen.WebserviceResponse(Replies.ok(Replies.item("UserIDP", "41", "SurgeonName", "Dr Kiran Rane"),
                Replies.item("UserIDP", "42", "SurgeonName", "Dr Neha Kale")), true, "", 13);
        RecyclerView list = screen.findViewById(R.id.RV_trending_post);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping a row ticks its checkbox. The check reads the row through row() so the main
        // looper runs and any rebind finishes before the checkbox state is checked.
        Finger.tap(list.getChildAt(1));
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_select)).isChecked());
        // Submitting sends the ticked surgeons, and the status reply that follows is shown as a
        // dialog message.
        Finger.tap(screen.findViewById(R.id.btn_submit_hospitals));
        screen.WebserviceResponse(Replies.status("OK", "Surgeon added"), true, "", 14);
        assertEquals("Surgeon added", latestDialogMessage());
    }

    @Test
    public void aListErrorShowsTheServersMessage() {
        asDoctor();
        Activity_pm_my_hospitals screen = Robolectric.buildActivity(Activity_pm_my_hospitals.class).setup().get();
        // An ERROR status on the list load shows the error panel with the server's own message,
        // not a fixed text.
        screen.WebserviceResponse(Replies.status("ERROR", "No hospitals linked"), true, "", 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_error).getVisibility());
        // The error text is looked up from the window's decor view rather than through the
        // activity.
        assertEquals("No hospitals linked", text(screen.getWindow().getDecorView(), R.id.tv_error));
    }

    @Test
    public void aFailedUnlinkShowsTheServersMessageAsAnError() {
        asHospital();
        Activity_pm_my_Staff screen = Robolectric.buildActivity(Activity_pm_my_Staff.class).setup().get();
        screen.WebserviceResponse(Replies.ok(
                Replies.item("UserIDP", "31", "StaffName", "Meena Patil", "MobileNo", "9000000011", "Photo", ""),
                Replies.item("UserIDP", "32", "StaffName", "Sunil Joshi", "MobileNo", "9000000012", "Photo", "")), true, "", 0);
        // The type argument on findViewById is needed here because the result is chained straight
        // into getChildAt and cannot be inferred from an assignment.
        Finger.tap(screen.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(0).findViewById(R.id.ib_remove));
        screen.WebserviceResponse(Replies.status("ERROR", "Staff has open calls"), true, "", 1);
        // A failed removal still surfaces in an alert dialog, with the server's ERROR message as
        // its text.
        assertEquals("Staff has open calls", latestDialogMessage());
    }
}
