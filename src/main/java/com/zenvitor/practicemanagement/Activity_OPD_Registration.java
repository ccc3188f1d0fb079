/*
 * Shows, one day at a time, the hospital's OPD registrations (patient name and total price per
 * entry) and lets the user step or pick the day, add a patient, open an entry for editing, delete
 * one, or fetch and open its receipt PDF. Every server call posts a Base64-encoded JSON body
 * through WebserviseCall, tagged with a request code, and all replies come back to
 * WebserviceResponse, which routes each one to its parser by that code. The list parser rebuilds
 * listMyDoc and passes it to a single, reused adapter, whose click handler reads listMyDoc again
 * at click time. A receipt takes two replies in turn: a request returns a file name, PRDownloader
 * saves that file to external storage, and on completion the file is opened. The steps share
 * currentDate, listMyDoc, local_receipt_fileName and one progress dialog, and storage permissions
 * are checked before directories are made or a file is downloaded.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_OPD_Registraion;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import interfaces.WebserviceCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_My_Documents;
import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CreateDir;
import utils.CustomDateTimePicker;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that the calls made through webserviceCall report their result
 * to WebserviceResponse on this activity.
 */
public class Activity_OPD_Registration extends AppCompatActivity implements WebserviceCallback {
    RelativeLayout rlContainer;
    Toolbar toolbar;
    TextView tvToolbar;
    ImageView ivPost, ivRotateLeft, ivRotateRight, ivSubmit, ivDelete, ivAddPatient;
    RecyclerView rvDocuments;
    /**
     * REQUEST_PERMISSION_SETTING tags the trip to the app settings screen, and
     * ACCESS_EXTERNAL_STORAGE_STATE tags the write-permission request; the read-permission request
     * uses the literal 100.
     */
    private final int REQUEST_PERMISSION_SETTING = 101, ACCESS_EXTERNAL_STORAGE_STATE = 1;
    CreateDir dr;
    String selected_image_path = "";
    static File mediaStorageDir;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Each outgoing call is tagged with one of these codes, and WebserviceResponse switches on it.
     * requestCode_getMaterDocList is the one used for the day's patient list, and
     * requestCode_GenerateQuestionnaire the one used for the receipt request.
     */
    private final int requestCode_getMaterDocList = 210;
    private final int requestCode_getUserDocsList = 220;
    private final int requestCode_deleteUserDoc = 230;
    private final int requestCode_GenerateQuestionnaire = 72;
    LinearLayout llError;
    ProgressBar progressBar;
    TextView tvLoading;
    SwipeRefreshLayout srLayout;
    int arrayMasterPosition = 0;
    String fileType = "image";
    ArrayList<String> list_files = new ArrayList<>();
    Adapter_OPD_Registraion mAdapter;
    /**
     * Replaced by a fresh list on each successful parse. Click handlers index into whatever list
     * this field holds at click time, so it must stay the same list the adapter shows.
     */
    List<Model_My_Documents> listMyDoc = new ArrayList<>();
    List<Model_city> listMasterDocs;
    /**
     * Set to the entry's file name when the receipt icon is tapped, then overwritten by the name
     * the server returns. OpenReceiptPDF reads it after the download completes.
     */
    private String local_receipt_fileName = "";
    boolean fromUpdate = false;
    int listPosition = 0;
    TextView tvBackDate, tvNextDate;
    Button btnSelectDate;
    /**
     * Created on each list load. The edit click later reuses it to format currentDate, which works
     * because a load always runs in onResume before any row can exist.
     */
    SimpleDateFormat mFormatter;
    /**
     * The day whose list is shown. Only the arrows and the picker change it, and every load sends
     * it as consultationdate.
     */
    Date currentDate = new Date();
    /**
     * One Calendar reused by day stepping. It is reset from currentDate before each add, so no
     * earlier value leaks into the result.
     */
    Calendar cal = Calendar.getInstance();
    int openPdf = 0;
    /**
     * Holds only the most recent dialog from showdialogue; closeDialogue dismisses that one.
     */
    private ProgressDialog ringProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so anything it sets on the activity is in
        // place when the layout is inflated.
        PracticeManager.ThemeCheck(Activity_OPD_Registration.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opd_registration);
        init();
    }

    private void init() {
        // Private preferences that remember whether read-storage permission has already been
        // requested once; getPermissions reads and sets this flag.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        toolbar = findViewById(R.id.toolbar);
        tvToolbar = findViewById(R.id.tv_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        tvToolbar.setText("OPD Registration");
        rlContainer = findViewById(R.id.rl_container);
        ivPost = findViewById(R.id.ivPost);
        ivRotateLeft = findViewById(R.id.iv_rotate_left);
        ivRotateRight = findViewById(R.id.iv_rotate_right);
        ivSubmit = findViewById(R.id.iv_submit);
        ivDelete = findViewById(2131364535);
        rvDocuments = findViewById(R.id.rv_documents);
        progressBar = findViewById(R.id.progressBar);
        tvLoading = findViewById(R.id.tvLoading);
        srLayout = findViewById(R.id.sr_layout);
        llError = findViewById(R.id.ll_error);
        tvBackDate = findViewById(R.id.tvBackDate);
        tvNextDate = findViewById(R.id.tvNextDate);
        btnSelectDate = findViewById(R.id.btnSelectDate);
        ivAddPatient = findViewById(R.id.iv_add_opd);

        // Configure the refreshing colors
        srLayout.setColorSchemeColors(Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN);


        // SRC_ATOP keeps the shape and transparency of the button background and replaces its
        // colour with white.
        ivAddPatient.getBackground().setColorFilter(ContextCompat.getColor(Activity_OPD_Registration.this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        listMasterDocs = new ArrayList<>();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // ask Permission
        if (ContextCompat.checkSelfPermission(Activity_OPD_Registration.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Directories are created here only when write permission is already granted at
            // startup; otherwise the user is asked for it.
            dr = new CreateDir();
            dr.createdirectory();
            createDirectory();
        } else {
            getWritePermission();
        }

        // Each arrow moves currentDate by exactly one day, refreshes the label and reloads the
        // list.
        tvBackDate.setOnClickListener(view -> getPreviousAndNextDate("back"));

        tvNextDate.setOnClickListener(view -> getPreviousAndNextDate("next"));

        // Opens a date-only picker; choosing a day replaces currentDate and reloads.
        btnSelectDate.setOnClickListener(view -> {
            showDateTimePicker();

        });

        // Shows the refresh spinner straight away. It stays until the first list reply is parsed,
        // and that reply comes from the load in onResume.
        srLayout.setRefreshing(true);
        // Starts on the device's current moment, so the label is "Today" until the user moves.
        currentDate = new Date();
        btnSelectDate.setText("Today" + "   " + Global_variable.fromHTML("&#9660;"));

        // Pull-to-refresh reloads the same currentDate; it does not reset to today.
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOPDRegistrationPatientList();
            }
        });


        // Passes the hospital id and name from the login details and marks the caller as
        // OPDRegistration. The new entry shows up on return because onResume reloads the list.
        ivAddPatient.setOnClickListener(obj -> {


         Intent intent = new Intent(Activity_OPD_Registration.this, Activity_Add_Patient_Add_Call.class);
            intent.putExtra("from","OPDRegistration");
            intent.putExtra("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_OPD_Registration.this).getHospitalIDP());
            intent.putExtra("HospitalName", Global_variable.getHospitalLoginDetails(Activity_OPD_Registration.this).getHospitalName());
            startActivity(intent);

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers the first load after onCreate and every return from the add and edit screens, so
        // the list is refetched each time the activity comes back to the front.
        getOPDRegistrationPatientList();
    }


    /**
     * Builds a date-only, 12-hour picker that opens on currentDate. On set it replaces currentDate
     * and reloads; on cancel it only restores the label.
     */
    private void showDateTimePicker() {
        final CustomDateTimePicker custom = new CustomDateTimePicker(this,
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {
                        // The full Date from the picker becomes currentDate; getrelativeDay and
                        // the server formatter then look only at its calendar day.
                        currentDate = dateSelected;
                        btnSelectDate.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"));

                        getOPDRegistrationPatientList();

                    }

                    @Override
                    public void onCancel() {
                        btnSelectDate.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"));// back to previous selected date
                    }
                });


        /**
         * 12-hour time format with AM/PM
         */
        custom.set24HourFormat(false);
        /**
         * Show only the date, starting at the selected date
         */

        custom.hideTime(true);
        // Opens the picker on the day already shown, not on today.
        custom.setDate(currentDate);

        custom.showDialog();
        // While the picker is open, the label ends with the second HTML entity; onSet and onCancel
        // put the first one back.
        btnSelectDate.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9650;"));
        // The list is also reloaded for the unchanged currentDate as the picker opens.
        getOPDRegistrationPatientList();
    }

    /**
     * "back" subtracts one day and "next" adds one. Any other value leaves currentDate as it is,
     * but the label is still rebuilt and the list reloaded.
     */
    private void getPreviousAndNextDate(String value) {
        if (value.equals("back")) {
            cal.setTime(currentDate);
            // Calendar.add rolls across month and year ends. Stepping back from 1 March gives the
            // last day of February, and the year is changed when stepping past 31 December or 1
            // January.
            cal.add(Calendar.DATE, -1);
            currentDate = cal.getTime();

        } else if (value.equals("next")) {
            cal.setTime(currentDate);
            cal.add(Calendar.DATE, 1);
            currentDate = cal.getTime();
        }

        Global_variable.PrintData("Currnent date :::::::::::: $currentDate");
        btnSelectDate.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"));

        getOPDRegistrationPatientList();
    }

    /**
     * Compares the given date with Global_variable.getCurrentDate() by local calendar day and
     * returns a word for the three nearest days. For example, a date two days ahead gives diff 2,
     * so the result is the "dd MMM yyyy" form, such as "05 Mar 2024".
     */
    private String getrelativeDay(Date currentDate) {
        long DAY_IN_MS = 1000 * 60 * 60 * 24;

        long todayMidx = Global_variable.getCurrentDate().getTime();
        todayMidx += TimeZone.getDefault().getOffset(todayMidx);
        todayMidx = todayMidx - (todayMidx % DAY_IN_MS);
        long dateMidx = currentDate.getTime();
        dateMidx += TimeZone.getDefault().getOffset(dateMidx);
        dateMidx = dateMidx - (dateMidx % DAY_IN_MS);
        // Day difference between the two local midnights. Both values are shifted by the local
        // zone offset and floored to a multiple of DAY_IN_MS (86,400,000 ms), so times within the
        // same local day give 0. Example: one day later, plus 3 hours, gives 97,200,000 ms, which
        // floors to exactly 86,400,000 and so to a diff of 1.
        long diff = ((dateMidx - todayMidx) / DAY_IN_MS);
        // Only diffs of -1, 0 and 1 get words. Any other value, such as 2 or -7, falls through to
        // the formatted date.
        if (diff == -1) {
            return "Yesterday";
        } else if (diff == 0) {
            return "Today";
        } else if (diff == 1) {
            return "Tomorrow";
        } else {
            return Global_variable.DateToString(currentDate, "dd MMM yyyy");
        }
    }

    // check permission for write file
    private void getWritePermission() {
        // If Android says a rationale should be shown, a dialog explains the request first and
        // asks again only on "Grant". Otherwise the system request goes out at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_OPD_Registration.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_OPD_Registration.this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // The result comes back tagged with ACCESS_EXTERNAL_STORAGE_STATE.
                    ActivityCompat.requestPermissions(Activity_OPD_Registration.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            builder.show();


        } else {
            //just request the permission
            ActivityCompat.requestPermissions(Activity_OPD_Registration.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);

        }
    }

    /**
     * Shows the spinner, then posts the hospital id and currentDate as dd-MM-yyyy. The reply is
     * parsed by ProcessResponseMasterList, which also stops the spinner.
     */
    private void getOPDRegistrationPatientList() {

        srLayout.setRefreshing(true);

        try {

            JSONObject jsonObjData = new JSONObject();
            mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // The date is formatted in the Asia/Kolkata zone whatever the device zone is. A device
            // in another zone can therefore send a different calendar day than the button label,
            // which getrelativeDay derives in the device zone.
            mFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            jsonObjData.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_OPD_Registration.this).getHospitalIDP());
            jsonObjData.put("consultationdate", mFormatter.format(currentDate));

            Global_variable.PrintData("json object ::: " + jsonObjData);
            // The JSON body is sent Base64-encoded, and the reply comes back under
            // requestCode_getMaterDocList.
            webserviceCall.withBodyParameter(Global_variable.URL_OPD_Reg_Patient_List, requestCode_getMaterDocList, Activity_OPD_Registration.this, Global_variable.encodeBase64(jsonObjData.toString()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the reply is routed by request code, and a code not listed here is ignored. On
     * failure, the message is shown in an error dialog, posted to the UI thread because the
     * callback may arrive on another thread.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int RequestCode) {

        if (status) {
            switch (RequestCode) {
                case requestCode_getMaterDocList:

                    ProcessResponseMasterList(response);

                    break;

                case requestCode_getUserDocsList:
                    ProcessDocsList(response);

                    break;

                case requestCode_deleteUserDoc:

                    ProcessDeleteDocument(response);
                    break;

                case requestCode_GenerateQuestionnaire:
                    // Dismisses the "Generating pdf" dialog before parsing, so it closes even if
                    // parsing fails and before downloadCertificate opens its own dialog.
                    closeDialogue();
                    ProcessResponseGenerateQuestionnaire(response);

                    break;
            }
        } else {
            // Failure replies for every request code end up here, including list loads, so the
            // refresh spinner is not stopped on this path.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(message);
                }
            });

        }
    }

    /**
     * On Status "OK", decodes the Base64 Data field into a JSON array, takes the file name of its
     * first entry, and downloads that name from URL_OPD_RECEIPT.
     */
    private void ProcessResponseGenerateQuestionnaire(String response) {
        Global_variable.PrintData("Response...." + response);

        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {

                JSONArray jsonArrData = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));

                Global_variable.PrintData("json data :::::::::: " + jsonArrData);

                // Only element 0 is used. An empty array makes getJSONObject throw, which is
                // caught, so no download starts.
                local_receipt_fileName = jsonArrData.getJSONObject(0).getString("FileName");
                downloadCertificate(Global_variable.URL_OPD_RECEIPT + local_receipt_fileName, local_receipt_fileName);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the receipt into a .PracticeManager folder under external storage and opens it
     * when done. It needs read and write permission: if read is missing it returns before anything
     * is shown.
     */
    private void downloadCertificate(String url, String fileName) {

        // If read permission is missing, the method returns after the permission prompt, and the
        // download is not retried automatically; the user has to tap the receipt again.
        if (!getPermissions())
            return;

        showdialogue("Downloading pdf");

        openPdf = 1;

        if (ContextCompat.checkSelfPermission(Activity_OPD_Registration.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dr = new CreateDir();
            dr.createdirectory();
            FileProvider.getUriForFile(Activity_OPD_Registration.this, "com.zenvitor.practicemanagement.fileprovider",
                    dr.getDirectoryFile());

            // The target folder name starts with a dot and sits directly under the external
            // storage root, and the saved file keeps the server's file name.
            PRDownloader.download(url, Environment.getExternalStorageDirectory() + File.separator + ".PracticeManager", fileName)
                    .build()
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {


                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {


                            // The file is opened only after the download has completed;
                            // OpenReceiptPDF then looks for it by local_receipt_fileName.
                            closeDialogue();
                            OpenReceiptPDF();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            closeDialogue();

                            Toast.makeText(Activity_OPD_Registration.this,
                                    "Error in loading file. " + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            getWritePermission();
        }
    }

    /**
     * Returns true only when read-storage permission is already granted. Otherwise it starts a
     * prompt and returns false, so the caller has to stop.
     */
    private boolean getPermissions() {

        boolean result = true;
        if (ContextCompat.checkSelfPermission(Activity_OPD_Registration.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_OPD_Registration.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_OPD_Registration.this);
                builder.setTitle("Need read contact permission");
                builder.setMessage("This app needs read from storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_OPD_Registration.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_OPD_Registration.this);
                builder.setTitle("Need read from storage  Permission");
                builder.setMessage("This app needs read from storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", Activity_OPD_Registration.this.getPackageName(), null);
                        intent.setData(uri);
                        Activity_OPD_Registration.this.startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(Activity_OPD_Registration.this.getBaseContext(), "Go to permissions to grant read from storage permission", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(Activity_OPD_Registration.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
            // The flag is set after any of the three paths above, so every later denial without a
            // rationale goes to the settings branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
            result = false; //Permission not granted
        }
        return result;
    }

    /**
     * Stops the spinner and toasts the server's Message. Only on Status "OK" is the list reloaded,
     * so the deleted row disappears after the refetch.
     */
    private void ProcessDeleteDocument(String response) {
        srLayout.setRefreshing(false);

        if (!response.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(String.valueOf(response));
                if (jsonObj.getString("Status").equals("OK")) {
                    Toast.makeText(Activity_OPD_Registration.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    getOPDRegistrationPatientList();
                } else {
                    Toast.makeText(Activity_OPD_Registration.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills listMyDoc with five fields per entry from the decoded Data array, then shows either
     * the list or the empty-state layout.
     */
    private void ProcessDocsList(String response) {
        srLayout.setRefreshing(false);

        if (!response.equals("")) {

            try {
                JSONObject jsonObj = new JSONObject(String.valueOf(response));
                if (jsonObj.getString("Status").equals("OK")) {
                    listMyDoc = new ArrayList<>();

                    JSONArray jsonArrData = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));

                    Global_variable.PrintData("json data :::::::::: " + jsonArrData);

                    for (int i = 0; i < jsonArrData.length(); i++) {
                        JSONObject jsonObject = jsonArrData.getJSONObject(i);

                        Model_My_Documents modelMyDoc = new Model_My_Documents(jsonObject.getString("DocumentMasterIDP"),
                                jsonObject.getString("DocumentName"),
                                jsonObject.getString("FileName"),
                                jsonObject.getString("DocumentType"),
                                jsonObject.getString("UserDocumentIDP"));

                        listMyDoc.add(modelMyDoc);
                    }
                    // An OK reply with no entries shows the error layout instead of the list.
                    if (listMyDoc.size() > 0) {
                        llError.setVisibility(View.GONE);
                        rvDocuments.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        rvDocuments.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(Activity_OPD_Registration.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    llError.setVisibility(View.VISIBLE);
                    srLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter and its click listener are created once. Later calls only hand the new list to
     * the adapter, which keeps the scroll view and listener in place.
     */
    private void setRecyclerView() {
        if (mAdapter == null) {
            mAdapter = new Adapter_OPD_Registraion(Activity_OPD_Registration.this, listMyDoc);
            mAdapter.setOnItemClickListener(new Adapter_OPD_Registraion.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    // Dispatches on the id of the view tapped inside the row. Delete and receipt
                    // icons have their own cases, and any other tap opens the entry for editing.
                    switch (v.getId()) {

                        case R.id.iv_delete:

                            deleteDocFromList(position);
                            break;

                        case R.id.ivFullScreen:
                            // Records the entry's file name before the request.
                            // ProcessResponseGenerateQuestionnaire replaces it with the server's
                            // name before the file is opened.
                            local_receipt_fileName = listMyDoc.get(position).getFileName();

                            downloadOPDPDF(position);
                            break;

                        default:

                            Intent editIntent = new Intent(Activity_OPD_Registration.this, Activity_OPD_Edit_OPD_Registration.class);
                            editIntent.putExtra("idp", listMyDoc.get(position).getUserDocumentIDP());
                            // Sends the day as dd-MM-yyyy in the Asia/Kolkata zone, the same
                            // string the list was loaded with.
                            editIntent.putExtra("date", mFormatter.format(currentDate));

                            startActivity(editIntent);
                            break;
                    }
                }
            });

            rvDocuments.setLayoutManager(new LinearLayoutManager(Activity_OPD_Registration.this));
            rvDocuments.setAdapter(mAdapter);
        } else {
            // Passes the newly built list to the existing adapter. The listener reads the same
            // listMyDoc field, so positions stay in step.
            mAdapter.setNewList(listMyDoc);
        }
    }

    /**
     * If external storage is mounted, uses a PracticeManager folder in the public Pictures
     * directory. Otherwise it builds the path from the DIRECTORY_PICTURES name alone, without a
     * storage root. In both cases the folder is created only if it does not exist yet.
     */
    private void createDirectory() {
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isSDPresent) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "PracticeManager");
            /**Create directory if not exists**/
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } else {
            // The path here is relative, so where it resolves depends on the process working
            // directory.
            mediaStorageDir = new File(Environment.DIRECTORY_PICTURES, "PracticeManager");

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

        }
    }

    /**
     * Shows "Generating pdf", then posts the hospital id and the entry's id as
     * HospitalConsultationIDP. The reply chain ends in a download and OpenReceiptPDF.
     */
    private void downloadOPDPDF(int position) {
        showdialogue("Generating pdf");
        JSONObject jsonObjData = new JSONObject();
        try {

            jsonObjData.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_OPD_Registration.this).getHospitalIDP());
            jsonObjData.put("HospitalConsultationIDP", listMyDoc.get(position).getUserDocumentIDP());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObjData);
        // The reply arrives as requestCode_GenerateQuestionnaire, where the progress dialog is
        // closed before parsing.
        webserviceCall.withBodyParameter(Global_variable.URL_OPD_Receipt, requestCode_GenerateQuestionnaire, Activity_OPD_Registration.this, Global_variable.encodeBase64(jsonObjData.toString()), true);

    }

    /**
     * Posts the logged-in user's id and the entry's delete id. ProcessDeleteDocument handles the
     * reply and reloads the list on success.
     */
    private void deleteDocFromList(int position) {

        srLayout.setRefreshing(true);

        try {

            JSONObject jsonObjData = new JSONObject();

            jsonObjData.put("UserIDP", Global_variable.getIDP());
            jsonObjData.put("DocumentIDP", listMyDoc.get(position).getDocDeleteIDP());

            Global_variable.PrintData("json object ::: " + jsonObjData);
            webserviceCall.withBodyParameter(Global_variable.URL_USER_DOCUMENT_DELETE, requestCode_deleteUserDoc, Activity_OPD_Registration.this, Global_variable.encodeBase64(jsonObjData.toString()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread because it can be called from network callbacks. Each call replaces
     * ringProgressDialog with a new dialog.
     */
    private void showdialogue(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_OPD_Registration.this, "Please wait ...", message, true);
                // The user can dismiss the dialog with back, and closeDialogue then finds it not
                // showing and does nothing.
                ringProgressDialog.setCancelable(true);
            }
        });

    }

    /**
     * Dismisses only the dialog from the latest showdialogue call, and only while it is still
     * showing.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Looks up local_receipt_fileName in the CreateDir directory and opens it with
     * Global_variable.openReceiptPDF, or shows "File not found" if no such file exists.
     */
    private void OpenReceiptPDF() {

        Global_variable.PrintData("call :::::::::::: uri in pdf viewer :: " + local_receipt_fileName);

        CreateDir dir = new CreateDir();
        dir.createdirectory();

        FileProvider.getUriForFile(Activity_OPD_Registration.this, "com.zenvitor.practicemanagement.fileprovider",
                dir.getDirectoryFile());


        // The file is found only if CreateDir's directory is the same folder PRDownloader wrote
        // to, the .PracticeManager folder under external storage.
        File file = new File(dir.getDirectoryFile().getAbsolutePath(), local_receipt_fileName);
        new Intent(Intent.ACTION_VIEW);


        if (file.exists()) {
            Global_variable.openReceiptPDF(Activity_OPD_Registration.this, file);
        } else {
            Toast.makeText(Activity_OPD_Registration.this, "File not found", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Stops the spinner and parses the day's patient list. An empty response leaves the screen
     * unchanged, and a JSON error is only logged, so the previous listMyDoc stays in place.
     */
    private void ProcessResponseMasterList(String response) {
        srLayout.setRefreshing(false);
        if (!response.equals("")) {

            try {
                JSONObject jsonObj = new JSONObject(String.valueOf(response));
                if (jsonObj.getString("Status").equals("OK")) {
                    listMyDoc = new ArrayList<>();
                    srLayout.setVisibility(View.VISIBLE);

                    JSONArray jsonArrData = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));

                    Global_variable.PrintData("json data :::::::::: " + jsonArrData);

                    for (int i = 0; i < jsonArrData.length(); i++) {
                        JSONObject jsonObject = jsonArrData.getJSONObject(i);

                        // The shared model type is filled with the consultation id, patient name
                        // and total price in its first three slots and empty strings in the last
                        // two.
                        Model_My_Documents modelMyDoc = new Model_My_Documents(
                                jsonObject.getString("HospitalConsultationIDP"),
                                jsonObject.getString("PatientName"),
                                jsonObject.getString("TotalPrice"),
                               "", "" );

                        listMyDoc.add(modelMyDoc);
                    }
                    // An OK reply with zero entries hides the list and shows the error layout, and
                    // the adapter keeps its previous rows.
                    if (listMyDoc.size() > 0) {
                        llError.setVisibility(View.GONE);
                        rvDocuments.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    } else {
                        llError.setVisibility(View.VISIBLE);
                        rvDocuments.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(Activity_OPD_Registration.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                    llError.setVisibility(View.VISIBLE);
                    // On a non-OK status the whole swipe layout is hidden. The next OK response
                    // makes it visible again.
                    srLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows the server or network message in the app's own dialog with type "Error"; confirming it
     * does nothing further.
     */
    private void showErrorDialog(String errormessage) {

        CustomeMessageDialog dialog = new CustomeMessageDialog(Activity_OPD_Registration.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }

        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(errormessage);
        dialog.ShowDialog();
    }
}
