/*
 * Collects a new hospital's details in a form, checks them, and posts them as one JSON object to a
 * web service. City and speciality values come from two picker activities launched for a result,
 * and onActivityResult stores them in fields that submitNewHospital later reads. The service list
 * is rebuilt from five checkboxes on each validate call, and a submit happens only when validate
 * passes. While the request runs, a progress dialog shows and the submit button is disabled;
 * WebserviceResponse re-enables it and shows a success or error dialog, and confirming success
 * finishes the activity with RESULT_OK.
 */
package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so webserviceCall can deliver its reply to WebserviceResponse,
 * along with the request code that tells which call answered.
 */
public class Activity_add_new_hospital extends  AppCompatActivity implements WebserviceCallback
{
    TextInputLayout til_city, til_hospital_address, til_hospital_email, til_hospital_name,til_hospital_contact,til_speciality;
    TextInputEditText ed_city, ed_hospital_address,ed_hospital_contact,ed_speciality, ed_hospital_email, ed_hospital_name,ed_surgeon_name;
    CheckBox cb_ICU,cb_OT,cb_Procedure,cb_Transfer,cb_Visit;
    Button btn_submit;
    /**
     * These codes let onActivityResult tell the city picker's result apart from the speciality
     * picker's result.
     */
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 1,REQUEST_CODE_FOR_SPECIALITY_SELECTION = 2;
    /**
     * Set only from the city picker's result; its ID is sent as CityIDF, while ed_city shows just
     * the city name.
     */
    Model_city obj_city;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    /**
     * Passed with the submit request and compared in WebserviceResponse to route the reply to
     * processSubmitNewHospital.
     */
    private final int requestCode_SubmitNewHospital = 108;
    /**
     * The service array is rebuilt by validate; the speciality array is replaced whole by each
     * speciality picker result and stays empty until then, so validate rejects a form with no
     * speciality chosen.
     */
    JSONArray jArrayServiceData = new JSONArray(), jsonArraySpeciality = new JSONArray();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_hospital);

        // init binds every view field, so it must run before the listeners below are attached to
        // those fields.
        init();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // A submit goes out only when every check in validate passes.
                if(validate())
                {
                    submitNewHospital();
                }
            }
        });

        // The city field opens a picker rather than taking typed text; the chosen city comes back
        // through onActivityResult.
        ed_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_add_new_hospital.this, Activity_pm_city_selection.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });


        ed_speciality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(Activity_add_new_hospital.this, Activity_pm_new_hospital_speciality_multiple_selection.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_SPECIALITY_SELECTION);
            }
        });

    }

    /**
     * Builds the request body from the form fields and the picker results; it relies on validate
     * having just run, so jArrayServiceData matches the current checkboxes.
     */
    private void submitNewHospital()
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("SpecialityData", jsonArraySpeciality);
            obj.put("ServiceData",jArrayServiceData);
            obj.put("CityIDF",obj_city.getCityIDP());
            obj.put("HospitalName",ed_hospital_name.getText().toString().trim());
            obj.put("HospitalContact",ed_hospital_contact.getText().toString().trim());
            obj.put("HospitalEmail",ed_hospital_email.getText().toString().trim());
            obj.put("HospitalAddress",ed_hospital_address.getText().toString().trim());
            obj.put("UserIDP",Global_variable.getIDP());
            obj.put("SurgeonName",ed_surgeon_name.getText().toString().trim());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Logs the payload before it is encoded.
        Global_variable.PrintData("json object ::: " +obj);

        showdialogue("");
        // Disabling the button blocks repeat submits while the request is pending;
        // WebserviceResponse enables it again for both success and failure.
        btn_submit.setEnabled(false);

        // The body is the JSON text passed through Global_variable.encodeBase64, and
        // requestCode_SubmitNewHospital comes back with the response.
        webserviceCall.withBodyParameter(Global_variable.URL_add_hospital_request, requestCode_SubmitNewHospital, this, Global_variable.encodeBase64(obj.toString()), false);

    }

    /******  dialog for comman message *****/

    private void showdialogue(String msg)
    {
        // The dialog is indeterminate and can be cancelled with back, but the submit button stays
        // disabled until a response arrives.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    /**
     * Clears old field errors, rebuilds the service array, then runs its checks in a fixed order
     * and stops at the first failure, so only one error is shown at a time.
     */
    private boolean validate()
    {
        Global_variable.hideKeyBoard(this);

        til_hospital_name.setErrorEnabled(false);
        til_hospital_contact.setErrorEnabled(false);
        til_hospital_email.setErrorEnabled(false);
        til_city.setErrorEnabled(false);

        // only checked services are sent; rebuilt so repeated submits don't duplicate entries
        jArrayServiceData = new JSONArray();
        try
        {
            // Each checkbox maps to a fixed ServiceIDP string; for example, checking ICU and Visit
            // gives [{"ServiceIDP":"1"},{"ServiceIDP":"5"}].
            JSONObject obj_service1 = new JSONObject();
            obj_service1.put("ServiceIDP", "1");
            if (cb_ICU.isChecked()) jArrayServiceData.put(obj_service1);

            JSONObject obj_service2 = new JSONObject();
            obj_service2.put("ServiceIDP", "2");
            if (cb_OT.isChecked()) jArrayServiceData.put(obj_service2);

            JSONObject obj_service3 = new JSONObject();
            obj_service3.put("ServiceIDP", "3");
            if (cb_Procedure.isChecked()) jArrayServiceData.put(obj_service3);

            JSONObject obj_service4 = new JSONObject();
            obj_service4.put("ServiceIDP", "4");
            if (cb_Transfer.isChecked()) jArrayServiceData.put(obj_service4);

            JSONObject obj_service5 = new JSONObject();
            obj_service5.put("ServiceIDP", "5");
            if (cb_Visit.isChecked()) jArrayServiceData.put(obj_service5);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Compares the untrimmed text, so only a completely empty field fails this check.
        if (ed_hospital_name.getText().toString().equals(""))
        {
            til_hospital_name.setErrorEnabled(true);
            til_hospital_name.setError("hospital name required");
            return false;
        }

        else if (ed_hospital_contact.getText().toString().equals("")) {
            til_hospital_contact.setErrorEnabled(true);
            til_hospital_contact.setError("hospital mobile number required");
            return false;

        }
        else if (ed_hospital_contact.getText().toString().length() !=10) {
            til_hospital_contact.setErrorEnabled(true);
            til_hospital_contact.setError("enter valid hospital mobile number");
            return false;
        }
        else if (!isValidEmail(ed_hospital_email.getText().toString().trim()))
        {
            til_hospital_email.setErrorEnabled(true);
            til_hospital_email.setError("wrong email address");
            return false;
        }

        else if (ed_city.getText().toString().equals(""))
        {
            til_city.setErrorEnabled(true);
            til_city.setError("city required");
            return false;
        }
        else if (jArrayServiceData.length() == 0)
        {
            Toast.makeText(this, "Select at least one service.", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (jsonArraySpeciality.length() == 0)
        {
            Toast.makeText(this, "Select at least one speciality.", Toast.LENGTH_SHORT).show();
            return false;

        }

        return true;

    }

    /**
     * Returns false for null; otherwise the whole text must match Android's EMAIL_ADDRESS pattern.
     */
    public final static boolean isValidEmail(CharSequence target)
    {
        if (target == null)
        {
            return false;
        }
        else
        {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Binds the form views and sets up the toolbar as the action bar with an up arrow.
     */
    private void init()
    {
        til_city = findViewById(R.id.til_city);
        ed_city = findViewById(R.id.ed_city);

        til_hospital_address = findViewById(R.id.til_hospital_address);
        ed_hospital_address = findViewById(R.id.ed_hospital_address);

        til_hospital_email = findViewById(R.id.til_hospital_email);
        ed_hospital_email = findViewById(R.id.ed_hospital_email);

        til_hospital_name = findViewById(R.id.til_hospital_name);
        ed_hospital_name = findViewById(R.id.ed_hospital_name);

        til_hospital_contact = findViewById(R.id.til_hospital_contact);
        ed_hospital_contact = findViewById(R.id.ed_hospital_contact);


        til_speciality = findViewById(R.id.til_speciality);
        ed_speciality = findViewById(R.id.ed_speciality);
        ed_surgeon_name = findViewById(R.id.ed_surgeon_name);

        cb_ICU = findViewById(R.id.cb_ICU);
        cb_OT = findViewById(R.id.cb_OT);
        cb_Procedure = findViewById(R.id.cb_Procedure);
        cb_Transfer = findViewById(R.id.cb_Transfer);
        cb_Visit = findViewById(R.id.cb_Visit);

        btn_submit = findViewById(R.id.btn_submit);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Add New Hospital");
        toolbar.setTitleTextColor(Color.WHITE);
        // The up arrow closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

    }

    /**
     * Both pickers return their data in extras under the key "value": a Parcelable Model_city for
     * the city, or a JSON array string for specialities. Any exception in the block is caught and
     * ignored, for example when the picker closes with no data intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            super.onActivityResult(requestCode, resultCode, data);

            Bundle bundle  = data.getExtras();

            if(requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == Activity.RESULT_OK)
            {
                obj_city = bundle.getParcelable("value");
                Global_variable.PrintData("data recivedddd"+obj_city.getCityName());
                ed_city.setText(obj_city.getCityName());
                // Clears any earlier "city required" error once a city is chosen.
                til_city.setErrorEnabled(false);
            }


            if (requestCode == REQUEST_CODE_FOR_SPECIALITY_SELECTION &&
                    resultCode == Activity.RESULT_OK)
            {
                // Replaces the previous speciality selection entirely rather than adding to it.
                jsonArraySpeciality = new JSONArray(bundle.getString("value"));
                String CombinetedSpec = "";

                for (int j = 0; j < jsonArraySpeciality.length(); j++)
                {
                    JSONObject json = jsonArraySpeciality.getJSONObject(j);
                    try
                    {
                        // Each name is prefixed with ", ", so names Cardio and Neuro build ",
                        // Cardio, Neuro", and substring(1) below turns that into " Cardio, Neuro".
                        CombinetedSpec = CombinetedSpec + ", " + json.getString("name");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // For an empty selection, "".substring(1) throws; the outer catch absorbs it,
                // leaving the field text unchanged while jsonArraySpeciality is already empty.
                ed_speciality.setText(CombinetedSpec.substring(1));

            }


        }
        catch (Exception e){}
    }

    /**
     * Closes the progress dialog and re-enables submit on every response before branching on
     * success.
     */
    @Override
    public void WebserviceResponse(String result, Boolean isSuccess, String message, int requestCode)
    {
        Global_variable.PrintData("respo ::::::::::::::::::" + result);
        closeDialogue();
        btn_submit.setEnabled(true);
        if (isSuccess)
        {
            if(requestCode == requestCode_SubmitNewHospital)
            {
                processSubmitNewHospital(result);
            }

        }
        else
        {
            // The offline case is recognised by this exact message text; any other failure shows a
            // generic timeout or connection message.
            if (message.equals("internet unavailable"))
            {
                showinternetUnavailableDialog();
            }
            else
            {
                String ErrMsg = "The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later";
                showErrorDialog(ErrMsg);
            }

        }

    }

    /**
     * Expects a JSON reply with Status and Message fields. Status "OK" shows the success dialog,
     * any other status shows the server's Message as an error, and unparseable text is only
     * logged, with no dialog shown.
     */
    private void processSubmitNewHospital(String result) {
        try
        {
            JSONObject obj = new JSONObject(String.valueOf(result));
            if (obj.getString("Status").equals("OK"))
            {
                showSucessDialog(obj.getString("Message"));
            }
            else
            {
                showErrorDialog(obj.getString("Message"));
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Confirming the success dialog returns RESULT_OK to the caller, using the activity's own
     * launch intent as the result data, and then closes the screen.
     */
    private void showSucessDialog(String meg) {
        CustomeMessageDialog obj = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener()
        {
            @Override
            public void onSucess()
            {
                Intent returnIntent = getIntent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
        obj.setDialogTye("Sucess");
        obj.setDialogMssage(meg);
        obj.ShowDialog();
    }

    /**
     * The listener does nothing, so closing the error dialog leaves the form filled in for another
     * try.
     */
    private void showErrorDialog(String meg)
    {
        CustomeMessageDialog obj = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener()
        {
            @Override
            public void onSucess()
            {

            }
        });
        obj.setDialogTye("Error");
        obj.setDialogMssage(meg);
        obj.ShowDialog();
    }

    private void showinternetUnavailableDialog()
    {
        CustomeMessageDialog obj = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener()
        {
            @Override
            public void onSucess()
            {

            }
        });
        obj.setDialogTye("internetUnavailable");
        obj.ShowDialog();
    }

    /**
     * The null and isShowing checks let this run even when no progress dialog was ever shown or it
     * was already dismissed.
     */
    private void closeDialogue()
    {
        if (ringProgressDialog != null && ringProgressDialog.isShowing())
        {
            ringProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks webserviceCall to cancel its request when the activity is destroyed.
        webserviceCall.cancelRequest();
    }
}
