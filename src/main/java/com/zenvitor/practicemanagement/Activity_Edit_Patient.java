/*
 * Loads one existing patient record from the server into an edit form and sends the edited record
 * back as a multipart upload. init wires the views and listeners, then calls fetchPatientInfo,
 * which posts a base64-encoded JSON body with request code 220. WebserviceResponse routes replies
 * by request code: 220 goes to ProcessPatientList, which fills the form and keeps CityIDF and
 * HospitalIDP, and 210 goes to ProcessUpload, which reports the save result. The save button runs
 * validate and then addPatient, which sends every field with entrytype "edit" plus an optional
 * photo held in selected_image_path. The age and date-of-birth fields keep each other in sync
 * through two text watchers that detach each other while writing, and a photo can only be picked
 * once storage and camera permission are granted.
 */
package com.zenvitor.practicemanagement;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.textfield.TextInputEditText;

import droidninja.filepicker.FilePickerBuilder;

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
import utils.WebserviseCall;

public class Activity_Edit_Patient extends AppCompatActivity implements WebserviceCallback {
    /**
     * Set in the date picker callback to today's date in dd-MM-yyyy form.
     */
    String str_currentDate = "";
    /**
     * City chosen on the city selection screen; when non-null, addPatient sends its ID in place of
     * the CityIDF loaded from the server.
     */
    Model_city obj_city;
    Toolbar toolbar;
    ImageView ivAvatar, ivEditAvatar;
    /**
     * Folder that createDirectory sets during init; onActivityResult writes each compressed picked
     * photo into it.
     */
    static File mediaStorageDir;
    Button btnAddPatient;
    ProgressBar progressBar, progressBarGlide;
    LinearLayout llLoading;
    TextView tvLoading;
    TextWatcher twDob, twAge;
    TextInputEditText tetPatientFirstName, tetPatientMiddleName, tetPatientLastName, tetPatientMobileNo, tetPatientEmail, tetPatientDob, tetPatientBloodGroup, tetAddLine1, tetAddLine2, tetAddLine3,
            tetArea, tetCity, tetPinCode, tetSpecialNote, tetSelectHospital, tetAge, tetPatientID;
    RadioButton rbMale, rbFemale;
    String selected_date;
    Date set_date;
    /**
     * The order must match the entries added to the adapter in showBloodGroupSelectionDialoge,
     * because the clicked row index is used to index this array.
     */
    CharSequence[] Vital_selected_name_Array = {"A+", "A-", "AB+", "AB-", "B+", "B-", "O-", "O+",};
    /**
     * Index of the last blood group picked in the dialog.
     */
    int ci_vital_selection_position = 0;
    /**
     * Matched in onActivityResult to recognise the result coming back from the city selection
     * screen.
     */
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 1;
    /**
     * City ID from the fetched record; addPatient falls back to it when no new city was picked.
     */
    String CityIDF;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Path of the compressed photo saved for upload; empty means no new photo, so addPatient sends
     * imagecount "0" and no file.
     */
    String selected_image_path = "";
    private boolean sentToSettings = false;
    /**
     * Request code used when opening the app details settings screen from getPermissions.
     */
    private final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Request code for the WRITE_EXTERNAL_STORAGE request made in getWritePermission.
     */
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 10;
    /**
     * permissionStatus holds a per-permission flag recording whether that permission has been
     * requested before; getPermissions reads it to choose between a plain request and sending the
     * user to settings.
     */
    SharedPreferences permissionStatus, sp;
    SharedPreferences.Editor editor, editor1;
    /**
     * One instance serves both the fetch (code 220) and the save upload (code 210); both replies
     * come back through WebserviceResponse because this activity implements WebserviceCallback.
     */
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * Becomes "1" once Glide has shown a newly picked photo in the avatar.
     */
    String flagImgCount = "0";
    /**
     * Server ID of the record being edited, read from the intent extras; it is sent with both the
     * fetch and the save.
     */
    String hospitalPatientIDP = "";
    /**
     * Holds the date-of-birth text read when the date picker opens.
     */
    String strDate = "";
    /**
     * Updated by the age watcher to the date of birth it writes.
     */
    String dob = "";
    String age = "";
    /**
     * Hospital ID from the fetched record (HospitalIDF); addPatient sends it only for the "user"
     * login type.
     */
    String  HospitalIDP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate and setContentView, so whatever it applies to the activity
        // is in place before the layout is inflated.
        PracticeManager.ThemeCheck(Activity_Edit_Patient.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_patient);
        // Everything, including the initial fetch of the patient, starts from init.
        init();
    }

    private void init() {
        // Two preference files: one for the permission-requested flags and the general one named
        // MyPREFERENCES.
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        sp = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor1 = sp.edit();
        editor = permissionStatus.edit();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Patient");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);
        // The back arrow closes the screen without saving any edits.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = findViewById(R.id.pb);
        llLoading = findViewById(R.id.llLoading);
        tvLoading = findViewById(R.id.tvLoading);
        progressBarGlide = findViewById(R.id.progressBarGlide);
        ivEditAvatar = findViewById(R.id.ivEditAvatar);
        tetPatientFirstName = findViewById(R.id.tetPatientFirstName);
        tetPatientMiddleName = findViewById(R.id.tetPatientMiddleName);
        tetPatientLastName = findViewById(R.id.tetPatientLastName);
        tetPatientMobileNo = findViewById(R.id.tetPatientMobileNo);
        tetPatientEmail = findViewById(R.id.tetPatientEmail);
        tetPatientDob = findViewById(R.id.tetPatientDob);
        tetPatientBloodGroup = findViewById(R.id.tetPatientBloodGroup);
        mSwipeRefreshLayout = findViewById(R.id.swipeContainer);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        tetSelectHospital = findViewById(R.id.tetSelectHospital);
        tetAge = findViewById(R.id.tetAge);
        btnAddPatient = findViewById(R.id.btnAddPatient);
        tetAddLine1 = findViewById(R.id.tetAddLine1);
        tetAddLine2 = findViewById(R.id.tetAddLine2);
        tetAddLine3 = findViewById(R.id.tetAddLine3);
        tetArea = findViewById(R.id.tetArea);
        tetCity = findViewById(R.id.tetCity);
        tetPinCode = findViewById(R.id.tetPinCode);
        tetSpecialNote = findViewById(R.id.tetSpecialNote);
        ivAvatar = findViewById(R.id.ivAvatar);
        tetPatientID = findViewById(R.id.tetPatientID);


        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN);

        // Must run before a photo can be picked, because onActivityResult builds the destination
        // file from mediaStorageDir.
        createDirectory();

        tetPatientDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        tetPatientBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBloodGroupSelectionDialoge();
            }
        });

        // The city field is not typed into; it opens the selection screen, and the result comes
        // back in onActivityResult under request code 1.
        tetCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Edit_Patient.this, Activity_pm_city_selection.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });

        // Rewrites the date of birth whenever the age text changes: because only an age is known,
        // the date is set to 1 January of the current year minus the age.
        twAge = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                int age;
                if (!tetAge.getText().toString().equals("")) {
                    // Integer.parseInt throws NumberFormatException on text that is not a plain
                    // integer.
                    age = Integer.parseInt(tetAge.getText().toString());
                } else {
                    age = 0;
                }
                Calendar today = Calendar.getInstance();
                Calendar dobCalendar = Calendar.getInstance();
                // Setting the calendar year to the age and subtracting it from the current year
                // yields the birth year: with age 30 and current year Y, the result is Y-30, so
                // the field becomes 01-01-(Y-30).
                dobCalendar.set(Calendar.YEAR, age);
                age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);

                // twDob is detached during the write; otherwise setting the date would fire twDob,
                // which writes the age, which fires this watcher again, and the two would call
                // each other without end.
                tetPatientDob.removeTextChangedListener(twDob);

                if (!tetAge.getText().toString().equals("")) {
                    tetPatientDob.setText("01-01-" + age);
                } else {
                    // Clearing the age clears the date of birth too.
                    tetPatientDob.setText("");
                }
                tetPatientDob.addTextChangedListener(twDob);
                dob = tetPatientDob.getText().toString();
            }

            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        };
        tetAge.addTextChangedListener(twAge);

        // Recomputes the age whenever the date-of-birth text changes, by parsing it as dd-MM-yyyy
        // and passing year, month and day to getAge.
        twDob = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Calendar today = Calendar.getInstance();
                String strDateDOB = tetPatientDob.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                // While the text is only partly typed the parse fails, the exception is printed,
                // and the age stays as it was; SimpleDateFormat is lenient by default, so an
                // out-of-range day such as 32 rolls into the next month and does not fail.
                try {
                    Date dob = format.parse(strDateDOB);
                    // twAge is detached while the age is written, for the same reason twDob is
                    // detached in the age watcher.
                    tetAge.removeTextChangedListener(twAge);
                    // DateFormat.format pulls the year, the 1-based month and the day out as
                    // strings, which matches getAge's expectation of a 1-based month.
                    tetAge.setText(getAge(Integer.parseInt((String) DateFormat.format("yyyy", dob)), Integer.parseInt((String) DateFormat.format("MM", dob)), Integer.parseInt((String) DateFormat.format("dd", dob))));
                    tetAge.addTextChangedListener(twAge);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        };

        tetPatientDob.addTextChangedListener(twDob);

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // Nothing is sent unless validate passes; validate itself shows the toast for the first
        // missing field.
        btnAddPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    addPatient();
                }
            }
        });

        // Reports upload progress: the loading panel appears once progress rises above zero, and
        // onResume and ProcessUpload hide it again.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int process_value) {
                if (process_value > 0) {
                    llLoading.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(process_value);
                tvLoading.setFocusable(true);
                tvLoading.requestFocus();
                tvLoading.requestFocusFromTouch();
                Global_variable.PrintData("pb.." + process_value);
            }
        });

        Bundle extras = getIntent().getExtras();
        // Without extras, hospitalPatientIDP stays empty and is sent as an empty string.
        if(extras!=null){
            hospitalPatientIDP = extras.getString("hospitalPatientIDP");
        }

        // The swipe layout serves only as a spinner during the fetch, so pulling to refresh is
        // disabled here; fetchPatientInfo enables it and ProcessPatientList turns it off again.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Runs last, so every view and both watchers are attached before the response fills the
        // form; filling the date of birth then also fills the age through twDob.
        fetchPatientInfo();
    }

    /**
     * Requests the stored record for hospitalPatientIDP, identifying the caller by UserIDP or
     * HospitalIDP according to the login type; any other login type sends only the patient ID.
     */
    private void fetchPatientInfo() {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(true);

        JSONObject jsonObject = new JSONObject();
        try {
            if(Global_variable.pref.getUserType().equals("user")){
                jsonObject.put("UserIDP", Global_variable.getIDP());
            }else if(Global_variable.pref.getUserType().equals("hospital")){
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_Edit_Patient.this).getHospitalIDP());
            }
            jsonObject.put("HospitalPatientIDP", hospitalPatientIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The JSON body is base64-encoded before sending, and request code 220 routes the reply to
        // ProcessPatientList.
        webserviceCall.withBodyParameter(Global_variable.URL_fetch_patient_info, 220, Activity_Edit_Patient.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Chooses the folder for saved photos: a PracticeManager folder in the public Pictures
     * directory when external storage is mounted, otherwise a File built from the Pictures
     * directory name alone, which is a relative path.
     */
    private void createDirectory() {
        if (Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "PracticeManager");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } else {
            //image storage
            mediaStorageDir = new File(Environment.DIRECTORY_PICTURES, "PracticeManager");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
    }

    /**
     * Builds the multipart form for saving the edit; request code 210 brings the reply back
     * through WebserviceResponse to ProcessUpload.
     */
    private void addPatient() {
        List<String> imgLst = new ArrayList<>();
        Map<String, String> mapData = new HashMap<>();
        // A new photo is included only when one was picked and saved; the server is told how many
        // files to expect through imagecount.
        if (selected_image_path.length() > 0) {
            mapData.put("imagecount", "1");
            imgLst.add(selected_image_path);
        } else {
            mapData.put("imagecount", "0");
        }
        // A "user" login sends its own ID plus the hospital ID from the fetched record, while a
        // "hospital" login sends its own hospital ID.
        if(Global_variable.pref.getUserType().equals("user")){
            mapData.put("useridp", Global_variable.getIDP());
            mapData.put("hospitalidp", HospitalIDP);
        }else if(Global_variable.pref.getUserType().equals("hospital")){
            mapData.put("hospitalidp", Global_variable.getHospitalLoginDetails(Activity_Edit_Patient.this).getHospitalIDP());
        }
        mapData.put("u", Global_variable.getUserName());
        mapData.put("p", Global_variable.getPassword());
        mapData.put("type", Global_variable.getUserType());
        mapData.put("appcode", "0");
        mapData.put("age", tetAge.getText().toString().trim());
        mapData.put("patientid", tetPatientID.getText().toString().trim());
        mapData.put("firstname", tetPatientFirstName.getText().toString().trim());
        mapData.put("middlename", tetPatientMiddleName.getText().toString().trim());
        mapData.put("lastname", tetPatientLastName.getText().toString().trim());
        mapData.put("mobile", tetPatientMobileNo.getText().toString().trim());
        mapData.put("email", tetPatientEmail.getText().toString().trim());
        // Female is sent whenever Male is not checked; validate has already made sure one of the
        // two is checked.
        RadioButton rbSelectedGender = rbMale.isChecked() ? rbMale : rbFemale;
        mapData.put("gender", rbSelectedGender.getText().toString().trim());
        mapData.put("dob", tetPatientDob.getText().toString().trim());
        mapData.put("bloodgroup", tetPatientBloodGroup.getText().toString().trim());
        mapData.put("addressline1", tetAddLine1.getText().toString().trim());
        mapData.put("addressline2", tetAddLine2.getText().toString().trim());
        mapData.put("addressline3", tetAddLine3.getText().toString().trim());
        mapData.put("area", tetArea.getText().toString().trim());
        // A city picked on this screen takes priority over the city ID that came with the fetched
        // record.
        if (obj_city != null) {
            mapData.put("cityidf", obj_city.getCityIDP());
        } else {
            mapData.put("cityidf", CityIDF);
        }
        mapData.put("pincode", tetPinCode.getText().toString().trim());
        mapData.put("specialnote", tetSpecialNote.getText().toString().trim());
        mapData.put("hospitalpatientidp", hospitalPatientIDP);
        // Marks the request as an update of the record named by hospitalpatientidp.
        mapData.put("entrytype", "edit");

        Model_image_upload model_image_upload = new Model_image_upload(Global_variable.URL_ADD_PATIENT,
                "image", imgLst, mapData, 210, this);
        webserviceCall.UploadFileswithBodyParameter(model_image_upload);
    }

    /**
     * Opens the photo picker, limited to one photo, only when both storage read and camera
     * permission are granted; storage is checked first, so a user missing both is asked only for
     * storage and must tap again to be asked for camera.
     */
    private void selectImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.FilePickerTheme).pickPhoto(this);
            } else {
                requestCameraPermission();
            }
        } else {
            getPermissions();
        }
    }

    /**
     * Asks for storage read permission in one of three ways: a rationale dialog followed by a
     * request with code 100, a dialog that sends the user to the app settings when the permission
     * has been requested before and the system no longer offers a rationale, or a plain request
     * the first time.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Need Storage Permission");
                alertDialogBuilder.setMessage("This app needs storage permission.");
                alertDialogBuilder.setPositiveButton("Grant",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(Activity_Edit_Patient.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                            }
                        });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                // Permission was requested before:
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Need Storage Permission");
                alertDialogBuilder.setMessage("This app needs storage permission.");
                alertDialogBuilder.setPositiveButton("Grant",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                sentToSettings = true;

                                //jump to settings
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                                Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                            }
                        });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
            // Whichever branch ran, the permission is recorded as requested, so a later call
            // without a rationale goes to the settings branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
        }
    }

    /**
     * Asks for camera permission with request code 2, showing a dialog first when the system says
     * a rationale should be shown; the camera flag in permissionStatus is set only when Grant is
     * tapped in that dialog.
     */
    private void requestCameraPermission() {
        Log.w("Add Images", "Camera permission is not granted. Requesting permission");
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Need Camera Permission");
            alertDialogBuilder.setMessage("This app needs Camera permission.");
            alertDialogBuilder.setPositiveButton("Grant",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(Activity_Edit_Patient.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    2);

                            editor.putBoolean(Manifest.permission.CAMERA, true);
                            editor.apply();
                        }
                    });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }else {
            ActivityCompat.requestPermissions(Activity_Edit_Patient.this,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        }
    }

    /**
     * Checks first name, last name, gender, date of birth and city in that order, and at the first
     * failure shows one toast and returns false; middle name, mobile, email, blood group and
     * address are never checked.
     */
    private boolean validate() {
        boolean valid = true;
        if (tetPatientFirstName.getText().toString().trim().length() < 1) {
            valid = false;
            Toast.makeText(Activity_Edit_Patient.this, "Please enter First Name", Toast.LENGTH_SHORT).show();
            return valid;
        } else if (tetPatientLastName.getText().toString().trim().length() < 1) {
            valid = false;
            Toast.makeText(Activity_Edit_Patient.this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
            return valid;
        } else if (rbMale.isChecked() || rbFemale.isChecked()) {

        } else {
            valid = false;
            Toast.makeText(Activity_Edit_Patient.this, "Please select Gender", Toast.LENGTH_SHORT).show();
            return valid;
        }
        if (tetPatientDob.getText().toString().trim().length() < 1) {
            valid = false;
            Toast.makeText(Activity_Edit_Patient.this, "Please select Date of Birth", Toast.LENGTH_SHORT).show();
            return valid;
        } else if (tetCity.getText().toString().trim().length() < 1) {
            valid = false;
            Toast.makeText(Activity_Edit_Patient.this, "Please select City", Toast.LENGTH_SHORT).show();
            return valid;
        }

        return valid;
    }


    /**
     * Hides the loading panel each time the screen comes back into view, for example after the
     * photo picker or settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        llLoading.setVisibility(View.GONE);
    }

    /**
     * Opens the picker at the last picked date, or today, and then moves it to the date in the
     * field when that text parses as dd-MM-yyyy.
     */
    private void showDatePicker() {
        final Calendar c;
        if (set_date == null) {
            c = Calendar.getInstance();
        } else {
            c = Calendar.getInstance();
            c.setTime(set_date);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog obj_datepicker = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker months are 0-based, the same as Calendar.set, so they pass
                        // through unchanged.
                        calendar.set(year, month, day);
                        Date date = calendar.getTime();
                        set_date = calendar.getTime();
                        SimpleDateFormat timeformate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        selected_date = timeformate.format(date);
                        str_currentDate = timeformate.format(Global_variable.getCurrentDate());

                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String strDate = sdf.format(date);

                        // Writing the field fires twDob, which updates the age.
                        tetPatientDob.setText(strDate);
                        c.set(year, month, day);
                    }
                }, year, month, day);

        obj_datepicker.getDatePicker();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // A date loaded from the server has no set_date, so the field text is what places the
        // picker on it.
        strDate = tetPatientDob.getText().toString().trim();
        boolean flag = !strDate.equals("");
        if (flag) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(strDate));
                obj_datepicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        obj_datepicker.show();
    }

    /**
     * Shows the blood groups in a list dialog under a title view coloured with the accent colour;
     * tapping a row writes the matching entry of Vital_selected_name_Array into the field.
     */
    private void showBloodGroupSelectionDialoge() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView myMsg = new TextView(this);
        myMsg.setText("Select Blood Group");
        myMsg.setBackgroundColor(Global_variable.fetchAccentColor(this));
        myMsg.setPadding(20, 30, 20, 30);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(Color.WHITE);
        myMsg.setTextSize(15);
        builder.setCustomTitle(myMsg);

        final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1);

        arrayAdapter1.add("A+");
        arrayAdapter1.add("A-");
        arrayAdapter1.add("AB+");
        arrayAdapter1.add("AB-");
        arrayAdapter1.add("B+");
        arrayAdapter1.add("B-");
        arrayAdapter1.add("O-");
        arrayAdapter1.add("O+");

        builder.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        arg0.dismiss();
                    }
                });

        builder.setAdapter(
                arrayAdapter1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        tetPatientBloodGroup
                                .setText(Vital_selected_name_Array[arg1].toString());
                        ci_vital_selection_position = arg1;
                        arg0.dismiss();
                    }
                }

        ).show();
    }

    /**
     * Handles two results: a city from the selection screen and a photo from the picker, which is
     * compressed, saved to mediaStorageDir and shown as a round avatar.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Any exception in this block, including one from a null data intent here, is caught
            // by the empty outer catch, so a cancelled pick or city selection leaves the form as
            // it was.
            Bundle bundle = data.getExtras();
            if ((requestCode == REQUEST_CODE_FOR_CITY_SELECTION) && (resultCode == Activity.RESULT_OK)) {
                // The chosen city arrives as a Parcelable under the key "value".
                obj_city = bundle.getParcelable("value");
                Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                tetCity.setText(obj_city.getCityName());
            } else if (requestCode == droidninja.filepicker.FilePickerConst.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK
                    && data != null) {

                Global_variable.PrintData("Path...URI...gallery" + data.getStringArrayListExtra(droidninja.filepicker.FilePickerConst.KEY_SELECTED_MEDIA).get(0));

                // Only the first selected path is used, matching the picker's limit of one.
                File actualImage = new File(data.getStringArrayListExtra(droidninja.filepicker.FilePickerConst.KEY_SELECTED_MEDIA).get(0));
                Compressor compressor = new Compressor(this);
                // Compressor writes at quality 50, and the resulting bitmap is then encoded again
                // as JPEG at quality 100 into the byte stream that gets saved.
                compressor.setQuality(50);
                Bitmap compressedImageBitmap = compressor.compressToBitmap(actualImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                // Writing into the shared Pictures folder needs write permission; without it the
                // permission is requested and this pick is dropped, so the user has to pick the
                // photo again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The current time in milliseconds in the name keeps successive picks from
                    // overwriting each other.
                    File destination = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fo;
                    try {
                        destination.createNewFile();
                        fo = new FileOutputStream(destination);
                        fo.write(stream.toByteArray());
                        // The path is stored only after the bytes are written, so an IOException
                        // before this keeps any earlier path.
                        selected_image_path = destination.getPath();

                        // Loads the saved file back into the avatar as a circle; both listener
                        // methods return false, which lets Glide carry on with its normal handling
                        // of the view.
                        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(this).asBitmap().load(selected_image_path);
                        RequestBuilder<Bitmap> requestBuilder = thumbnailRequest.apply(new RequestOptions().dontAnimate().dontTransform()
                                .transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
                        requestBuilder.transition(GenericTransitionOptions.with(R.anim.zoom_in));
                        requestBuilder.listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                flagImgCount = "1";
                                return false;
                            }
                        });
                        requestBuilder.into(ivAvatar);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    getWritePermission();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for write permission with request code 10, showing a rationale dialog first when the
     * system says one should be shown.
     */
    private void getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setTitle("Need write permission");
            // set dialog message
            alertDialogBuilder.setMessage("This app needs write permission.");
            alertDialogBuilder.setPositiveButton("Grant",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(Activity_Edit_Patient.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
                        }
                    });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_EXTERNAL_STORAGE_STATE);
        }
    }

    /**
     * The flag and error arguments are not read; only the request code decides which handler
     * parses the response.
     */
    @Override
    public void WebserviceResponse(String response, Boolean flag, String error, int request_code) {
        if (request_code == 210) {
            ProcessUpload(response);
        } else if(request_code == 220){
            ProcessPatientList(response);
        }
    }

    /**
     * Stops the spinner, and on Status "OK" base64-decodes Data into a JSON array and fills the
     * form from its first object; any other status leaves the form empty without a message.
     */
    private void ProcessPatientList(String response) {
        try {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            // Fields are filled in a fixed order and getString throws on a missing key, so one
            // missing key leaves that field and every later one unfilled.
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String Status = jsonObject.getString("Status");
            if (Status.equals("OK")) {
                String data = Global_variable.decodeBase64(jsonObject.getString("Data"));
                JSONArray jsonArray = new JSONArray(data);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                JSONObject dataObject = jsonArray.getJSONObject(0);

                String photoName = dataObject.getString("Photo");
                // An empty photo name keeps the default avatar; otherwise the edit icon is hidden
                // and the spinner shown until Glide loads or fails.
                if (!photoName.equals("")) {
                    ivEditAvatar.setVisibility(View.GONE);
                    progressBarGlide.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> thumbnailReq = Glide.with(this).load(Global_variable.URL_PATIENT_IMG + photoName);
                    RequestBuilder<Drawable> requestBuilder = thumbnailReq.apply(new RequestOptions()
                            .dontAnimate()
                            .dontTransform()
                            .transform(new CircleTransform(PracticeManager.mContext))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ivEditAvatar.setVisibility(View.VISIBLE);
                            progressBarGlide.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ivEditAvatar.setVisibility(View.VISIBLE);
                            progressBarGlide.setVisibility(View.GONE);
                            return false;
                        }
                    });

                    requestBuilder.transition(GenericTransitionOptions.with(R.anim.zoom_in));
                    requestBuilder.into(ivAvatar);
                }

                tetPatientID.setText(dataObject.getString("PatientID"));
                tetPatientFirstName.setText(dataObject.getString("FirstName"));
                tetPatientMiddleName.setText(dataObject.getString("MiddleName"));
                tetPatientLastName.setText(dataObject.getString("LastName"));
                tetPatientMobileNo.setText(dataObject.getString("Mobile"));
                tetPatientEmail.setText(dataObject.getString("Email"));
                // twDob is attached, so this also fills the age field computed from the loaded
                // date.
                tetPatientDob.setText(dataObject.getString("DOB"));
                tetPatientBloodGroup.setText(dataObject.getString("BloodGroup"));
                tetAddLine1.setText(dataObject.getString("Address1"));
                tetAddLine2.setText(dataObject.getString("Address2"));
                tetAddLine3.setText(dataObject.getString("Address3"));
                tetArea.setText(dataObject.getString("Area"));
                tetCity.setText(dataObject.getString("CityName"));
                tetPinCode.setText(dataObject.getString("Pincode"));
                tetSpecialNote.setText(dataObject.getString("SpecialNote"));
                // Kept outside the form so addPatient can send the city and hospital when the user
                // changes neither.
                CityIDF = dataObject.getString("CityIDF");
                HospitalIDP =dataObject.getString("HospitalIDF");
                tetSelectHospital.setText(dataObject.getString("HospitalName"));

                // Matched case-insensitively; any other value leaves both buttons unchecked, and
                // validate then blocks saving until a gender is chosen.
                if(dataObject.getString("Gender").equalsIgnoreCase("Male")){
                    rbMale.setChecked(true);
                }else if(dataObject.getString("Gender").equalsIgnoreCase("Female")){
                    rbFemale.setChecked(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All UI work goes through runOnUiThread, which runs at once on the main thread and posts
     * otherwise, so this works whichever thread delivers the upload reply.
     */
    private void ProcessUpload(String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoading.setVisibility(View.GONE);
            }
        });
        try {
            final JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String Status = jsonObject.getString("Status");
            // On "OK" the server message is shown and the screen closes; on any other status the
            // message is shown and the screen stays open, and in both cases the photo path is
            // cleared, so a retry without picking again sends imagecount "0".
            if (Status.equals("OK")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(Activity_Edit_Patient.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            selected_image_path = "";
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(Activity_Edit_Patient.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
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
     * Takes a 1-based month, subtracts the birth year from the current year, and takes one off
     * when this year's birthday has not yet come: born 20 June in year Y-30 and checked on 15 June
     * of year Y gives 30, then 29.
     */
    public String getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - year;
        if (month > today.get(Calendar.MONTH)+1 || (month == today.get(Calendar.MONTH)+1 && day > today.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future or within the first year gives zero or less, which is
        // returned as "0".
        if (age <= 0){
            return "0";
        }else {
            return String.valueOf(age);
        }
    }
}
