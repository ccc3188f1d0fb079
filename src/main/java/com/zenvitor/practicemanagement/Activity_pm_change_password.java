/*
 * Lets a logged-in user or hospital account change its password. Submit hides the keyboard and
 * runs validate, which checks the fields in a fixed order and compares the old password locally
 * with Global_variable.getPassword(). It then builds a JSON body with the account id, chosen by
 * PrefManager's user type, plus the new password, Base64-encodes it and posts it under request
 * code 100 while a progress dialog is shown. WebserviceResponse closes that dialog and then either
 * parses the server's Status or shows an offline or timeout message. When the change succeeds, the
 * success dialog's action signs out: the session is cleared, the theme and FCM token are kept, and
 * the login screen opens.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.util.HashMap;

import model.Model_Hospital_Login_Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_pm_change_password extends AppCompatActivity implements WebserviceCallback {

    /**
     * The layouts display the error messages, and the edit texts inside them hold the input.
     */
    TextInputLayout til_old_password, til_new_password, til_confirm_password;
    TextInputEditText ed_old_password, ed_new_password, ed_confirm_password;

    Button btn_submit;
    Toolbar toolbar;

    PrefManager pref;
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * Ties the response in WebserviceResponse to ProcessResponseChangePassword.
     */
    private final int requestCode_ChangePassword = 100;

    /**
     * Created in showdialogue and dismissed in closeDialogue; closeDialogue runs only from
     * WebserviceResponse, which follows a request sent after showdialogue.
     */
    private ProgressDialog ringProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_change_password);

        init();

        // Only finishes this activity, which returns to whatever screen is below it; this differs
        // from the success path, which opens the login screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Activity_pm_change_password.this.finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The keyboard is hidden before validating, so the field errors set by validate
                // are not covered by it.
                Global_variable.hideKeyBoard(Activity_pm_change_password.this);

                if (validate()) {

                    Global_variable.PrintData("validation perfect");

                    submit_ChangePassword();
                }

            }
        });

    }

    private void submit_ChangePassword() {

        // The login data map supplies UserIDP for accounts of the "user" type.
        HashMap<String, String> user = pref.getUserLoginData();

        // Error states are cleared here because all inputs have already passed validate.
        til_old_password.setErrorEnabled(false);
        til_new_password.setErrorEnabled(false);
        til_confirm_password.setErrorEnabled(false);


        showdialogue("Changing password");


        JSONObject obj = new JSONObject();
        try {

            // Hospital details are fetched whatever the user type, but they are used only in the
            // "hospital" branch. For any other type, the body holds only newpassword.
            Model_Hospital_Login_Data hospital = Global_variable.getHospitalLoginDetails(Activity_pm_change_password.this);

            if (pref.getUserType().equals("user")) {

                obj.put("UserIDP", user.get("UserIDP"));

            } else if (pref.getUserType().equals("hospital")) {

                obj.put("HospitalIDP", hospital.getHospitalIDP());

            }

            // Uses the confirm field; validate has already ensured it matches the new field after
            // trimming, so both give the same value. Surrounding spaces are dropped, so "  abc1 "
            // is sent as "abc1".
            obj.put("newpassword", ed_confirm_password.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json obj ::: " +obj.toString());
        Global_variable.PrintData("url  ::: " + Global_variable.URL_user_changePassword);


        // The JSON text is Base64-encoded before sending; the reply comes back through
        // WebserviceResponse with requestCode_ChangePassword.
        webserviceCall.withBodyParameter(Global_variable.URL_user_changePassword, requestCode_ChangePassword, Activity_pm_change_password.this, Global_variable.encodeBase64(obj.toString()), false);

    }

    /**
     * Clears every error first, then stops at the first failing check, so at most one field shows
     * an error. For example, with a correct old password, new "a" and confirm "b", the mismatch
     * error appears on the confirm field. A wrong old password is rejected locally and never
     * reaches the server.
     */
    private boolean validate() {
        til_old_password.setErrorEnabled(false);
        til_new_password.setErrorEnabled(false);
        til_confirm_password.setErrorEnabled(false);

        if (ed_old_password.getText().toString().trim().length() < 1) {
            til_old_password.setErrorEnabled(true);
            til_old_password.setError("Old password should not be empty");
            return false;
        } else if (!Global_variable.getPassword().equals(ed_old_password.getText().toString().trim())) {
            til_old_password.setErrorEnabled(true);
            til_old_password.setError("Wrong old password entered");
            return false;
        } else if (ed_new_password.getText().toString().trim().length() < 1) {
            til_new_password.setErrorEnabled(true);
            til_new_password.setError("New password should not be empty");
            return false;
        } else if (ed_confirm_password.getText().toString().trim().length() < 1) {
            til_confirm_password.setErrorEnabled(true);
            til_confirm_password.setError("Confirm password should not be empty");
            return false;
        } else if (!Global_variable.getPassword().equals(ed_old_password.getText().toString().trim())) {
            til_old_password.setErrorEnabled(true);
            til_old_password.setError("Wrong old password entered");
        } else if (!ed_confirm_password.getText().toString().trim().equals(ed_new_password.getText().toString().trim())) {
            til_confirm_password.setErrorEnabled(true);
            til_confirm_password.setError("Passwords does not matching");
            return false;
        }
        return true;
    }

    private void init() {

        pref = new PrefManager(Activity_pm_change_password.this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Change Password");

        btn_submit = findViewById(R.id.btn_submit);

        til_old_password = findViewById(R.id.til_old_password);
        ed_old_password = findViewById(R.id.ed_old_password);

        til_new_password = findViewById(R.id.til_new_password);
        ed_new_password = findViewById(R.id.ed_new_password);

        til_confirm_password = findViewById(R.id.til_confirm_password);
        ed_confirm_password = findViewById(R.id.ed_confirm_password);

    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String msg, int requestCode) {

         // The progress dialog is closed before any branch runs, so it is closed on failures as
         // well as on successes.
         closeDialogue();

        if (flag) {
            if (requestCode == requestCode_ChangePassword) {
                ProcessResponseChangePassword(result);
            }

        } else {

            // The exact text "internet unavailable" from the web-service layer selects the offline
            // dialog; any other failure gets the timeout message.
            if (msg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }

    }

    /**
     * OK leads to the success dialog and then to sign-out, and ERROR shows the server's message.
     * Any other Status does nothing, and text that is not valid JSON is only printed.
     */
    private void ProcessResponseChangePassword(String pResponse) {

        try {

            JSONObject jobj = new JSONObject(String.valueOf(pResponse));

            if (jobj.getString("Status").equals("OK")) {
                showSucessDialog(jobj.getString("Message"));
            } else if (jobj.getString("Status").equals("ERROR")) {
                showErrorDialog(jobj.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showdialogue(final String dialoguemessage) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The final true makes the progress indicator indeterminate, and
                // setCancelable(true) lets the user dismiss it with back.
                ringProgressDialog = ProgressDialog.show(Activity_pm_change_password.this, "Please wait ...", dialoguemessage, true);
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    private void showinternetUnavailableDialog() {

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_change_password.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        // Uses the dialog's built-in offline type without a message, and its listener adds no
        // action.
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.setCancelable(false);
        customeMessageDialog.ShowDialog();

    }

    private void showSucessDialog(String Message) {

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_change_password.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                // Signs out only once the user presses OK on the success dialog.
                signOut();
            }
        });

        customeMessageDialog.setDialogTye("Sucess");

        customeMessageDialog.setDialogMssage(Message);
        customeMessageDialog.setCancelable(false);

        customeMessageDialog.ShowDialog();

    }

    private void signOut() {

        // The theme is read before clearSession, because clearing the session would lose it.
        String mytheme= themeColor();

        //Called after a successful password change; the session is cleared so the user has to log in again
        PrefManager session = new PrefManager(this);
        String Token = session.getFcmTokan();//get before clearing session.

        session.clearSession();


        //Fallback for theme
        PrefManager prefmanager= new PrefManager(this);

        prefmanager.setTheme(mytheme);//writing theme again after clearing session


        //Fallback Token
        if ((Token!= null) && (!"null".equals(Token))) {

            prefmanager.setFcmTokan(Token);//writing fcm token again after clearing session.

        }
        // After logging out finish this activity and move to the login activity
        finish();
        // Calling finish() first does not stop this call; the login screen still starts, and this
        // activity closes afterwards.
        startActivity(new Intent(Activity_pm_change_password.this, Activity_pm_login.class));

    }

    public String themeColor() {

        // Uses the application context, so the theme read does not depend on this activity's
        // state.
        PrefManager prefManager= new PrefManager(getApplicationContext());

        return prefManager.getTheme();
    }


    private void showErrorDialog(String Message) {

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_change_password.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });

        // The button is labelled Retry, but its listener adds no action; the fields keep their
        // input for another submit.
        customeMessageDialog.setButtonOkText("Retry");
        customeMessageDialog.setDialogTye("Error");

        customeMessageDialog.setDialogMssage(Message);
        customeMessageDialog.setCancelable(false);

        customeMessageDialog.ShowDialog();

    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) ringProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
