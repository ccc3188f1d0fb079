package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import model.Model_city;
import utils.CreateDir;
import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register and verify OTP, reset a forgotten password, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

    private static Activity_pm_login loginScreen() {
        new PrefManager(PracticeManager.mContext).setPrivacyPolicyAccepted(true);
        return Robolectric.buildActivity(Activity_pm_login.class).setup().get();
    }

    /** Logs in through the login screen with the given record; returns the screen the login opens. */
    private static Intent logIn(JSONObject record, boolean hospital) {
        Activity_pm_login login = loginScreen();
        ((EditText) login.findViewById(R.id.ed_uname)).setText(hospital ? "cityhospital" : "asha");
        ((EditText) login.findViewById(R.id.ed_password)).setText("secret");
        ((CheckBox) login.findViewById(R.id.cbHospital)).setChecked(hospital);
        Finger.tap(login.findViewById(R.id.btn_login));
        login.WebserviceResponse(Replies.ok(record), true, "", 210);
        ShadowLooper.idleMainLooper();
        return shadowOf(login).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Activity_pm_registration registrationFromLogin() {
        Activity_pm_login login = loginScreen();
        Finger.tap(login.findViewById(R.id.btn_register));
        Activity_pm_registration form = open(Activity_pm_registration.class, shadowOf(login).getNextStartedActivity());
        form.WebserviceResponse(Replies.ok(Replies.item("Category", "Anaesthesiology", "CategoryIDP", "2"),
                Replies.item("Category", "Surgery", "CategoryIDP", "3")), true, "", 109);
        type(form, R.id.ed_first_name, "Asha");
        type(form, R.id.ed_last_name, "Mehta");
        type(form, R.id.ed_mobile_number, "9876543210");
        type(form, R.id.ed_email, "asha@example.com");
        type(form, R.id.ed_password, "secret");
        type(form, R.id.ed_confirm_password, "secret");
        return form;
    }

    @Test
    public void registerOpensTheFormAndANineDigitMobileIsRefused() {
        Activity_pm_registration form = registrationFromLogin();
        assertEquals("Anaesthesiology", ((TextView) form.findViewById(R.id.ed_category)).getText().toString());
        type(form, R.id.ed_mobile_number, "987654321");

        Finger.tap(form.findViewById(R.id.btn_register));

        assertEquals("Mobile number should have 10 digits", error(form, R.id.til_mobile_number));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void registrationReplyOpensOtpVerificationWithTheEnteredDetails() {
        Activity_pm_registration form = registrationFromLogin();
        Finger.tap(form.findViewById(R.id.ed_city));
        Intent cityRequest = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_pm_city_selection.class.getName(), cityRequest.getComponent().getClassName());
        shadowOf(form).receiveResult(cityRequest, Activity.RESULT_OK,
                new Intent().putExtra("value", new Model_city("5", "Pune")));
        ((CheckBox) form.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        Finger.tap(form.findViewById(R.id.btn_register));

        form.WebserviceResponse(Replies.status("OK", "OTP sent"), true, "", 108);

        Intent otp = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_pm_user_otp_verification.class.getName(), otp.getComponent().getClassName());
        assertEquals("9876543210", otp.getStringExtra("str_mobile_number"));
        assertEquals("2", otp.getStringExtra("str_category_idp"));
        assertEquals("5", otp.getStringExtra("str_city_idp"));
    }

    @Test
    public void citySelectionListsTheCitiesAndReturnsTheTappedOne() {
        Activity_pm_city_selection cities = Robolectric.buildActivity(Activity_pm_city_selection.class).setup().get();
        cities.WebserviceResponse(Replies.ok(Replies.item("CityIDP", "5", "CityName", "Pune"),
                Replies.item("CityIDP", "6", "CityName", "Mumbai")), true, "", 13);
        RecyclerView list = cities.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("Mumbai", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        View mumbai = list.getChildAt(1);
        float x = mumbai.getLeft() + mumbai.getWidth() / 2f, y = mumbai.getTop() + mumbai.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        Model_city picked = shadowOf(cities).getResultIntent().getParcelableExtra("value");
        assertEquals("6", picked.getCityIDP());
        assertTrue(cities.isFinishing());
    }

    private static Activity_pm_user_otp_verification otpScreen() {
        return open(Activity_pm_user_otp_verification.class, otpIntent());
    }

    private static Intent otpIntent() {
        return new Intent(PracticeManager.mContext, Activity_pm_user_otp_verification.class)
                .putExtra("str_salutation", "Dr.").putExtra("str_first_name", "Asha").putExtra("str_last_name", "Mehta")
                .putExtra("str_mobile_number", "9876543210").putExtra("str_email", "asha@example.com")
                .putExtra("str_password", "secret").putExtra("str_category_idp", "2").putExtra("str_city_idp", "5");
    }

    private static int smsReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void otpScreenListensForTheSmsOnceAndStopsWhenItCloses() {
        int declared = smsReceivers();
        ActivityController<Activity_pm_user_otp_verification> otp =
                Robolectric.buildActivity(Activity_pm_user_otp_verification.class, otpIntent()).setup();
        otp.pause().resume();
        assertEquals(declared + 1, smsReceivers());
        otp.pause().stop().destroy();
        assertEquals(declared, smsReceivers());
    }

    @Test
    public void verifiedOtpShowsTheSuccessMessageAndProceedsToLogin() {
        Activity_pm_user_otp_verification otp = otpScreen();
        Finger.tap(otp.findViewById(R.id.btn_varify));
        assertEquals("OTP should not be empty", error(otp, R.id.til_otp));
        type(otp, R.id.ed_otp, "4321");
        Finger.tap(otp.findViewById(R.id.btn_varify));

        otp.WebserviceResponse(Replies.status("OK", "Registration successful"), true, "", 33);

        AlertDialog done = latestDialog();
        assertEquals("Registration successful", shadowOf(done).getMessage().toString());
        Finger.tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertEquals(Activity_pm_login.class.getName(), next(otp));
        assertTrue(otp.isFinishing());
    }

    @Test
    public void wrongOtpShowsTheServerMessageAndStays() {
        Activity_pm_user_otp_verification otp = otpScreen();
        type(otp, R.id.ed_otp, "0000");
        Finger.tap(otp.findViewById(R.id.btn_varify));

        otp.WebserviceResponse(Replies.status("ERROR", "Invalid OTP"), true, "", 33);

        assertEquals("Error", shadowOf(latestDialog()).getTitle().toString());
        assertEquals("Invalid OTP", shadowOf(latestDialog()).getMessage().toString());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void forgotPasswordOpensAndItsOtpReplyOpensTheResetScreen() {
        Activity_pm_login login = loginScreen();
        Finger.tap(login.findViewById(R.id.btn_forgot_pass));
        Activity_pm_forgot_password forgot = open(Activity_pm_forgot_password.class, shadowOf(login).getNextStartedActivity());
        Finger.tap(forgot.findViewById(R.id.btn_sendOTP));
        assertEquals("User name should not be empty", error(forgot, R.id.til_user_name));
        type(forgot, R.id.ed_user_name, " asha ");
        Finger.tap(forgot.findViewById(R.id.btn_sendOTP));

        forgot.WebserviceResponse(Replies.status("OK", ""), true, "", 108);

        Intent reset = shadowOf(forgot).getNextStartedActivity();
        assertEquals(Activity_pm_user_otp_verification_forgotassword.class.getName(), reset.getComponent().getClassName());
        assertEquals("asha", reset.getStringExtra("user_name"));
    }

    @Test
    public void forgotPasswordWithoutNetworkShowsTheNoInternetDialog() {
        Activity_pm_forgot_password forgot = Robolectric.buildActivity(Activity_pm_forgot_password.class).setup().get();
        Replies.offline();
        type(forgot, R.id.ed_user_name, "asha");

        Finger.tap(forgot.findViewById(R.id.btn_sendOTP));

        assertEquals("No Internet", shadowOf(latestDialog()).getTitle().toString());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void resetWithMatchingPasswordsShowsTheMessageAndReturnsToLogin() {
        Activity_pm_user_otp_verification_forgotassword reset = open(Activity_pm_user_otp_verification_forgotassword.class,
                new Intent(PracticeManager.mContext, Activity_pm_user_otp_verification_forgotassword.class)
                        .putExtra("user_name", "asha"));
        type(reset, R.id.ed_otp, "4321");
        type(reset, R.id.ed_password, "newsecret");
        type(reset, R.id.ed_confirm_paswsword, "newsecre");
        Finger.tap(reset.findViewById(R.id.btn_varify));
        assertEquals("Password dose not matching", error(reset, R.id.til_confirm_paswsword));
        type(reset, R.id.ed_confirm_paswsword, "newsecret");
        Finger.tap(reset.findViewById(R.id.btn_varify));

        reset.WebserviceResponse(Replies.status("OK", "Password changed"), true, "", 34);

        AlertDialog done = latestDialog();
        assertEquals("Password changed", shadowOf(done).getMessage().toString());
        Finger.tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertEquals(Activity_pm_login.class.getName(), next(reset));
    }

    @Test
    public void firstLoginPasswordChangeStoresTheSessionAndOpensTheDoctorHome() {
        Intent change = logIn(Replies.doctor("1"), false);
        Activity_pm_login_change_password screen = open(Activity_pm_login_change_password.class, change);
        type(screen, R.id.ed_new_password, "newsecret");
        type(screen, R.id.ed_confirm_password, "newsecret");
        Finger.tap(screen.findViewById(R.id.btn_submit));

        screen.WebserviceResponse(Replies.status("OK", "Password changed"), true, "", 100);

        assertEquals(Activity_pm_home.class.getName(), next(screen));
        assertEquals("asha", Global_variable.getUserName());
        assertEquals("newsecret", Global_variable.getPassword());
        assertEquals("41", Global_variable.getIDP());
    }

    @Test
    public void hospitalFirstLoginPasswordChangeStoresTheSessionAndOpensTheHospitalHome() throws Exception {
        JSONObject record = Replies.hospital().put("FirstLoginStatus", "1");
        Activity_pm_login_change_password screen = open(Activity_pm_login_change_password.class, logIn(record, true));
        type(screen, R.id.ed_new_password, "newsecret");
        type(screen, R.id.ed_confirm_password, "newsecret");
        Finger.tap(screen.findViewById(R.id.btn_submit));

        screen.WebserviceResponse(Replies.status("OK", "Password changed"), true, "", 100);

        assertEquals(Activity_Home_Hospital.class.getName(), next(screen));
        assertEquals("hospital", Global_variable.getUserType());
        assertEquals("newsecret", Global_variable.getPassword());
    }

    @Test
    public void hospitalChangesPasswordFromTheDrawerAndIsSignedOut() {
        Activity_Home_Hospital home = open(Activity_Home_Hospital.class, logIn(Replies.hospital(), true));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_change_pass));
        Activity_pm_change_password screen = open(Activity_pm_change_password.class, shadowOf(home).getNextStartedActivity());
        type(screen, R.id.ed_old_password, "notmine");
        type(screen, R.id.ed_new_password, "newsecret");
        type(screen, R.id.ed_confirm_password, "newsecret");
        Finger.tap(screen.findViewById(R.id.btn_submit));
        assertEquals("Wrong old password entered", error(screen, R.id.til_old_password));
        type(screen, R.id.ed_old_password, "secret");
        Finger.tap(screen.findViewById(R.id.btn_submit));

        screen.WebserviceResponse(Replies.status("OK", "Password changed"), true, "", 100);
        AlertDialog done = latestDialog();
        assertEquals("Password changed", shadowOf(done).getMessage().toString());
        Finger.tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();

        assertNull(new PrefManager(PracticeManager.mContext).getUserType());
        assertEquals(Activity_pm_login.class.getName(), next(screen));
    }

    @Test
    public void doctorLogoutClearsTheSessionButKeepsThemeAndToken() {
        Activity_pm_home home = open(Activity_pm_home.class, logIn(Replies.doctor("0"), false));
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.setTheme("AppTheme");
        String token = pref.getFcmTokan();

        shadowOf(home).clickMenuItem(R.id.menu_pm_home_logout);

        assertNull(new PrefManager(PracticeManager.mContext).getUserType());
        assertEquals("AppTheme", pref.getTheme());
        assertEquals(token, pref.getFcmTokan());
        assertEquals("false", pref.getFcmTokenStatus());
        assertEquals(Activity_pm_login.class.getName(), next(home));
    }

    @Test
    public void hospitalLogoutAlsoEmptiesTheDownloadFolder() throws Exception {
        Activity_Home_Hospital home = open(Activity_Home_Hospital.class, logIn(Replies.hospital(), true));
        CreateDir dir = new CreateDir();
        dir.createdirectory();
        File pdf = new File(dir.getDirectoryFile(), "record.pdf");
        assertTrue(pdf.createNewFile());
        NavigationView drawer = home.findViewById(R.id.nav_view);

        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));

        assertFalse(pdf.exists());
        assertNull(new PrefManager(PracticeManager.mContext).getUserType());
        assertEquals(Activity_pm_login.class.getName(), next(home));
    }
}
