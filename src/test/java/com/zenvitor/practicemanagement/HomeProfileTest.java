/*
 * Covers the doctor's and the hospital's home screens and the profile screens reached from them.
 * Most tests log in through Activity_pm_login with a record from Replies, then build whichever
 * activity the login started, so the stored login state is the one that screen writes. From there,
 * taps go through Finger, canned replies go straight to the WebserviceResponse of each screen or
 * fragment, and each next screen is built from the Intent the previous one started, as in home,
 * profile, then edit profile. The helpers read text and RecyclerView rows by view id, and
 * dropStickyCounters clears the EventBus sticky events a test posts.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.EventUpdateNotificationCount;
import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home dashboards, notifications, my profile, photo, documents, signature, QR, hospital profile. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {

    /**
     * EventBus.getDefault() is one instance for the whole process, and sticky events are handed to
     * each new subscriber, so a counter posted in one test would otherwise reach home screens
     * built in later tests.
     */
    @After
    public void dropStickyCounters() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Logs in through the login screen with the given record; returns the screen the login opens. */
    private static Intent logIn(JSONObject record, boolean hospital) {
        // Set before the login screen is built; hospital picks both the user name typed and
        // whether cbHospital is ticked.
        new PrefManager(PracticeManager.mContext).setPrivacyPolicyAccepted(true);
        Activity_pm_login login = Robolectric.buildActivity(Activity_pm_login.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_uname)).setText(hospital ? "cityhospital" : "asha");
        ((EditText) login.findViewById(R.id.ed_password)).setText("secret");
        ((CheckBox) login.findViewById(R.id.cbHospital)).setChecked(hospital);
        Finger.tap(login.findViewById(R.id.btn_login));
        // The record is handed in as the login reply, tagged 210; idling lets the screen start the
        // home it chooses, which is returned.
        login.WebserviceResponse(Replies.ok(record), true, "", 210);
        ShadowLooper.idleMainLooper();
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * flags are extra key and value pairs passed through to Replies.doctor, as in
     * doctorHome("havehospitaladmin", "true").
     */
    private static Activity_pm_home doctorHome(String... flags) {
        return open(Activity_pm_home.class, logIn(Replies.doctor("0", flags), false));
    }

    private static Activity_Home_Hospital hospitalHome() {
        return open(Activity_Home_Hospital.class, logIn(Replies.hospital(), true));
    }

    /**
     * Builds and fully sets up the screen from an Intent taken from a previous screen.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent nextFrom(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views inside fragments and the action bar are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads only the rows the RecyclerView has laid out, in on-screen order; the full tile lists
     * asserted below depend on every tile being laid out.
     */
    private static List<String> rows(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), textId));
        }
        return rows;
    }

    /**
     * indexOf gives -1 for a title that is not shown, and getChildAt(-1) gives null, so a wrong
     * title fails at the caller's findViewById.
     */
    private static View tile(Activity activity, int listId, String title) {
        RecyclerView list = activity.findViewById(listId);
        return list.getChildAt(rows(activity, listId, R.id.tv_title).indexOf(title));
    }

    /**
     * Taps a bottom button and idles so the fragment transaction has run before the container is
     * looked up.
     */
    private static Fragment shownFragment(Activity_pm_home home, int button) {
        Finger.tap(home.findViewById(button));
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_pm_home_container);
    }

    /**
     * The flags at the end (havehospital and haveadmin true) drive the Add Calls and admin-panel
     * tests, and SignatureFileName is the file the signature screen opens with.
     */
    private static JSONObject profile() {
        return Replies.item("FirstName", "Asha", "LastName", "Mehta", "Contact1", "9876543210", "Contact2", "9000000009",
                "Email1", "asha@example.com", "Email2", "", "RegistrationNumber", "MH-1234", "Address", "12 Hill Road",
                "Address2", "Camp", "Address3", "", "Area", "Camp", "CityName", "Pune", "CityIDP", "1",
                "Pincode", "411001", "Designation", "Anaesthetist", "PanCardNo", "ABCDE1234F",
                "SignatureFileName", "sig_41.png", "havehospital", "true", "havecareprovider", "false",
                "havegroup", "false", "haveadmin", "true");
    }

    /**
     * Adds or replaces a top-level Message key; a reply that is not a JSON object throws
     * JSONException.
     */
    private static String withMessage(String reply, String message) throws Exception {
        return new JSONObject(reply).put("Message", message).toString();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void doctorsMenuOpensTheScheduleAndOnlyAHospitalAdminManagesAHospital() {
        Activity_pm_home home = doctorHome();
        // A plain doctor has the manage-hospital item, but it is hidden.
        assertFalse(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_pm_home_manage_hospital).isVisible());
        shadowOf(home).clickMenuItem(R.id.menu_pm_home_schedule);
        assertEquals(Activity_pm_user_schedule.class.getName(), nextFrom(home).getComponent().getClassName());

        // The havehospitaladmin flag set to "true" is what makes the same item visible and usable.
        Activity_pm_home admin = doctorHome("havehospitaladmin", "true");
        assertTrue(((Toolbar) admin.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_pm_home_manage_hospital).isVisible());
        shadowOf(admin).clickMenuItem(R.id.menu_pm_home_manage_hospital);
        assertEquals(Activity_Hospital_List_For_Manage_Hospital.class.getName(), nextFrom(admin).getComponent().getClassName());
    }

    @Test
    public void documentsFromTheMenuDownloadTheChosenFormAndReportAFailedDownload() throws Exception {
        Activity_pm_home home = doctorHome();
        assertTrue(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_pm_home_documents).isVisible());
        shadowOf(home).clickMenuItem(R.id.menu_pm_home_documents);
        Intent next = nextFrom(home);
        assertEquals(Activity_Documents.class.getName(), next.getComponent().getClassName());
        // Grants storage permissions up front, so the download starts without a permission prompt.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_Documents documents = open(Activity_Documents.class, next);

        Finger.tap(documents.findViewById(R.id.llAcfEng));
        // The loading dialog is checked again at the end, to be dismissed once the download fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The forms' host is not reachable from here, so the download ends in the screen's error path.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            // Polls for at most 300 times 100 ms, that is 30 seconds. The real sleep gives the
            // download's background thread time to fail, and each idle runs whatever it posted to
            // the main looper.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in loading file."));
        assertFalse(loading.isShowing());
    }

    private static Activity_pm_profile myProfile() {
        // The Photo flag a41.jpg is the file the image viewer is expected to open, after
        // Global_variable.IMAGE_BASEPATH.
        Activity_pm_home home = doctorHome("Photo", "a41.jpg");
        shadowOf(home).clickMenuItem(R.id.menu_pm_home_profile);
        Activity_pm_profile profile = open(Activity_pm_profile.class, nextFrom(home));
        profile.WebserviceResponse(Replies.ok(profile()), true, "", 0);
        return profile;
    }

    @Test
    public void doctorWithACareProviderSeesTheCareProviderTilesAndCallBadges() throws Exception {
        Activity_pm_home home = doctorHome();

        assertEquals(Arrays.asList("Add Hospital", "Add Calls", "Add Shift", "Add Records", "My Calls", "My Shifts",
                "My Statement", "My Payments", "My Leaves", "My Messages", "Accounts", "Help", "Add Patient",
                "PAC List", "Surgical Records"), rows(home, R.id.rv_home_module, R.id.tv_title));

        // A sticky event with MyCallCounter 3 and the other counters 0 reaches the home screen's
        // tiles.
        EventBus.getDefault().postSticky(new EventUpdateNotificationCount(new JSONArray().put(
                Replies.item("MyCallCounter", "3", "MyShiftCounter", "0", "MessageCounter", "0"))));
        // A count of 3 puts text on the My Calls badge, while a count of 0 leaves the My Shifts
        // badge as an empty string rather than "0".
        assertFalse(text(tile(home, R.id.rv_home_module, "My Calls"), R.id.tv_Count).isEmpty());
        assertEquals("", text(tile(home, R.id.rv_home_module, "My Shifts"), R.id.tv_Count));
    }

    @Test
    public void staffSeesOnlyTheStaffTilesAndMyPaymentsDoesNothing() {
        // Turning on havestaff and off havecareprovider swaps the grid to the four staff tiles.
        Activity_pm_home home = doctorHome("havestaff", "true", "havecareprovider", "false");

        assertEquals(Arrays.asList("Attendance", "My Leaves", "My Payments", "Attendance Report"),
                rows(home, R.id.rv_home_module, R.id.tv_title));
        Finger.tap(tile(home, R.id.rv_home_module, "My Payments").findViewById(R.id.cv_main));
        // The My Payments tile starts no screen.
        assertNull(nextFrom(home));
    }

    @Test
    public void unknownAdminFlagIsFetchedAndAddsTheAdminPanel() {
        // haveadmin is the text "null" here, so the first grid leaves out the Admin Panel.
        Activity_pm_home home = doctorHome("haveadmin", "null");
        assertFalse(rows(home, R.id.rv_home_module, R.id.tv_title).contains("Admin Panel"));
        Fragment_home_screen grid = (Fragment_home_screen) home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_pm_home_container);

        // The fetched profile says haveadmin true: the tile is added, and the flag is written back
        // to PrefManager.
        grid.WebserviceResponse(Replies.ok(profile()), true, "", 0);

        assertTrue(rows(home, R.id.rv_home_module, R.id.tv_title).contains("Admin Panel"));
        assertEquals("true", new PrefManager(PracticeManager.mContext).getHaveAdmin());
    }

    @Test
    public void addCallsFollowsTheFetchedFlagsToTheHospitalList() {
        Activity_pm_home home = doctorHome();
        // Add Calls first asks for the flags; the next screen is chosen only when the reply below
        // arrives.
        Finger.tap(tile(home, R.id.rv_home_module, "Add Calls").findViewById(R.id.cv_main));
        Fragment_home_screen grid = (Fragment_home_screen) home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_pm_home_container);

        // havehospital true in the reply leads to the hospital list.
        grid.WebserviceResponse(Replies.ok(profile()), true, "", 0);

        assertEquals(Activity_pm_qc_hospital_list.class.getName(), nextFrom(home).getComponent().getClassName());
    }

    @Test
    public void addCallsWithoutHospitalOrCareProviderAsksToAddAHospital() {
        Activity_pm_home home = doctorHome();
        Finger.tap(tile(home, R.id.rv_home_module, "Add Calls").findViewById(R.id.cv_main));
        Fragment_home_screen grid = (Fragment_home_screen) home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_pm_home_container);

        // With no hospital and no care provider, the screen shows a toast and starts nothing.
        grid.WebserviceResponse(Replies.ok(Replies.item("havehospital", "false", "havecareprovider", "false",
                "havegroup", "false", "haveadmin", "false")), true, "", 0);

        assertEquals("First add Hospital and try again", ShadowToast.getTextOfLatestToast());
        assertNull(nextFrom(home));
    }

    @Test
    public void hospitalHomeShowsItsTilesNameAndMarquee() {
        Activity_Home_Hospital home = hospitalHome();

        assertEquals(Arrays.asList("Add Anaesthetist", "Add Staff", "Add Surgeon", "Add Patient", "Add Call",
                "Add Records", "PAC List", "OT List", "Surgical Records", "Masters", "Investigation List",
                "OPD Registration"), rows(home, R.id.recyclerView, R.id.tv_title));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("City Hospital", text(drawer.getHeaderView(0), R.id.txt_userName));
        assertEquals("desk@cityhospital.example", text(drawer.getHeaderView(0), R.id.txt_Email));
        // The marquee text comes from the hospital login record and is shown, not hidden.
        assertEquals("OT 2 closed today", text(home, R.id.tvMarquee));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvMarquee).getVisibility());
    }

    @Test
    public void notificationsListEachTitleAndMessageAndDeletingRemovesOne() {
        Activity_pm_home home = doctorHome();
        Replies.offline();
        Fragment_notification notifications = (Fragment_notification) shownFragment(home, R.id.btn_pm_home_notification);

        // Two notification rows fill the list in reply order, with title and message read from
        // separate views.
        notifications.WebserviceResponse(Replies.ok(
                Replies.item("NotificationAppoinmentIDP", "91", "type", "appoinment", "title", "New call",
                        "message", "Call at City Hospital", "appoinmentidf", "501"),
                Replies.item("NotificationAppoinmentIDP", "92", "type", "appoinment", "title", "Call cancelled",
                        "message", "Call 498 cancelled", "appoinmentidf", "498")), true, "", 0);
        assertEquals(Arrays.asList("New call", "Call cancelled"), rows(home, R.id.lv_notifcation, R.id.tv_notification_title));
        assertEquals(Arrays.asList("Call at City Hospital", "Call 498 cancelled"),
                rows(home, R.id.lv_notifcation, R.id.tv_notification_msg));

        RecyclerView list = home.findViewById(R.id.lv_notifcation);
        // Deleting the first row waits for the OK status below; only the second row is left
        // afterwards.
        Finger.tap(list.getChildAt(0).findViewById(R.id.iv_notification_delete));
        notifications.WebserviceResponse(Replies.status("OK", ""), true, "", 1);

        assertEquals(Arrays.asList("Call cancelled"), rows(home, R.id.lv_notifcation, R.id.tv_notification_title));
    }

    @Test
    public void noNotificationsShowsTheEmptyMessage() {
        Activity_pm_home home = doctorHome();
        Replies.offline();
        Fragment_notification notifications = (Fragment_notification) shownFragment(home, R.id.btn_pm_home_notification);

        // An empty list reply shows the no-notification text in tv_error.
        notifications.WebserviceResponse(Replies.ok(), true, "", 0);

        assertEquals("No notification to show", text(home, R.id.tv_error));
    }

    @Test
    public void notificationsWithoutNetworkAskToCheckTheConnection() {
        Activity_pm_home home = doctorHome();
        Replies.offline();

        // No reply is handed in: the error row appears from the fragment's start-up alone.
        shownFragment(home, R.id.btn_pm_home_notification);

        assertEquals("Please check internet connectivity", text(home, R.id.tv_error));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_error).getVisibility());
    }

    @Test
    public void tappingANotificationReturnsToTheHomeGrid() {
        Activity_pm_home home = doctorHome();
        Replies.offline();
        Fragment_notification notifications = (Fragment_notification) shownFragment(home, R.id.btn_pm_home_notification);
        notifications.WebserviceResponse(Replies.ok(Replies.item("NotificationAppoinmentIDP", "91", "type", "appoinment",
                "title", "New call", "message", "Call at City Hospital", "appoinmentidf", "501")), true, "", 0);

        // Tapping a row's title puts the home grid fragment back in the container.
        Finger.tap(((RecyclerView) home.findViewById(R.id.lv_notifcation)).getChildAt(0)
                .findViewById(R.id.tv_notification_title));
        ShadowLooper.idleMainLooper();

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_pm_home_container) instanceof Fragment_home_screen);
    }

    @Test
    public void myProfileShowsTheFetchedDetailsAndOpensSignatureWithItsFile() {
        Activity_pm_profile profile = myProfile();

        assertEquals("Asha Mehta", text(profile, R.id.pm_my_profile_tv_name));
        assertEquals("9876543210", text(profile, R.id.pm_my_profile_tv_mobile));
        assertEquals("asha@example.com", text(profile, R.id.pm_my_profile_tv_email));
        assertEquals("MH-1234", text(profile, R.id.pm_my_profile_tv_reg_number));
        assertEquals("12 Hill Road", text(profile, R.id.tvAddress1));
        assertEquals("Pune", text(profile, R.id.pm_my_profile_tv_city));
        assertEquals("ABCDE1234F", text(profile, R.id.pm_my_profile_tv_pan_number));

        // The signature screen gets the SignatureFileName from the fetched profile as its extra.
        Finger.tap(profile.findViewById(R.id.llMySignature));
        Intent signature = nextFrom(profile);
        assertEquals(Activity_Signature.class.getName(), signature.getComponent().getClassName());
        assertEquals("sig_41.png", signature.getStringExtra("signatureFileName"));
    }

    @Test
    public void viewImageFromThePhotoMenuOpensTheViewerOnMyPhoto() {
        Activity_pm_profile profile = myProfile();
        // Tapping the avatar opens a list dialog of photo actions.
        Finger.tap(profile.findViewById(R.id.iv_avatar));

        ShadowLooper.idleMainLooper();
        // listIn finds the dialog's ListView; item 0 is the entry that opens the image viewer.
        Finger.tapItem(listIn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()), 0);

        Intent viewer = nextFrom(profile);
        assertEquals(Activity_em_user_view_post_images.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Global_variable.IMAGE_BASEPATH + "a41.jpg", viewer.getStringExtra("img_url"));
    }

    @Test
    public void photoUploadReplyStoresTheNewPhoto() throws Exception {
        Activity_pm_profile profile = myProfile();

        // The reply carries both the new photo name and a Message; the message is shown as a
        // toast, and the photo is stored in the login data.
        profile.WebserviceResponse(withMessage(Replies.ok(Replies.item("Photo", "p41.jpg")), "Photo updated"), true, "", 210);

        assertEquals("Photo updated", ShadowToast.getTextOfLatestToast());
        assertEquals("p41.jpg", new PrefManager(PracticeManager.mContext).getUserLoginData().get("Photo"));
    }

    @Test
    public void editProfileLoadsTheDetailsSavesTheChangesAndReturnsToProfile() {
        Activity_pm_profile profile = myProfile();
        Finger.tap(profile.findViewById(R.id.btn_editProfile));
        Activity_Edit_Profile edit = open(Activity_Edit_Profile.class, nextFrom(profile));
        // The edit screen loads the same profile record, so its fields start from the values the
        // profile screen showed.
        edit.WebserviceResponse(Replies.ok(profile()), true, "", 1);
        assertEquals("MH-1234", text(edit, R.id.edRegNumber));
        assertEquals("Pune", text(edit, R.id.edCity));

        ((EditText) edit.findViewById(R.id.edPanNo)).setText("PQRSX9876Z");
        Finger.tap(edit.findViewById(R.id.btn_submit));
        // The OK status stores the changed PAN under "PanNo", shows the message, goes back to the
        // profile screen and finishes the edit screen.
        edit.WebserviceResponse(Replies.status("OK", "Profile updated"), true, "", 0);

        assertEquals("PQRSX9876Z", new PrefManager(PracticeManager.mContext).getUserLoginData().get("PanNo"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_pm_profile.class.getName(), nextFrom(edit).getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void myDocumentsListTheUploadedFilesAndDeleteReportsAndReloads() {
        Activity_pm_profile profile = myProfile();
        Finger.tap(profile.findViewById(R.id.llMyDocuments));
        Activity_My_Documents documents = open(Activity_My_Documents.class, nextFrom(profile));
        // The first reply, tagged 210, lists the document types.
        documents.WebserviceResponse(Replies.ok(Replies.item("DocumentMasterIDP", "1", "DocumentName", "Degree"),
                Replies.item("DocumentMasterIDP", "2", "DocumentName", "Registration")), true, "", 210);
        // The second, tagged 220, lists the uploaded files; their names fill the rows.
        documents.WebserviceResponse(Replies.ok(
                Replies.item("DocumentMasterIDP", "1", "DocumentName", "Degree", "FileName", "deg.pdf",
                        "DocumentType", "pdf", "UserDocumentIDP", "71"),
                Replies.item("DocumentMasterIDP", "2", "DocumentName", "Registration", "FileName", "reg.jpg",
                        "DocumentType", "image", "UserDocumentIDP", "72")), true, "", 220);

        assertEquals(Arrays.asList("Degree", "Registration"), rows(documents, R.id.rvDocuments, R.id.tvName));

        Finger.tap(((RecyclerView) documents.findViewById(R.id.rvDocuments)).getChildAt(0).findViewById(R.id.ivDelete));
        // The delete's OK status shows its message as a toast.
        documents.WebserviceResponse(Replies.status("OK", "Document deleted"), true, "", 230);
        assertEquals("Document deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureOnFileOffersRemoveAndRemovingReturnsToThePad() {
        // Logs in first so a user is stored; the home screen it starts is not used.
        logIn(Replies.doctor("0"), false);
        Activity_Signature signature = open(Activity_Signature.class,
                new Intent(PracticeManager.mContext, Activity_Signature.class).putExtra("signatureFileName", "sig_41.png"));
        // With a signature on file, the remove control shows and the pad is hidden.
        signature.WebserviceResponse(Replies.ok(profile()), true, "", 0);
        assertEquals(View.VISIBLE, signature.findViewById(R.id.rlRemove).getVisibility());
        assertEquals(View.GONE, signature.findViewById(R.id.signature_pad).getVisibility());

        Finger.tap(signature.findViewById(R.id.rlRemove));
        // After the OK status for the remove, the two swap back: the pad shows and the remove
        // control is hidden.
        signature.WebserviceResponse(Replies.status("OK", "Signature removed"), true, "", 210);

        assertEquals("Signature removed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, signature.findViewById(R.id.signature_pad).getVisibility());
        assertEquals(View.GONE, signature.findViewById(R.id.rlRemove).getVisibility());
    }

    @Test
    public void myQrShowsTheCodeOnceGenerated() {
        Activity_pm_home home = doctorHome();
        Fragment_my_qr qr = (Fragment_my_qr) shownFragment(home, R.id.btn_pm_home_qr);

        // An OK status shows the QR image and hides the progress bar.
        qr.WebserviceResponse(Replies.status("OK", ""), true, "", 32);

        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_qr).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.pb_progress).getVisibility());
    }

    @Test
    public void myQrRefusedShowsTheServerMessage() {
        Activity_pm_home home = doctorHome();
        Fragment_my_qr qr = (Fragment_my_qr) shownFragment(home, R.id.btn_pm_home_qr);

        // An ERROR status shows the server's message and leaves the progress bar visible.
        qr.WebserviceResponse(Replies.status("ERROR", "QR code could not be generated"), true, "", 32);

        assertEquals("QR code could not be generated", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.pb_progress).getVisibility());
    }

    private static Activity_Profile_Hospital hospitalProfile() throws Exception {
        Activity_Home_Hospital home = hospitalHome();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Calls the drawer handler directly with the profile menu item, without opening the
        // drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_profile));
        Activity_Profile_Hospital profile = open(Activity_Profile_Hospital.class, nextFrom(home));
        // JSONObject.put returns the same object, so the hospital record goes out with its Mobile
        // changed.
        profile.WebserviceResponse(Replies.ok(Replies.hospital().put("Mobile", "9000000002")), true, "", 210);
        return profile;
    }

    @Test
    public void hospitalProfileReloadsAndShowsTheRefreshedDetails() throws Exception {
        Activity_Profile_Hospital profile = hospitalProfile();

        assertEquals("City Hospital", text(profile, R.id.tetHospitalName));
        assertEquals("cityhospital", text(profile, R.id.tetUserName));
        assertEquals("9000000002", text(profile, R.id.tetMobileNo));
        // The refreshed mobile number is also stored in the hospital login details held by
        // Global_variable.
        assertEquals("9000000002", Global_variable.getHospitalLoginDetails(PracticeManager.mContext).getMobile());
    }

    /** The hospital's profile edit screen, opened from its profile and loaded. */
    private static Activity_Edit_Profile_Hospital hospitalProfileEdit() throws Exception {
        Activity_Profile_Hospital profile = hospitalProfile();
        Finger.tap(profile.findViewById(R.id.btnEditProfile));
        Activity_Edit_Profile_Hospital edit = open(Activity_Edit_Profile_Hospital.class, nextFrom(profile));
        // The edit screen loads the unchanged hospital record; the address shown comes from it.
        edit.WebserviceResponse(Replies.ok(Replies.hospital()), true, "", 210);
        return edit;
    }

    @Test
    public void hospitalProfileEditSendsTheChangesAndReturnsToProfile() throws Exception {
        Activity_Edit_Profile_Hospital edit = hospitalProfileEdit();
        assertEquals("1 Main Road", text(edit, R.id.tetAddress1));

        ((EditText) edit.findViewById(R.id.tetMobileNo)).setText("9000000003");
        Finger.tap(edit.findViewById(R.id.btnEditProfile));
        // The OK status shows the message and starts the profile screen again.
        edit.WebserviceResponse(Replies.status("OK", "Profile updated"), true, "", 220);

        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_Profile_Hospital.class.getName(), nextFrom(edit).getComponent().getClassName());
    }

    @Test
    public void hospitalProfileEditTheServerRefusesStaysOpenWithItsMessage() throws Exception {
        Activity_Edit_Profile_Hospital edit = hospitalProfileEdit();

        ((EditText) edit.findViewById(R.id.tetMobileNo)).setText("9000000003");
        Finger.tap(edit.findViewById(R.id.btnEditProfile));
        // An ERROR status shows the server's message, and the edit screen does not finish.
        edit.WebserviceResponse(Replies.status("ERROR", "Mobile number already registered"), true, "", 220);

        assertEquals("Mobile number already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void hospitalProfileWithoutNetworkShowsTheNoInternetDialog() {
        // Logs in as the hospital first, so the profile screen has a stored login.
        hospitalHome();
        Replies.offline();

        // Built from a plain Intent, after Replies.offline(); the screen opens a No Internet
        // dialog.
        open(Activity_Profile_Hospital.class, new Intent(PracticeManager.mContext, Activity_Profile_Hospital.class));

        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
