package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * Finishes user registration by posting the registration details along with an OTP. The OTP is
 * typed by hand or filled in from an SMS.
 */
public class Activity_pm_user_otp_verification extends AppCompatActivity implements WebserviceCallback {


    String str_otp;
    String url_requestOTP;
    private ProgressDialog ringProgressDialog;
    TextInputEditText ed_otp;
    Button btn_varify, btn_resend_otp;
    TextInputLayout til_otp;
    Toolbar toolbar;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * These request codes tell WebserviceResponse whether a reply is for a submit or for a resend.
     */
    private final int requestCode_OTPREQUEST = 33;
    private final int requestCode_OTPRESEND = 34;
    String str_salutation, str_email, str_first_name, str_last_name, str_mobile_number, str_password, selected_user_categoryIDP, str_city_idp;


    Handler hand = new Handler();
    long GET_DATA_INTERVAL = 1000; //milleseconds 1sec
    /**
     * Countdown for the resend button, in seconds. It goes down by one each GET_DATA_INTERVAL tick
     * and resets to 60 when it reaches 0.
     */
    long cnt = 60;
    /**
     * Set once registration succeeds. After that, incoming SMS messages no longer submit the OTP
     * or fill the field.
     */
    boolean isRegister = false;

    IncomingSms smsBroadcastReceiver = new IncomingSms();
    boolean isSmsReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_user_otp_verification);
        init();

        getIntentdata();
        timer();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_varify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.hideKeyBoard(Activity_pm_user_otp_verification.this);


                if (ed_otp.length() < 1) {
                    til_otp.setErrorEnabled(true);
                    til_otp.setError("OTP should not be empty");
                    ed_otp.requestFocus();
                } else {

                    str_otp = ed_otp.getText().toString().trim();
                    submitotp(str_otp);

                }

            }
        });
        btn_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.hideKeyBoard(Activity_pm_user_otp_verification.this);
                resendotp();
            }
        });
        // The first listener submits any received SMS text straight away as the OTP. After a
        // resend, setupSmsRetrieverClientForOtp replaces it with one that only fills the field.
        IncomingSms.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                Log.d("Text", messageText);
                if (!isRegister) {
                    submitotp(messageText);
                }

            }
        });
    }


    private void resendotp() {
        showdialogue("Resending OTP");
        url_requestOTP = Global_variable.URL_user_registration;
        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("salutation", str_salutation);
            jsonparams.put("fname", str_first_name);
            jsonparams.put("lname", str_last_name);
            jsonparams.put("mobile", str_mobile_number);
            jsonparams.put("email", str_email);
            // Posting the same body with an empty otp asks the server to send a new code.
            jsonparams.put("otp", "");
            jsonparams.put("password", str_password);
            jsonparams.put("CategoryIDF", selected_user_categoryIDP);
            jsonparams.put("CityIDP", str_city_idp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is sent Base64-encoded, using the same format as submitotp.
        webserviceCall.withBodyParameter(url_requestOTP, requestCode_OTPRESEND, this, Global_variable.encodeBase64(jsonparams.toString()), false);


    }

    private void submitotp(String otp) {
        showdialogue("Submitting OTP");
        url_requestOTP = Global_variable.URL_user_registration;
        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("salutation", str_salutation);
            jsonparams.put("fname", str_first_name);
            jsonparams.put("lname", str_last_name);
            jsonparams.put("mobile", str_mobile_number);
            jsonparams.put("email", str_email);
            jsonparams.put("otp", otp);
            jsonparams.put("password", str_password);
            jsonparams.put("CategoryIDF", selected_user_categoryIDP);
            jsonparams.put("CityIDP", str_city_idp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webserviceCall.withBodyParameter(url_requestOTP, requestCode_OTPREQUEST, this, Global_variable.encodeBase64(jsonparams.toString()), false);
    }

    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is created on every call. closeDialogue dismisses only the latest
                // one, so it must follow a showdialogue call.
                ringProgressDialog =   ProgressDialog.show(Activity_pm_user_otp_verification.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    Runnable run = new Runnable() {
        @Override
        public void run() {
            btn_resend_otp.setEnabled(false);
            // At 0 the button is re-enabled and the loop stops. Otherwise the count drops and the
            // runnable posts itself again after one second. For example, starting at 60, the label
            // reads "59" after the first tick.
            if (String.valueOf(cnt).equals("0")) {
                cnt = 60;
                btn_resend_otp.setText("Click here to resend OTP");
                btn_resend_otp.setEnabled(true);
                hand.removeCallbacks(run);
            } else {
                cnt--;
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
        toolbar = findViewById(R.id.otp_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // A fully transparent toolbar background lets the layout show through behind it.
        toolbar.getBackground().setAlpha(0);
        toolbar.setTitle("OTP Verification");
    }

    private void getIntentdata() {
        Intent intent = getIntent();
        str_salutation = intent.getStringExtra("str_salutation");
        str_email = intent.getStringExtra("str_email");
        str_first_name = intent.getStringExtra("str_first_name");
        str_last_name = intent.getStringExtra("str_last_name");
        str_mobile_number = intent.getStringExtra("str_mobile_number");
        str_password = intent.getStringExtra("str_password");
        selected_user_categoryIDP = intent.getStringExtra("str_category_idp");
        str_city_idp = intent.getStringExtra("str_city_idp");
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int request_code) {
        // This assumes showdialogue ran before the request. Otherwise ringProgressDialog is null
        // here.
        closeDialogue();

        if (isSuccessful) {

            if (request_code == requestCode_OTPREQUEST) {
                ProcessResponseregister(response);
            } else if (request_code == requestCode_OTPRESEND) {
                ProcessResponseResend(response);
            }


        } else {
            {
                // The error text "internet unavailable" is compared exactly. Any other failure
                // shows the generic timeout message.
                if (error.equals("internet unavailable")) {
                    showinternetUnavailableDialog();

                } else {
                    showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
                }
            }
        }

    }

    private void ProcessResponseResend(String response) {

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));

            if (jsonObject.getString("Status").equals("OK")) {
                // Starts the resend countdown again. This happens only if the server accepted the
                // resend.
                hand.postDelayed(run, GET_DATA_INTERVAL);
                setupSmsRetrieverClientForOtp();
            } else {
                showErrorDialog(jsonObject.getString("Message"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_user_otp_verification.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    private void ProcessResponseregister(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                // Setting this flag first stops a late SMS from triggering a second submit.
                isRegister = true;
                showSucessDialog(jsonObject.getString("Message"));
            } else {
                showErrorDialog(jsonObject.getString("Message"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSucessDialog(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");

                CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_user_otp_verification.this, new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                        // Success leads only to login. The dialog cannot be cancelled, so the user
                        // has to press Proceed.
                        Intent intent =new Intent(Activity_pm_user_otp_verification.this,Activity_pm_login.class);
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.setDialogTye("Sucess");
                dialog.setDialogMssage(title);
                dialog.setCancelable(false);
                dialog.setButtonOkText("Proceed to Login");
                dialog.ShowDialog();
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so that no callback arrives after the activity is
        // gone, and releases the SMS receiver.
        webserviceCall.cancelRequest();
        if (isSmsReceiverRegistered) {
            unregisterReceiver(smsBroadcastReceiver);
        }

    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }

    }

    private void showErrorDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_pm_user_otp_verification.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();

    }

    private void setupSmsRetrieverClientForOtp() {
        // Starts listening for the SMS. Only after that succeeds is the receiver registered for
        // the SMS_RETRIEVED broadcast, once for the life of the screen.
        Task<Void> task = SmsRetriever.getClient(this /* context */).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                IncomingSms.bindListener(new SmsListener() {

                    @Override
                    public void messageReceived(String messageText) {
                        Log.d("Text", messageText);
                        if (!isRegister) {
                            ed_otp.setText(messageText);
                        }
                    }
                });
                if (!isSmsReceiverRegistered) {
                    registerReceiver(smsBroadcastReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));
                    isSmsReceiverRegistered = true;
                }

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(Activity_pm_user_otp_verification.this, "Task Failure : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the retriever is restarted each time; the receiver stays
        // registered once.
        setupSmsRetrieverClientForOtp();
    }
}
