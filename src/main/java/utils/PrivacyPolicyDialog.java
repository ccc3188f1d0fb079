/*
 * Shows the app's privacy policy in a dialog that the user cannot close without choosing Agree or
 * Disagree. The policy is an HTML string that is turned into styled text for a TextView in a
 * custom layout. Agree closes the dialog and records acceptance through
 * PrefManager.setPrivacyPolicyAccepted, the flag that PrefManager.getIsPrivacyPolicyAccepted reads
 * back. Disagree opens a confirmation over the dialog. Yes there sends the user to the home
 * screen, and No returns to the still-open policy.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvitor.practicemanagement.R;

public class PrivacyPolicyDialog {
    /**
     * Html.fromHtml treats the embedded newline characters as plain whitespace, so paragraphs and
     * breaks come only from the p, h3 and br tags, and only the tags that fromHtml supports affect
     * the result.
     */
    private String privacyPolicyHtml = "<html><head><p><h3>Information Collection And Use</h3></p>\n" +
            "<p>\n" +
            "To use our app, you register with us and login by providing basic information such as your name, salutation, your speciality(category), mobile number, email and city. We use this details only to show within the app or to provide other features of the app. You can choose to add other information such as your Date of birth, Gender, Address, Area, Pin code, Designation, PAN number, and Profile Picture, all these details are purely optional and we only use them to show within the My Profile section of the app.\n" +
            "</p>\n" +
                "<p><h3>Device permissions for Personal Data access</h3></p>\n" +

                "<p>\n" +
                "Depending on the User's specific device, this Application may request certain permissions that allow it to access the User's device Data as described below.\n" +
                "</p>\n" +
                "<p>\n" +
                "By default, these permissions must be granted by the User before the respective information can be accessed. Once the permission has been given, it can be revoked by the User at any time. In order to revoke these permissions, Users may refer to the device settings or contact the Owner for support at the contact details provided in the present document.\n" +
                "</p>\n" +
                "<p>\n" +
                "The exact procedure for controlling app permissions may be dependent on the User's device and software.\n" +
                "</p>\n" +
                "<p>\n" +
                "Please note that the revoking of such permissions might impact the proper functioning of this Application.\n" +
                "</p>\n" +
                "<p>\n" +
                "If User grants any of the permissions listed below, the respective Personal Data may be processed (i.e. accessed to, modified or removed) by this Application.\n" +
                "</p>\n" +
                "<p><h3>Approximate location permission (continuous)</h3></p>\n" +
                "<p>\n" +
                "Used for accessing the User's approximate device location. This Application may collect, use, and share User location Data in order to provide location-based services.\n" +
                "</p>\n" +
                "<p><h3>Camera permission</h3></p>\n" +
                "<p>\n" +
                "Used for accessing the camera or capturing images and video from the device\n" +
                "</p>\n" +
                "<p><h3>Contacts permission</h3></p>\n" +
                "<p>\n" +
                "Used for accessing contacts and profiles on the User's device, including the changing of entries.\n" +
                "</p>\n" +
                "<p><h3>Read and Write to Internal Storage permission</h3></p>\n" +
                "<p>\n" +
                "Used for accessing Internal storage files, editing them, and create new files.\n" +
                "</p>\n" +
                "<p><h3>Read and Write to External Storage permission</h3></p>\n" +
                "<p>\n" +
                "Used for accessing External storage files, editing them, and create new files.\n" +
                "</p>\n" +
                "<p>\n" +
            "<h3>Contact List</h3>\n" +
            "</p>\n" +
            "<p>You provide us the phone numbers in your mobile address book on a regular basis. You confirm you are authorized to provide us such numbers. We don't use this information for any commercial purposes, it's just for the users to use within the app, add people they already know in group chats provided in the app.</p>\n" +
            "<p><h3>Communications</h3></p>\n" +
            "<p>We may use your Personal Information to contact you with newsletters, marketing or promotional materials</p>\n" +
            "<p><h3>Security</h3></p>\n" +
            "<p>The security of your Personal Information is important to us, but remember that no method of transmission over the Internet, or method of electronic storage, is 100% secure. While we strive to use commercially acceptable means to protect your Personal Information, we cannot guarantee its absolute security.\n" +
            "</p>\n" +
            "<p><h3>Changes To This Privacy Policy</h3></p>\n" +
            "This Privacy Policy is effective as of 01-06-2019 and will remain in effect except with respect to any changes in its provisions in the future, which will be in effect immediately after being posted on this page.<br><br>\n" +
            "We reserve the right to update or change our Privacy Policy at any time and you should check this Privacy Policy periodically. Your continued use of the Service after we post any modifications to the Privacy Policy on this page will constitute your acknowledgment of the modifications and your consent to abide and be bound by the modified Privacy Policy.</p>\n" +
            "<p><h3>Contact Us</h3></p>\n" +
            "If you have any questions about this Privacy Policy, please contact us at privacy@contact.example</p></body></html>";

    public void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        // The title-bar feature has to be requested before setContentView, or the window raises an
        // error.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside the dialog do not close it, so one of the two buttons
        // must be used.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_privacy_policy_dialog);

        TextView textView = dialog.findViewById(R.id.text_privacy_policy);
        // Check if the version is Nougat or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The flag-taking form of fromHtml exists only from API 24 (Nougat), and older devices
            // fall back to the one-argument form.
            textView.setText(Html.fromHtml(privacyPolicyHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(privacyPolicyHtml));
        }

        Button btnAgree = dialog.findViewById(R.id.btn_agree);
        // Closes the dialog first and then stores the flag through a new PrefManager built on the
        // activity, which reaches the same preferences file as any other instance.
        btnAgree.setOnClickListener(v -> {
            dialog.dismiss();
            PrefManager prefManager = new PrefManager(activity);
            prefManager.setPrivacyPolicyAccepted(true);
        });

        Button btnDisAgree = dialog.findViewById(R.id.btn_disagree);
        // The policy dialog is not dismissed here; the confirmation opens on top of it.
        btnDisAgree.setOnClickListener(v -> doYouReallyDisagree(activity));

        dialog.show();
    }

    private void doYouReallyDisagree(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Are you sure?");
        builder.setMessage("If you disagree to the Privacy Policy, then you won't be able to use the app, and the app will be closed.");
        // Yes does not store any preference, so the policy is not recorded as accepted and the
        // dialog can be shown again later.
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // FLAG_ACTIVITY_NEW_TASK starts the launcher in its own task, which moves this app to
            // the background; the activity itself is not finished.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startMain);
        });
        // No closes only the confirmation, leaving the uncancelable policy dialog waiting for a
        // choice.
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        builder.show();
    }
}
