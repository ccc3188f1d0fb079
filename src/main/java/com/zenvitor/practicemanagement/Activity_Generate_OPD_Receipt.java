/*
 * Shows the OPD services passed in the "value" extra, keeps a running total and sends them to the
 * server in one request. onCreate reads the extras and calls init, which sets up the toolbar, the
 * patient name and the list. The adapter's item callback calls setTotal, so each row change the
 * adapter reports refreshes the total. The submit button calls saveOPD, which builds the JSON
 * body, disables the button and posts the request. WebserviceResponse re-enables the button and
 * shows the outcome through showDialog, which closes the screen after a confirmed success. An
 * empty HospitalConsultationIDP creates a new consultation; a non-empty one adds the services to
 * that consultation.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_Generate_OPD_Receipt_Generate;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.WebserviceCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import model.Model_vital_master;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * OPD services picked in Activity_OPD_Receipt with editable price and discount; saves a new
 * consultation for the chosen patient, or adds the services to "HospitalConsultationIDP".
 */
public class Activity_Generate_OPD_Receipt extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    TextView tvPatientName, tvTotal;
    RecyclerView recyclerView;
    Button btn_submit;
    Adapter_Generate_OPD_Receipt_Generate mAdapter;
    ArrayList<Model_vital_master> list_opd = new ArrayList<>();
    String HospitalConsultationIDP = "";
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    /**
     * Request code passed with the save call and handed back to WebserviceResponse.
     */
    private final int requestCode_saveOPD = 458;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_opd_receipt);
        // This list object is shared with the adapter and read by setTotal and saveOPD.
        list_opd = getIntent().getParcelableArrayListExtra("value");
        HospitalConsultationIDP = getIntent().getStringExtra("HospitalConsultationIDP");
        // A missing extra becomes "", and every later check treats "" as a new consultation.
        if (HospitalConsultationIDP == null) {
            HospitalConsultationIDP = "";
        }
        init();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOPD();
            }
        });
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Generate OPD Receipt");
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPatientName = findViewById(R.id.tvPatientName);
        tvTotal = findViewById(R.id.tvTotal);
        btn_submit = findViewById(R.id.btn_submit);
        // A new consultation is for the patient held in Global_variable, so that name is shown.
        // When services are added to an existing consultation, the name view is hidden.
        if (HospitalConsultationIDP.equals("")) {
            tvPatientName.setText(Global_variable.patientName);
        } else {
            tvPatientName.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter_Generate_OPD_Receipt_Generate(list_opd, this, false);
        mAdapter.setOnItemClickListener(new Adapter_Generate_OPD_Receipt_Generate.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                setTotal();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Runs once after the adapter is set, so the total shows before any row changes.
        setTotal();
    }

    private void setTotal() {
        // Adds up each row's total as a float; a value that is not a number is skipped. Example:
        // totals "100" and "49.5" give 149.5, shown as "Total : 149.50".
        float total = 0;
        for (Model_vital_master model : list_opd) {
            try {
                total += Float.parseFloat(model.getTotal());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        tvTotal.setText("Total : " + new DecimalFormat("0.00").format(total));
    }

    private void saveOPD() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            // For a new consultation the body carries the patient id and today's date as
            // "dd-MM-yyyy"; otherwise it carries only the consultation id.
            if (HospitalConsultationIDP.equals("")) {
                jsonObject.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp);
                jsonObject.put("consultationdate", Global_variable.DateToString(new Date(), "dd-MM-yyyy"));
            } else {
                jsonObject.put("HospitalConsultationIDP", HospitalConsultationIDP);
            }
            JSONArray jsonArray = new JSONArray();
            // One entry per row, keyed by the row's master id, with the price, discount and total
            // the row holds.
            for (Model_vital_master model : list_opd) {
                JSONObject jsonService = new JSONObject();
                jsonService.put("HospitalOPDServcesIDP", model.getRecordVitalMasterIDP());
                jsonService.put("Price", model.getPrice());
                jsonService.put("Discount", model.getDiscount());
                jsonService.put("Total", model.getTotal());
                jsonArray.put(jsonService);
            }
            jsonObject.put("ServiceData", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", "", true);
        // The button stays disabled until WebserviceResponse runs, so a second tap cannot send the
        // same receipt twice.
        btn_submit.setEnabled(false);
        // The JSON text is Base64-encoded before sending. The URL follows the same empty-id test
        // that chose the body fields above.
        webserviceCall.withBodyParameter(HospitalConsultationIDP.equals("") ? Global_variable.URL_OPD_Save : Global_variable.URL_OPD_ADD_NEW, requestCode_saveOPD, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
        // Re-enabled on every outcome, so the user can retry after an error.
        btn_submit.setEnabled(true);
        if (!isSuccessful) {
            // The error text "internet unavailable" selects the no-connection dialog type; any
            // other error uses "Error". Neither case closes the screen.
            showDialog(error.equals("internet unavailable") ? "internetUnavailable" : "Error", error, false);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Only Status "OK" counts as success and closes the screen once the dialog is
            // confirmed. The server's Message is shown in both cases. A body that is not valid
            // JSON shows no dialog.
            boolean ok = jsonObj.getString("Status").equals("OK");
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
        // A dialog that closes the screen cannot be cancelled, so after success the user must
        // confirm and the screen then finishes.
        customeMessageDialog.setCancelable(!close);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops webserviceCall's request as the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
