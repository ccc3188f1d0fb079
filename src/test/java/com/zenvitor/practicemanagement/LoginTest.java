package com.zenvitor.practicemanagement;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import utils.Global_variable;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A1: log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity_pm_login start() {
        new PrefManager(PracticeManager.mContext).setPrivacyPolicyAccepted(true);
        return Robolectric.buildActivity(Activity_pm_login.class).setup().get();
    }

    @Test
    public void emptyUsernameShowsItsErrorAndSendsNothing() {
        Activity_pm_login login = start();
        login.findViewById(R.id.btn_login).performClick();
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
        login.findViewById(R.id.btn_login).performClick();

        login.WebserviceResponse(Replies.ok(Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital",
                "ShortName", "CH", "Logo", "", "Username", "cityhospital", "HospitalDetails", "", "Address1", "",
                "Address2", "", "Address3", "", "Pincode", "", "TimeStamp", "", "FirstLoginStatus", "0",
                "Mobile", "", "Email", "", "CityIDP", "1", "CityName", "Pune", "AppMessageMarqueeShow", "0",
                "AppMessageMarquee", "", "BackgroundImage", "", "IconFontColor", "", "OpecityLevel", "",
                "LinkStatus", "1")), true, "", 210);
        ShadowLooper.idleMainLooper();

        assertEquals("hospital", Global_variable.getUserType());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_Home_Hospital.class.getName(), next.getComponent().getClassName());
    }
}
