/*
 * Checks the help form, the group-practice screen and the about-us screen, each built fresh by
 * Robolectric after loginAsDoctor stores a signed-in user. The help form is filled by setting its
 * fields, submitted through Finger, and answered by handing replies to WebserviceResponse; the
 * other two screens are checked by the Intent a tap starts.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import utils.PrefManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking for help; about us and group practice. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * The second to fourth arguments, joined with spaces, form the name the help form prefills, as
     * helpFormIsSignedWithTheDoctorsNameAndTheReplyThanksThenCloses checks.
     */
    @Before
    public void loginAsDoctor() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.createUserLogin("5", "Dr.", "Asha", "Rao", "", "", "", "", "", "", "", "", "", "asha", "", "1", "Pune",
                "", "", "", "", "", "false", "false", "false");
        pref.setUserType("user");
    }

    private Activity_Help help() {
        return Robolectric.buildActivity(Activity_Help.class).setup().get();
    }

    @Test
    public void emptyQueryShowsItsMessageAndSendsNothing() {
        Activity_Help help = help();
        ((EditText) help.findViewById(R.id.et_query)).setText("   ");
        Finger.tap(help.findViewById(R.id.align_center_btn));
        assertEquals("Please Specify your Query", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void helpFormIsSignedWithTheDoctorsNameAndTheReplyThanksThenCloses() {
        Activity_Help help = help();
        assertEquals("Dr. Asha Rao", ((EditText) help.findViewById(R.id.et_name)).getText().toString());
        ((EditText) help.findViewById(R.id.et_query)).setText("How do I add a call?");
        Finger.tap(help.findViewById(R.id.align_center_btn));

        // The thank-you dialog shows the screen's own text, not the reply's "Saved" message.
        help.WebserviceResponse(Replies.status("OK", "Saved"), true, "", 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Query has been submitted, we will get back to you shortly",
                shadowOf(dialog).getMessage().toString());
        Finger.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertTrue(help.isFinishing());
    }

    @Test
    public void failedHelpRequestShowsTheProblemAndKeepsTheForm() {
        Activity_Help help = help();
        // false with an error text takes the failure path: a general problem dialog, and the form
        // stays open.
        help.WebserviceResponse("", false, "timeout", 10);
        assertEquals("Some problem occurred",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!help.isFinishing());
    }

    @Test
    public void groupPracticeAsksToContactUsAndDialsTheSupportNumber() {
        Activity_Group_Practice group = Robolectric.buildActivity(Activity_Group_Practice.class).setup().get();
        assertEquals("To use this feature kindly contact us",
                ((TextView) group.findViewById(R.id.tv_about_us_version_name)).getText().toString());
        Finger.tap(group.findViewById(R.id.tv_callus));
        Intent dial = shadowOf(group).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer on the support number without placing the
        // call.
        assertEquals("tel:0000000000", dial.getDataString());
    }

    @Test
    public void aboutUsMailLinkAddressesTheCompany() {
        Activity_pm_about_us about = Robolectric.buildActivity(Activity_pm_about_us.class).setup().get();
        Finger.tap(about.findViewById(R.id.tv_contactus));
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals("mailto", mail.getData().getScheme());
        // The mail Intent uses a mailto: URI and puts the recipient in the EXTRA_EMAIL array.
        assertArrayEquals(new String[]{"info@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
