/*
 * Robolectric tests for the leave screen and the two messaging screens, each run as a user whose
 * login is written to preferences before the test. Each test builds an activity and hands canned
 * JSON replies from Replies straight to the screen's or fragment's WebserviceResponse. It drives
 * the UI with Finger taps and list-dialog picks, then checks visible text, list counts, toasts,
 * dialogs and started intents. The leave tests reach each tab's fragment through the ViewPager's
 * FragmentPagerAdapter, so a reply can be given to the tab that would ask for it.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.Model_my_message;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leave (apply, pending/approved lists, organisation picker) and messages (conversations, chat). */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessagesTest {

    /**
     * Runs before every test. It stores a user login, the user type "user" and a fixed current
     * date, then marks the default network as not active, so each screen starts signed in and
     * without a working connection.
     */
    @Before
    public void signIn() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.createUserLogin("41", "Dr.", "Asha", "Mehta", "", "", "", "", "", "", "", "", "", "asha", "", "1", "Pune",
                "", "", "", "", "", "true", "true", "false");
        pref.setUserType("user");
        // A fixed current date, so date-based screens see the same day on every run.
        pref.setCurrentDate("2026/12/12 10:00:00");
        Replies.offline();
        // Uses the ConnectivityManager shadow to make the default network report not active.
        shadowOf((ConnectivityManager) PracticeManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
    }

    /**
     * Reads the message of the most recent dialog. The cast throws ClassCastException if that
     * dialog is not an AlertDialog, and String.valueOf turns a null message into "null" instead of
     * throwing.
     */
    private static String latestMessage() {
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /**
     * Returns the text of a TextView looked up by id in the given activity; an id missing from the
     * layout ends in a NullPointerException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the leave screen the way a caller would, with the type, name and idf extras (for
     * example "hospital", the hospital's name and "7"). setup() takes the activity through create,
     * start, resume and visible before it is returned.
     */
    private static Activity_pm_leave leaveFor(String type, String name, String idf) {
        Intent intent = new Intent(PracticeManager.mContext, Activity_pm_leave.class)
                .putExtra("type", type).putExtra("name", name).putExtra("idf", idf);
        return Robolectric.buildActivity(Activity_pm_leave.class, intent).setup().get();
    }

    /** The leave screen's tabs: 0 apply, 1 pending, 2 approved, 3 rejected. */
    private static Fragment tab(Activity_pm_leave leave, int position) {
        // Both casts fail if the pager or its adapter is of another type.
        return ((FragmentPagerAdapter) ((ViewPager) leave.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
    }

    /**
     * One leave row for the list tabs, with ApproveStatus always "1", so rows differ only by date
     * and category.
     */
    private static JSONObject leaveItem(String date, String category) {
        return Replies.item("LeaveDate", date, "ApproveStatus", "1", "LeaveCategory", category);
    }

    /**
     * Apply flow: validation first, then picking a category from the reply, then a successful
     * submit.
     */
    @Test
    public void applyingNeedsALeaveTypeThenShowsTheMessageAndTheHospital() {
        Activity_pm_leave leave = leaveFor("hospital", "City Hospital", "7");
        // The name from the intent extra fills the organisation field before anything is typed.
        assertEquals("City Hospital", text(leave, R.id.tied_apply_leave_careprovider_company));
        // Submitting with no leave type chosen stops at validation and shows a toast.
        Finger.tap(leave.findViewById(R.id.btn_submit));
        assertEquals("Leave type required", ShadowToast.getTextOfLatestToast());

        Fragment_apply_leave apply = (Fragment_apply_leave) tab(leave, 0);
        // Gives the apply tab two categories, so index 1 in the picker is "Sick".
        apply.WebserviceResponse(Replies.ok(Replies.item("LeaveCategoryIDP", "1", "LeaveCategory", "Casual"),
                Replies.item("LeaveCategoryIDP", "2", "LeaveCategory", "Sick")), true, "", 108);
        Finger.tap(leave.findViewById(R.id.tied_apply_leave_leave_type));
        // Runs the work posted to the main looper so the picker dialog exists before it is read.
        ShadowLooper.idleMainLooper();
        Finger.tapItem((ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView(), 1);
        assertEquals("Sick", text(leave, R.id.tied_apply_leave_leave_type));

        Finger.tap(leave.findViewById(R.id.btn_submit));
        // A successful reply to the submit shows its message in a dialog.
        apply.WebserviceResponse(Replies.status("OK", "Leave applied"), true, "", 203);
        assertEquals("Leave applied", latestMessage());
        // After a successful apply the pager moves to tab 1, pending.
        assertEquals(1, ((ViewPager) leave.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void pendingAndApprovedTabsListTheirLeaves() {
        Activity_pm_leave leave = leaveFor("careprovider", "Care One", "3");
        Fragment_pending_leave pending = (Fragment_pending_leave) tab(leave, 1);
        // The pending tab gets two rows; its tab title then carries the count in brackets.
        pending.WebserviceResponse(Replies.ok(leaveItem("14-12-2026", "Casual"), leaveItem("15-12-2026", "Sick")), true, "", 25);
        RecyclerView pendingList = pending.getView().findViewById(R.id.rv_leave);
        assertEquals(2, pendingList.getAdapter().getItemCount());
        assertEquals("Pending leave(2)", String.valueOf(leave.mTopNavigationTabStrip.getTabAt(1).getText()));

        Fragment_approved_leave approved = (Fragment_approved_leave) tab(leave, 2);
        approved.WebserviceResponse(Replies.ok(leaveItem("01-12-2026", "Casual"), leaveItem("02-12-2026", "Casual")), true, "", 25);
        // The approved list is looked up from the activity's whole view tree, not from the
        // fragment's own view.
        RecyclerView approvedList = leave.findViewById(R.id.notif_incoming_recycler_view);
        assertEquals(2, approvedList.getAdapter().getItemCount());
        assertEquals("Approved leave(2)", String.valueOf(leave.mTopNavigationTabStrip.getTabAt(2).getText()));
    }

    @Test
    public void leaveOpensOnTheApprovedTabWhenThatIsTheStoredDefault() {
        // With this preference set to 2 before the screen is created, the leave screen opens on
        // tab 2, approved.
        new PrefManager(PracticeManager.mContext).setdefaultAppointmentTab(2);
        Activity_pm_leave leave = leaveFor("careprovider", "Care One", "3");
        assertEquals(2, ((ViewPager) leave.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void choosingAnotherOrganisationReopensLeaveForIt() throws JSONException {
        Activity_pm_leave leave = leaveFor("hospital", "City Hospital", "7");
        // The info icon asks for the organisation list, and the reply is then handed to the
        // activity directly.
        Finger.tap(leave.findViewById(R.id.iv_show_info));
        // The reply carries maintype "hospital" and two organisations, so list index 1 is the
        // second one, with IDP "8".
        JSONObject orgs = Replies.item("maintype", "hospital");
        orgs.put("data", new JSONArray().put(Replies.item("IDP", "7", "Name", "City Hospital", "Type", "hospital"))
                .put(Replies.item("IDP", "8", "Name", "Lake Hospital", "Type", "hospital")));
        leave.WebserviceResponse(Replies.ok(orgs), true, "", 210);
        ShadowLooper.idleMainLooper();
        // The picker dialog is kept in a variable now, because once its list dialog opens,
        // getLatestDialog returns the list instead.
        Dialog pick = ShadowDialog.getLatestDialog();
        Finger.tap(pick.findViewById(R.id.ed_hospital));
        ShadowLooper.idleMainLooper();
        Finger.tapItem((ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView(), 1);
        // Submitting the picker restarts the leave screen with the chosen organisation's type,
        // name and IDP as extras, and finishes the current screen.
        Finger.tap(pick.findViewById(R.id.btn_submit));

        Intent next = shadowOf(leave).getNextStartedActivity();
        assertEquals(Activity_pm_leave.class.getName(), next.getComponent().getClassName());
        assertEquals("hospital", next.getStringExtra("type"));
        assertEquals("Lake Hospital", next.getStringExtra("name"));
        assertEquals("8", next.getStringExtra("idf"));
        assertTrue(leave.isFinishing());
    }

    /**
     * Counts the ImageSpan marks in one row's badge text; text that is not Spanned counts as 0.
     * Rows come from getChildAt, so the row must already be laid out.
     */
    private static int unreadMarks(RecyclerView list, int row) {
        CharSequence badge = ((TextView) list.getChildAt(row).findViewById(R.id.tv_badge_counter)).getText();
        return badge instanceof Spanned ? ((Spanned) badge).getSpans(0, badge.length(), ImageSpan.class).length : 0;
    }

    /**
     * The first row has NewNotification "3" and shows one mark, the second has "0" and shows none.
     * So the badge marks that there are unread messages rather than how many.
     */
    @Test
    public void conversationsListWithUnreadMarksAndAnErrorShowsItsMessage() {
        Activity_my_messages messages = Robolectric.buildActivity(Activity_my_messages.class).setup().get();
        messages.WebserviceResponse(Replies.ok(
                Replies.item("IDP", "7", "Name", "City Hospital", "IsCareProvider", "0", "From", "41", "To", "90", "NewNotification", "3"),
                Replies.item("IDP", "3", "Name", "Care One", "IsCareProvider", "1", "From", "91", "To", "41", "NewNotification", "0")),
                true, "", 0);
        RecyclerView list = messages.findViewById(R.id.recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 shows the second conversation's name.
        assertEquals("Care One", ((TextView) list.getChildAt(1).findViewById(R.id.tv_groupName)).getText().toString());
        assertEquals(1, unreadMarks(list, 0));
        assertEquals(0, unreadMarks(list, 1));

        // An ERROR status reply puts its message into tv_error, in place of the list.
        messages.WebserviceResponse(Replies.status("ERROR", "No conversations yet"), true, "", 0);
        assertEquals("No conversations yet", text(messages, R.id.tv_error));
    }

    @Test
    public void chatShowsMessagesAndASentOneJoinsThem() {
        // The chat screen gets its conversation as a Model_my_message extra.
        Intent intent = new Intent(PracticeManager.mContext, Activity_my_messages_chat_screen.class)
                .putExtra("MessageGroup_obj", new Model_my_message("7", "City Hospital", "0", "41", "90", "0"));
        Activity_my_messages_chat_screen chat = Robolectric.buildActivity(Activity_my_messages_chat_screen.class, intent).setup().get();
        // Two messages come back for the conversation, giving two rows.
        chat.WebserviceResponse(Replies.ok(
                Replies.item("Salutation", "Dr.", "FirstName", "Asha", "LastName", "Mehta", "Message", "Running late"),
                Replies.item("Salutation", "Mr.", "FirstName", "Desk", "LastName", "", "Message", "Noted")), true, "", 10);
        RecyclerView list = chat.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());

        EditText text = chat.findViewById(R.id.fragmentSingelItem_edComment);
        text.setText("On my way");
        // Tapping send with text typed makes the screen send it. The reply holding the sent
        // message is then added to the list, giving three rows, and the input box is cleared.
        Finger.tap(chat.findViewById(R.id.fragmentSingleItem_fabComment));
        chat.WebserviceResponse(Replies.ok(Replies.item("Salutation", "Dr.", "FirstName", "Asha", "LastName", "Mehta",
                "Message", "On my way")), true, "", 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("", text.getText().toString());
    }
}
