/*
 * Robolectric tests drive the calls screens end to end. Each test builds an activity, service or
 * fragment, passes a JSON reply straight into its WebserviceResponse, then taps views and checks
 * text, dialogs, toasts, notifications and the next started activity. Helpers build call rows,
 * pick view pager tabs and accept the latest dialog, and several tests chain screens by building
 * the next activity from the intent the previous one started. Global_variable fields,
 * PracticeManager fields and PrefManager values are shared static state, so they are set before a
 * screen is built, because the screen reads them during setup. Order matters: the role helper runs
 * first, a list reply comes before any tap on its rows, and a dialog must be open before it is
 * answered.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import model.Model_appointment;
import services.CallConflictCheckService;
import utils.Global_variable;
import utils.PrefManager;

import static com.zenvitor.practicemanagement.HospitalsTeamTest.asDoctor;
import static com.zenvitor.practicemanagement.HospitalsTeamTest.asHospital;
import static com.zenvitor.practicemanagement.HospitalsTeamTest.latestDialogMessage;
import static com.zenvitor.practicemanagement.HospitalsTeamTest.row;
import static com.zenvitor.practicemanagement.HospitalsTeamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a call, working pending/confirmed/ended calls, details, conflicts, daily calls, availability, OT list. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /** A call row with every field the call lists read; pairs after the name override defaults. */
    private static JSONObject call(String id, String hospital, String... overrides) {
        // The defaults describe a confirmed call (status id "2") that has not started or ended,
        // for hospital "7" on one date from 09:00 to 10:00.
        JSONObject call = Replies.item("AppoinmentIDP", id, "HospitalName", hospital, "HospitalIDP", "7",
                "AppoinmentDate", "10/12/2026", "AppoinmentDateOriginal", "2026-12-10", "FromTime", "09:00", "ToTime", "10:00",
                "Gender", "Male", "Age", "40", "ServiceName", "Eye", "SubService", "Cataract", "Status", "Confirmed",
                "AppoinmentStatusIDF", "2", "PatientName", "Ravi Kumar", "QuickStatus", "0", "Noofoperation", "1",
                "Remarks", "", "ICUCallStatus", "0", "GroupCall", "false", "QRAuthStatus", "1", "StartCallStatus", "0",
                "StartCallID", "", "EndCallStatus", "0", "StartCallTime", "", "EndCallTime", "", "StartCallDate", "2026-12-10 09:00",
                "EndCallDate", "2026-12-10 10:00", "AppoinmentPrice", "5000", "CareProviderShare", "1000", "DoctorPrice", "4000",
                "IsCareProvider", "0", "CareProviderIDF", "");
        try {
            // Overrides are read as key, value pairs. For "StartCallStatus", "1", "EndCallStatus",
            // "1", step i=0 sets StartCallStatus to "1" and step i=2 sets EndCallStatus to "1".
            // Each put replaces the default under that key.
            for (int i = 0; i < overrides.length; i += 2) {
                call.put(overrides[i], overrides[i + 1]);
            }
        } catch (Exception e) {
            // An odd count of overrides makes overrides[i + 1] run past the end of the array. That
            // ArrayIndexOutOfBoundsException, like any JSONException from put, is caught and
            // rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return call;
    }

    /**
     * asDoctor runs before the screen is built, so the screen sees the doctor role during setup.
     */
    private static Activity_pm_all_appointments myCalls() {
        asDoctor();
        return Robolectric.buildActivity(Activity_pm_all_appointments.class).setup().get();
    }

    /**
     * The cast is unchecked: the caller's variable type decides T. A tab of another class fails
     * with ClassCastException at the caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T> T tab(Activity_pm_all_appointments screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The pager moves without smooth scrolling, so the page changes at once. The confirm test
        // later reads getCurrentItem to see the screen switch tabs on its own.
        pager.setCurrentItem(index, false);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static void answerOk() {
        // A dialog must already have been shown. Idling the main looper after the tap lets work
        // posted by the button's handler run before the test asserts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Finger.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
    }

    private static Activity_pm_submit_add_call submitScreenForPatient(boolean withPatient) {
        asHospital();
        // These static fields are set before any screen is built. Passing withPatient as false is
        // the case the submit screen rejects with "Select patient".
        Global_variable.fromPatientScreen = withPatient;
        Global_variable.hospitalPatientIdp = "55";
        Global_variable.patientName = "Ravi Kumar";
        // Sets up a quick call for hospital "7". PracticeManager.obj_quick_call_detail is expected
        // to be null once a submit succeeds.
        PracticeManager.GetQuickCallDetailByHospital("7", "City Hospital", "Cataract", "11", "3", "4", "2", "Eye", "", "OT 1", "", null, null);
        Intent prices = new Intent(PracticeManager.mContext, Activity_pm_qc_price_category.class).putExtra("service_listSizeStatus", "1");
        Activity_pm_qc_price_category price = Robolectric.buildActivity(Activity_pm_qc_price_category.class, prices).setup().get();
        // With one price category in the reply and service_listSizeStatus "1", the price screen
        // goes straight on to the submit screen, as the next assertion checks.
        price.WebserviceResponse(Replies.ok(Replies.item("SubServicePriceIDP", "21", "PriceCategory", "General")), true, "", 0);
        Intent next = shadowOf(price).getNextStartedActivity();
        assertEquals(Activity_pm_submit_add_call.class.getName(), next.getComponent().getClassName());
        // The submit screen is built from the exact intent the price screen started, so it
        // receives whatever extras that screen put on it.
        return Robolectric.buildActivity(Activity_pm_submit_add_call.class, next).setup().get();
    }

    @Test
    public void quickCallWithItsOnlyPriceCategoryIsSubmittedAndGoesHome() {
        Activity_pm_submit_add_call submit = submitScreenForPatient(true);
        // "General" comes from the single price category row given to the price screen, and the
        // patient name comes from Global_variable.
        assertEquals("Price Category : General", text(submit.getWindow().getDecorView(), R.id.tv_price_category));
        assertEquals("Ravi Kumar", text(submit.getWindow().getDecorView(), R.id.tv_patient));
        ((TextView) submit.findViewById(R.id.tv_from_time)).setText("09:00");
        ((TextView) submit.findViewById(R.id.tv_to_time)).setText("10:30");
        Finger.tap(submit.findViewById(R.id.btn_submit));

        // The reply to the submit is handed in by hand, and its message is expected in a dialog.
        submit.WebserviceResponse(Replies.status("OK", "Call added"), true, "", 21);
        assertEquals("Call added", latestDialogMessage());
        // After a successful submit, the shared quick call detail has been cleared.
        assertNull(PracticeManager.obj_quick_call_detail);
        answerOk();
        assertEquals(Activity_Home_Hospital.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickCallWithoutAPatientAsksForOneAndSendsNothing() {
        Activity_pm_submit_add_call submit = submitScreenForPatient(false);
        Finger.tap(submit.findViewById(R.id.btn_submit));
        assertEquals("Select patient", ShadowToast.getTextOfLatestToast());
        // The button is still enabled, so the user can choose a patient and submit again.
        assertTrue(submit.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void pendingCallIsConfirmedAndTheConfirmedTabOpens() {
        Activity_pm_all_appointments screen = myCalls();
        Fragment_Pending_appointments pending = tab(screen, 0);
        pending.WebserviceResponse(Replies.ok(call("101", "City Hospital"), call("102", "Lake Clinic")), true, "", 11);
        RecyclerView list = pending.getView().findViewById(R.id.rv_appointments);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the Lake Clinic call. Confirming asks first, and only the OK answer leads to
        // the confirm reply below.
        Finger.tap(row(list, 1).findViewById(R.id.tv_confirm));
        assertEquals("Do you want to confirm this call ?", latestDialogMessage());
        answerOk();
        pending.WebserviceResponse(Replies.status("OK", "Call confirmed"), true, "", 12);
        assertEquals("Call confirmed", latestDialogMessage());
        answerOk();
        // Once the success dialog is accepted, the pager is at index 1, the confirmed tab as tab()
        // numbers the tabs.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void confirmedCallStartsWhenItsOwnQrCodeIsScanned() {
        Activity_pm_all_appointments screen = myCalls();
        Fragment_Confirmed_Appointments confirmed = tab(screen, 1);
        confirmed.WebserviceResponse(Replies.ok(call("101", "City Hospital"), call("102", "Lake Clinic")), true, "", 15);
        RecyclerView list = confirmed.getView().findViewById(R.id.rv_appointments);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping complete on row 0 (call 101) opens the QR reader for a result instead of ending
        // the call directly.
        Finger.tap(row(list, 0).findViewById(R.id.tv_complete));

        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("startCall", scan.getStringExtra("from"));
        Activity_pm_qrreader reader = Robolectric.buildActivity(Activity_pm_qrreader.class, scan).setup().get();
        Barcode code = new Barcode();
        // The scanned value is the Base64 form of text naming call 101, the call the reader was
        // opened for. The refusal test below scans text naming call 999 instead.
        code.displayValue = Global_variable.encodeBase64("call-101-start");
        reader.onDetectedQrCode(code);
        // The start reply is given only after the matching scan, and its message is shown in a
        // dialog.
        reader.WebserviceResponse(Replies.status("OK", "Call started"), true, "", 20);
        assertEquals("Call started", latestDialogMessage());
    }

    @Test
    public void endedCallIsCancelledAfterAsking() {
        Activity_pm_all_appointments screen = myCalls();
        Fragment_Ended_Appointments ended = tab(screen, 2);
        // Both rows are overridden to started and ended, the state the ended tab lists.
        ended.WebserviceResponse(Replies.ok(call("201", "City Hospital", "StartCallStatus", "1", "EndCallStatus", "1"),
                call("202", "Lake Clinic", "StartCallStatus", "1", "EndCallStatus", "1")), true, "", 13);
        // This list is found through the activity rather than through the fragment's view, unlike
        // the other tabs.
        RecyclerView list = screen.findViewById(R.id.rvContacts);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lake Clinic", text(row(list, 1), R.id.tv_hospital_name));

        Finger.tap(row(list, 1).findViewById(R.id.tv_cancel));
        assertEquals("Do you want to cancel this call ?", latestDialogMessage());
        answerOk();
        ended.WebserviceResponse(Replies.status("OK", "Call cancelled"), true, "", 65);
        assertEquals("Call cancelled", latestDialogMessage());
    }

    @Test
    public void completedCallsWithNoneSayItInTheirOwnTab() {
        Activity_pm_all_appointments screen = myCalls();
        Fragment_Completed_Appointments completed = tab(screen, 3);
        // An empty list reply leaves no rows, so the tab shows its error text.
        completed.WebserviceResponse(Replies.ok(), true, "", 163);
        assertEquals("You have no appointments to show", text(completed.getView(), R.id.tv_error));
    }

    @Test
    public void callDetailsShowHospitalOperationTimesAndPatient() {
        asDoctor();
        // The call arrives as a Model_appointment extra with from set to "ended". The labels
        // checked below are filled by the details reply.
        Intent open = new Intent(PracticeManager.mContext, Activity_pm_view_appointment.class)
                .putExtra("PendingAppointmentObject", new Model_appointment("201", "10/12/2026", "09:00", "10:00", "City Hospital", "1",
                        "Male", "40", "Eye", "Ended", "Cataract", "3", "1", "9", "1", "2026-12-10", "09:05", "09:55", "Ravi Kumar", "0", ""))
                .putExtra("from", "ended");
        Activity_pm_view_appointment view = Robolectric.buildActivity(Activity_pm_view_appointment.class, open).setup().get();
        // With IsCareProvider "1" and a CareProviderName, the source line reads "Care Provider (
        // Apollo Care )". The key Wieght keeps the spelling the screen reads.
        view.WebserviceResponse(Replies.ok(Replies.item("AppoinmentIDP", "201", "IsCareProvider", "1", "CareProviderIDF", "3",
                "CareProviderName", "Apollo Care", "Location", "OT 1", "AppoinmentDate", "10/12/2026", "FromTime", "09:00",
                "ToTime", "10:00", "AppoinmentStatusIDF", "3", "AppoinmentPrice", "5000", "CareProviderShare", "1000",
                "DoctorPrice", "4000", "HospitalIDP", "7", "HospitalName", "City Hospital", "AppoinmentPatientIDP", "55",
                "Name", "", "Gender", "Male", "Age", "40", "Wieght", "70", "Operation", "Cataract", "ASAGradeIDF", "1",
                "PreOperativeFitness", "Fit", "ServiceIDF", "2", "SubServiceIDF", "11", "ServiceName", "Eye", "SubService", "Cataract")),
                true, "", 101);

        View root = view.getWindow().getDecorView();
        assertEquals("Care Provider ( Apollo Care )", text(root, R.id.tv_call_from_provider));
        assertEquals("City Hospital", text(root, R.id.tv_name_of_hospital));
        // Service and sub service are joined with " - ", and the two times become "From 09:00 To
        // 10:00".
        assertEquals("Eye - Cataract", text(root, R.id.tv_servicename));
        assertEquals("From 09:00 To 10:00", text(root, R.id.tv_time));
        // The patient line is age, then gender, then a new line with the weight. Name is empty in
        // the reply and does not appear.
        assertEquals("40 Male \nWeight:  70", text(root, R.id.tv_patient_details));
        assertEquals(View.VISIBLE, view.findViewById(R.id.cv_detail).getVisibility());
    }

    @Test
    public void aPendingCallsDiscussionShowsItsCommentsAndTakesANewOne() {
        Activity_pm_all_appointments screen = myCalls();
        Fragment_Pending_appointments pending = tab(screen, 0);
        pending.WebserviceResponse(Replies.ok(call("101", "City Hospital"), call("102", "Lake Clinic")), true, "", 11);
        // The discussion opens from the pending row's button as a plain started activity, and its
        // intent is used to build the discussion screen.
        Finger.tap(row(pending.getView().<RecyclerView>findViewById(R.id.rv_appointments), 0).findViewById(R.id.ib_discussion));
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity_pm_pending_call_discussion talk = Robolectric.buildActivity(Activity_pm_pending_call_discussion.class, open).setup().get();

        talk.WebserviceResponse(Replies.ok(Replies.item("Salutation", "Dr", "FirstName", "Ravi", "LastName", "Shah", "Message", "Patient fasting?"),
                Replies.item("Salutation", "Dr", "FirstName", "Asha", "LastName", "Rao", "Message", "Yes, since 10 pm")), true, "", 10);
        RecyclerView comments = talk.findViewById(R.id.list_comment);
        assertEquals(2, comments.getAdapter().getItemCount());
        ((TextView) talk.findViewById(R.id.ed_comment)).setText("Starting at 9");
        // Sending a reply and then answering it appends the returned comment to the two already
        // shown, making three, and clears the input.
        Finger.tap(talk.findViewById(R.id.fab_reply));
        talk.WebserviceResponse(Replies.ok(Replies.item("Salutation", "Dr", "FirstName", "Asha", "LastName", "Rao", "Message", "Starting at 9")),
                true, "", 1);
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("", text(talk.getWindow().getDecorView(), R.id.ed_comment));
    }

    private static Activity_pm_call_conflict conflict() {
        asDoctor();
        // The conflict reply is saved before the screen is built because the screen reads it from
        // preferences during setup. Call 301 has a StartCallID and call 302 does not.
        new PrefManager(PracticeManager.mContext).setconflict_call_response(Replies.ok(
                Replies.item("AppoinmentIDP", "301", "AppoinmentDateOriginal", "2026-12-10", "StartCallID", "9", "FromTime", "09:00"),
                Replies.item("AppoinmentIDP", "302", "AppoinmentDateOriginal", "2026-12-10", "StartCallID", "", "FromTime", "11:30")));
        return Robolectric.buildActivity(Activity_pm_call_conflict.class).setup().get();
    }

    @Test
    public void aConflictFoundByTheCheckIsNotifiedAndItsNoticeOpensTheConflictScreen() {
        asDoctor();
        CallConflictCheckService service = Robolectric.buildService(CallConflictCheckService.class).get();
        String reply = Replies.ok(Replies.item("AppoinmentIDP", "301", "FromTime", "09:00"),
                Replies.item("AppoinmentIDP", "302", "FromTime", "11:30"));
        // The service is never started; its reply handler is called directly with two calls.
        service.WebserviceResponse(reply, true, "", 0);

        NotificationManager manager = (NotificationManager) PracticeManager.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notice under id 1. The text names 11:30, the time of the second
        // call in the reply.
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("Your next call is going to start at 11:30", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Android 8 and later post only a notification that names its channel.
        assertEquals("pushNotification", notice.getChannelId());
        // The saved intent inside the pending intent shows that tapping the notice opens the
        // conflict screen.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(Activity_pm_call_conflict.class.getName(), tap.getComponent().getClassName());
        // The reply is stored as received, which is what conflict() imitates when it saves a reply
        // before building the screen.
        assertEquals(reply, new PrefManager(PracticeManager.mContext).getconflict_call_response());
    }

    @Test
    public void callConflictEndsTheRunningCallAndGoesHome() {
        Activity_pm_call_conflict screen = conflict();
        // The subtitle names 11:30, the start time of call 302, the stored call with no
        // StartCallID.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_subtitle).startsWith("Your next call is going to start at 11:30"));
        Finger.tap(screen.findViewById(R.id.btn_end));
        assertEquals("Do you want to end call ?", latestDialogMessage());
        answerOk();
        screen.WebserviceResponse(Replies.status("OK", "Call ended"), true, "", 14);
        assertEquals("Call ended", latestDialogMessage());
        answerOk();
        // After the end reply and its dialog, the doctor home screen opens, not the hospital one.
        assertEquals(Activity_pm_home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static JSONObject otCall(String id, String start, String end, String service) {
        // The lists show fields that hold '>'-separated parts joined with '-': "Lake
        // Clinic>Hernia" appears as "Lake Clinic-Hernia", as the search test checks.
        return Replies.item("AppoinmentIDP", id, "AppoinmentStatusIDF", "2", "startTime", start, "endTime", end,
                "HospitalName_Service", service, "doctor_assigned", "1", "Doctor", "Dr>Asha>Rao", "title", "Ravi Kumar",
                "groupcalldetails", "", "backcolor", "#FFFFFF", "fontcolor", "#000000", "PACStatus", "1", "RecordStatus", "0",
                "HospitalIDP", "7");
    }

    /** A doctor's daily calls with two care providers, the first chosen, and its two calls listed. */
    private static Activity_daily_call_detail dailyCalls() {
        asDoctor();
        Activity_daily_call_detail screen = Robolectric.buildActivity(Activity_daily_call_detail.class).setup().get();
        // The care provider reply comes first, so the selector and the first tab exist before that
        // tab receives its call list.
        screen.WebserviceResponse(Replies.ok(Replies.item("CareProviderIDP", "3", "CareProviderName", "Apollo Care"),
                Replies.item("CareProviderIDP", "4", "CareProviderName", "Sun Care")), true, "", 0);
        // getItem(0) is the calls tab and getItem(1) is the leave tab, as the tests below use
        // them.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        ((Fragment_all_calls_detail) tabs.getItem(0)).WebserviceResponse(Replies.ok(otCall("401", "09:30", "11:45",
                "City Hospital>Cataract"), otCall("402", "12:00", "13:00", "Lake Clinic>Hernia")), true, "", 13);
        return screen;
    }

    @Test
    public void groupDailyCallsListTheFirstCareProvidersCallsAndDoctorsOnLeave() {
        Activity_daily_call_detail screen = dailyCalls();
        // The selector starts on the first care provider in the reply.
        assertTrue(((Button) screen.findViewById(R.id.btn_select_careprovider)).getText().toString().startsWith("Apollo Care"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        Fragment_doctors_on_leave leave = (Fragment_doctors_on_leave) tabs.getItem(1);
        leave.WebserviceResponse(Replies.ok(
                Replies.item("UserIDP", "6", "Salutation", "Dr", "FirstName", "Ravi", "LastName", "Shah", "LeaveDate", "11/12/2026"),
                Replies.item("UserIDP", "8", "Salutation", "Dr", "FirstName", "Neha", "LastName", "Kale", "LeaveDate", "12/12/2026")),
                true, "", 25);
        android.view.ViewGroup onLeave = screen.findViewById(R.id.llRoot);
        assertEquals(2, onLeave.getChildCount());

        // An empty reply to the same tab replaces the two rows with the error text.
        leave.WebserviceResponse(Replies.ok(), true, "", 25);
        assertEquals("No doctors on leave to show",
                ((android.widget.TextView) leave.getView().findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void searchingDailyCallsListsOnlyTheMatchingCall() {
        Activity_daily_call_detail daily = dailyCalls();
        ((TextView) daily.findViewById(R.id.ed_search)).setText("lake");
        RecyclerView list = daily.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Lake Clinic-Hernia", text(row(list, 0), R.id.tv_hospital_service));
    }

    @Test
    public void longPressOnADailyCallListsTheDoctorsAvailableInItsSlot() {
        Activity_daily_call_detail daily = dailyCalls();
        // Row 1 is call 402, 12:00 to 13:00. The long press starts the available doctors screen,
        // whose form is filled with the chosen care provider and that slot.
        Finger.longPress(row(daily.findViewById(R.id.recycler_view), 1));
        Activity_pm_Available_Doctors screen = Robolectric.buildActivity(Activity_pm_Available_Doctors.class,
                shadowOf(daily).getNextStartedActivity()).setup().get();
        View form = screen.getWindow().getDecorView();
        assertEquals("Apollo Care", text(form, R.id.ed_care_provider));
        assertEquals("12:00", text(form, R.id.ed_start_time));
        assertEquals("13:00", text(form, R.id.ed_end_time));
        screen.WebserviceResponse(Replies.ok(Replies.item("UserIDP", "6", "FirstName", "Ravi", "LastName", "Shah"),
                Replies.item("UserIDP", "8", "FirstName", "Neha", "LastName", "Kale")), true, "", 520);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void hospitalOtListShowsEachCallsTimesAndItsDetailsAreSaved() {
        asHospital();
        Activity_My_Calls_Hospital screen = Robolectric.buildActivity(Activity_My_Calls_Hospital.class).setup().get();
        screen.WebserviceResponse(Replies.ok(otCall("401", "09:30", "11:45", "City Hospital>Cataract"),
                otCall("402", "12:00", "12:40", "City Hospital>Hernia")), true, "", 13);
        RecyclerView list = screen.findViewById(R.id.rvMyCalls);
        assertEquals(2, list.getAdapter().getItemCount());
        // Durations come from the start and end times. 09:30 to 11:45 is 135 minutes, shown as "2
        // hr 15 min", while 12:00 to 12:40 is 40 minutes and shows no hour part.
        assertEquals("09:30 - 11:45 (2 hr 15 min)", text(row(list, 0), R.id.pm_ot_call_tv_time));
        assertEquals("12:00 - 12:40 (40 min)", text(row(list, 1), R.id.pm_ot_call_tv_time));

        Finger.tap(row(list, 0).findViewById(R.id.tvMenu));
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the OT details item, as a tap on that item
        // would do.
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(R.id.action_OT_Details));
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The call id reaches the details screen as a string extra.
        assertEquals("401", open.getStringExtra("AppoinmentIDP"));
        Activity_OT_Details details = Robolectric.buildActivity(Activity_OT_Details.class, open).setup().get();
        details.WebserviceResponse(Replies.ok(Replies.item("Insurance", "Star Health", "Spherical", "-1.5", "Cylendrical", "0.5",
                "Axis", "90", "Remarks", "Left eye")), true, "", 15);
        assertEquals("Star Health", text(details.getWindow().getDecorView(), R.id.tetInsurance));
        Finger.tap(details.findViewById(R.id.btnSubmit));
        details.WebserviceResponse(Replies.status("OK", "Details saved"), true, "", 13);
        assertEquals("Details saved", ShadowToast.getTextOfLatestToast());
        // After the save reply, the screen shows a toast and finishes.
        assertTrue(details.isFinishing());
    }

    @Test
    public void aQrCodeOfAnotherCallIsRefused() {
        asDoctor();
        Intent scan = new Intent(PracticeManager.mContext, Activity_pm_qrreader.class).putExtra("from", "startCall")
                .putExtra("appointmentobj", new Model_appointment("101", "10/12/2026", "09:00", "10:00", "City Hospital", "1",
                        "Male", "40", "Eye", "Confirmed", "Cataract", "2", "0", "", "0", "2026-12-10", "", "", "Ravi Kumar", "0", ""));
        Activity_pm_qrreader reader = Robolectric.buildActivity(Activity_pm_qrreader.class, scan).setup().get();
        Barcode code = new Barcode();
        code.displayValue = Global_variable.encodeBase64("call-999-start");
        reader.onDetectedQrCode(code);
        // Call 999 is not call 101, the call the reader was opened for, so the reader refuses the
        // code with a dialog and no reply is involved.
        assertEquals("Wrong QR code.", latestDialogMessage());
    }

    @Test
    public void aRefusedConflictActionShowsTheServersMessageAndStays() {
        Activity_pm_call_conflict screen = conflict();
        // Continue also asks first, and the OK answer leads to the refused reply below.
        Finger.tap(screen.findViewById(R.id.btn_continue));
        answerOk();
        screen.WebserviceResponse(Replies.status("ERROR", "Next call already started"), true, "", 13);
        assertEquals("Next call already started", latestDialogMessage());
        answerOk();
        // An ERROR status shows the server's message, and after it is accepted no other screen is
        // started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSubmitThatCannotReachTheServerShowsTheErrorAndAllowsRetry() {
        Activity_pm_submit_add_call submit = submitScreenForPatient(true);
        ((TextView) submit.findViewById(R.id.tv_from_time)).setText("09:00");
        ((TextView) submit.findViewById(R.id.tv_to_time)).setText("10:30");
        Finger.tap(submit.findViewById(R.id.btn_submit));
        // The failure is passed as a null reply, false and the error text.
        submit.WebserviceResponse(null, false, "Server taking too long to respond", 21);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server taking too long to respond", String.valueOf(shadowOf(shown).getMessage()));
        // The button is enabled again, so the user can retry.
        assertTrue(submit.findViewById(R.id.btn_submit).isEnabled());
    }
}
