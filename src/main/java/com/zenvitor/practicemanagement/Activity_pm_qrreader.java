/*
 * Scans a QR code with the back camera and turns it into one server request, chosen by the "from"
 * intent extra: starting or ending a call, starting an ICU call, ending a shift, or marking
 * attendance in or out. onCreate reads the intent, asks for location and camera permission and
 * builds the camera source. Each detected barcode reaches onDetectedQrCode, which decodes it from
 * base 64, checks its parts and calls one request builder. Every request body is base-64 encoded
 * and sent through webserviceCall with its own request code, and WebserviceResponse routes the
 * reply by that code. The qrLock flag allows one scan in flight at a time, and two skip buttons
 * send a call start or an attendance without any scan.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.Model_appointment;
import model.Model_currentShift;
import model.Model_my_hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qr_reader.BarcodeTracker;
import qr_reader.BarcodeTrackerFactory;
import qr_reader.CameraSource;
import qr_reader.CameraSourcePreview;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Receives detected barcodes as the tracker callback and server replies as the webservice
 * callback, and both paths read and write the same activity fields, such as str_from, qrLock and
 * the appointment objects.
 */
public class Activity_pm_qrreader extends AppCompatActivity implements BarcodeTracker.BarcodeGraphicTrackerCallback, WebserviceCallback {

    /**
     * mPreview owns the camera preview surface; mCameraSource stays null until camera permission
     * is granted, and is set back to null when starting the preview fails, so every user of it
     * checks for null first.
     */
    private CameraSourcePreview mPreview;
    private CameraSource mCameraSource;
    /**
     * Replaced by each showdialogue call; closeDialogue only dismisses the most recently created
     * one.
     */
    private ProgressDialog ringProgressDialog;
    ImageButton ib_flash;
    /**
     * Mirrors the torch state for the flash button; starts false because the camera source is
     * always built with useFlash false.
     */
    boolean flag_flash = false;
    /**
     * Mode of this screen taken from the intent; it picks the parsing branch in onDetectedQrCode,
     * which appointment StartCall reads and which attendance type the skip-and-submit flow sends.
     */
    String str_from;
    Button btn_skip_icu_start_scan, btnSkipAndSubmitRealTime;
    /**
     * obj_call_appointment is filled for startCall and endCall, obj_ICU_call_appointment for
     * startICUCall, and obj_shift for endShift; a launch fills at most one of them.
     */
    Model_appointment obj_call_appointment, obj_ICU_call_appointment;
    Model_currentShift obj_shift;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * These codes must stay distinct, because WebserviceResponse switches on them to pick a
     * handler; being private final ints with constant initializers makes them compile-time
     * constants, which the case labels require.
     */
    private final int requestCode_StartCall = 20;
    private final int requestCode_Endcall = 21;
    private final int requestCode_EndICUcall = 22;
    private final int requestCode_end_shift = 12;
    private final int requestCode_attendance = 201;
    private final int requestCode_HospitalList = 210;
    /**
     * Set before a scanned code is validated so later detections are ignored; cleared only by the
     * Retry button of the error dialog or by the internet-unavailable dialog, while the success
     * dialog finishes the activity instead.
     */
    boolean qrLock = false;
    /**
     * Read from the intent and sent unchanged as Remarks with every attendance request, scanned or
     * skipped.
     */
    String remarks = "";
    ArrayList<Model_my_hospital> listHospital = new ArrayList<>();
    ArrayList<Model_my_hospital> listCareProvider = new ArrayList<>();
    /**
     * Holds the decoded staff hospital list reply; only its first element is read, for its
     * maintype and data fields.
     */
    JSONArray jsonArrayLeave;
    /**
     * Parallel to listHospital and listCareProvider, so an index chosen in a list dialog is also
     * the index of the matching IDP in the list.
     */
    String[] hospitalNameArray, cpNameArray;

    /**
     * Indices of the current choice in each list; they stay set between dialog openings and
     * preselect the item when a list dialog reopens.
     */
    int cpPosition = 0, hospitalPosition = 0;
    SimpleDateFormat mFormatter;
    /**
     * Created once when the activity object is built, so the skip-and-submit date is the day the
     * screen opened, not the moment Submit is pressed.
     */
    Date currentDate = new Date();
    String strCurrentDate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qrreader);
        // The location client must exist before checkLocationPermission and
        // onRequestPermissionsResult use it; the last location arrives asynchronously, so latitude
        // and longitude stay 0.0 until it does, and a null location leaves them unchanged.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // True only when fine location is already granted; otherwise the request is made and a
        // later grant is handled in onRequestPermissionsResult.
        if (checkLocationPermission()){

            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            latitude = (location.getLatitude());
                            longitude = (location.getLongitude());
                        }
                    });
        }
        mPreview = findViewById(R.id.preview);
        ib_flash = findViewById(R.id.ib_flash);
        btn_skip_icu_start_scan = findViewById(R.id.btn_skip_icu_start_scan);
        btnSkipAndSubmitRealTime = findViewById(R.id.btnSkipAndSubmitRealTime);

        // Must run after the buttons are looked up, because it changes their visibility depending
        // on the mode.
        getintentDta();

        if (hasFlash()) {
            ib_flash.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout on devices without
            // a flash.
            ib_flash.setVisibility(View.INVISIBLE);

        }
        // Without permission no camera source is built here; the grant path in
        // onRequestPermissionsResult builds it, and the preview starts on the next onResume.
        int rc = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(true, false);
        } else {
            requestCameraPermission();
        }

        ib_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing while there is no camera source, such as before permission
                // or after a failed start.
                if (mCameraSource == null) {
                    return;
                }
                if (flag_flash) {
                    mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flag_flash = false;
                    ib_flash.setImageResource(R.drawable.ic_flash_off);
                } else {
                    mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    flag_flash = true;
                    ib_flash.setImageResource(R.drawable.ic_flash_on);
                }
            }
        });

        btn_skip_icu_start_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only in startICUCall mode, so this sends the start request using the ICU
                // appointment from the intent without any scan.
                StartCall();
            }
        });

        btnSkipAndSubmitRealTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only in the attendance modes; fetches the hospital and care provider
                // list, whose reply opens the selection dialog.
                getLeaveSelectionData();
            }
        });
    }

    /**
     * Distinct from the camera request code 2, so onRequestPermissionsResult can tell the two
     * answers apart.
     */
    final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Sent only by the skip-and-submit attendance; they keep 0.0 if no location has arrived.
     */
    private Double latitude = 0.0, longitude = 0.0;

    // Asks for location permission if it is not granted yet
    boolean checkLocationPermission() {

        // Returns false whenever permission is missing, even while the rationale dialog is open;
        // in that branch the request is made only if the user taps Sure.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle("Location Permission needed");
                alertBuilder.setMessage("Please allow Location Permission to continue");
                alertBuilder.setPositiveButton("Sure",
                        (dialog, which) -> ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION));
                AlertDialog alert = alertBuilder.create();
                alert.show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {

            return true;
        }
    }

    // loads the hospitals and care providers for attendance without scanning
    private void getLeaveSelectionData() {
        // The progress dialog is closed by WebserviceResponse when the reply arrives.
        showdialogue("Loading details");
        JSONObject object = new JSONObject();
        try {
            object.put("UserIDF", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: $obj");
        // The body is the base-64 text of the JSON object; the reply returns with
        // requestCode_HospitalList and goes to processHospitalList.
        webserviceCall.withBodyParameter(Global_variable.URL_Staff_hospital_list, requestCode_HospitalList, this, Global_variable.encodeBase64(object.toString()), false);
    }

    // reads the scan purpose and its data from the intent
    private void getintentDta() {
        Intent intent = getIntent();
        // Both extras may be absent; remarks is then null and is later put into the attendance
        // body as it is.
        str_from = intent.getStringExtra("from");
        remarks = intent.getStringExtra("remarks");
        // startCall and endCall share the appointmentobj extra; the choice between start and end
        // is made later from str_from.
        if (str_from.equals("startCall") || str_from.equals("endCall")) {
            Bundle data = intent.getExtras();
            obj_call_appointment = data.getParcelable("appointmentobj");
        } else if (str_from.equals("startICUCall")) {
            Bundle data = intent.getExtras();
            // Only the ICU start mode offers starting without a scan.
            btn_skip_icu_start_scan.setVisibility(View.VISIBLE);
            obj_ICU_call_appointment = data.getParcelable("appointmentobj");
        } else if (str_from.equals("endShift")) {
            Bundle data = intent.getExtras();
            obj_shift = data.getParcelable("shiftObj");
        } else if (str_from.equals("attendanceIn") || str_from.equals("attendanceOut")) {
            // Attendance modes read no parcelable; the target comes from the QR code or from the
            // selection dialog.
            btnSkipAndSubmitRealTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Validates the decoded barcode against the current mode and starts at most one request; modes
     * not listed in the switch take no action and set no lock.
     */
    @Override
    public void onDetectedQrCode(Barcode barcode) {
        if (barcode != null) {
            Global_variable.PrintData("QRdata......" + barcode.displayValue);
            /**
             * A "Start Call" QR code holds "call-appoinmentIDP-start" encoded in base 64
             */
            if (!qrLock) {
                // Every branch locks before checking the content, so a wrong code also blocks
                // scanning until the error dialog's Retry clears the lock.
                switch (str_from) {
                    case "startCall":
                        lockQR(true);
                        // Example: a decoded value "call-15-start" splits into three parts and is
                        // accepted only when the appointment from the intent has IDP "15"; an IDP
                        // containing a hyphen would split into extra parts and fail the
                        // comparison.
                        String[] str_data = Global_variable.decodeBase64(barcode.displayValue).split("-");
                        if (str_data.length >= 3 && str_data[0].equals("call") && str_data[1].equals(obj_call_appointment.getAppoinmentIDP()) && str_data[2].equals("start"))
                            StartCall(barcode.displayValue);
                        else
                            showErrorDialog("Wrong QR code.");
                        break;
                    case "startICUCall":
                        lockQR(true);
                        // Splits on '#' because the second part is a JSON object text parsed by
                        // EndICUCall; anything after a second '#' is dropped.
                        String[] str_dataICUStartCall = Global_variable.decodeBase64(barcode.displayValue).split("#");
                        if (str_dataICUStartCall.length >= 2 && str_dataICUStartCall[0].equals("startICUcall")) {
                            EndICUCall(str_dataICUStartCall[1]);
                        } else {
                            showErrorDialog("Wrong QR code.");
                        }
                        break;
                    case "endCall":
                        lockQR(true);
                        String[] str_data_end_call = Global_variable.decodeBase64(barcode.displayValue).split("-");
                        // Same layout as the start code, but the third part must be "end".
                        if (str_data_end_call.length >= 3 && str_data_end_call[0].equals("call") && str_data_end_call[1].equals(obj_call_appointment.getAppoinmentIDP()) && str_data_end_call[2].equals("end"))
                            EndCall(barcode.displayValue);
                        else
                            showErrorDialog("Wrong QR code.");
                        break;
                    case "endShift":
                        lockQR(true);
                        // Expects "user" first; the second part is the user the shift is handed
                        // over to.
                        String[] str_data_end_shift = Global_variable.decodeBase64(barcode.displayValue).split("-");
                        if (str_data_end_shift.length >= 2 && str_data_end_shift[0].equals("user"))
                            EndShift(str_data_end_shift[1]);
                        else
                            showErrorDialog("Wrong QR code.");
                        break;
                    case "attendanceIn":
                        lockQR(true);
                        // Needs at least four parts: index 1 becomes the attendance group, index 2
                        // the hospital IDP and index 3 the date, in the argument order
                        // submitAttendance takes; parts beyond the fourth are ignored.
                        String[] str_data_attendance_in = Global_variable.decodeBase64(barcode.displayValue).split("-");
                        if (str_data_attendance_in.length >= 4 && str_data_attendance_in[0].equals("atten"))
                            submitAttendance(str_data_attendance_in[2],"Attendance In",str_data_attendance_in[3],str_data_attendance_in[1],false);
                        else
                            showErrorDialog("Wrong QR code.");
                        Log.e("QR SCAN", "Attendance In for : " + str_data_attendance_in);
                        break;
                    case "attendanceOut":
                        lockQR(true);
                        String[] str_data_attendance_out = Global_variable.decodeBase64(barcode.displayValue).split("-");
                        if (str_data_attendance_out.length >= 4 && str_data_attendance_out[0].equals("atten"))
                            submitAttendance(str_data_attendance_out[2],"Attendance Out",str_data_attendance_out[3],str_data_attendance_out[1],false);
                        else
                            showErrorDialog("Wrong QR code.");
                        Log.e("QR SCAN", "Attendance Out for : " + str_data_attendance_out);
                        break;
                }
            }
        }
    }

    // submit attendance
    private void submitAttendance(String hospitalIDP, String type,String currentDate,String cpType,boolean isSkipAndSubmit) {
        // Shared by the scanned and skip-and-submit paths; isSkipAndSubmit decides whether the
        // device coordinates go into the body.
        JSONObject object = new JSONObject();
        try {
            object.put("AttendenceType", type);
            object.put("AttendenceDate", currentDate);
            object.put("AttendenceGroup", cpType);
            object.put("Remarks", remarks);
            object.put("GroupIDP", hospitalIDP);
            object.put("UserIDP", Global_variable.getIDP());
            // Only the skip-and-submit path sends coordinates; a scanned attendance sends empty
            // strings for both.
            if(isSkipAndSubmit) {
                object.put("Latitude", String.valueOf(latitude));
                object.put("Longitude", String.valueOf(longitude));
            }else {
                object.put("Latitude", "");
                object.put("Longitude", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The dialog is shown before the request so WebserviceResponse always has one to close.
        showdialogue("Processing");
        webserviceCall.withBodyParameter(Global_variable.URL_user_attendance, requestCode_attendance, this, Global_variable.encodeBase64(object.toString()), false);
    }

    // end shift
    private void EndShift(String handOverIDP) {
        JSONObject object = new JSONObject();
        try {
            // Uses the shift passed in the intent; EndDate and EndTime are sent as empty strings.
            object.put("ShiftIDP", obj_shift.getShiftIDP());
            object.put("EndDate", "");
            object.put("EndTime", "");
            object.put("UserIDP", Global_variable.getIDP());
            object.put("HandOverTo", handOverIDP);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        showdialogue("Processing");
        webserviceCall.withBodyParameter(Global_variable.URL_end_shift, requestCode_end_shift, this, Global_variable.encodeBase64(object.toString()), false);
    }

    // end ICU Call
    private void EndICUCall(String qrdata) {
        JSONObject object = new JSONObject();
        try {
            // Combines the call described in the scanned JSON with this user's ICU appointment in
            // the "_Start" fields; a missing key or malformed JSON is caught and printed, and the
            // request is still sent with only the fields put before the failure.
            JSONObject jsonObject = new JSONObject(qrdata);
            object.put("UserIDP", jsonObject.getString("UserIDP"));
            object.put("AppoinmentIDP", jsonObject.getString("AppoinmentIDP"));
            object.put("AppoinmentDateOriginal", jsonObject.getString("AppoinmentDateOriginal"));
            object.put("StartCallID", jsonObject.getString("StartCallID"));
            object.put("AppoinmentIDP_Start", obj_ICU_call_appointment.getAppoinmentIDP());
            object.put("UserIDP_Start", Global_variable.getIDP());
            object.put("AppoinmentDateOriginal_Start", obj_ICU_call_appointment.getAppoinmentDateOriginal());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        showdialogue("Processing");
        webserviceCall.withBodyParameter(Global_variable.URL_user_icu_call_start_end, requestCode_EndICUcall, this, Global_variable.encodeBase64(object.toString()), false);
    }

    // End call
    private void EndCall(String qrdata) {
        JSONObject object = new JSONObject();
        try {
            object.put("UserIDP", Global_variable.getIDP());
            // Decodes the code again; part 1 was already checked in onDetectedQrCode to equal the
            // appointment IDP from the intent.
            String[] str_data_end_call = Global_variable.decodeBase64(qrdata).split("-");
            object.put("AppoinmentIDP", str_data_end_call[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        showdialogue("Processing");
        webserviceCall.withBodyParameter(Global_variable.URL_user_complete_call, requestCode_Endcall, this, Global_variable.encodeBase64(object.toString()), false);
    }

    // Start Call from scanned QR data
    private void StartCall(String qrDATA) {
        // Only reached from the startCall branch, so the date comes from obj_call_appointment; the
        // appointment IDP itself comes from part 1 of the scanned code.
        String str_date = null;
        if (str_from.equals("startCall")) {
            str_date = obj_call_appointment.getAppoinmentDateOriginal();
        } else if (str_from.equals("startICUCall")) {
            str_date = obj_ICU_call_appointment.getAppoinmentDateOriginal();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("UserIDP", Global_variable.getIDP());
            String[] str_data_start_call = Global_variable.decodeBase64(qrDATA).split("-");
            // Part 1 equals the IDP of the appointment from the intent, as onDetectedQrCode
            // checked before calling.
            object.put("AppoinmentIDP", str_data_start_call[1]);
            object.put("AppoinmentDateOriginal", str_date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showdialogue("Processing.");
        webserviceCall.withBodyParameter(Global_variable.URL_user_start_call, requestCode_StartCall, this, Global_variable.encodeBase64(object.toString()), false);
    }

    // Start call without scanning
    private void StartCall() {
        // Reached from the ICU skip button, so in practice the ICU branch fills both values; both
        // use the same start-call URL and request code as the scanned start.
        String str_date = null, appoinemntIDP = null;
        if (str_from.equals("startCall")) {
            appoinemntIDP = obj_call_appointment.getAppoinmentIDP();
            str_date = obj_call_appointment.getAppoinmentDateOriginal();
        } else if (str_from.equals("startICUCall")) {
            appoinemntIDP = obj_ICU_call_appointment.getAppoinmentIDP();
            str_date = obj_ICU_call_appointment.getAppoinmentDateOriginal();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("UserIDP", Global_variable.getIDP());
            object.put("AppoinmentIDP", appoinemntIDP);
            object.put("AppoinmentDateOriginal", str_date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showdialogue("Processing.");
        webserviceCall.withBodyParameter(Global_variable.URL_user_start_call, requestCode_StartCall, this, Global_variable.encodeBase64(object.toString()), false);
    }

    private void lockQR(boolean flag) {
        // Read only in onDetectedQrCode, so it gates new scans and nothing else.
        qrLock = flag;
    }

    private void showdialogue(final String msg) {
        // Posted to the UI thread so it can be called from any thread; cancelable, so back hides
        // the spinner while the request keeps running.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_pm_qrreader.this, "Please wait ...", msg, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void closeDialogue() {
        // Dismisses only when still showing, so a spinner already hidden with back is left alone.
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Shown for every successful reply; it cannot be cancelled, and its OK button ends the
     * activity with RESULT_CANCELED and an empty intent, so scanning is never unlocked after a
     * success.
     */
    private void showSucessDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_qrreader.this, new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                });
                customeMessageDialog.setDialogTye("Sucess");
                customeMessageDialog.setDialogMssage(msg);
                customeMessageDialog.setCancelable(false);
                customeMessageDialog.ShowDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        // Back ends the activity with result code 16 and an empty intent.
        setResult(16, intent);
        finish();

    }

    /**
     * Used for wrong codes, server ERROR replies and network failures; its Retry button clears
     * qrLock so the next detected code is processed.
     */
    private void showErrorDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_qrreader.this, new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {
                        lockQR(false);
                    }
                });
                customeMessageDialog.setButtonOkText("Retry");
                customeMessageDialog.setDialogTye("Error");
                customeMessageDialog.setDialogMssage(msg);
                customeMessageDialog.setCancelable(false);
                customeMessageDialog.ShowDialog();
            }
        });
    }

    public boolean hasFlash() {
        // Checks the device feature only; it does not need a camera source to exist.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void requestCameraPermission() {
        Log.w("Barcode-reader", "Camera permission is not granted. Requesting permission");
        final String[] permissions = new String[]{android.Manifest.permission.CAMERA};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
            // Request code 2 is what onRequestPermissionsResult checks to recognise the camera
            // answer.
            ActivityCompat.requestPermissions(this, permissions, 2);
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("Camera Permission needed");
            alertBuilder.setMessage("Please allow Camera Permission to continue");
            // Tapping Sure sends the same request; dismissing the dialog sends none.
            alertBuilder.setPositiveButton("Sure",
                    (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, 2));
            alertBuilder.create().show();
        }
    }

    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        // Accepts every barcode format, so any code reaches onDetectedQrCode and is judged only by
        // its decoded content.
        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(context)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();
        // The factory receives this activity, so each tracked barcode is reported to
        // onDetectedQrCode; a MultiProcessor tracks several codes at once, which is one more
        // reason qrLock is needed.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(this);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        // The source is still built when the detector is not operational; it only starts reporting
        // once the detector can run.
        if (!barcodeDetector.isOperational()) {
            // The detector cannot detect anything until its native libraries are available.
            Log.w("Barcode-reader", "Detector dependencies are not yet available.");
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver returns the current sticky broadcast, so a non-null
            // result means the low-storage broadcast is in effect.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;
            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w("Barcode-reader", getString(R.string.low_storage_error));
            }
        }
        // Preview size follows the screen resolution
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Example: a 1080 by 1920 pixel screen requests a 1080 by 1920 preview from the builder.
        display.getMetrics(metrics);
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(metrics.widthPixels, metrics.heightPixels)
                .setRequestedFps(24.0f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = builder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }


        // With useFlash false no flash mode is requested; the flash button later switches the
        // torch on the built source.
        builder = builder.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null);


        mCameraSource = builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the preview on each resume; if there is still no camera source it does nothing.
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPreview != null) {
            // Stops the preview while the activity is paused; the source is released only in
            // onDestroy.
            mPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
        // Cancels any outstanding request made through webserviceCall when the screen goes away.
        webserviceCall.cancelRequest();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The location answer also checks camera permission afterwards, so a camera request is
        // made once the location answer has arrived if camera access is still missing.
        if(requestCode == MY_PERMISSIONS_REQUEST_LOCATION){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    // Same handling as in onCreate: a null last location leaves the coordinates at
                    // 0.0.
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(location -> {
                                if (location != null) {
                                    latitude = (location.getLatitude());
                                    longitude =(location.getLongitude());
                                }
                            });
                }

            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            }
            return;
        }

        // Answers for codes other than location and camera go to the superclass.
        if (requestCode != 2) {
            Log.d("Barcode-reader", "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result means the request was interrupted, so nothing is done and no error is
        // shown.
        if (grantResults.length == 0) {
            return;
        }

        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("Barcode-reader", "Camera permission granted - initialize the camera source");
            // The camera source is built here; the preview itself starts in startCameraSource on
            // the next resume.
            createCameraSource(true, false);
            return;
        }

        Log.e("Barcode-reader", "Permission not granted: results len = " + grantResults.length + " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // When camera access is refused the screen cannot scan, so the dialog's OK closes the
        // activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Multitracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton("OK", listener)
                .show();
    }

    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // A Play services problem shows the system error dialog, but the method still goes on to
        // start the preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // On IOException the source is released and dropped, so later resumes skip
                // starting until it is rebuilt.
                mPreview.start(mCameraSource);
            } catch (IOException e) {
                Log.e("Barcode-reader", "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    public void WebserviceResponse(String result, Boolean flag_status, String error_msg, int request_code) {
        // Every reply closes the progress dialog first, whether it succeeded or failed.
        closeDialogue();
        if (flag_status) {
            // Each case must match the request code passed in the matching withBodyParameter call.
            switch (request_code) {
                case requestCode_StartCall:
                    ProcessResponseStartCall(result);
                    break;
                case requestCode_Endcall:
                    ProcessResponseEndCall(result);
                    break;
                case requestCode_EndICUcall:
                    ProcessResponseEndICUCall(result);
                    break;
                case requestCode_end_shift:
                    ProcessResponseEndShift(result);
                    break;
                case requestCode_attendance:
                    ProcessResponseAttendance(result);
                    break;
                case requestCode_HospitalList:
                    processHospitalList(result);
                    break;

            }
        } else {
            // Only the exact message "internet unavailable" selects the internet dialog; any other
            // failure shows the generic error with Retry.
            if (error_msg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    //response on Get list Hospital
    private void processHospitalList(String result) {
        try {
            // Only an OK status is handled: Data is base-64 text of a JSON array that is decoded
            // and stored before the selection dialog opens; any other status shows nothing.
            JSONObject object = new JSONObject(result);
            if (object.getString("Status").equals("OK")) {
                String data = object.getString("Data");
                jsonArrayLeave = new JSONArray(Global_variable.decodeBase64(data));
                Global_variable.PrintData("Response....My...Hospital...." + jsonArrayLeave);

                showLeaveTypeSelectionDialog();


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //response on attendance
    private void ProcessResponseAttendance(String result) {
        // OK shows the server message and finishes after the dialog, ERROR shows it with Retry;
        // any other status shows nothing and leaves qrLock set.
        try {
            JSONObject object = new JSONObject(String.valueOf(result));
            if (object.getString("Status").equals("OK")) {
                showSucessDialog(object.getString("Message"));
            } else if (object.getString("Status").equals("ERROR")) {
                showErrorDialog(object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Response in End Shift
    private void ProcessResponseEndShift(String result) {
        // Same status handling as the attendance reply.
        try {
            JSONObject object = new JSONObject(String.valueOf(result));
            if (object.getString("Status").equals("OK")) {
                showSucessDialog(object.getString("Message"));
            } else if (object.getString("Status").equals("ERROR")) {
                showErrorDialog(object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Response in End ICU Call
    private void ProcessResponseEndICUCall(String result) {
        // Same status handling as the attendance reply.
        try {
            JSONObject object = new JSONObject(String.valueOf(result));
            if (object.getString("Status").equals("OK")) {
                showSucessDialog(object.getString("Message"));
            } else if (object.getString("Status").equals("ERROR")) {
                showErrorDialog(object.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Response in End Call
    private void ProcessResponseEndCall(String result) {
        // Same status handling as the attendance reply.
        try {
            JSONObject object = new JSONObject(String.valueOf(result));
            if (object.getString("Status").equals("OK")) {
                showSucessDialog(object.getString("Message"));
            } else if (object.getString("Status").equals("ERROR")) {
                showErrorDialog(object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Response in Start Call
    private void ProcessResponseStartCall(String result) {
        try {
            // Like the other reply handlers, with one more status: EXIST is treated as a success
            // with a fixed message, so the screen still closes.
            JSONObject object = new JSONObject(String.valueOf(result));
            if (object.getString("Status").equals("OK")) {
                showSucessDialog(object.getString("Message"));
            } else if (object.getString("Status").equals("ERROR")) {
                showErrorDialog(object.getString("Message"));
            } else if (object.getString("Status").equals("EXIST")) {
                showSucessDialog("Attendee visit already submitted.");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called directly from WebserviceResponse, not through runOnUiThread; its button clears qrLock
     * so scanning can resume.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                lockQR(false);
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.setCancelable(false);
        customeMessageDialog.ShowDialog();
    }

    // popup to select care provider or hospital
    private void showLeaveTypeSelectionDialog() {
        // Builds the attendance target dialog from the first element of jsonArrayLeave, fills the
        // lists and wires the submit, list and radio handlers.
        Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.custom_leave_selection, null);
        dialog.setContentView(view);

        TextInputLayout cpLayout = dialog.findViewById(R.id.til_cp);
        TextInputLayout hospitalLayout = dialog.findViewById(R.id.til_hospital);

        RadioButton rbCareProvider = dialog.findViewById(R.id.rb_cp);
        RadioButton rbHospital = dialog.findViewById(R.id.rb_hospital);

        TextInputEditText etCareProvider = dialog.findViewById(R.id.ed_cp);
        TextInputEditText etHospital = dialog.findViewById(R.id.ed_hospital);

        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        btnSubmit.setText("Submit");

        try {
            // maintype decides which inputs appear: a single type shows only its field and
            // preselects its radio button, "both" shows everything with no radio selected, and any
            // other value hides all inputs so Submit can only show the toast.
            if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("careprovider")) {//case care provider
                cpLayout.setVisibility(View.VISIBLE);
                hospitalLayout.setVisibility(View.GONE);
                rbCareProvider.setVisibility(View.VISIBLE);
                rbCareProvider.setChecked(true);
                rbHospital.setVisibility(View.GONE);
            }else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("hospital")) {//case hospital
                hospitalLayout.setVisibility(View.VISIBLE);
                cpLayout.setVisibility(View.GONE);
                rbCareProvider.setVisibility(View.GONE);
                rbHospital.setChecked(true);
                rbHospital.setVisibility(View.VISIBLE);
            }else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("both")) {//case both
                hospitalLayout.setVisibility(View.VISIBLE);
                cpLayout.setVisibility(View.VISIBLE);
                rbCareProvider.setVisibility(View.VISIBLE);
                rbHospital.setVisibility(View.VISIBLE);
            } else {
                hospitalLayout.setVisibility(View.GONE);
                cpLayout.setVisibility(View.GONE);
                rbCareProvider.setVisibility(View.GONE);
                rbHospital.setVisibility(View.GONE);
            }

            // Entries are sorted into the two lists by their Type; entries of any other type are
            // dropped.
            JSONArray data_group = jsonArrayLeave.getJSONObject(0).getJSONArray("data");
            if (data_group.length() > 0) {
                // Fresh lists on each opening, so a repeated fetch does not append duplicates.
                listHospital = new ArrayList<>();
                listCareProvider = new ArrayList<>();
                for (int i = 0; i < data_group.length(); i++) {
                    JSONObject jsonObj = data_group.getJSONObject(i);
                    Global_variable.PrintData("data_group....$jsonObj");

                    Model_my_hospital hospital = new Model_my_hospital(jsonObj.getString("IDP"),
                            jsonObj.getString("Name"), "", "");

                    if (jsonObj.getString("Type").equals("hospital")) {//case hospital
                        listHospital.add(hospital);
                    } else if (jsonObj.getString("Type").equals("careprovider")) {//case care provider
                        listCareProvider.add(hospital);
                    }
                }

                // Names are copied in list order, keeping array index and list index the same.
                hospitalNameArray = new String[listHospital.size()];
                cpNameArray = new String[listCareProvider.size()];

                for (int i = 0; i < listHospital.size(); i++) {
                    hospitalNameArray[i] = listHospital.get(i).getHospitalName();
                }

                for (int i = 0; i < listCareProvider.size(); i++) {
                    cpNameArray[i] = listCareProvider.get(i).getHospitalName();
                }
                // Prefills the first entry of each shown list and resets the chosen index to 0 to
                // match the prefilled text.
                if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("careprovider")) {//case care provider
                    etCareProvider.setText(listCareProvider.get(0).getHospitalName());
                    cpPosition = 0;
                } else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("hospital")) {//case hospital
                    etHospital.setText(listHospital.get(0).getHospitalName());
                    hospitalPosition = 0;
                } else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("both")) {//case both
                    etCareProvider.setText(listCareProvider.get(0).getHospitalName());
                    etHospital.setText(listHospital.get(0).getHospitalName());
                    cpPosition = 0;
                    hospitalPosition = 0;
                }
            }

            btnSubmit.setOnClickListener(v -> {
                // Submitting requires a checked radio button; in the "both" case the user must
                // pick one first.
                if (rbCareProvider.isChecked() || rbHospital.isChecked()) {
                    // Locks scanning so a code detected while this request runs is ignored.
                    lockQR(true);
                    String hospitalIDP = "", cpType = "";
                    // Formats as two-digit day and month and a four-digit year separated by
                    // slashes.
                    mFormatter = new SimpleDateFormat("dd/MM/yyyy");
                    strCurrentDate = mFormatter.format(currentDate);
                    // "cp" and "hs" fill the same AttendenceGroup field that index 1 of a scanned
                    // attendance code fills.
                    if (rbCareProvider.isChecked()) {//case care provider
                        hospitalIDP = listCareProvider.get(cpPosition).getHospitalIDP();
                        cpType = "cp";
                    } else if (rbHospital.isChecked()) {//case hospital
                        hospitalIDP = listHospital.get(hospitalPosition).getHospitalIDP();
                        cpType = "hs";
                    }
                    // Left empty if str_from is neither attendance mode, but the dialog is only
                    // reachable from those modes.
                    String attendanceState="";
                    if (str_from.equals("attendanceIn")){
                        attendanceState = "Attendance In";
                    }else if (str_from.equals("attendanceOut")){
                        attendanceState = "Attendance Out";
                    }
                    // Passes true so the last known coordinates are included.
                    submitAttendance(hospitalIDP,attendanceState,strCurrentDate,cpType,true);
                } else {
                    Toast.makeText(this, "Please Select Care Provider or Hospital", Toast.LENGTH_SHORT).show();
                }
            });

            // Tapping a field opens its list dialog, which rewrites the field and the stored
            // index.
            etHospital.setOnClickListener(v -> showHospitalListDialog(etHospital));

            etCareProvider.setOnClickListener(v -> showCPListDialog(etCareProvider));

            // Switching the radio shows only the matching field; the stored indices of both lists
            // are kept.
            rbCareProvider.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    cpLayout.setVisibility(View.VISIBLE);
                    hospitalLayout.setVisibility(View.GONE);
                }
            });

            rbHospital.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    hospitalLayout.setVisibility(View.VISIBLE);
                    cpLayout.setVisibility(View.GONE);
                }
            });
            // Closes any progress dialog still showing before this dialog appears.
            closeDialogue();
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // hospital list dialog
    private void showHospitalListDialog(TextInputEditText hospital) {
        // Custom title using the app's accent colour.
        TextView tv = new TextView(this);
        tv.setText("Select Hospital");
        tv.setBackgroundColor(Global_variable.fetchAccentColor(this));
        tv.setPadding(20, 30, 20, 30);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCustomTitle(tv);
        alertDialog.setCancelable(false);

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // The current hospitalPosition is preselected; picking an item updates the field and the
        // stored index and dismisses, while Cancel keeps the earlier choice.
        alertDialog.setSingleChoiceItems(hospitalNameArray, hospitalPosition, (dialog, position) -> {
            hospital.setText(hospitalNameArray[position]);
            hospitalPosition = position;
            dialog.dismiss();

        });
        alertDialog.show();
    }

    // care provider list dialog
    private void showCPListDialog(TextInputEditText careProvider) {
        TextView tv = new TextView(this);
        tv.setText("Select Care Provider");
        tv.setBackgroundColor(Global_variable.fetchAccentColor(this));
        tv.setPadding(20, 30, 20, 30);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCustomTitle(tv);
        alertDialog.setCancelable(false);

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // Same behaviour as the hospital list, using cpNameArray and cpPosition.
        alertDialog.setSingleChoiceItems(cpNameArray, cpPosition, (dialog, position) -> {
            careProvider.setText(cpNameArray[position]);
            cpPosition = position;
            dialog.dismiss();
        });
        alertDialog.show();
    }

}
