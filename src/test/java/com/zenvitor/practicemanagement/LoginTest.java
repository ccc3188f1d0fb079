/*
 * Robolectric tests for the login screen: the privacy policy dialog on a fresh install, username
 * validation, hospital and doctor login replies, the first-login password change, an error reply
 * and reopening with a stored session. Tests type into the fields, tap login with Finger and hand
 * a canned reply from Replies to WebserviceResponse. They then check preferences, Global_variable,
 * toasts and the next started activity or service. Most tests go through start(), which marks the
 * policy accepted so its dialog does not cover the form; the policy tests build the activity
 * without it.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Stores the privacy policy as accepted before the screen is created, so the policy dialog is
     * not shown over the login form.
     */
    private Activity_pm_login start() {
        new PrefManager(PracticeManager.mContext).setPrivacyPolicyAccepted(true);
        return Robolectric.buildActivity(Activity_pm_login.class).setup().get();
    }

    /**
     * An empty username stops at validation: the error is set on the TextInputLayout and no
     * activity is started.
     */
    @Test
    public void emptyUsernameShowsItsErrorAndSendsNothing() {
        Activity_pm_login login = start();
        Finger.tap(login.findViewById(R.id.btn_login));
        TextInputLayout til = login.findViewById(R.id.til_uname);
        assertEquals("Username should not be empty", String.valueOf(til.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void hospitalLoginReplyStoresTheSessionAndOpensTheHospitalHome() {
        Activity_pm_login login = start();
        ((EditText) login.findViewById(R.id.ed_uname)).setText("cityhospital");
        ((EditText) login.findViewById(R.id.ed_password)).setText("secret");
        ((CheckBox) login.findViewById(R.id.cbHospital)).setChecked(true);
        Finger.tap(login.findViewById(R.id.btn_login));

        login.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital",
                "ShortName", "CH", "Logo", "", "Username", "cityhospital", "HospitalDetails", "", "Address1", "",
                "Address2", "", "Address3", "", "Pincode", "", "TimeStamp", "", "FirstLoginStatus", "0",
                "Mobile", "", "Email", "", "CityIDP", "1", "CityName", "Pune", "AppMessageMarqueeShow", "0",
                "AppMessageMarquee", "", "BackgroundImage", "", "IconFontColor", "", "OpecityLevel", "",
                "LinkStatus", "1")), true, "", 210);
        // Runs the work posted to the main looper so the screen has moved on before the started
        // intent is read.
        ShadowLooper.idleMainLooper();

        // The hospital reply sets the user type in Global_variable to "hospital" and opens the
        // hospital home.
        assertEquals("hospital", Global_variable.getUserType());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_Home_Hospital.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Logs in with the doctor reply from Replies.doctor. A firstLoginStatus of "0" leads to the
     * doctor home and "1" to the password change, as the tests below check. The looper is idled so
     * posted navigation has happened before the activity is returned.
     */
    private Activity_pm_login logInAsDoctor(String firstLoginStatus) {
        Activity_pm_login login = start();
        ((EditText) login.findViewById(R.id.ed_uname)).setText("asha");
        ((EditText) login.findViewById(R.id.ed_password)).setText("secret");
        Finger.tap(login.findViewById(R.id.btn_login));
        login.WebserviceResponse(Replies.ok(Replies.doctor(firstLoginStatus)), true, "", 210);
        ShadowLooper.idleMainLooper();
        return login;
    }

    @Test
    public void freshInstallShowsThePrivacyPolicyAndAgreeStoresAcceptance() {
        // Without start() the policy is not yet accepted, so setup shows the policy dialog.
        Robolectric.buildActivity(Activity_pm_login.class).setup();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());

        // Agree closes the dialog and stores the acceptance.
        Finger.tap(policy.findViewById(R.id.btn_agree));

        assertFalse(policy.isShowing());
        assertTrue(new PrefManager(PracticeManager.mContext).getIsPrivacyPolicyAccepted());
    }

    @Test
    public void disagreeThenYesLeavesForTheHomeScreenAndAcceptsNothing() {
        Activity_pm_login login = Robolectric.buildActivity(Activity_pm_login.class).setup().get();
        // Disagree does not leave at once; it first asks for confirmation in an alert.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(sure).getTitle().toString());

        // Yes starts an intent with CATEGORY_HOME, and the acceptance stays false.
        Finger.tap(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(new PrefManager(PracticeManager.mContext).getIsPrivacyPolicyAccepted());
    }

    @Test
    public void doctorLoginStoresTheEncryptedSessionStartsTheTokenServiceAndOpensTheDoctorHome() {
        Activity_pm_login login = logInAsDoctor("0");

        PrefManager pref = new PrefManager(PracticeManager.mContext);
        assertEquals("user", pref.getUserType());
        assertEquals("asha", Global_variable.getUserName());
        // The username kept in the stored login differs from the typed one, so preferences hold it
        // in another form, while Global_variable holds the plain name.
        assertNotEquals("asha", pref.getUserLoginData().get("Username"));
        assertEquals("true", pref.getUserLoginData().get("HaveCareProvider"));
        // A doctor login also starts the Practicemanager_fcmtoken service on the application.
        assertEquals(services.Practicemanager_fcmtoken.class.getName(),
                shadowOf(login.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_pm_home.class.getName(), next.getComponent().getClassName());
        // The home intent carries this action, and the login screen finishes.
        assertEquals("actionFromLoginToHome", next.getAction());
        assertTrue(login.isFinishing());
    }

    @Test
    public void doctorFirstLoginOpensTheForcedPasswordChange() {
        Activity_pm_login login = logInAsDoctor("1");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_pm_login_change_password.class.getName(), next.getComponent().getClassName());
        // On a first login the doctor's user id goes to the password change screen as the UserIDP
        // extra.
        assertEquals("41", next.getStringExtra("UserIDP"));
    }

    @Test
    public void errorReplyShowsItsMessageAndStoresNoSession() {
        Activity_pm_login login = start();
        ((EditText) login.findViewById(R.id.ed_uname)).setText("asha");
        ((EditText) login.findViewById(R.id.ed_password)).setText("wrong");
        Finger.tap(login.findViewById(R.id.btn_login));

        // An ERROR reply shows its message as a toast.
        login.WebserviceResponse(Replies.status("ERROR", "Invalid username or password"), true, "", 210);

        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // No user type is stored and nothing is started, so the user stays on the form.
        assertNull(new PrefManager(PracticeManager.mContext).getUserType());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedDoctorSessionOpensTheDoctorHomeAtStart() {
        // Logs in once so a doctor session is stored. The intent it started is taken off the queue
        // so the read below gets only the second screen's intent.
        shadowOf(logInAsDoctor("0")).getNextStartedActivity();

        // With the session stored, the new login screen skips the form, opens the doctor home and
        // finishes.
        Activity_pm_login again = Robolectric.buildActivity(Activity_pm_login.class).setup().get();

        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(Activity_pm_home.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
