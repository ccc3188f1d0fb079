package com.zenvitor.practicemanagement;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.Model_currentShift;
import model.Model_doctor;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add, start, end/hand over/discard a shift, completed shifts, attendance in/out, attendance report. */
@RunWith(RobolectricTestRunner.class)
public class ShiftsAttendanceTest {

    @Before
    public void signIn() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.createUserLogin("41", "Dr.", "Asha", "Mehta", "", "", "", "", "", "", "", "", "", "asha", "", "1", "Pune",
                "", "", "", "", "", "true", "true", "false");
        pref.setUserType("user");
        pref.setCurrentDate("2026/12/12 10:00:00");
        Replies.offline();
        shadowOf((ConnectivityManager) PracticeManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
    }

    private static String latestMessage() {
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    private static void pressOk() {
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JSONObject shift(String id, String hospital, String started) {
        return Replies.item("ShiftIDP", id, "IsCareProvider", "0", "CareProviderIDF", "3", "HospitalIDP", "7",
                "HospitalName", hospital, "ShiftCategoryIDP", "1", "ShiftCaregory", "Day", "ShiftType", "individual",
                "ShiftDate", "12/12/2026", "ShiftDateOriginal", "12/12/2026 08:00", "StartTime", "08:00",
                "EndTime", "16:00", "StartedShift", started, "ICUShiftStatus", "0");
    }

    private static Model_currentShift startedShift() {
        return new Model_currentShift("52", "0", "3", "7", "City Hospital", "1", "Day", "individual", "12/12/2026",
                "12/12/2026 08:00", "08:00", "16:00", "1", "0");
    }

    private static Activity_pm_add_shift addShiftWithLists() {
        Activity_pm_add_shift add = Robolectric.buildActivity(Activity_pm_add_shift.class).setup().get();
        add.WebserviceResponse(Replies.ok(Replies.item("CareProviderIDP", "3", "CareProviderName", "Care One"),
                Replies.item("CareProviderIDP", "4", "CareProviderName", "Care Two")), true, "", 0);
        add.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital"),
                Replies.item("HospitalIDP", "8", "HospitalName", "Lake Hospital")), true, "", 10);
        add.WebserviceResponse(Replies.ok(Replies.item("HospitalServiceLocationIDP", "21", "Location", "OT 1"),
                Replies.item("HospitalServiceLocationIDP", "22", "Location", "ICU")), true, "", 100);
        add.WebserviceResponse(Replies.ok(Replies.item("ShiftCategoryIDP", "1", "ShiftCaregory", "Day"),
                Replies.item("ShiftCategoryIDP", "2", "ShiftCaregory", "Night")), true, "", 11);
        return add;
    }

    @Test
    public void addShiftFillsTheFirstChoicesAndSavingShowsTheMessageThenCloses() {
        Activity_pm_add_shift add = addShiftWithLists();
        assertEquals("Care One", text(add, R.id.ed_careprovider));
        assertEquals("City Hospital", text(add, R.id.ed_hospital));
        assertEquals("OT 1", text(add, R.id.tetServiceLocation));
        assertEquals("Day", text(add, R.id.ed_shift_type));

        ((EditText) add.findViewById(R.id.ed_end_time)).setText("18:00");
        Finger.tap(add.findViewById(R.id.btn_shift));
        add.WebserviceResponse(Replies.status("OK", "Shift added"), true, "", 12);

        assertEquals("Shift added", latestMessage());
        pressOk();
        assertTrue(add.isFinishing());
    }

    @Test
    public void pickingAnotherServiceLocationSelectsItsId() {
        Activity_pm_add_shift add = addShiftWithLists();
        Finger.tap(add.findViewById(R.id.tetServiceLocation));
        ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        ShadowLooper.idleMainLooper();
        Finger.tapItem(list, 1);

        assertEquals("ICU", text(add, R.id.tetServiceLocation));
        assertEquals("22", add.strSelectedServiceLocationID);
    }

    @Test
    public void hospitalWithNoServiceLocationCannotBeSavedWithTheFormerOne() {
        Activity_pm_add_shift add = addShiftWithLists();
        Finger.tap(add.findViewById(R.id.ed_hospital));
        ListView hospitals = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ShadowLooper.idleMainLooper();
        Finger.tapItem(hospitals, 1);
        add.WebserviceResponse(Replies.ok(), true, "", 100);
        assertEquals("Lake Hospital", text(add, R.id.ed_hospital));

        ((EditText) add.findViewById(R.id.ed_end_time)).setText("18:00");
        Finger.tap(add.findViewById(R.id.btn_shift));
        assertEquals("Service Location not selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentShiftsListAndStartingOneShowsTheMessage() {
        Activity_pm_my_shifts shifts = Robolectric.buildActivity(Activity_pm_my_shifts.class).setup().get();
        shifts.fragmentCurrent.WebserviceResponse(Replies.ok(shift("51", "City Hospital", "0"),
                shift("52", "Lake Hospital", "1")), true, "", 13);
        RecyclerView list = shifts.findViewById(R.id.ll_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lake Hospital", ((TextView) list.getChildAt(1).findViewById(R.id.tv_hospital_name)).getText().toString());

        Finger.tap(list.getChildAt(0).findViewById(R.id.tv_complete));
        ShadowLooper.idleMainLooper();
        Fragment_dialog_start_shift start = (Fragment_dialog_start_shift) shifts.getSupportFragmentManager()
                .findFragmentByTag("fragment_edit_name");
        start.WebserviceResponse(Replies.status("OK", "Shift started"), true, "", 12);

        assertEquals("Shift started", latestMessage());
    }

    @Test
    public void endingAShiftAsksForTheLocationOnceOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) PracticeManager.mContext.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(PracticeManager.mContext, Activity_end_shift.class)
                .putExtra("ShiftObj", startedShift()).putExtra("withHandover", false).putExtra("from", "activity");
        Activity_end_shift end = Robolectric.buildActivity(Activity_end_shift.class, intent).setup().get();
        Finger.tap(end.findViewById(R.id.btn_endshift));
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf(locations).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void endingWithHandOverNeedsADoctorThenSavesAndCloses() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_end_shift.class)
                .putExtra("ShiftObj", startedShift()).putExtra("withHandover", true).putExtra("from", "activity");
        Activity_end_shift end = Robolectric.buildActivity(Activity_end_shift.class, intent).setup().get();
        Finger.tap(end.findViewById(R.id.btn_endshift));
        assertEquals("Doctor not selected", ShadowToast.getTextOfLatestToast());

        Finger.tap(end.findViewById(R.id.edit_endshift_doc));
        Intent pick = shadowOf(end).getNextStartedActivityForResult().intent;
        assertEquals(Activity_pm_doctor_selection.class.getName(), pick.getComponent().getClassName());
        shadowOf(end).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("value", new Model_doctor("77", "Ravi", "Kulkarni")));
        assertEquals("Ravi Kulkarni", text(end, R.id.edit_endshift_doc));

        Finger.tap(end.findViewById(R.id.btn_endshift));
        end.WebserviceResponse(Replies.status("OK", "Shift ended"), true, "", 12);
        assertEquals("Shift ended", latestMessage());
        pressOk();
        assertTrue(end.isFinishing());
    }

    @Test
    public void endingByAColleaguesQrSavesAndAWrongQrIsRefused() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_pm_qrreader.class)
                .putExtra("from", "endShift").putExtra("shiftObj", startedShift());
        Activity_pm_qrreader reader = Robolectric.buildActivity(Activity_pm_qrreader.class, intent).setup().get();
        Barcode wrong = new Barcode();
        wrong.displayValue = Base64.encodeToString("call-9-start".getBytes(), Base64.DEFAULT);
        reader.onDetectedQrCode(wrong);
        assertEquals("Wrong QR code.", latestMessage());

        pressOk();
        Barcode colleague = new Barcode();
        colleague.displayValue = Base64.encodeToString("user-77".getBytes(), Base64.DEFAULT);
        reader.onDetectedQrCode(colleague);
        reader.WebserviceResponse(Replies.status("OK", "Shift handed over"), true, "", 12);
        assertEquals("Shift handed over", latestMessage());
    }

    @Test
    public void discardingAShiftTheServerRefusesShowsItsMessage() {
        Activity_pm_my_shifts shifts = Robolectric.buildActivity(Activity_pm_my_shifts.class).setup().get();
        shifts.fragmentCurrent.WebserviceResponse(Replies.ok(shift("51", "City Hospital", "0"),
                shift("52", "Lake Hospital", "1")), true, "", 13);
        RecyclerView list = shifts.findViewById(R.id.ll_recyclerView);
        Finger.tap(list.getChildAt(1).findViewById(R.id.tv_cancel));
        shifts.fragmentCurrent.WebserviceResponse(Replies.status("ERROR", "Shift already ended"), true, "", 12);

        assertEquals("Shift already ended", latestMessage());
    }

    @Test
    public void completedShiftsListAndEmptyRangeSaysSoInItsOwnTab() {
        Activity_pm_my_shifts shifts = Robolectric.buildActivity(Activity_pm_my_shifts.class).setup().get();
        Fragment_shift_completed completed = (Fragment_shift_completed)
                ((FragmentPagerAdapter) ((ViewPager) shifts.findViewById(R.id.viewPager)).getAdapter()).getItem(1);
        JSONObject done = Replies.item("ShiftIDP", "50", "IsCareProvider", "0", "CareProviderIDF", "3",
                "HospitalIDP", "7", "HospitalName", "City Hospital", "ShiftCategoryIDP", "1", "ShiftCaregory", "Day",
                "ShiftType", "individual", "StartTime", "08:00", "StartDateTime", "11/12/2026 08:00",
                "EndTime", "16:00", "EndDateTime", "11/12/2026 16:00");
        completed.WebserviceResponse(Replies.ok(done, done), true, "", 100);
        RecyclerView list = completed.getView().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        completed.WebserviceResponse(Replies.ok(), true, "", 100);
        assertEquals("You have no completed shift to show",
                ((TextView) completed.getView().findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void attendanceInWithoutScanPicksTheHospitalAndShowsTheMessage() {
        Intent intent = new Intent(PracticeManager.mContext, Activity_pm_qrreader.class)
                .putExtra("from", "attendanceIn").putExtra("remarks", "");
        Activity_pm_qrreader reader = Robolectric.buildActivity(Activity_pm_qrreader.class, intent).setup().get();
        Finger.tap(reader.findViewById(R.id.btnSkipAndSubmitRealTime));
        assertEquals("No Internet", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));

        JSONObject orgs = Replies.item("maintype", "hospital");
        try {
            orgs.put("data", new org.json.JSONArray().put(Replies.item("IDP", "7", "Name", "City Hospital", "Type", "hospital"))
                    .put(Replies.item("IDP", "8", "Name", "Lake Hospital", "Type", "hospital")));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        reader.WebserviceResponse(Replies.ok(orgs), true, "", 210);
        Dialog pick = ShadowDialog.getLatestDialog();
        assertEquals("City Hospital", ((TextView) pick.findViewById(R.id.ed_hospital)).getText().toString());

        Finger.tap(pick.findViewById(R.id.btn_submit));
        reader.WebserviceResponse(Replies.status("OK", "Attendance marked"), true, "", 201);
        assertEquals("Attendance marked", latestMessage());
    }

    @Test
    public void attendanceReportShowsDaysAndTotalHours() {
        Activity_Attendance_Report report = Robolectric.buildActivity(Activity_Attendance_Report.class).setup().get();
        JSONObject orgs = Replies.item("maintype", "hospital");
        JSONObject days = Replies.item("TotalHours", "16:30");
        try {
            orgs.put("data", new org.json.JSONArray().put(Replies.item("IDP", "7", "Name", "City Hospital", "Type", "hospital"))
                    .put(Replies.item("IDP", "8", "Name", "Lake Hospital", "Type", "hospital")));
            days.put("AttendenceDate", new org.json.JSONArray()
                    .put(Replies.item("AttendenceDateFormated", "10 Dec", "InTime", "09:00", "OutTime", "17:00", "UserWiseHours", "8:00"))
                    .put(Replies.item("AttendenceDateFormated", "11 Dec", "InTime", "09:00", "OutTime", "17:30", "UserWiseHours", "8:30")));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        report.WebserviceResponse(Replies.ok(orgs), true, "", 220);
        assertEquals("City Hospital", text(report, R.id.tetSelectHospital));

        Finger.tap(report.findViewById(R.id.btnGetReport));
        report.WebserviceResponse(Replies.ok(days), true, "", 210);
        assertEquals("Total Hours :- 16:30", text(report, R.id.tvTotalHours));
        RecyclerView list = report.findViewById(R.id.rvAttendanceReport);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
