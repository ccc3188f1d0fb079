package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Screen for resetting a forgotten password. The user name comes in the "user_name" extra, and the
 * user submits the OTP together with the new password. On success it goes to the login screen.
 */
public class Activity_pm_user_otp_verification_forgotassword extends AppCompatActivity implements
        WebserviceCallback, LocationListener {
    Button btn_varify;
    Button btn_resend_otp;
    TextInputLayout til_otp;
    TextInputEditText ed_otp;
    TextInputLayout til_password;
    TextInputEditText ed_password;
    TextInputLayout til_confirm_paswsword;
    TextInputEditText ed_confirm_paswsword;
    Toolbar toolbar;
    String str_user_name;
    String str_otp;
    String str_password;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    private final int requestCode_OTPREQUEST = 33;
    private final int requestCode_OTPSUBMIT = 34;

    String url_requestOTP;
    /**
     * The resend countdown runs on this handler on the main thread. Each tick reposts itself until
     * the count reaches zero.
     */
    Handler hand = new Handler();
    long GET_DATA_INTERVAL = 1000;
    /**
     * These are seconds left before resend is allowed. The runnable resets the value to 60 once it
     * hits zero, so the next countdown starts full.
     */
    long cnt = 60;
    /**
     * Set only after the server accepts the new password. After that, incoming SMS text no longer
     * overwrites the OTP field.
     */
    boolean isRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect when the views are
        // inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_pm_user_otp_verification_forgotassword);
        // init must run before timer, because the countdown runnable touches btn_resend_otp.
        init();
        getIntentdata();
        timer();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserConfirmationDialog();
            }
        });
        btn_varify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_user_otp_verification_forgotassword.this);
                til_otp.setErrorEnabled(false);
                til_password.setErrorEnabled(false);
                til_confirm_paswsword.setErrorEnabled(false);
                // Checks run in order and only the first failing field shows an error. Errors are
                // cleared above so a stale message does not linger after correction.
                if( ed_otp.length() <1 ){
                    til_otp.setErrorEnabled(true);
                    til_otp.setError("OTP should not be empty");
                }else if( ed_password.length() <1 ){
                    til_password.setErrorEnabled(true);
                    til_password.setError("Password should not be empty");
                }else if( ed_confirm_paswsword.length() <1 ){
                    til_confirm_paswsword.setErrorEnabled(true);
                    til_confirm_paswsword.setError("Password should not be empty");
                }else if( !ed_confirm_paswsword.getText().toString().trim().equals(ed_password.getText().toString().trim()) ){
                    til_confirm_paswsword.setErrorEnabled(true);
                    til_confirm_paswsword.setError("Password dose not matching");
                }else{
                    str_otp = ed_otp.getText().toString().trim();
                    str_password = ed_password.getText().toString().trim();
                    submitotp(str_otp);
                }

            }
        });
        btn_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_user_otp_verification_forgotassword.this);
                resendotp();
            }
        });


    }
    IncomingSms smsBroadcastReceiver = new IncomingSms();
    boolean isSmsReceiverRegistered = false;
    /**
     * Starts the Play Services SMS Retriever and, once it is running, registers the receiver for
     * SMS_RETRIEVED_ACTION. onResume calls it, and so does each successful resend; the receiver
     * is registered only the first time.
     */
    private void setupSmsRetrieverClientForOtp() {
        Task<Void> task = SmsRetriever.getClient(this)
                .startSmsRetriever();
        // add  listeners
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // API successfully started
                IncomingSms.bindListener(
                        new SmsListener() {
                            @Override
                            public void messageReceived(String messageText) {
                                Log.d("Text", messageText);
                                // fill the OTP field unless the password was already changed
                                if(!isRegister) {
                                    // The whole message text goes into the OTP field unchanged.
                                    ed_otp.setText(messageText);
                                }
                            }
                        }
                );
                if (!isSmsReceiverRegistered) {
                    registerReceiver(
                            smsBroadcastReceiver,
                            new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                    );
                    isSmsReceiverRegistered = true;
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Fail to start API
                Toast.makeText(Activity_pm_user_otp_verification_forgotassword.this,
                        "Task Failure : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        showUserConfirmationDialog();
    }

    /**
     * The positive button ("Change username") only closes this screen, which returns to whatever
     * screen launched it. The negative button ("Exit") closes it and opens the login screen.
     */
    private void showUserConfirmationDialog() {
        DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface p1, int p2) {
                switch (p2) {
                    case DialogInterface.BUTTON_POSITIVE:
                        p1.dismiss();
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        finish();
                        Intent intent = new Intent(Activity_pm_user_otp_verification_forgotassword.this, Activity_pm_login.class);
                        startActivity(intent);
                        break;
                }
            }
        };
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage("Choose action ").setPositiveButton("Change username", o)
                .setNegativeButton("Exit", o).show();
    }
    /**
     * Asks the server to send a new OTP to the same user name. The JSON body is Base64-encoded
     * before it is sent, matching submitotp.
     */
    private void resendotp() {
        url_requestOTP = Global_variable.URL_user_forgotPassword_OTP;
        showdialogue("Sending OTP");
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a String key never throws here, so the catch is not expected to run. If it
            // does, the request still goes out.
            jsonObject.put("username", str_user_name);
        }catch (JSONException e){
            e.printStackTrace();
        }
        webserviceCall.withBodyParameter(url_requestOTP,requestCode_OTPREQUEST, this, Global_variable.encodeBase64(jsonObject.toString()),false);
    }
    /**
     * Sends the user name, the OTP and the new password in one request. str_password must already
     * be set by the verify click handler.
     */
    private void submitotp(String str_otp) {
        showdialogue("Submitting OTP");
        url_requestOTP = Global_variable.URL_user_change_password_forgot;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("username", str_user_name);
            jsonObject.put("otp", str_otp);
            jsonObject.put("password", str_password);
        }catch (JSONException e){
            e.printStackTrace();
        }
        webserviceCall.withBodyParameter(url_requestOTP,requestCode_OTPSUBMIT, this, Global_variable.encodeBase64(jsonObject.toString()),false);
    }

    /**
     * Replaces ringProgressDialog with a new dialog each time. closeDialogue dismisses only the
     * latest one.
     */
    private void showdialogue(final String msz) {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_pm_user_otp_verification_forgotassword.this, "Please wait ...", msz, true);
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    /**
     * Runs once a second. Example: starting from 60, the first tick shows 59 and the last shows 0.
     * The tick after that re-enables the button, about 61 seconds after it starts.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            btn_resend_otp.setEnabled(false);
            // Once the count reaches zero it resets to 60 and stops rescheduling.
            if (String.valueOf(cnt).equals("0")) {
                cnt = 60;
                btn_resend_otp.setText("Click here to resend OTP");
                btn_resend_otp.setEnabled(true);
                // This also drops any duplicate tick that a second postDelayed may have queued.
                hand.removeCallbacks(run);

            } else {
                --cnt;
                btn_resend_otp.setText("Resend OTP after " + cnt + " Seconds");
                hand.postDelayed(run, GET_DATA_INTERVAL);
            }
        }
    };

    private void timer() {
        hand.postDelayed(run, GET_DATA_INTERVAL);
    }

    private void init() {
        btn_varify = findViewById(R.id.btn_varify);
        btn_resend_otp = findViewById(R.id.btn_resend_otp);
        til_otp = findViewById(R.id.til_otp);
        ed_otp = findViewById(R.id.ed_otp);
        til_password = findViewById(R.id.til_password);
        ed_password = findViewById(R.id.ed_password);
        til_confirm_paswsword = findViewById(R.id.til_confirm_paswsword);
        ed_confirm_paswsword = findViewById(R.id.ed_confirm_paswsword);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Alpha 0 makes the toolbar background fully transparent. This changes the drawable
        // instance the toolbar currently holds.
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("OTP Verification");
    }

    private void getIntentdata() {
        str_user_name = getIntent().getStringExtra("user_name");
    }



    /**
     * Both requests report back here, and they are told apart by requestCode. closeDialogue
     * assumes showdialogue has already assigned ringProgressDialog.
     */
    @Override
    public void WebserviceResponse(String webresponse, Boolean isSuccessful,
                                   String message, int requestCode) {
        closeDialogue();
        if (isSuccessful) {
            if (requestCode == requestCode_OTPREQUEST) {
                ProcessResponseResend(webresponse);
            }else if( requestCode_OTPSUBMIT == requestCode){
                ProcessResponseregister(webresponse);
            }

        }else{
            // This string match decides which failure dialog appears. Every other failure gets the
            // generic timeout message.
            if(message.equals("internet unavailable")){
                showinternetUnavailableDialog();
            }else{
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }

        }
    }

    /**
     * A server "Status" of "OK" restarts the countdown and re-arms the SMS Retriever for the new
     * message. Any other status shows the server's "Message".
     */
    private void ProcessResponseResend(String webresponse) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(webresponse));
            // A reply without "Status" or "Message" throws JSONException and is only logged, so
            // the user sees nothing.
            if (jsonObject.getString("Status").equals("OK")) {
                // The run is disabled while ticking, so a resend can only start after the
                // countdown has finished. That keeps this from doubling the tick rate.
                hand.postDelayed(run, GET_DATA_INTERVAL);
                setupSmsRetrieverClientForOtp();
            }else{
                showErrorDialog(jsonObject.getString("Message"));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    private void showinternetUnavailableDialog() {


        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(
                Activity_pm_user_otp_verification_forgotassword.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();


    }
    /**
     * Only an "OK" status marks the password as changed and leads to login. Any other status
     * leaves the user on this screen to retry.
     */
    private void ProcessResponseregister(String webresponse) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(webresponse));
            if (jsonObject.getString("Status").equals("OK")) {
                isRegister = true;
                showSucessDialog(jsonObject.getString("Message"));
            }else{
                showErrorDialog(jsonObject.getString("Message"));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void showSucessDialog(final String message) {
        // The resend button is hidden so a new OTP cannot be requested after the password has
        // changed.
        btn_resend_otp.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(
                        Activity_pm_user_otp_verification_forgotassword.this, new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                        Intent intent = new Intent(Activity_pm_user_otp_verification_forgotassword.this, Activity_pm_login.class);
                        startActivity(intent);
                        finish();
                    }
                });

                customeMessageDialog.setDialogTye("Sucess");
                customeMessageDialog.setDialogMssage(message);
                // The dialog cannot be cancelled, so the only way out is "Proceed to Login", which
                // closes this screen.
                customeMessageDialog.setCancelable(false);
                customeMessageDialog.setButtonOkText("Proceed to Login");
                customeMessageDialog.ShowDialog();
            }
        });


    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void showErrorDialog(String message) {

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(
                Activity_pm_user_otp_verification_forgotassword.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }

    /**
     * The retriever is started again on every resume because each start listens for one message
     * only, within a limited time window.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupSmsRetrieverClientForOtp();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver if setupSmsRetrieverClientForOtp registered it. The in-flight
        // request is cancelled so no response arrives after the activity is gone.
        try {
            unregisterReceiver(smsBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.d("Receiver", "SMS receiver was not registered");
        }
        webserviceCall.cancelRequest();
    }

}
