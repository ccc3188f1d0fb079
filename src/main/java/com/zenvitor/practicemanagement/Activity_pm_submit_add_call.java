package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import interfaces.WebserviceCallback;

import java.util.Calendar;

import model.Model_patient;
import model.Model_quick_call_detail;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Last step of the Add-call wizard: shows the choices held in PracticeManager.obj_quick_call_detail,
 * takes patient, date and times, and submits the call.
 */
public class Activity_pm_submit_add_call extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    TextView tv_hospital, tv_care_provider, tv_operation, tv_location, tv_price_category, tv_patient, tv_date, tv_from_time, tv_to_time;
    Button btn_submit;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    private final int requestCode_submitCall = 21;
    private final int REQUEST_CODE_FOR_PATIENT = 1;
    Model_quick_call_detail obj_quick_call_detail;
    String price_listSizeStatus = "", strPatientIDP = "", strPatientName = "";
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_submit_add_call);
        obj_quick_call_detail = PracticeManager.obj_quick_call_detail;
        if (obj_quick_call_detail == null) {
            finish();
            return;
        }
        price_listSizeStatus = getIntent().getStringExtra("price_listSizeStatus");
        init();

        tv_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Global_variable.fromPatientScreen) {
                    Intent intent = new Intent(Activity_pm_submit_add_call.this, Activity_Add_Patient.class);
                    intent.putExtra("from", "AddCall");
                    intent.putExtra("HospitalIDP", obj_quick_call_detail.getHospitalIDP());
                    startActivityForResult(intent, REQUEST_CODE_FOR_PATIENT);
                }
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Activity_pm_submit_add_call.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        tv_date.setText(Global_variable.DateToString(calendar.getTime(), "dd-MM-yyyy"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tv_from_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tv_from_time);
            }
        });
        tv_to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tv_to_time);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submitCall();
                }
            }
        });
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Call");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_care_provider = findViewById(R.id.tv_care_provider);
        tv_operation = findViewById(R.id.tv_operation);
        tv_location = findViewById(R.id.tv_location);
        tv_price_category = findViewById(R.id.tv_price_category);
        tv_patient = findViewById(R.id.tv_patient);
        tv_date = findViewById(R.id.tv_date);
        tv_from_time = findViewById(R.id.tv_from_time);
        tv_to_time = findViewById(R.id.tv_to_time);
        btn_submit = findViewById(R.id.btn_submit);

        tv_hospital.setText("Hospital : " + obj_quick_call_detail.getHospitalName());
        if (obj_quick_call_detail.getCareProviderName() != null) {
            tv_care_provider.setText("Care Provider : " + obj_quick_call_detail.getCareProviderName());
        } else {
            tv_care_provider.setVisibility(View.GONE);
        }
        tv_operation.setText("Operation : " + obj_quick_call_detail.getSubService());
        tv_location.setText("Location : " + obj_quick_call_detail.getLocation());
        tv_price_category.setText("Price Category : " + obj_quick_call_detail.getPriceCategory());
        if (Global_variable.fromPatientScreen) {
            strPatientIDP = Global_variable.hospitalPatientIdp;
            strPatientName = Global_variable.patientName;
        }
        tv_patient.setText(strPatientName);
        tv_date.setText(Global_variable.DateToString(calendar.getTime(), "dd-MM-yyyy"));
    }

    private void showTimePicker(final TextView textView) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                textView.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private boolean validate() {
        if (strPatientIDP == null || strPatientIDP.equals("")) {
            Toast.makeText(this, "Select patient", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tv_from_time.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Select from time", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tv_to_time.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Select to time", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitCall() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            }
            if (obj_quick_call_detail.getCareProviderIDP() != null) {
                jsonObject.put("CareProviderIDP", obj_quick_call_detail.getCareProviderIDP());
            }
            jsonObject.put("HospitalIDP", obj_quick_call_detail.getHospitalIDP());
            jsonObject.put("HospitalSubServiceIDP", obj_quick_call_detail.getHospitalSubServiceIDP());
            jsonObject.put("HospitalServiceIDF", obj_quick_call_detail.getHospitalServiceIDF());
            jsonObject.put("HospitalServiceLocationIDP", obj_quick_call_detail.getHospitalServiceLocationIDP());
            jsonObject.put("SubServicePriceIDP", obj_quick_call_detail.getSubServicePriceIDP());
            jsonObject.put("HospitalPatientIDP", strPatientIDP);
            jsonObject.put("PatientName", strPatientName);
            jsonObject.put("AppoinmentDate", tv_date.getText().toString().trim());
            jsonObject.put("FromTime", tv_from_time.getText().toString().trim());
            jsonObject.put("ToTime", tv_to_time.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", "", true);
        btn_submit.setEnabled(false);
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_submit_quick_call_detail, requestCode_submitCall, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
        btn_submit.setEnabled(true);
        if (!isSuccessful) {
            showDialog(error.equals("internet unavailable") ? "internetUnavailable" : "Error", error, false);
        } else if (requestCode == requestCode_submitCall) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getString("Status").equals("OK")) {
                    PracticeManager.clearQuickCallModel();
                    Global_variable.fromPatientScreen = false;
                    showDialog("Sucess", jsonObj.getString("Message"), true);
                } else {
                    showDialog("Error", jsonObj.getString("Message"), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog(String type, String message, final boolean goHome) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                if (goHome) {
                    goHome();
                }
            }
        });
        customeMessageDialog.setDialogTye(type);
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.setCancelable(!goHome);
        customeMessageDialog.ShowDialog();
    }

    // The wizard may leave earlier steps on the back stack, so home is brought forward over them.
    private void goHome() {
        Intent intent = new Intent(this, Global_variable.getUserType().equals("hospital") ? Activity_Home_Hospital.class : Activity_pm_home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if ("1".equals(price_listSizeStatus)) {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to cancel quick call ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            PracticeManager.clearQuickCallModel();
                            Global_variable.fromPatientScreen = false;
                            goHome();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Global_variable.fromAddNewPatientToSubmitAddCall) {
            Global_variable.fromAddNewPatientToSubmitAddCall = false;
            strPatientIDP = Global_variable.patientIDPFromAddNewPatient;
            strPatientName = Global_variable.patientNameFromAddNewPatient;
            tv_patient.setText(strPatientName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_PATIENT && resultCode == Activity.RESULT_OK && data != null) {
            Model_patient objPatient = data.getParcelableExtra("value");
            if (objPatient != null) {
                strPatientIDP = objPatient.getHospitalPatientIDP();
                strPatientName = objPatient.getPatientFirstName() + " " + objPatient.getPatientLastName();
                tv_patient.setText(strPatientName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
