/*
 * Form for an appointment's charges. onCreate calls getIntentData, then initialize, then wires the
 * submit button through validate to submit. Subclasses override getScreenTitle, getIntentData and
 * submit, and reuse putPaymentData, validate and sendRequest. getIntentData fills the str fields
 * from one of two appointment parcels, and initialize copies them into the views. sendRequest
 * shows progress, disables the button and posts the base64 body. WebserviceResponse re-enables the
 * button and shows a dialog that closes the screen only after an OK reply; onDestroy cancels any
 * pending request.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import interfaces.WebserviceCallback;

import model.Model_appointment_complete;
import model.Model_appointment_end;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.DecimalDigitsInputFilter;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Charges of one ended or completed call ("from" = "ended" or "confirmed"): amount and payment
 * mode, details and narration, sent to URL_add_call_charges. Activity_mark_as_paid_invoice reuses
 * the form.
 */
public class Activity_pm_add_call_charges extends AppCompatActivity implements WebserviceCallback {
    /**
     * The array order is the spinner's item order, and the selected text is sent as is.
     */
    static final String[] PAYMENT_MODES = {"Cash", "Cheque", "Online"};
    Toolbar toolbar;
    TextView tv_info;
    EditText ed_amount, ed_payment_details, ed_narration;
    Spinner sp_payment_mode;
    Button btn_submit;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    /**
     * One code covers every request, since this screen and its subclasses send only submit
     * requests.
     */
    private final int requestCode_submit = 301;
    /**
     * These are filled by getIntentData before initialize reads them into the views.
     */
    String strAppoinmentIDP = "", strPrice = "", strPaymentMode = "", strPaymentDetails = "", strPaymentNarration = "", strInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_add_call_charges);
        // This order is required: initialize reads the values that getIntentData sets, including
        // in subclasses.
        getIntentData();
        initialize();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submit();
                }
            }
        });
    }

    String getScreenTitle() {
        return "Add Charges";
    }

    void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("AppoinmentIDP", strAppoinmentIDP);
            jsonObject.put("AppoinmentPrice", ed_amount.getText().toString().trim());
            putPaymentData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(Global_variable.URL_add_call_charges, jsonObject);
    }

    void getIntentData() {
        // Any "from" other than "confirmed", including a missing one, is read as a
        // Model_appointment_end parcel.
        if ("confirmed".equals(getIntent().getStringExtra("from"))) {
            Model_appointment_complete obj = getIntent().getParcelableExtra("value");
            strAppoinmentIDP = obj.getAppoinmentIDP();
            strPrice = obj.getAppoinmentPrice();
            strPaymentMode = obj.getPaymentmode();
            strPaymentDetails = obj.getPaymentDetails();
            strPaymentNarration = obj.getPaymentNarration();
            strInfo = obj.getHospitalName() + "\n" + obj.getPatientName() + "\n" + obj.getSubService() + "\n" + obj.getAppoinmentDate() + "  " + obj.getFromTime() + " - " + obj.getToTime();
        } else {
            Model_appointment_end obj = getIntent().getParcelableExtra("value");
            strAppoinmentIDP = obj.getAppoinmentIDP();
            strPrice = obj.getAppoinmentPrice();
            strPaymentMode = obj.getPaymentMode();
            strPaymentDetails = obj.getPaymentDetails();
            strPaymentNarration = obj.getPaymentNarration();
            strInfo = obj.getHospitalName() + "\n" + obj.getPatientName() + "\n" + obj.getSubService() + "\n" + obj.getAppoinmentDate() + "  " + obj.getFromTime() + " - " + obj.getToTime();
        }
    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getScreenTitle());
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_info = findViewById(R.id.tv_info);
        ed_amount = findViewById(R.id.ed_amount);
        ed_amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        ed_payment_details = findViewById(R.id.ed_payment_details);
        ed_narration = findViewById(R.id.ed_narration);
        sp_payment_mode = findViewById(R.id.sp_payment_mode);
        sp_payment_mode.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, PAYMENT_MODES));
        btn_submit = findViewById(R.id.btn_submit);
        tv_info.setText(strInfo);
        ed_amount.setText(strPrice);
        // Matching ignores case, so "cheque" selects position 1. With no match the spinner stays
        // on its first item, "Cash".
        for (int i = 0; i < PAYMENT_MODES.length; i++) {
            if (PAYMENT_MODES[i].equalsIgnoreCase(strPaymentMode)) {
                sp_payment_mode.setSelection(i);
            }
        }
        // The literal text "null" is shown as empty, the same as a real null.
        ed_payment_details.setText(strPaymentDetails == null || strPaymentDetails.equals("null") ? "" : strPaymentDetails);
        ed_narration.setText(strPaymentNarration == null || strPaymentNarration.equals("null") ? "" : strPaymentNarration);
    }

    void putPaymentData(JSONObject jsonObject) throws JSONException {
        // This sends the spinner's text, such as "Online", not its position.
        jsonObject.put("Paymentmode", sp_payment_mode.getSelectedItem().toString());
        jsonObject.put("PaymentDetails", ed_payment_details.getText().toString().trim());
        jsonObject.put("PaymentNarration", ed_narration.getText().toString().trim());
    }

    boolean validate() {
        // Only the amount is required; text made only of spaces counts as empty.
        if (ed_amount.getText().toString().trim().length() == 0) {
            ed_amount.setError("Field should not be empty");
            return false;
        }
        return true;
    }

    void sendRequest(String url, JSONObject jsonObject) {
        Global_variable.PrintData("json object ::: " + jsonObject);
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", "", true);
        // The button stays disabled until a reply arrives, so one submission is pending at a time.
        btn_submit.setEnabled(false);
        webserviceCall.withBodyParameter(url, requestCode_submit, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
        btn_submit.setEnabled(true);
        if (!isSuccessful) {
            // The error text picks the dialog type and is also shown as its message.
            showDialog(error.equals("internet unavailable") ? "internetUnavailable" : "Error", error, false);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            boolean ok = jsonObj.getString("Status").equals("OK");
            // "OK" gives a success dialog that closes the screen; any other status shows the
            // server's "Message" and keeps the form open.
            showDialog(ok ? "Sucess" : "Error", jsonObj.getString("Message"), ok);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String type, String message, final boolean close) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                if (close) {
                    finish();
                }
            }
        });
        customeMessageDialog.setDialogTye(type);
        customeMessageDialog.setDialogMssage(message);
        // A closing dialog cannot be cancelled, so its button, which finishes the screen, is the
        // only way out; error dialogs can be dismissed.
        customeMessageDialog.setCancelable(!close);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any request still pending is cancelled when the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
