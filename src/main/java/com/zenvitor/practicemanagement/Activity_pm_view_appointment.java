/*
 * Shows the details of one appointment that arrives as a parcelable in the launching intent.
 * onCreate finds the views in initialize, then reads the intent in getObjectFromIntent, which
 * already needs those views to hide the ICU section and show the confirm button. getEventDetail
 * then posts a Base64-encoded JSON request behind a progress dialog. The WebserviceResponse
 * callback closes that dialog and routes by request code, and ProcessResponse turns the first
 * decoded Data element into a Model_view_appointment for setDataToview to fill the card. Network
 * failures and non-OK statuses end in message dialogs.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_appointment;
import model.Model_view_appointment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_pm_view_appointment extends AppCompatActivity implements WebserviceCallback {

    TextView tv_call_from_provider,tv_name_of_hospital,tv_servicename,tv_location,tv_date,tv_time,tv_patient_detail;
    Toolbar toolbar;
    Button btn_confirm;
    LinearLayout ll_icu_hide;
    String from;

    PrefManager pref;


    Model_appointment obj_pendingAppointment;
    Model_view_appointment obj_appointment_detail;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The shared WebserviceResponse callback uses these codes to tell which call answered, so the
     * two values must differ.
     */
    private final int requestCode_getAppointmentDetail = 101,requestCode_confirmcall =102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so anything it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(Activity_pm_view_appointment.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_view_appointment);
        // The order matters: getObjectFromIntent changes the visibility of views that initialize
        // looks up, and getEventDetail reads the appointment id that getObjectFromIntent loads.
        initialize();
        getObjectFromIntent();
        getEventDetail();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Builds a body with the user id and the appointment id and Base64-encodes its JSON text. It
     * posts that body under requestCode_getAppointmentDetail, and the reply comes back through
     * WebserviceResponse.
     */
    private void getEventDetail() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("UserIDP", Global_variable.getIDP());
            obj.put("AppoinmentIDP", obj_pendingAppointment.getAppoinmentIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        // The dialog must exist before the call, because closeDialogue in the callback reads
        // ringProgressDialog without a null check.
        showdialogue("Loading");
        webserviceCall.withBodyParameter(Global_variable.URL_user_appointment_detail, requestCode_getAppointmentDetail, Activity_pm_view_appointment.this, Global_variable.encodeBase64(obj.toString()), false);

    }

    /**
     * Only showdialogue assigns this field, and closeDialogue reads it.
     */
    private ProgressDialog ringProgressDialog;

    private void showdialogue(String message)
    {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true);
        // Because the dialog can be cancelled, the user can dismiss it while the request keeps
        // running. The callback then finds it already hidden and skips dismiss.
        ringProgressDialog.setCancelable(true);
    }

    /**
     * Expects the extras "PendingAppointmentObject" and "from", since methods are called on both
     * directly. An ICU call status of "1" hides the ICU section, and only "pending" makes the
     * confirm button visible. The "confirm" and "ended" branches leave the visibility as the
     * layout sets it.
     */
    private void getObjectFromIntent() {
        Bundle bundle = getIntent().getExtras();
        obj_pendingAppointment = bundle.getParcelable("PendingAppointmentObject");
        from=bundle.getString("from");
       if(obj_pendingAppointment.getICUCallStatus().equals("1")){
           ll_icu_hide.setVisibility(View.GONE);
       }
       if(from.equals("pending")){
           btn_confirm.setVisibility(View.VISIBLE);
       }else if(from.equals("confirm")){
       }else if(from.equals("ended")){
       }

    }


    /**
     * Sets the toolbar as the action bar with an up arrow and looks up every view. cv_detail
     * starts INVISIBLE, which keeps its layout space, until setDataToview has filled it.
     */
    private void initialize() {
        pref = new PrefManager(Activity_pm_view_appointment.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Appointment Detail");

        tv_call_from_provider=findViewById(R.id.tv_call_from_provider);
        tv_name_of_hospital=findViewById(R.id.tv_name_of_hospital);
        tv_servicename=findViewById(R.id.tv_servicename);
        tv_location=findViewById(R.id.tv_location);
        tv_date=findViewById(R.id.tv_date);
        tv_time=findViewById(R.id.tv_time);
        tv_patient_detail=findViewById(R.id.tv_patient_details);
        btn_confirm=findViewById(R.id.btn_confirm);
        cv_detail = findViewById(R.id.cv_detail);
        cv_detail.setVisibility(View.INVISIBLE);
        ll_icu_hide=findViewById(R.id.ll_icu_hide);
    }

    /**
     * Closes the progress dialog first, whatever the outcome. On success it dispatches by request
     * code. On failure, only the exact text "internet unavailable" selects the connectivity
     * dialog, and every other error shows the generic timeout message.
     */
    @Override
    public void WebserviceResponse(String response, Boolean success, String errorMessage, int requestCode) {
        closeDialogue();
        if (success) {
            if (requestCode == requestCode_getAppointmentDetail) {
                ProcessResponse(response);
            }else if (requestCode == requestCode_confirmcall) {
                ProcessResponseConfirmCall(response);
            }
        } else {
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * A Status of "OK" logs the decoded Data and shows the server Message in a success dialog that
     * leads to the home screen. Any other status shows the Message as an error. A JSON parse
     * failure is only printed, and no dialog appears.
     */
    private void ProcessResponseConfirmCall(String response) {

        try {
            JSONObject responseJSON = new JSONObject(String.valueOf(response));
            String status = responseJSON.getString("Status");

            if (status.equals("OK")) {

                String responseString_data = responseJSON.getString("Data");
                Global_variable.PrintData("responseJSON....." + Global_variable.decodeBase64(responseString_data));


                showSucessDialog(responseJSON.getString("Message"));

            }

            else {
                showErrorDialog(responseJSON.getString("Message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Data field holds Base64 text of a JSON array, and only element 0 is read. Each key is
     * read with getString, so an absent key or an empty array throws a JSONException. The catch
     * below only prints it, and the card stays invisible.
     */
    private void ProcessResponse(String response) {
        try {
            JSONObject responseJSON = new JSONObject(String.valueOf(response));
            String status = responseJSON.getString("Status");

            if (status.equals("OK")) {

                String responseString_data = responseJSON.getString("Data");
                Global_variable.PrintData("responseJSON....." + Global_variable.decodeBase64(responseString_data));


                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(responseString_data));
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String AppoinmentIDP = jsonObject.getString("AppoinmentIDP");
                String IsCareProvider = jsonObject.getString("IsCareProvider");
                String CareProviderIDF = jsonObject.getString("CareProviderIDF");
                String CareProviderName = jsonObject.getString("CareProviderName");
                String Location = jsonObject.getString("Location");
                String AppoinmentDate = jsonObject.getString("AppoinmentDate");
                String FromTime = jsonObject.getString("FromTime");
                String ToTime = jsonObject.getString("ToTime");
                String AppoinmentStatusIDF = jsonObject.getString("AppoinmentStatusIDF");
                String AppoinmentPrice = jsonObject.getString("AppoinmentPrice");
                String CareProviderShare = jsonObject.getString("CareProviderShare");
                String DoctorPrice = jsonObject.getString("DoctorPrice");
                String HospitalIDP = jsonObject.getString("HospitalIDP");
                String HospitalName = jsonObject.getString("HospitalName");
                String AppoinmentPatientIDP = jsonObject.getString("AppoinmentPatientIDP");
                String Name = jsonObject.getString("Name");
                String Gender = jsonObject.getString("Gender");
                String Age = jsonObject.getString("Age");
                String Wieght = jsonObject.getString("Wieght");
                String Operation = jsonObject.getString("Operation");
                String ASAGradeIDF = jsonObject.getString("ASAGradeIDF");
                String PreOperativeFitness = jsonObject.getString("PreOperativeFitness");
                String ServiceIDF = jsonObject.getString("ServiceIDF");
                String SubServiceIDF = jsonObject.getString("SubServiceIDF");
                String ServiceName = jsonObject.getString("ServiceName");
                String SubService = jsonObject.getString("SubService");



                 // The 26 values are passed by position, so their order must match the
                 // Model_view_appointment constructor.
                 obj_appointment_detail = new Model_view_appointment(AppoinmentIDP, IsCareProvider, CareProviderIDF, CareProviderName, Location, AppoinmentDate, FromTime, ToTime, AppoinmentStatusIDF, AppoinmentPrice, CareProviderShare, DoctorPrice, HospitalIDP, HospitalName, AppoinmentPatientIDP, Name, Gender, Age, Wieght, Operation, ASAGradeIDF, PreOperativeFitness, ServiceIDF, SubServiceIDF, ServiceName, SubService);



                setDataToview();

            }

            else {
                showErrorDialog(responseJSON.getString("Message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An IsCareProvider of "0" shows "Hospital" and "1" shows "Care Provider ( name )". Any other
     * value leaves the text from the layout. An empty hospital name shows "Not available" instead.
     */
    private void setDataToview() {

        if (obj_appointment_detail.getIsCareProvider().equals("0")) {
            tv_call_from_provider.setText("Hospital");
        } else if (obj_appointment_detail.getIsCareProvider().equals("1")) {

            tv_call_from_provider.setText("Care Provider ( "+obj_appointment_detail.getCareProviderName()+" )");
        }

        if(obj_appointment_detail.getHospitalName().equals("")){
            tv_name_of_hospital.setText("Not available");
        }else{
            tv_name_of_hospital.setText(obj_appointment_detail.getHospitalName());
        }


        tv_servicename.setText(obj_appointment_detail.getServiceName()+" - "+obj_appointment_detail.getSubService());
        tv_location.setText(obj_appointment_detail.getLocation());
        // formateDate returns an empty string when parsing fails, so an unreadable date leaves
        // this field blank.
        tv_date.setText(formateDate(obj_appointment_detail.getAppoinmentDate()));
        tv_time.setText("From "+obj_appointment_detail.getFromTime()+" To "+obj_appointment_detail.getToTime());

        // Picks one of four layouts by whether the name and the weight are present, treating ""
        // and the literal text "null" as absent. For example, with name A, age 40, gender Male and
        // no weight, the text becomes "<b>A</b> &nbsp 40&nbsp Male", rendered through fromHTML.
        // Without a name, plain text such as "40 Male" is used, with the weight line added when a
        // weight exists.
        if (obj_appointment_detail.getName().equals("") || obj_appointment_detail.getName().equals(null) || obj_appointment_detail.getName().equals("null")) {
            if (obj_appointment_detail.getWieght().equals("") || obj_appointment_detail.getWieght().equals(null) || obj_appointment_detail.getWieght().equals("null")) {
                tv_patient_detail.setText(obj_appointment_detail.getAge()+" "+obj_appointment_detail.getGender());
            } else {
                tv_patient_detail.setText(obj_appointment_detail.getAge()+" "+obj_appointment_detail.getGender()+" \nWeight:  "+obj_appointment_detail.getWieght());
            }
        } else {
            if (obj_appointment_detail.getWieght().equals("") || obj_appointment_detail.getWieght().equals(null) || obj_appointment_detail.getWieght().equals("null")) {
                tv_patient_detail.setText(Global_variable.fromHTML("<b>" + obj_appointment_detail.getName() + "</b> &nbsp " + obj_appointment_detail.getAge() + "&nbsp " + obj_appointment_detail.getGender()));

            } else {
                tv_patient_detail.setText(Global_variable.fromHTML("<b>" + obj_appointment_detail.getName() + "</b> &nbsp " + obj_appointment_detail.getAge() + "&nbsp " + obj_appointment_detail.getGender() + " \nWeight:  " + obj_appointment_detail.getWieght()));
            }

        }

        // The card is revealed only after every field above has been set, so no half-filled card
        // is ever seen.
        cv_detail.setVisibility(View.VISIBLE);
    }

    /**
     * Parses day/month/year text with slashes and re-emits it as an abbreviated month name, a
     * two-digit day, " ," and a four-digit year, in the default locale. Both formatters use the
     * same zone, so the day does not shift. On a ParseException the result stays "".
     */
    private String formateDate(String date_string) {
        SimpleDateFormat sdf;
        SimpleDateFormat formatter;
        Date d;
        String new_formate_date = "";
        try {
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            d = sdf.parse(date_string);

            formatter = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("India"));
            new_formate_date = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return new_formate_date;
    }

    /**
     * Dismisses the dialog only when it is still showing, which covers the case where the user has
     * already cancelled it.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }


    /**
     * The click listener is empty, so closing the error dialog leaves the user on this screen.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog showMsg = new CustomeMessageDialog(Activity_pm_view_appointment.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        showMsg.setDialogTye("Error");
        showMsg.setDialogMssage(message);
        showMsg.ShowDialog();
    }
    /**
     * Confirming opens the home activity with from="viewAppointment" and finishes this one, so
     * back does not return to it.
     */
    private void showSucessDialog(String message) {
        CustomeMessageDialog showMsg = new CustomeMessageDialog(Activity_pm_view_appointment.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                Intent i=new Intent(Activity_pm_view_appointment.this,Activity_pm_home.class);
                i.putExtra("from","viewAppointment");
                startActivity(i);
                finish();
            }
        });
        showMsg.setDialogTye("Sucess");
        showMsg.setDialogMssage(message);
        showMsg.ShowDialog();
    }
    /**
     * Only the dialog type is set here, and no message text is passed.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog showMsg = new CustomeMessageDialog(Activity_pm_view_appointment.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        showMsg.setDialogTye("internetUnavailable");
        showMsg.ShowDialog();
    }

    CardView cv_detail;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending WebserviseCall request when the activity is destroyed, so the call
        // does not outlive the screen.
        webserviceCall.cancelRequest();

    }
}
