/*
 * Lets a user ask for a password-reset OTP by username, and opens the OTP verification screen when
 * the server accepts. A send tap validates the field and then calls requestForOTP, which shows a
 * progress dialog and posts a Base64-encoded JSON body through the shared WebserviseCall. The
 * server result comes back in WebserviceResponse, matched by request code 108, and goes on to
 * ProcessResponseforgotPassword or to an error dialog. The progress dialog opened before the
 * request is closed in that callback. str_user_name carries the submitted username from the
 * request to the navigation step.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_pm_forgot_password extends AppCompatActivity implements WebserviceCallback {
    String str_user_name;
    TextInputEditText ed_user_name;
    Button btn_sendOTP;
    TextInputLayout til_user_name;
    Toolbar toolbar;
    /**
     * A single instance serves the whole screen, so onDestroy can cancel whatever request it still
     * has outstanding.
     */
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * Tags the OTP request so that WebserviceResponse can tell its reply apart from other calls
     * that share the callback.
     */
    private final int requestCode_OTPREQUEST  = 108;
    private SharedPreferences permissionStatus;
    private final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    private ProgressDialog ringProgressDialog;
    String url_requestOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it sets on the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_forgot_password);
        init();

        btn_sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden first, so an inline error set by validate is not covered
                // by it.
                Global_variable.hideKeyBoard(Activity_pm_forgot_password.this);
                // The request is only sent when the username field holds at least one non-blank
                // character.
                if (validate()) {
                    requestForOTP();

                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_forgot_password.this);
                finish();
            }
        });
    }

    private void init() {
        btn_sendOTP = findViewById(R.id.btn_sendOTP);
        til_user_name = findViewById(R.id.til_user_name);
        ed_user_name = findViewById(R.id.ed_user_name);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Alpha 0 makes the toolbar background fully transparent while its title and navigation
        // icon stay visible.
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("Forgot Password");
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
    }

     /* --------- ---------- REQUEST TO FORGOT PASSWORD FUNCTION -----------------*/

    private void requestForOTP() {
        // The trimmed name is kept in a field because ProcessResponseforgotPassword later passes
        // the same value to the verification screen as the user_name extra.
        str_user_name = ed_user_name.getText().toString().trim();
        url_requestOTP = Global_variable.URL_user_forgotPassword_OTP;

        til_user_name.setErrorEnabled(false);
        // The dialog is created inside runOnUiThread and stays open until WebserviceResponse calls
        // closeDialogue.
        showdialogue("Sending OTP");
        JSONObject forgotOTP_obj = new JSONObject();
        try {
            forgotOTP_obj.put("username", str_user_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text Base64-encoded; for example, username abc is sent as the
        // encoding of {"username":"abc"}.
        webserviceCall.withBodyParameter(url_requestOTP, requestCode_OTPREQUEST, Activity_pm_forgot_password.this
                , Global_variable.encodeBase64(forgotOTP_obj.toString()), false);
    }

    /* --------- ---------- VALIDATION FORGOT PASSWORD FUNCTION -----------------*/

    private boolean validate() {
        til_user_name.setErrorEnabled(false);
        // Blank input such as three spaces trims to length 0 and is rejected with an inline error
        // on the layout.
        if (ed_user_name.getText().toString().trim().length() < 1) {
            til_user_name.setErrorEnabled(true);
            til_user_name.setError("User name should not be empty");
            return false;
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        // The system back button does the same as the toolbar navigation: it hides the keyboard
        // and closes the screen.
        Global_variable.hideKeyBoard(Activity_pm_forgot_password.this);
        finish();
    }

    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The last argument makes the dialog indeterminate, and setCancelable lets the
                // user dismiss it while the request is still running.
                ringProgressDialog = ProgressDialog.show(Activity_pm_forgot_password.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (sentToSettings) {

        }
    }

    //                     ****  Server Response Interface method******
    @Override
    public void WebserviceResponse(String response, Boolean callStatus, String errorMessage, int requestCode) {
        // The progress dialog is closed before any branching, so it goes away on success and on
        // failure alike.
        closeDialogue();
        if (callStatus) {
            if (requestCode == requestCode_OTPREQUEST) {
                ProcessResponseforgotPassword(response);
            }
        } else {
            // Only this exact error text gets the dedicated offline dialog; every other failure
            // gets the generic timeout message.
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }
    }

    private void ProcessResponseforgotPassword(String response) {
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            // A Status other than "OK" shows the server's Message text instead. This activity is
            // not finished, so back from the OTP screen returns here.
            if (obj.getString("Status").equals("OK")) {
              Intent otp =new Intent(Activity_pm_forgot_password.this,Activity_pm_user_otp_verification_forgotassword.class);
              otp.putExtra("user_name", str_user_name);
                startActivity(otp);
            }else {
                showErrorDialog(obj.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialog(final String message) {

        // The click listener is empty, so the dialog only informs the user and triggers nothing
        // when confirmed.
        CustomeMessageDialog cmd = new CustomeMessageDialog(Activity_pm_forgot_password.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cmd.setDialogTye("Error");
        cmd.setDialogMssage(message);
        cmd.ShowDialog();
    }

        private void showinternetUnavailableDialog() {
        CustomeMessageDialog cmd = new CustomeMessageDialog(Activity_pm_forgot_password.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        // No message is set here; the dialog content comes from the type name alone.
        cmd.setDialogTye("internetUnavailable");
        cmd.ShowDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending on the shared WebserviseCall when the screen is
        // destroyed.
        webserviceCall.cancelRequest();
    }

}
