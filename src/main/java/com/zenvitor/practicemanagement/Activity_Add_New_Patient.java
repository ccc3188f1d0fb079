/*
 * Collects a new patient's details in a form, checks the required fields, and uploads them with an
 * optional compressed photo to Global_variable.URL_ADD_PATIENT as a file-plus-parameters request.
 * init wires the views and listeners and prefills city and hospital by login type: a "user" login
 * reads the saved city model, and a "hospital" login reads its own hospital details. It also links
 * the age and date-of-birth fields with two text watchers that detach each other while writing. A
 * chosen hospital comes back through Global_variable and is read in onResume, while city and photo
 * choices come back through onActivityResult. The server reply reaches WebserviceResponse under
 * request code 210, and ProcessUpload parses it, passes the new patient back through
 * Global_variable when the screen was opened with from = "AddCall", and closes the screen on
 * success.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import id.zelory.compressor.Compressor;

import interfaces.WebserviceCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.DiscussionForum.Model_image_upload;
import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so the WebserviseCall upload started in addPatient can hand its
 * reply back to WebserviceResponse; the activity passes itself as the callback inside
 * Model_image_upload.
 */
public class Activity_Add_New_Patient extends AppCompatActivity implements WebserviceCallback {

    /**
     * HospitalName is read from the intent only when "from" is "AddCall"; selected_date and
     * str_currentDate are written by the date picker listener as dd-MM-yyyy strings.
     */
    String HospitalName, selected_date, str_currentDate = "";
    Toolbar toolbar;
    ProgressBar progressBar;
    TextInputEditText tetPatientFirstName, tetPatientMiddleName, tetPatientLastName, tetPatientMobileNo,
            tetPatientEmail, tetPatientDob, tetPatientBloodGroup, tetSelectHospital, tetAge;
    TextInputLayout tilSelectHospital;
    Button btnAddPatient;
    RadioButton rbMale, rbFemale;
    LinearLayout llLoading;
    TextView tvLoading;
    PrefManager pref;
    /**
     * City whose getCityIDP is sent as cityidf. init sets it from the login type and the
     * city-selection result replaces it; while it is null, addPatient sends an empty cityidf.
     */
    Model_city obj_city;
    /**
     * Last date chosen in the picker, so the next showDatePicker opens on it unless the date field
     * holds a parseable date.
     */
    Date set_date;
    TextInputEditText tetAddLine1, tetAddLine2, tetAddLine3, tetArea, tetCity, tetPinCode, tetSpecialNote;
    ImageView ivAvatar;
    /**
     * The order must match the entries added in showBloodGroupSelectionDialoge, because the
     * clicked row index is used directly as an index into this array.
     */
    CharSequence[] Vital_selected_name_Array = {"A+", "A-", "AB+", "AB-", "B+", "B-", "O-", "O+"};
    /**
     * Index of the last blood group chosen from the dialog, kept in step with
     * Vital_selected_name_Array.
     */
    int ci_vital_selection_position = 0;
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 1;
    SharedPreferences sp;
    SharedPreferences.Editor editor, editor1;
    /**
     * Folder where compressed picked photos are written; createDirectory sets it during init,
     * before any photo result can arrive.
     */
    static File mediaStorageDir;
    /**
     * Local path of the saved avatar photo. An empty value means no photo, so addPatient sends
     * imagecount "0" and an empty path list. It is cleared again after each server reply.
     */
    String selected_image_path = "";
    /**
     * Set to true once the user is sent to the app's system settings page to grant storage access.
     */
    private boolean sentToSettings = false;
    /**
     * Records per permission name that the app has already asked once. getPermissions uses this to
     * tell a first request from a later one that needs the settings page.
     */
    private SharedPreferences permissionStatus;
    private final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Request code passed with the WRITE_EXTERNAL_STORAGE request in getWritePermission.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 10;
    /**
     * One uploader per screen; init registers its progress listener, and addPatient starts the
     * upload on it.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * str_from holds the "from" intent extra and decides what ProcessUpload does after a
     * successful save; dob is refreshed by the age watcher.
     */
    String dob = "", age = "", str_from = "";
    String HospitalIDP = "";
    /**
     * Watchers that keep age and date of birth in step; each one removes the other before writing
     * so the two do not keep rewriting each other.
     */
    TextWatcher twDob, twAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //  Changing App Theme
        PracticeManager.ThemeCheck(this);

        // ThemeCheck runs before super.onCreate and setContentView because a theme set after the
        // views are inflated would not apply to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_patient);

        // All view lookup, prefill and listener setup happens in init, so every field below is
        // ready before onResume runs.
        init();

    }

    private void init() {

        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        sp = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Only the value "AddCall" is acted on, both here and in ProcessUpload; a missing extra
        // gives null, which the checks treat like any other caller.
        str_from = getIntent().getStringExtra("from");
        pref = new PrefManager(this);

        if (str_from != null) {
            if (str_from.equals("AddCall")) {
                HospitalName = getIntent().getStringExtra("HospitalName");
                HospitalIDP = getIntent().getStringExtra("HospitalIDP");
            }
        }

        // editor writes to permissionStatus and is used by requestCameraPermission; editor1 writes
        // to MyPREFERENCES.
        editor1 = sp.edit();
        editor = permissionStatus.edit();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add new Patient");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // The action bar can be null if the theme provides none, so the up-arrow settings are
        // applied only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Cleared on every entry, so onResume does not show a hospital picked during an earlier
        // visit to this screen.
        Global_variable.hospitalNameForAddNewPatient = "";
        Global_variable.hospitalIDPForAddNewPatient = "";

        progressBar = findViewById(R.id.progressBar);
        llLoading = findViewById(R.id.ll_loading);
        tvLoading = findViewById(R.id.tv_loading_text);
        tetPatientFirstName = findViewById(R.id.tet_patient_first_name);
        tetPatientMiddleName = findViewById(R.id.tet_patient_middle_name);
        tetPatientLastName = findViewById(R.id.tet_patient_last_name);
        tetSelectHospital = findViewById(R.id.tet_select_hospital);
        tilSelectHospital = findViewById(R.id.til_select_hospital);
        tetPatientMobileNo = findViewById(R.id.tet_patient_mobile_number);
        tetPatientEmail = findViewById(R.id.tet_patient_email);
        tetPatientDob = findViewById(R.id.tet_patient_dob);
        tetPatientBloodGroup = findViewById(R.id.tet_patient_blood_group);
        tetAge = findViewById(R.id.tet_age);
        rbMale = findViewById(R.id.rb_male);
        rbFemale = findViewById(R.id.rb_female);
        btnAddPatient = findViewById(R.id.btn_add_patient);
        tetAddLine1 = findViewById(R.id.tet_add_line_1);
        tetAddLine2 = findViewById(R.id.tet_add_line_2);
        tetAddLine3 = findViewById(R.id.tet_add_line_3);
        tetArea = findViewById(R.id.tet_area);
        tetCity = findViewById(R.id.tet_city);
        tetPinCode = findViewById(R.id.tet_pin_code);
        tetSpecialNote = findViewById(R.id.tet_special_note);
        ivAvatar = findViewById(R.id.iv_avatar_add_new_patient);
        tilSelectHospital = findViewById(R.id.til_select_hospital);

        // When a quick call is in progress, its hospital is prefilled and its id is stored where
        // addPatient reads it for "user" logins.
        if (PracticeManager.obj_quick_call_detail != null) {

            tetSelectHospital.setText(PracticeManager.obj_quick_call_detail.getHospitalName());
            Global_variable.hospitalIDPForAddNewPatient = PracticeManager.obj_quick_call_detail.getHospitalIDP();
        }
        // A "user" login takes the city saved in preferences. A "hospital" login builds the city
        // from its own login details and fixes the hospital field to its own name.
        if (Global_variable.getUserType().equals("user")) {
            obj_city = pref.getCityModel();
            tetCity.setText(obj_city.getCityName());
        } else if (Global_variable.getUserType().equals("hospital")) {
            obj_city = new Model_city(Global_variable.getHospitalLoginDetails(this).getCityIDP(),
                    Global_variable.getHospitalLoginDetails(this).getCityName());
            tetCity.setText(obj_city.getCityName());

            tetSelectHospital.setText(Global_variable.getHospitalLoginDetails(this).getHospitalName());
        }

        // The photo folder must exist before onActivityResult writes a compressed image into it.
        createDirectory();

        // The hospital list screen is started without expecting a result; the chosen name is
        // picked up from Global_variable in onResume when this screen returns.
        tetSelectHospital.setOnClickListener(v -> startActivity(new Intent(Activity_Add_New_Patient.this, Activity_pm_qc_hospital_list_for_Add_New_Patient.class)));

        tetPatientDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Add_New_Patient.this.showDatePicker();
            }

        });

        tetPatientBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Add_New_Patient.this.showBloodGroupSelectionDialoge();
            }
        });

        tetCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Add_New_Patient.this, Activity_pm_city_selection.class);
                // The chosen city comes back in onActivityResult under
                // REQUEST_CODE_FOR_CITY_SELECTION as a parcelable extra named "value".
                startActivityForResult(i, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        btnAddPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows a toast for the first missing field and stops, so at most one
                // message appears per tap.
                if (validate()) {
                    addPatient();
                }
            }
        });

        // Turns a typed age into a date of birth of 1 January of the birth year. For example, with
        // current year Y and age 30, the year field is set to 30, diff_year becomes Y - 30, and
        // the date field shows 01-01-(Y-30).
        twAge = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // An empty age field counts as 0, and the date field is then cleared instead of
                // being set.
                int patient_age = 0;
                if (!tetAge.getText().toString().equals("")) {
                    patient_age = Integer.parseInt(tetAge.getText().toString());
                }

                Calendar curentDate = Calendar.getInstance();
                Calendar noWDate = Calendar.getInstance();
                // The age is carried as a year number here, so the subtraction below yields the
                // birth year.
                noWDate.set(Calendar.YEAR, patient_age);
                int diff_year = curentDate.get(Calendar.YEAR) - noWDate.get(Calendar.YEAR);

                // The date watcher is detached while the derived date is written, so this
                // programmatic change does not run twDob and rewrite the age field the user is
                // typing in. It is reattached right after.
                tetPatientDob.removeTextChangedListener(twDob);

                if (!tetAge.getText().toString().equals("")) {
                    tetPatientDob.setText("01-01-" + diff_year);
                } else {
                    tetPatientDob.setText("");
                }

                tetPatientDob.addTextChangedListener(twDob);

                // Keeps dob equal to what the date field now shows, including the empty case.
                dob = tetPatientDob.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        tetAge.addTextChangedListener(twAge);

        // Recomputes the age whenever the date field holds a full dd-MM-yyyy date. Partial or
        // empty text throws ParseException, which is caught, so the age field is left as it was.
        twDob = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                Calendar c = Calendar.getInstance();

                String date = tetPatientDob.getText().toString();

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                Date d1 = null;

                try {

                    d1 = sdf.parse(date);

                    tetAge.removeTextChangedListener(twAge);

                    // Splits the parsed date into a 1-based month, day and year for getAge. For
                    // example, 15-08-2000 becomes getAge(2000, 8, 15). The age watcher is detached
                    // around the write for the same reason as above.
                    String str_age = getAge(Integer.parseInt((String) DateFormat.format("yyyy", d1)), Integer.parseInt((String) DateFormat.format("MM", d1)), Integer.parseInt((String) DateFormat.format("dd", d1)));
                    tetAge.setText(str_age);

                    tetAge.addTextChangedListener(twAge);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        tetPatientDob.addTextChangedListener(twDob);

        // Called with upload progress. The loading panel becomes visible once progress is above 0,
        // and focus moves to its text so the panel is in view. onResume and ProcessUpload hide it
        // again.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int pb) {


                if (pb > 0) {
                    llLoading.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(pb);
                tvLoading.setFocusable(true);
                tvLoading.requestFocus();
                tvLoading.requestFocusFromTouch();
                Global_variable.PrintData("pb.." + pb);
            }
        });
    }

    /**
     * Checks the required fields in a fixed order: hospital, first name, last name, gender, date
     * of birth, then city. Middle name, mobile, email, blood group, address, pin code and note may
     * be left empty.
     */
    private boolean validate() {

        if (tetSelectHospital.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Please select Hospital", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (tetPatientFirstName.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Please enter First Name", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (tetPatientLastName.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ((!rbMale.isChecked()) && (!rbFemale.isChecked())) {
            Toast.makeText(this, "Please select Gender", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (tetPatientDob.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Please select Date of Birth", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (tetCity.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Please select City", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Runs on first display and after returning from the hospital or city screens. It hides a
     * leftover loading panel and decides whether the hospital field is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        llLoading.setVisibility(View.GONE);

        if (Global_variable.getUserType().equals("user")) {
            tilSelectHospital.setVisibility(View.VISIBLE);
        } else if (Global_variable.getUserType().equals("hospital")) {

            // For a "hospital" login, the hospital field is shown only when the stored link status
            // is exactly "1".
            String isApprovedByAdmin = pref.getLinkStatus();
            if (isApprovedByAdmin.equals("1")) {
                tilSelectHospital.setVisibility(View.VISIBLE);
            } else {
                tilSelectHospital.setVisibility(View.GONE);
            }
        }

        // Picks up the hospital name set by the hospital list screen; an empty value keeps
        // whatever the field already shows.
        if (!Global_variable.hospitalNameForAddNewPatient.equals("")) {
            tetSelectHospital.setText(Global_variable.hospitalNameForAddNewPatient);
        }
    }

    /**
     * Builds the form parameters from the current field values and starts the upload. The reply is
     * delivered later to WebserviceResponse under request code 210.
     */
    private void addPatient() {
        List<String> paths = new ArrayList<>();

        Map<String, String> UrlParams = new HashMap<String, String>();

        // imagecount matches the number of entries in paths, which is either 0 or 1.
        if (selected_image_path.length() > 0) {
            UrlParams.put("imagecount", "1");
            paths.add(selected_image_path);
        } else {
            UrlParams.put("imagecount", "0");
        }

        // A "user" login sends its own id plus the hospital chosen for the patient. A "hospital"
        // login sends only its own hospital id.
        if (pref.getUserType().equals("user")) {
            UrlParams.put("useridp", Global_variable.getIDP());
            UrlParams.put("hospitalidp", Global_variable.hospitalIDPForAddNewPatient);
        } else if (pref.getUserType().equals("hospital")) {
            UrlParams.put("hospitalidp", Global_variable.getHospitalLoginDetails(Activity_Add_New_Patient.this).getHospitalIDP());
        }

        UrlParams.put("u", Global_variable.getUserName());
        UrlParams.put("p", Global_variable.getPassword());
        UrlParams.put("type", Global_variable.getUserType());
        UrlParams.put("appcode", "0");
        UrlParams.put("patientid", "");
        UrlParams.put("firstname", tetPatientFirstName.getText().toString().trim());
        UrlParams.put("middlename", tetPatientMiddleName.getText().toString().trim());
        UrlParams.put("lastname", tetPatientLastName.getText().toString().trim());
        UrlParams.put("mobile", tetPatientMobileNo.getText().toString().trim());
        UrlParams.put("email", tetPatientEmail.getText().toString().trim());


        // validate has already ensured that one of the two is checked, so the female button is
        // used whenever male is not checked.
        RadioButton rdbtnlst = rbMale.isChecked() ? rbMale : rbFemale;
        UrlParams.put("gender", rdbtnlst.getText().toString().trim());
        UrlParams.put("dob", tetPatientDob.getText().toString().trim());
        UrlParams.put("bloodgroup", tetPatientBloodGroup.getText().toString().trim());
        UrlParams.put("addressline1", tetAddLine1.getText().toString().trim());
        UrlParams.put("addressline2", tetAddLine2.getText().toString().trim());
        UrlParams.put("addressline3", tetAddLine3.getText().toString().trim());
        UrlParams.put("area", tetArea.getText().toString().trim());
        // Age is sent alongside dob. Both come from the linked fields, so after either watcher
        // runs they describe the same birth year.
        UrlParams.put("age", tetAge.getText().toString().trim());

        if (obj_city != null) {
            UrlParams.put("cityidf", obj_city.getCityIDP());
        } else {
            UrlParams.put("cityidf", "");
        }


        UrlParams.put("pincode", tetPinCode.getText().toString().trim());
        UrlParams.put("specialnote", tetSpecialNote.getText().toString().trim());
        UrlParams.put("hospitalpatientidp", "");
        UrlParams.put("entrytype", "new");

        // The request code 210 here must match the check in WebserviceResponse, or the reply is
        // ignored. "image" is the form field name for the file in paths.
        Model_image_upload obj_imgupload = new Model_image_upload(Global_variable.URL_ADD_PATIENT, "image", paths, UrlParams, 210, this);
        webserviceCall.UploadFileswithBodyParameter(obj_imgupload);
    }

    /**
     * Uses the public Pictures folder when external storage is mounted. Otherwise it builds a
     * relative path from the DIRECTORY_PICTURES name alone. The folder is created only if it is
     * missing.
     */
    private void createDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PracticeManager");

            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

        } else {
            mediaStorageDir = new File(Environment.DIRECTORY_PICTURES, "PracticeManager");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
    }

    /**
     * The picker needs both read-storage and camera permission. When either is missing, this tap
     * only asks for it and the picker is not opened, so the user taps the avatar again after
     * granting.
     */
    private void selectImage() {

        int hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {

            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {

                // Limits the pick to one photo. The result arrives in onActivityResult under
                // FilePickerConst.REQUEST_CODE_PHOTO with the paths in "SELECTED_PHOTOS".
                FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).pickPhoto(this);

            } else {
                requestCameraPermission();
            }

        } else {
            getPermissions();
        }
    }

    /**
     * Has three paths. If the system says to show a rationale, a dialog explains and then
     * requests. If the app has asked before and no rationale is due, the user is sent to the app
     * settings page. Otherwise it requests directly with code 100.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Activity_Add_New_Patient.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();

            } else if (permissionStatus.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();

            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }

            // After any of the three paths, the flag is set to true, so the next denied attempt
            // without a rationale takes the settings-page path. This local editor hides the field
            // of the same name.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();

        }
    }

    /**
     * Asks for CAMERA with request code 2, through an explanatory dialog first when the system
     * says a rationale should be shown.
     */
    private void requestCameraPermission() {

        String[] permission = new String[1];

        Log.w("Add Images", "Camera permission is not granted. Requesting permission");

        permission[0] = Manifest.permission.CAMERA;

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0])) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Camera Permission");
            builder.setMessage("This app needs Camera permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_Add_New_Patient.this, new String[]{Manifest.permission.CAMERA}, 2);

                    // Marks CAMERA as already requested in permissionStatus, only when the request
                    // went through the rationale dialog.
                    editor.putBoolean(Manifest.permission.CAMERA, true);
                    editor.apply();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();

        } else {

            ActivityCompat.requestPermissions(this, permission, 2);
        }
    }

    /**
     * The picker opens on today, on the last picked date, or on the date currently typed in the
     * field, in that order of preference, the field text winning when it parses.
     */
    private void showDatePicker() {

        final DatePickerDialog.OnDateSetListener date;
        final Calendar myCalendar;
        if (set_date == null) {
            myCalendar = Calendar.getInstance();
        } else {
            myCalendar = Calendar.getInstance();
            myCalendar.setTime(set_date);
        }
        if (!tetPatientDob.getText().toString().equals("")) {
            String myFormat = "dd-MM-yyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            Date d1 = null;
            try {
                d1 = sdf.parse(tetPatientDob.getText().toString());
                myCalendar.set(Calendar.YEAR, Integer.parseInt((String) DateFormat.format("yyyy", d1)));
                // Calendar months are zero-based, so the 1-based month from the text is reduced by
                // one. For example, 15-08-2000 sets MONTH to 7.
                myCalendar.set(Calendar.MONTH, Integer.parseInt((String) DateFormat.format("MM", d1)) - 1);
                myCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt((String) DateFormat.format("dd", d1)));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int CalenderYear = myCalendar.get(Calendar.YEAR);
        int CalenderMonth = myCalendar.get(Calendar.MONTH);
        int CalenderDate = myCalendar.get(Calendar.DAY_OF_MONTH);

        // Saves the picked date in set_date for the next opening and writes it as dd-MM-yyyy into
        // the field. That write fires twDob, which fills in the age.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);

                Date select_date = calendar.getTime();

                Activity_Add_New_Patient.this.set_date = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                selected_date = sdf.format(select_date);


                str_currentDate = sdf.format(Global_variable.getCurrentDate());


                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf_new = new SimpleDateFormat(myFormat, Locale.getDefault());
                String dateInString = sdf_new.format(select_date);
                tetPatientDob.setText(dateInString);
                myCalendar.set(year, monthOfYear, dayOfMonth);
            }
        };


        // The picker starts on the year, month and day worked out above, using the Holo light
        // dialog theme.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, date, CalenderYear, CalenderMonth, CalenderDate);
        datePickerDialog.getDatePicker();
        datePickerDialog.show();
    }

    /**
     * Shows the eight blood groups in a list. Tapping a row writes the matching
     * Vital_selected_name_Array entry into the field and remembers its index.
     */
    private void showBloodGroupSelectionDialoge() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView tv = new TextView(this);
        tv.setText("Select Blood Group");
        tv.setBackgroundColor(Global_variable.fetchAccentColor(this));
        tv.setPadding(20, 30, 20, 30);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        builder.setCustomTitle(tv);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1);
        arrayAdapter.add("A+");
        arrayAdapter.add("A-");
        arrayAdapter.add("AB+");
        arrayAdapter.add("AB-");
        arrayAdapter.add("B+");
        arrayAdapter.add("B-");
        arrayAdapter.add("O-");
        arrayAdapter.add("O+");

        builder.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setAdapter(
                arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {

                        // which is the clicked row index, and it is valid in the array only
                        // because the adapter entries above were added in the same order.
                        tetPatientBloodGroup.setText(Vital_selected_name_Array[which].toString());
                        ci_vital_selection_position = which;

                        dialog.dismiss();
                    }
                });


        builder.show();

    }

    /**
     * Handles both the city selection and the photo pick. Everything runs inside a catch-all, so a
     * cancelled screen that returns null data fails on getExtras and leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            super.onActivityResult(requestCode, resultCode, data);
            Bundle bundle = data.getExtras();

            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == RESULT_OK) {

                // The parcelable under "value" replaces obj_city, so the next addPatient sends the
                // new city id.
                obj_city = bundle.getParcelable("value");
                Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                tetCity.setText(obj_city.getCityName());

            } else if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {

                if (resultCode == RESULT_OK) {

                    if (data != null) {

                        Global_variable.PrintData("Path...URI...gallery" + data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));

                        // Only the first selected path is used, matching the picker's limit of one
                        // photo.
                        File destination = new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));

                        // The picked image is recompressed at quality 50 into a bitmap, then
                        // encoded as JPEG into memory before being written to the app's picture
                        // folder.
                        Compressor compressed_bitmap = new Compressor(this);
                        compressed_bitmap.setQuality(50);
                        Bitmap bitmap = null;
                        bitmap = compressed_bitmap.compressToBitmap(destination);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        // Without write permission the compressed image is dropped and only the
                        // permission is requested, so the user must pick the photo again after
                        // granting it.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                            // The millisecond timestamp in the name keeps each saved photo in its
                            // own file.
                            File f = new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                                    + System.currentTimeMillis() + ".jpg");
                            try {
                                f.createNewFile();
                                FileOutputStream fo = new FileOutputStream(f);
                                fo.write(bytes.toByteArray());
                                fo.close();

                                // The path is recorded only after the file is written. An
                                // IOException leaves the earlier path, or no photo, in place.
                                selected_image_path = f.getPath();

                                // Loads the saved file into the avatar, cropped to a circle by
                                // CircleTransform, with a zoom-in animation.
                                Glide.with(this).asBitmap().load(selected_image_path).apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                        .transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(ivAvatar);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            getWritePermission();

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with code ACCESS_EXTERNAL_STORAGE_STATE, first through an
     * explanatory dialog when the system says a rationale is due.
     */
    private void getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_Add_New_Patient.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
        }
    }

    /**
     * Only replies tagged 210, the code set in addPatient, are processed; any other reply is
     * ignored.
     */
    @Override
    public void WebserviceResponse(String response, Boolean flag, String message, int REQUEST_CODE_FOR_WEBSERVICE) {
        if (REQUEST_CODE_FOR_WEBSERVICE == 210) {
            ProcessUpload(response);
        }
    }

    /**
     * UI changes are posted with runOnUiThread, so this works whichever thread delivers the reply.
     * The loading panel is hidden before the response is parsed.
     */
    private void ProcessUpload(String response) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoading.setVisibility(View.GONE);
            }
        });

        try {
            // The reply is JSON with Status, Message and a base64 Data field. Data decodes to a
            // JSON array whose first object is the saved patient.
            JSONObject responseJSON = new JSONObject(String.valueOf(response));

            if (responseJSON.getString("Status").equals("OK")) {

                JSONArray arr = new JSONArray(Global_variable.decodeBase64(responseJSON.getString("Data")));
                JSONObject JsonObj = arr.getJSONObject(0);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // When opened from "AddCall", no toast is shown. The new patient's id
                            // and name are left in Global_variable for the calling screen, and
                            // this screen closes.
                            if (str_from != null) {
                                if (str_from.equals("AddCall")) {
                                    Global_variable.fromAddNewPatientToSubmitAddCall = true;
                                    Global_variable.patientIDPFromAddNewPatient = JsonObj.getString("HospitalPatientIDP");
                                    // Name parts equal to the text "null" are skipped and the
                                    // remaining parts are joined with no separator. For example,
                                    // "A", "null" and "B" give "AB".
                                    Global_variable.patientNameFromAddNewPatient = (!JsonObj.getString("FirstName").equalsIgnoreCase("null") ? JsonObj.getString("FirstName") : "") + (!JsonObj.getString("MiddleName").equalsIgnoreCase("null") ? JsonObj.getString("MiddleName") : "") + (!JsonObj.getString("LastName").equalsIgnoreCase("null") ? JsonObj.getString("LastName") : "");
                                    finish();
                                } else {
                                    Toast.makeText(Activity_Add_New_Patient.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                                    selected_image_path = "";
                                    finish();
                                }
                            } else {
                                Toast.makeText(Activity_Add_New_Patient.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                                selected_image_path = "";
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // On a non-OK status, the server message is shown, the screen stays open for
                // correction, and the photo path is cleared, so a retry sends no image unless one
                // is picked again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(Activity_Add_New_Patient.this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show();
                            selected_image_path = "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whole years since the given date, with month 1-based. For example, on 10 March of
     * year Y, a birth date of 15-03-(Y-20) gives Y - (Y-20) = 20, then 19 because the birthday is
     * still ahead. A result of 0 or less, such as a future date, returns "0".
     */
    public String getAge(int year, int month, int day) {


        Calendar today = Calendar.getInstance();

        int currentYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH);
        // Calendar months are zero-based, so one is added to compare against the 1-based month
        // passed in.
        currentMonth += 1;
        int currentDay = today.get(Calendar.DAY_OF_MONTH);

        int age = currentYear - year;

        if (month > currentMonth) {
            --age;
        } else if (month == currentMonth) {
            if (day > currentDay) {
                --age;
            }
        }

        if (age <= 0) {
            return "0";
        } else {
            return age + "";
        }
    }
}
