/*
 * Collects a patient's details to register a new patient, or lets the user pick an existing
 * patient from a server list, and then hands the result to the next step chosen by the "from"
 * intent extra. init wires up the views, loads the patient list with getPatientList and attaches
 * listeners. Every server reply comes back through WebserviceResponse and is routed by its request
 * code. Picking a suggestion calls fetchMorePatientDetails, and ProcessBiggerPatientList then
 * fills and locks the form and sets selectPatient. The Add button reads selectPatient to decide
 * between validate plus addPatient and handing back the chosen patient. Two text watchers keep the
 * age field and the date of birth field in step with each other.
 */
package com.zenvitor.practicemanagement;

import Adapter.AutoCompleteAdapterForLastName;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import model.Model_patient;
import model.Model_quick_call_detail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.Global_variable;
import utils.TextInputAutoCompleteTextView;
import utils.WebserviseCall;

import static utils.Global_variable.decodeBase64;
import static utils.Global_variable.fetchAccentColor;
import static utils.Global_variable.getCurrentDate;
import static utils.Global_variable.getHospitalLoginDetails;
import static utils.Global_variable.getIDP;
import static utils.Global_variable.getPassword;
import static utils.Global_variable.getUserName;
import static utils.Global_variable.getUserType;
import static utils.Global_variable.pref;

/**
 * Handles web replies itself as a WebserviceCallback, so every request started here passes this
 * activity as its callback and is told apart only by its integer request code.
 */
public class Activity_Add_Patient_Add_Call extends AppCompatActivity implements WebserviceCallback {
    TextInputEditText tetAddLine1,tetAddLine2,tetAddLine3,tetArea,tetCity,tetPinCode,tetSpecialNote,tetAge,tetSelectHospital,tetPatientDob,tetPatientBloodGroup;
    TextInputAutoCompleteTextView tetPatientFirstName,tetPatientLastName,tetPatientMobileNo;
    TextInputLayout tilSelectHospital;
    TextInputEditText  tetPatientMiddleName,tetPatientEmail;
    String selected_date, str_currentDate="";
    Date set_date;
    RadioGroup rgGender;
    Button btnAddPatient;
    RadioButton rbMale,rbFemale;
    /**
     * Kept in the same order as the entries added in showBloodGroupSelectionDialoge, so the list
     * index passed to its click listener maps straight to a label here.
     */
    CharSequence Vital_selected_name_Array[] = {"A+", "A-", "AB+", "AB-", "B+", "B-", "O-", "O+"};
    /**
     * Index of the last blood group picked in the dialog, from 0 to 7.
     */
    int ci_vital_selection_position = 0;
    /**
     * City sent as cityidf on upload. setDefaultCity fills it for the "user" and "hospital" types,
     * and a city picked on the selection screen replaces it.
     */
    Model_city obj_city;
    SharedPreferences sp;
    ImageView ivAvatar,ivEditAvatar;
    ImageButton ivRemovePatientInfo;
    /**
     * Request code for the city picker. onActivityResult checks it before reading the Parcelable
     * "value" extra.
     */
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 1;
    /**
     * Folder that picked photos are re-encoded into. It is static, so every instance shares the
     * value set by the latest createDirectory call.
     */
    static File mediaStorageDir;
    Toolbar toolbar;
    /**
     * Path of the re-encoded avatar file. An empty string means no image, which makes addPatient
     * send imagecount "0" with no file.
     */
    String selected_image_path = "";
    private SharedPreferences permissionStatus;
    /**
     * Set when the user is sent to the app settings screen to grant storage access.
     */
    private boolean sentToSettings = false;
    private final int REQUEST_PERMISSION_SETTING = 101;
    private final int ACCESS_EXTERNAL_STORAGE_STATE = 10;
    /**
     * Single client used for both JSON requests and the multipart upload. The progress listener
     * set in init applies to both.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    SharedPreferences.Editor editor;
    String dob = "", age = "";
    ProgressBar progressBar;
    LinearLayout llLoading;
    TextView tvLoading;
    /**
     * str_from picks where the screen goes after saving or selecting. HospitalIDP is filled from
     * extras only for the "AddCall" and "OPDRegistration" flows, and is otherwise left empty.
     */
    String str_from = "", HospitalIDP = "", HospitalName = "";
    private final int requestCode_getCityList = 13;
    final int requestCode_getPatientList = 13;
    final int REQUEST_CODE_addPatient = 210;
    /**
     * Parallel to listPatient. Entry i in both lists comes from the same JSON row in
     * ProcessPatientList, so an index found by matching display text in listPatient picks the
     * right model here.
     */
    List<Model_patient> list_patient = new ArrayList<Model_patient>();
    /**
     * Index into list_patient of the patient chosen from a suggestion. It stays 0 until a match is
     * found.
     */
    int selectedPatientPosition = 0;
    ArrayAdapter arrayAdapterPatient;
    AutoCompleteAdapterForLastName arrayAdapterLastName;
    /**
     * True while the form shows an existing patient loaded from the server. The Add button then
     * returns or opens that patient instead of uploading a new one.
     */
    boolean selectPatient = false;
    SharedPreferences.Editor spEditor;
    RelativeLayout rlPatientInfo;
    TextView tvPatientInfo;
    /**
     * Identity of the chosen or newly created patient, handed back in the result intent or copied
     * into Global_variable for the OPD receipt screen.
     */
    String middleName = "", patientIDP = "", patientName = "", patientID = "";
    /**
     * Kept as fields so each watcher can detach the other before writing to the other field, which
     * stops the two from triggering each other in a loop.
     */
    TextWatcher twAge, twDob;
    /**
     * Display strings such as "First Last M/30 - mobile". The last name autocomplete adapter
     * filters these, and getSelectedPatientPosition matches them exactly.
     */
    List<String> listPatient = new ArrayList<String>();

    /**
     * Blocking spinner shown while the patient list or a patient's details are loading.
     * closeDialogue dismisses it when the reply is handled.
     */
    private ProgressDialog ringProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so that it takes
        // effect on the inflated layout.
        PracticeManager.ThemeCheck(Activity_Add_Patient_Add_Call.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient_add_call);
        init();
    }

    /**
     * Runs once from onCreate and fixes the order of setup. The shared hospital globals are
     * cleared first, then refilled from any quick call detail. The default city is set before the
     * patient list request goes out. Listeners are attached last, so text set during setup does
     * not reach the age and date of birth watchers, which are not yet registered.
     */
    private void init() {
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        sp = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        str_from = getIntent().getStringExtra("from");
        // Only these two flows carry a hospital in their extras. Any other caller leaves
        // HospitalName and HospitalIDP as empty strings, so getPatientList sends an empty
        // HospitalIDP for a "user" login.
        if (str_from != null && (str_from.equals("AddCall") || str_from.equals("OPDRegistration"))) {
            HospitalName = getIntent().getStringExtra("HospitalName");
            HospitalIDP = getIntent().getStringExtra("HospitalIDP");
        }
        spEditor = sp.edit();
        editor = permissionStatus.edit();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Patient");
        tvPatientInfo = findViewById(R.id.tvPatientInfo);
        rlPatientInfo = findViewById(R.id.rlPatientInfo);
        ivEditAvatar = findViewById(R.id.ivEditAvatar);
        ivRemovePatientInfo = findViewById(R.id.ivRemovePatientInfo);

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        arrayAdapterPatient = new ArrayAdapter(Activity_Add_Patient_Add_Call.this, android.R.layout.simple_list_item_1);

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
        // Reset so a hospital chosen in an earlier visit to this screen does not leak in. The
        // quick call detail below may set the IDP again right away.
        Global_variable.hospitalNameForAddNewPatient = "";
        Global_variable.hospitalIDPForAddNewPatient = "";
        progressBar = findViewById(R.id.pdLoadingWL);
        llLoading = findViewById(R.id.ll_Prog);
        tvLoading = findViewById(R.id.tvMessageProg);

        rgGender = findViewById(R.id.rgGender);
        tetPatientFirstName = findViewById(R.id.tetPatientFirstName);
        tetPatientMiddleName = findViewById(R.id.tetPatientMiddleName);
        tetPatientLastName = findViewById(R.id.tetPatientLastName);
        tetSelectHospital = findViewById(R.id.tetSelectHospital);
        tilSelectHospital = findViewById(R.id.tilSelectHospital);
        tetPatientMobileNo = findViewById(R.id.tetPatientMobileNo);
        tetPatientEmail = findViewById(R.id.tetPatientEmail);
        tetPatientDob = findViewById(R.id.tetPatientDob);
        tetPatientBloodGroup = findViewById(R.id.tetPatientBloodGroup);
        tetAge = findViewById(R.id.tetAge);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        btnAddPatient = findViewById(R.id.btnAddPatient);
        tetAddLine1 = findViewById(R.id.tetAddLine1);
        tetAddLine2 = findViewById(R.id.tetAddLine2);
        tetAddLine3 = findViewById(R.id.tetAddLine3);
        tetArea = findViewById(R.id.tetArea);
        tetCity = findViewById(R.id.tetCity);
        tetPinCode = findViewById(R.id.tetPinCode);
        tetSpecialNote = findViewById(R.id.tetSpecialNote);
        ivAvatar = findViewById(R.id.ivAvatar);
        tilSelectHospital = findViewById(R.id.tilSelectHospital);

        // A pending quick call preselects its hospital, and that IDP is what addPatient sends as
        // hospitalidp for "user" logins.
        Model_quick_call_detail obj_quick_call_detail = PracticeManager.obj_quick_call_detail;
        if (obj_quick_call_detail != null) {
            tetSelectHospital.setText(obj_quick_call_detail.getHospitalName());
            Global_variable.hospitalIDPForAddNewPatient = obj_quick_call_detail.getHospitalIDP();
        }
        // Must run before any patient is fetched, because fetchMorePatientDetails and the remove
        // handler call setters on obj_city.
        setDefaultCity();
        // Starts the list request and shows the spinner. ProcessPatientList runs when the reply
        // arrives and attaches the autocomplete adapters only then.
        getPatientList();
        createDirectory();
        tetPatientDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePicker();
            }
        });
        tetPatientBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBloodGroupSelectionDialoge();
            }
        });
        tetCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Add_Patient_Add_Call.this, Activity_pm_city_selection.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        // One button, three outcomes. In entry mode it validates and uploads. In select mode with
        // "AddCall" it returns the chosen patient to the caller. In select mode with
        // "OPDRegistration" it opens the OPD receipt. In select mode with any other "from" value
        // the click does nothing.
        btnAddPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectPatient) {
                    if (validate())
                        addPatient();
                } else if (str_from != null && str_from.equals("AddCall")) {
                    // Reuses the launching intent as the result, so the caller gets its own extras
                    // back along with the patient fields.
                    Intent data = getIntent();
                    // The first and last names come from the list model, while middleName comes
                    // from the detailed record loaded by ProcessBiggerPatientList. An empty middle
                    // name yields two spaces between the other two names.
                    data.putExtra("patientName", list_patient.get(selectedPatientPosition).getPatientFirstName() + " " + middleName + " " +
                            list_patient.get(selectedPatientPosition).getPatientLastName());
                    data.putExtra("patientIDP", patientIDP);
                    data.putExtra("patientID", patientID);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (str_from != null && str_from.equals("OPDRegistration")) {
                    // Global_variable is how this flow passes the patient to Activity_OPD_Receipt,
                    // together with the "pac" origin and an empty consultation id.
                    patientName = list_patient.get(selectedPatientPosition).getPatientFirstName() + " " + middleName + " " +
                            list_patient.get(selectedPatientPosition).getPatientLastName();
                    Global_variable.hospitalPatientIdp = patientIDP;
                    Global_variable.patientName = patientName;

                    Intent i = new Intent(Activity_Add_Patient_Add_Call.this, Activity_OPD_Receipt.class);
                    i.putExtra("from", "pac");
                    i.putExtra("HospitalConsultationIDP", "");
                    startActivity(i);
                    finish();
                }
            }
        });

        // Turns a typed age into a date of birth on 1 January. For age 30 the calendar year is set
        // to 30, so modifiedAge is the current year minus 30 and the date field becomes "01-01-"
        // followed by that year. An empty age clears the date instead.
        twAge = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty field the age stays 0, but that value is not used because the date
                // text is cleared below.
                int age = 0;
                if (!tetAge.getText().toString().equals(""))
                    age = Integer.parseInt(tetAge.getText().toString());
                Calendar today = Calendar.getInstance();
                Calendar birthDate = Calendar.getInstance();
                birthDate.set(Calendar.YEAR, age);
                int modifiedAge = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

                // The date watcher is detached while writing, so it does not parse the new date
                // and overwrite the age the user is still typing.
                tetPatientDob.removeTextChangedListener(twDob);
                if (!tetAge.getText().toString().equals("")) {
                    tetPatientDob.setText("01-01-" + modifiedAge);
                } else {
                    tetPatientDob.setText("");
                }
                tetPatientDob.addTextChangedListener(twDob);
                // Mirrors the date of birth text into the dob field after each age change.
                dob = tetPatientDob.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        tetAge.addTextChangedListener(twAge);

        // Computes the age from a complete "dd-MM-yyyy" date of birth via getAge. Partial or empty
        // text fails to parse and leaves the age untouched, so it only updates once the date is
        // complete.
        twDob = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Calendar calendar = Calendar.getInstance();
                String dob = tetPatientDob.getText().toString();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date date = simpleDateFormat.parse(dob);
                    // The age watcher is detached while writing, so setting the age does not
                    // regenerate a 1 January date and replace the real birth date.
                    tetAge.removeTextChangedListener(twAge);
                    tetAge.setText(getAge(Integer.parseInt((String) DateFormat.format("yyyy", date)),
                            Integer.parseInt((String) DateFormat.format("MM", date)),
                            Integer.parseInt((String) DateFormat.format("dd", date))));
                    tetAge.addTextChangedListener(twAge);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        tetPatientDob.addTextChangedListener(twDob);
        // Upload progress shows the loading overlay once any progress above 0 is reported.
        // onResume and ProcessUpload hide it again.
        webserviceCall.setOnProgressUpdateListener(new WebserviseCall.ProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int progress) {
                if (progress > 0)
                    llLoading.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                tvLoading.setFocusable(true);
                tvLoading.requestFocus();
                tvLoading.requestFocusFromTouch();
                Global_variable.PrintData("pb.." + progress);
            }
        });

    }

    /**
     * Sets obj_city and the city text from the login type. A "user" takes the city saved in
     * preferences. A "hospital" takes its own city and also fills the hospital field, which keeps
     * the hospital check in validate passing while that field is hidden. Any other type leaves
     * obj_city as it was.
     */
    private void setDefaultCity() {
        if (getUserType().equals("user")) {
            obj_city = pref.getCityModel();
            tetCity.setText(obj_city.getCityName());
        } else if (getUserType().equals("hospital")) {
            obj_city = new Model_city(getHospitalLoginDetails(Activity_Add_Patient_Add_Call.this).getCityIDP(), getHospitalLoginDetails(Activity_Add_Patient_Add_Call.this).getCityName());
            tetCity.setText(obj_city.getCityName());
            tetSelectHospital.setText(getHospitalLoginDetails(Activity_Add_Patient_Add_Call.this).getHospitalName());
        }
    }

    /**
     * Checks fields in order and stops at the first empty one with a toast. Hospital, first name,
     * last name, gender, date of birth and city are required. Mobile, email and the address fields
     * may be blank.
     */
    private boolean validate() {
        {
            // Text is trimmed before the length check, so a value of only spaces counts as empty.
            if (tetSelectHospital.getText().toString().trim().length() < 1) {
                Toast.makeText(Activity_Add_Patient_Add_Call.this, "Please select Hospital", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (tetPatientFirstName.getText().toString().trim().length() < 1) {
                Toast.makeText(Activity_Add_Patient_Add_Call.this, "Please enter First Name", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (tetPatientLastName.getText().toString().trim().length() < 1) {
                Toast.makeText(Activity_Add_Patient_Add_Call.this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Gender is valid only when one of the two radio buttons is checked. clearCheck on the
            // group leaves both unchecked.
            if (!(rbMale.isChecked() || rbFemale.isChecked())) {
                Toast.makeText(Activity_Add_Patient_Add_Call.this, "Please select Gender", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (tetPatientDob.getText().toString().trim().length() < 1) {
                Toast.makeText(Activity_Add_Patient_Add_Call.this, "Please select Date of Birth", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (tetCity.getText().toString().trim().length() < 1) {
                Toast.makeText(Activity_Add_Patient_Add_Call.this, "Please select City", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

    }

    /**
     * The hospital field is shown only to "user" logins, because hospital logins are fixed to
     * their own hospital in setDefaultCity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        llLoading.setVisibility(View.GONE);
        if (getUserType().equals("user")) {
            tilSelectHospital.setVisibility(View.VISIBLE);
        } else if (getUserType().equals("hospital")) {
            tilSelectHospital.setVisibility(View.GONE);
        }
        // A non-empty shared hospital name overrides the field text on every resume, so a name
        // placed in Global_variable while this screen was in the background shows up on return.
        if (!Global_variable.hospitalNameForAddNewPatient.equals("")) {
            tetSelectHospital.setText(Global_variable.hospitalNameForAddNewPatient);
        }
    }

    /**
     * Builds the form fields for the add patient endpoint and sends them as a multipart upload,
     * with the optional avatar under the "image" part. The reply reaches WebserviceResponse as
     * REQUEST_CODE_addPatient. patientid and hospitalpatientidp are sent empty and entrytype is
     * "new", so the server always treats this as a new record.
     */
    private void addPatient() {
        List<String> listImagePath = new ArrayList<>();
        Map<String, String> data = new HashMap<String, String>();
        // imagecount has to match the number of paths in listImagePath, which is either 0 or 1.
        if (selected_image_path.length() > 0) {
            data.put("imagecount", "1");
            listImagePath.add(selected_image_path);
        } else {
            data.put("imagecount", "0");
        }

        // A "user" login sends both its own IDP and the hospital picked for this patient. A
        // "hospital" login sends only its own hospital IDP.
        if (pref.getUserType().equals("user")) {
            data.put("useridp", getIDP());
            data.put("hospitalidp", Global_variable.hospitalIDPForAddNewPatient);
        } else if (pref.getUserType().equals("hospital")) {
            data.put("hospitalidp", getHospitalLoginDetails(Activity_Add_Patient_Add_Call.this).getHospitalIDP());
        }

        data.put("u", getUserName());
        data.put("p", getPassword());
        data.put("type", getUserType());
        data.put("appcode", "0");
        data.put("patientid", "");
        data.put("firstname", tetPatientFirstName.getText().toString().trim());
        data.put("middlename", tetPatientMiddleName.getText().toString().trim());
        data.put("lastname", tetPatientLastName.getText().toString().trim());
        data.put("mobile", tetPatientMobileNo.getText().toString().trim());
        data.put("email", tetPatientEmail.getText().toString().trim());
        // Sends the label of the checked radio button. validate has already confirmed that one of
        // them is checked.
        data.put("gender", (rbMale.isChecked() ? rbMale : rbFemale).getText().toString().trim());
        data.put("dob", tetPatientDob.getText().toString().trim());
        data.put("bloodgroup", tetPatientBloodGroup.getText().toString().trim());
        data.put("addressline1", tetAddLine1.getText().toString().trim());
        data.put("addressline2", tetAddLine2.getText().toString().trim());
        data.put("addressline3", tetAddLine3.getText().toString().trim());
        data.put("area", tetArea.getText().toString().trim());
        data.put("age", tetAge.getText().toString().trim());
        // obj_city can still be null if the login type matched neither branch in setDefaultCity,
        // so an empty city id is sent in that case.
        if (obj_city != null)
            data.put("cityidf", obj_city.getCityIDP());
        else
            data.put("cityidf", "");
        data.put("pincode", tetPinCode.getText().toString().trim());
        data.put("specialnote", tetSpecialNote.getText().toString().trim());

        data.put("hospitalpatientidp", "");
        data.put("entrytype", "new");
        Model_image_upload modelImageUpload = new Model_image_upload(Global_variable.URL_ADD_PATIENT, "image", listImagePath,
                data, REQUEST_CODE_addPatient, (WebserviceCallback) this);

        webserviceCall.UploadFileswithBodyParameter(modelImageUpload);
    }

    /**
     * Picks the folder where re-encoded avatar photos are written and creates it if needed. With
     * mounted storage it is a subfolder of the public Pictures directory. Otherwise it is a
     * relative path built from the same folder names.
     */
    private void createDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // works only if sdcard is mounted
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "PracticeManager");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        } else {
            mediaStorageDir = new File(Environment.DIRECTORY_PICTURES, "PracticeManager");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
    }

    /**
     * Opens the single photo picker only when both storage read and camera permissions are
     * granted. Otherwise it starts the matching permission request, and the user has to tap the
     * avatar again afterwards.
     */
    private void selectImage() {
        if (ContextCompat.checkSelfPermission(Activity_Add_Patient_Add_Call.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(Activity_Add_Patient_Add_Call.this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Allows at most one photo. The picker's result comes back in onActivityResult
                // under FilePickerConst.REQUEST_CODE_PHOTO.
                FilePickerBuilder.getInstance()
                        .setMaxCount(1)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .pickPhoto(Activity_Add_Patient_Add_Call.this);

            } else {
                requestCameraPermission();
            }
        } else {
            getPermissions();
        }
    }

    /**
     * Asks for storage read access in one of three ways. If the platform says to show a rationale,
     * a dialog explains and then requests. If the permissionStatus flag shows we asked before, a
     * dialog sends the user to the app settings. Otherwise it requests directly. The flag is
     * written after every branch, so a later denial without a rationale goes to the settings path.
     */
    private void getPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat
                                        .requestPermissions(
                                                Activity_Add_Patient_Add_Call.this,
                                                new String[]{
                                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                                100);
                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                builder.show();

            } else if (permissionStatus.getBoolean(
                    Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                // Reached when the system will no longer show the prompt, so the only way left to
                // grant access is the app details settings page.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                sentToSettings = true;
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                                Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);
            }

            // Records that storage permission has been requested at least once. The settings
            // branch above depends on this flag.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            editor.apply();
        }
    }

    /**
     * Requests camera access with request code 2, explaining first when the platform asks for a
     * rationale. The CAMERA flag in permissionStatus is written only when the user accepts that
     * explanation dialog.
     */
    private void requestCameraPermission() {
        Log.w("Add Images", "Camera permission is not granted. Requesting permission");
        String[] permissions = {Manifest.permission.CAMERA};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Camera Permission");
            builder.setMessage("This app needs Camera permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(Activity_Add_Patient_Add_Call.this,
                            new String[]{Manifest.permission.CAMERA},
                            2);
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
            ActivityCompat.requestPermissions(Activity_Add_Patient_Add_Call.this, permissions, 2);
        }
    }

    /**
     * Opens the date picker at the best starting date. It uses today unless a date was picked
     * earlier, and a parseable date already in the field takes precedence over both. The picked
     * date is written back as "dd-MM-yyyy".
     */
    private void showDatePicker() {
        Calendar calendar;
        if (set_date == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance();
            calendar.setTime(set_date);
        }
        // Parsing the field's current text lets the picker open on a date that came from typing an
        // age or from a loaded patient record, not only on the last date picked here.
        if (!tetPatientDob.getText().toString().equals("")) {
            SimpleDateFormat sp = new SimpleDateFormat("dd-MM-yyy");
            try {
                Date date = sp.parse(tetPatientDob.getText().toString());
                calendar.set(Calendar.YEAR, Integer.parseInt((String) DateFormat.format("yyyy", date)));
                // Calendar months run from 0 to 11 while the formatted "MM" runs from 1 to 12,
                // hence the subtraction. For example, "07" becomes 6.
                calendar.set(Calendar.MONTH, Integer.parseInt((String) DateFormat.format("MM", date)) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt((String) DateFormat.format("dd", date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Copied into a final local so the anonymous listener can capture it.
        final Calendar finalCalendar = calendar;
        DatePickerDialog date = new DatePickerDialog(Activity_Add_Patient_Add_Call.this,
                android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                Calendar cSelected = Calendar.getInstance();
                cSelected.set(selectedYear, selectedMonth, selectedDay);
                Date selectedDate = cSelected.getTime();
                set_date = cSelected.getTime();
                SimpleDateFormat spDd = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                selected_date = spDd.format(selectedDate);
                str_currentDate = spDd.format(getCurrentDate());
                SimpleDateFormat sp = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String str_selectedDate = sp.format(selectedDate);
                // Setting this text fires the date of birth watcher, which recomputes the age
                // field from the chosen date.
                tetPatientDob.setText(str_selectedDate);
                finalCalendar.set(selectedYear, selectedMonth, selectedDay);
            }
        }, year, month, day);
        DatePicker datePicker = date.getDatePicker();
        date.show();
    }

    /**
     * Shows the eight blood groups in a list dialog with a title bar in the accent color. Tapping
     * an entry writes its label into the blood group field and closes the dialog.
     */
    private void showBloodGroupSelectionDialoge() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Add_Patient_Add_Call.this);
        TextView txtTitle = new TextView(Activity_Add_Patient_Add_Call.this);
        txtTitle.setText("Select Blood Group");
        txtTitle.setBackgroundColor(fetchAccentColor(Activity_Add_Patient_Add_Call.this));
        txtTitle.setPadding(20, 30, 20, 30);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTextSize(15.0F);
        builder.setCustomTitle(txtTitle);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(Activity_Add_Patient_Add_Call.this, android.R.layout.simple_list_item_1);
        arrayAdapter.add("A+");
        arrayAdapter.add("A-");
        arrayAdapter.add("AB+");
        arrayAdapter.add("AB-");
        arrayAdapter.add("B+");
        arrayAdapter.add("B-");
        arrayAdapter.add("O-");
        arrayAdapter.add("O+");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexing the array works only while the order of the adapter entries
                        // above matches Vital_selected_name_Array.
                        tetPatientBloodGroup.setText(Vital_selected_name_Array[which].toString());
                        ci_vital_selection_position = which;
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Handles two results. The city picker returns a Model_city that replaces obj_city and the
     * city text. The photo picker returns a file path, which is re-encoded into mediaStorageDir
     * and previewed as a round avatar. Any exception thrown in the try block is caught and
     * ignored, so a failed result leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle extra = data.getExtras();
            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION) { // Selected City
                if (resultCode == RESULT_OK) {
                    obj_city = (Model_city) extra.getParcelable("value");
                    Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                    tetCity.setText(obj_city.getCityName());
                }
            } else if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
                // Only the first of the SELECTED_PHOTOS paths is used, which matches the picker's
                // limit of one photo.
                if (resultCode == RESULT_OK && data != null) {
                    Global_variable.PrintData("Path...URI...gallery" + data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                    File sourcefile = new File(data.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
                    // The image is first decoded and compressed at quality 50, then encoded to
                    // JPEG at quality 100 in memory, so the size is reduced by the first step.
                    Compressor compressor = new Compressor(Activity_Add_Patient_Add_Call.this);
                    compressor.setQuality(50);
                    Bitmap bitmap = compressor.compressToBitmap(sourcefile);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    // Without write permission the picked photo is dropped and permission is
                    // requested. selected_image_path keeps its old value, so the user must pick
                    // the photo again after granting.
                    if (ContextCompat.checkSelfPermission(Activity_Add_Patient_Add_Call.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // The millisecond timestamp in the file name keeps each pick in a separate
                        // file.
                        File photo = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                        try {
                            photo.createNewFile();
                            FileOutputStream fos = new FileOutputStream(photo);
                            fos.write(bos.toByteArray());
                            // Set only after the bytes are written, so addPatient never uploads a
                            // path whose write failed with an IOException.
                            selected_image_path = photo.getPath();
                            RequestBuilder<Bitmap> thumbnailRequest = Glide
                                    .with(Activity_Add_Patient_Add_Call.this)
                                    .asBitmap()
                                    .load(selected_image_path);
                            // The same circular Glide options are used for the server photo in
                            // ProcessBiggerPatientList, so both previews look alike.
                            RequestOptions options = new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            thumbnailRequest.apply(options)
                                    .transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(ivAvatar);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getWritePermission();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Asks for write access with request code ACCESS_EXTERNAL_STORAGE_STATE, showing an
     * explanation dialog first when the platform asks for a rationale.
     */
    private void getWritePermission() {
        if (ActivityCompat
                .shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need write permission");
            builder.setMessage("This app needs write permission.");
            builder.setPositiveButton("Grant",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat
                                    .requestPermissions(
                                            Activity_Add_Patient_Add_Call.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            ACCESS_EXTERNAL_STORAGE_STATE);
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            builder.show();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    ACCESS_EXTERNAL_STORAGE_STATE);
        }
    }

    /**
     * Single entry point for all server replies, routed by the request code given when the call
     * was made. The list request uses requestCode_getPatientList (13), the detail fetch uses 220
     * and the upload uses 210.
     */
    @Override
    public void WebserviceResponse(String result, Boolean flag, String message, int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_addPatient:
                ProcessUpload(result);
                break;
            case requestCode_getPatientList:
                ProcessPatientList(result);
                break;
            case requestCode_fetchPatientDetails:
                ProcessBiggerPatientList(result);
                break;
        }
    }


    /**
     * Handles the detail fetch for a chosen patient. It fills every field from the first record,
     * makes the fields read-only, removes the picker listeners and switches the button to "Select
     * this Patient". It also installs the remove handler that puts the form back into entry mode.
     * A status other than "OK" leaves the cleared form as it is.
     */
    private void ProcessBiggerPatientList(String result) {
        try {
            closeDialogue();
            JSONObject jsonObjectBig = new JSONObject(String.valueOf(result));
            if (jsonObjectBig.getString("Status").equals("OK")) {
                // The "Data" field is Base64-encoded JSON, the same as in the list and upload
                // replies, so it is decoded before being parsed as an array.
                JSONArray jsonArray = new JSONArray(decodeBase64(jsonObjectBig.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // An empty Photo name keeps whatever avatar is shown now. The photo URL is the
                // patient image base URL with the returned name appended.
                if (!jsonObject.getString("Photo").equals("")) {
                    RequestOptions options = new RequestOptions().dontAnimate().dontTransform()
                            .transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    RequestBuilder thumbnailRequest = Glide.with(Activity_Add_Patient_Add_Call.this)
                            .load(Global_variable.URL_PATIENT_IMG + jsonObject.getString("Photo")).apply(options);
                    {
                        thumbnailRequest.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        });
                        thumbnailRequest.transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(ivAvatar);
                    }
                    // The global patient IDP is set only inside the photo branch, so records
                    // without a photo leave it unchanged.
                    Global_variable.hospitalPatientIdp = jsonObject.getString("HospitalPatientIDP");
                }
                tetPatientFirstName.setText(jsonObject.getString("FirstName"));
                tetPatientMiddleName.setText(jsonObject.getString("MiddleName"));
                tetPatientLastName.setText(jsonObject.getString("LastName"));
                tetPatientMobileNo.setText(jsonObject.getString("Mobile"));
                tetPatientEmail.setText(jsonObject.getString("Email"));
                // Setting the date of birth fires the date watcher, which fills the age field from
                // it, because the record's age is not written to that field directly.
                tetPatientDob.setText(jsonObject.getString("DOB"));
                tetPatientBloodGroup.setText(jsonObject.getString("BloodGroup"));
                tetAddLine1.setText(jsonObject.getString("Address1"));
                tetAddLine2.setText(jsonObject.getString("Address2"));
                tetAddLine3.setText(jsonObject.getString("Address3"));
                tetArea.setText(jsonObject.getString("Area"));

                tetCity.setText(jsonObject.getString("CityName"));
                tetPinCode.setText(jsonObject.getString("Pincode"));
                tetSpecialNote.setText(jsonObject.getString("SpecialNote"));
                // obj_city is updated in place instead of replaced. This relies on setDefaultCity
                // having created it.
                obj_city.setCityIDP(jsonObject.getString("CityIDF"));

                obj_city.setCityName(jsonObject.getString("CityName"));
                HospitalIDP = jsonObject.getString("HospitalIDF");
                tetSelectHospital.setText(jsonObject.getString("HospitalName"));

                if (jsonObject.getString("Gender").equalsIgnoreCase("Male"))
                    rbMale.setChecked(true);
                else if (jsonObject.getString("Gender").equalsIgnoreCase("Female"))
                    rbFemale.setChecked(true);
                // Stored for the button handler, which builds the selected patient's full name
                // from it.
                middleName = jsonObject.getString("MiddleName");
                // setFocusable(false) blocks typing into the loaded values. The remove handler
                // undoes it with setFocusableInTouchMode(true).
                tetPatientFirstName.setFocusable(false);
                tetPatientFirstName.setCursorVisible(false);
                tetPatientMiddleName.setFocusable(false);
                tetPatientMiddleName.setCursorVisible(false);
                tetPatientLastName.setFocusable(false);
                tetPatientLastName.setCursorVisible(false);
                tetPatientMobileNo.setFocusable(false);
                tetPatientMobileNo.setCursorVisible(false);
                tetPatientEmail.setFocusable(false);
                tetPatientEmail.setCursorVisible(false);
                tetPatientDob.setFocusable(false);
                tetPatientDob.setCursorVisible(false);
                tetPatientBloodGroup.setFocusable(false);
                tetPatientBloodGroup.setCursorVisible(false);
                tetAddLine1.setFocusable(false);
                tetAddLine1.setCursorVisible(false);
                tetAddLine2.setFocusable(false);
                tetAddLine2.setCursorVisible(false);
                tetAddLine3.setFocusable(false);
                tetAddLine3.setCursorVisible(false);
                tetArea.setFocusable(false);
                tetArea.setCursorVisible(false);
                tetCity.setFocusable(false);
                tetCity.setCursorVisible(false);
                tetPinCode.setFocusable(false);
                tetPinCode.setCursorVisible(false);
                tetSpecialNote.setFocusable(false);
                tetSpecialNote.setCursorVisible(false);
                tetAge.setFocusable(false);
                tetAge.setCursorVisible(false);
                rbMale.setClickable(false);
                rbFemale.setClickable(false);

                ivEditAvatar.setVisibility(View.GONE);
                btnAddPatient.setText("Select this Patient");
                // From here on the Add button returns or opens this patient and no longer
                // validates or uploads.
                selectPatient = true;
                ivAvatar.setOnClickListener(null);
                rlPatientInfo.setVisibility(View.VISIBLE);
                tetPatientDob.setOnClickListener(null);
                tetPatientBloodGroup.setOnClickListener(null);
                tetCity.setOnClickListener(null);
                String gender = "";
                if (jsonObject.getString("Gender").equalsIgnoreCase("Male"))
                    gender = "M";
                else if (jsonObject.getString("Gender").equalsIgnoreCase("Female"))
                    gender = "F";
                // The summary text is built in the same pattern as the list entries, for example
                // "First Middle Last M/30 - mobile". A gender other than Male or Female leaves the
                // letter out.
                tvPatientInfo.setText("You have selected Patient :- \n" + jsonObject.getString("FirstName") + " " +
                        jsonObject.getString("MiddleName") + " " + jsonObject.getString("LastName") + " " + gender + "/" +
                        jsonObject.getString("Age") + " - " + jsonObject.getString("Mobile"));
                // Undoes select mode. It clears all fields and the city, restores the default city
                // and the editable state, puts back the picker listeners and the avatar tap, and
                // shows the empty user image again.
                ivRemovePatientInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rlPatientInfo.setVisibility(View.GONE);
                        tetPatientFirstName.setText("");
                        tetPatientMiddleName.setText("");
                        tetPatientLastName.setText("");
                        tetPatientMobileNo.setText("");
                        tetPatientEmail.setText("");
                        tetPatientDob.setText("");
                        tetPatientBloodGroup.setText("");
                        tetAddLine1.setText("");
                        tetAddLine2.setText("");
                        tetAddLine3.setText("");
                        tetArea.setText("");
                        tetCity.setText("");
                        tetAge.setText("");
                        tetPinCode.setText("");
                        tetSpecialNote.setText("");
                        // The city is cleared before setDefaultCity so that login types without a
                        // default city end up with an empty city instead of the loaded one.
                        obj_city.setCityIDP("");
                        obj_city.setCityName("");
                        rgGender.clearCheck();
                        ivEditAvatar.setVisibility(View.VISIBLE);
                        setDefaultCity();
                        tetPatientFirstName.setFocusableInTouchMode(true);
                        tetPatientFirstName.setCursorVisible(true);
                        tetPatientMiddleName.setFocusableInTouchMode(true);
                        tetPatientMiddleName.setCursorVisible(true);
                        tetPatientLastName.setFocusableInTouchMode(true);
                        tetPatientLastName.setCursorVisible(true);
                        tetPatientMobileNo.setFocusableInTouchMode(true);
                        tetPatientMobileNo.setCursorVisible(true);
                        tetPatientEmail.setFocusableInTouchMode(true);
                        tetPatientEmail.setCursorVisible(true);
                        tetPatientDob.setFocusableInTouchMode(true);
                        tetPatientDob.setCursorVisible(true);
                        tetPatientBloodGroup.setFocusableInTouchMode(true);
                        tetPatientBloodGroup.setCursorVisible(true);
                        tetAddLine1.setFocusableInTouchMode(true);
                        tetAddLine1.setCursorVisible(true);
                        tetAddLine2.setFocusableInTouchMode(true);
                        tetAddLine2.setCursorVisible(true);
                        tetAddLine3.setFocusableInTouchMode(true);
                        tetAddLine3.setCursorVisible(true);
                        tetArea.setFocusableInTouchMode(true);
                        tetArea.setCursorVisible(true);
                        tetCity.setFocusableInTouchMode(true);
                        tetCity.setCursorVisible(true);
                        tetPinCode.setFocusableInTouchMode(true);
                        tetPinCode.setCursorVisible(true);
                        tetSpecialNote.setFocusableInTouchMode(true);
                        tetSpecialNote.setCursorVisible(true);
                        tetAge.setFocusableInTouchMode(true);
                        tetAge.setCursorVisible(true);
                        rbMale.setClickable(true);
                        rbFemale.setClickable(true);
                        selectPatient = false;
                        btnAddPatient.setText("Add Patient");
                        // These three fields are made non-focusable again, after the loop above
                        // made them editable, so a tap opens the date, blood group or city picker
                        // and not the keyboard.
                        tetPatientDob.setFocusable(false);
                        tetPatientDob.setCursorVisible(false);
                        tetPatientBloodGroup.setFocusable(false);
                        tetPatientBloodGroup.setCursorVisible(false);
                        tetCity.setFocusable(false);
                        tetCity.setCursorVisible(false);
                        tetPatientDob.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDatePicker();
                            }
                        });
                        tetPatientBloodGroup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showBloodGroupSelectionDialoge();
                            }
                        });
                        tetCity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Activity_Add_Patient_Add_Call.this, Activity_pm_city_selection.class);
                                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION);
                            }
                        });
                        ivAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectImage();
                            }
                        });
                        Glide.with(Activity_Add_Patient_Add_Call.this).load(R.drawable.ic_emptyuser).into(ivAvatar);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Handles the add patient reply. It hides the upload overlay on the UI thread. On "OK" it
     * reads the first created record and routes by str_from: "AddCall" returns the new patient to
     * the caller, "OPDRegistration" opens the OPD receipt, and any other value shows the server
     * message and closes. On failure it shows the message and keeps the screen open.
     */
    private void ProcessUpload(String result) {
        {
            // The reply may arrive off the UI thread, so each view update in this method goes
            // through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    {
                        llLoading.setVisibility(View.GONE);
                    }
                }
            });
            try {
                final JSONObject jsonObject = new JSONObject(String.valueOf(result));
                if (jsonObject.getString("Status").equals("OK")) {
                    final JSONArray jsonArray = new JSONArray(decodeBase64(jsonObject.getString("Data")));
                    final JSONObject JsonObj = jsonArray.getJSONObject(0);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The new patient is handed back with the same patientName,
                                // patientIDP and patientID extras that the selection path uses, so
                                // the caller handles both cases the same way.
                                if (str_from != null && str_from.equals("AddCall")) {
                                    Intent data = getIntent();
                                    patientIDP = JsonObj.getString("HospitalPatientIDP");
                                    // The server may send the text "null". Any such value is
                                    // turned into an empty string here and for each name part
                                    // below, so "null" never ends up in the returned name.
                                    if (JsonObj.getString("PatientID") != null && !JsonObj.getString("PatientID").equalsIgnoreCase("null"))
                                        patientID = JsonObj.getString("PatientID");
                                    else
                                        patientID = "";
                                    String firstName = "", middleName = "", lastName = "";
                                    if (!JsonObj.getString("FirstName").equalsIgnoreCase("null"))
                                        firstName = JsonObj.getString("FirstName");
                                    if (!JsonObj.getString("MiddleName").equalsIgnoreCase("null"))
                                        middleName = JsonObj.getString("MiddleName");
                                    if (!JsonObj.getString("LastName").equalsIgnoreCase("null"))
                                        lastName = JsonObj.getString("LastName");
                                    patientName = firstName + " " + middleName + " " +
                                            lastName;
                                    data.putExtra("patientName", patientName);
                                    data.putExtra("patientIDP", patientIDP);
                                    data.putExtra("patientID", patientID);
                                    setResult(RESULT_OK, data);
                                    finish();
                                } else if (str_from != null && str_from.equals("OPDRegistration")) {
                                    // Same name cleanup as the AddCall branch, but the result goes
                                    // into Global_variable for Activity_OPD_Receipt instead of
                                    // into a result intent.
                                    patientIDP = JsonObj.getString("HospitalPatientIDP");
                                    String firstName = "", middleName = "", lastName = "";
                                    if (!JsonObj.getString("FirstName").equalsIgnoreCase("null"))
                                        firstName = JsonObj.getString("FirstName");
                                    if (!JsonObj.getString("MiddleName").equalsIgnoreCase("null"))
                                        middleName = JsonObj.getString("MiddleName");
                                    if (!JsonObj.getString("LastName").equalsIgnoreCase("null"))
                                        lastName = JsonObj.getString("LastName");
                                    patientName = firstName + " " + middleName + " " +
                                            lastName;
                                    Global_variable.hospitalPatientIdp = patientIDP;
                                    Global_variable.patientName = patientName;

                                    Intent i = new Intent(Activity_Add_Patient_Add_Call.this, Activity_OPD_Receipt.class);
                                    i.putExtra("from", "pac");
                                    i.putExtra("HospitalConsultationIDP", "");
                                    startActivity(i);
                                    finish();
                                } else {
                                    // For any other origin the new patient is not passed on. The
                                    // user sees the server message, the image path is cleared and
                                    // the screen closes.
                                    Toast.makeText(Activity_Add_Patient_Add_Call.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    selected_image_path = "";
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });

                } else {
                    // Server-side failure. The form stays filled so the user can correct it and
                    // press Add again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            {

                                try {
                                    Toast.makeText(Activity_Add_Patient_Add_Call.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    // Clears the image path, so a retry sends imagecount "0"
                                    // unless a photo is picked again.
                                    selected_image_path = "";
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whole years between the given birth date, with month from 1 to 12, and today. The
     * year difference is reduced by one when this year's birthday is still ahead. For example,
     * with year = current year − 20 and month 7 while the current month is 6, the result is 19.
     * Zero or negative results, such as a future date, return "0".
     */
    public String getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - year;
        // Calendar months start at 0, so 1 is added to compare against the 1-based month argument.
        int currentMonth = today.get(Calendar.MONTH) + 1;
        if ((month > currentMonth) || (month == currentMonth && day > today.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        String ageS;
        if (age <= 0) ageS = "0";
        else ageS = String.valueOf(age);

        return ageS;
    }

    /**
     * Requests the patients the current login may see, with a Base64-encoded JSON body. A "user"
     * sends its IDP and the hospital from the intent extras. A "hospital" sends an empty user and
     * its own hospital IDP. The spinner stays up until ProcessPatientList runs.
     */
    private void getPatientList() {
        showdialogue("Loading");
        JSONObject jsonObject = new JSONObject();
        try {
            if (pref.getUserType().equals("user")) {
                jsonObject.put("UserIDP", getIDP());
                jsonObject.put("HospitalIDP", HospitalIDP);
            }else if (pref.getUserType().equals("hospital")) {
                jsonObject.put("UserIDP", "");
                jsonObject.put("HospitalIDP", getHospitalLoginDetails(Activity_Add_Patient_Add_Call.this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_patient_list, requestCode_getPatientList,
                (WebserviceCallback) Activity_Add_Patient_Add_Call.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Creates and shows the spinner on the UI thread and stores it in ringProgressDialog for
     * closeDialogue to dismiss. It can be cancelled with the back button.
     */
    private void showdialogue(String str) {
        final String str_str = str;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_Add_Patient_Add_Call.this, "Please wait ...", str_str, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Expects showdialogue to have run already. Both reply handlers call it first, before parsing.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Turns the list reply into autocomplete suggestions. For each record it adds one display
     * string to arrayAdapterPatient and listPatient, and one model to list_patient, keeping all
     * three in step by index. An empty array or a non-"OK" status attaches no adapters, so the
     * name and mobile fields then offer no suggestions.
     */
    private void ProcessPatientList(String result) {
        try {
            closeDialogue();
            JSONObject jsonObjectBig = new JSONObject(String.valueOf(result));
            if (jsonObjectBig.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(decodeBase64(jsonObjectBig.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Model_patient modelPatient;
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only the ids, names, age and gender are kept in the model. The other
                        // fields are passed as empty strings, and the full record is fetched later
                        // by fetchMorePatientDetails.
                        modelPatient = new Model_patient(
                                jsonObject.getString("PatientID"), jsonObject.getString("HospitalPatientIDP"), jsonObject.getString("FirstName"), jsonObject.getString("LastName"),
                                jsonObject.getString("PatientAge"), jsonObject.getString("Gender"), "", "", "", "", "", "", "");
                        // For "user" logins, which can span hospitals, the record's hospital name
                        // is stored on the model through setOperationName.
                        if (Global_variable.getUserType().equals("user")) {
                            modelPatient.setOperationName(jsonObject.getString("HospitalName"));
                        }
                        String gender = "";
                        if (jsonObject.getString("Gender").equalsIgnoreCase("Male"))
                            gender = "M";
                        else if (jsonObject.getString("Gender").equalsIgnoreCase("Female"))
                            gender = "F";
                        // The mobile number appears only in this display string, which lets a
                        // typed mobile number match a suggestion through the same adapter that the
                        // first name field uses.
                        arrayAdapterPatient.add(jsonObject.getString("FirstName") + " " + jsonObject.getString("LastName") + " " + gender + "/" +
                                jsonObject.getString("PatientAge") + " - " + jsonObject.getString("PatientMobile"));
                        listPatient.add(jsonObject.getString("FirstName") + " " + jsonObject.getString("LastName") + " " + gender + "/" +
                                jsonObject.getString("PatientAge") + " - " + jsonObject.getString("PatientMobile"));
                        list_patient.add(modelPatient);
                    }
                    // The last name adapter receives the full display list plus the first name
                    // typed so far. The watcher below updates that first name on every change, so
                    // last name suggestions follow the current first name.
                    arrayAdapterLastName = new AutoCompleteAdapterForLastName(Activity_Add_Patient_Add_Call.this, android.R.layout.simple_list_item_1,
                            android.R.id.text1, listPatient, tetPatientFirstName.getText().toString());
                    tetPatientFirstName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            arrayAdapterLastName.setFirstName(s.toString().trim());
                            arrayAdapterLastName.notifyDataSetChanged();
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // A threshold of 1 shows suggestions after the first character is typed.
                    tetPatientFirstName.setThreshold(1);
                    tetPatientFirstName.setAdapter(arrayAdapterPatient);
                    tetPatientLastName.setThreshold(1);
                    tetPatientLastName.setAdapter(arrayAdapterLastName);
                    tetPatientMobileNo.setThreshold(1);
                    tetPatientMobileNo.setAdapter(arrayAdapterPatient);
                    tetPatientLastName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // All three fields route a tapped suggestion through onClickOfItem. Each
                    // matches by display string, so any of them leads to the same patient.
                    tetPatientFirstName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            onClickOfItem(parent, position);
                        }
                    });
                    tetPatientLastName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            onClickOfItem(parent, position);
                        }
                    });
                    tetPatientMobileNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            onClickOfItem(parent, position);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tapped suggestion text back to a list index, then loads that patient's full record.
     */
    private void onClickOfItem(AdapterView<?> parent, int position) {
        String searchString = (String) parent.getItemAtPosition(position);
        getSelectedPatientPosition(searchString);
        fetchMorePatientDetails();
    }

    /**
     * Finds the first entry in listPatient whose text equals the tapped suggestion. Two patients
     * with identical display strings resolve to the first one. If nothing matches,
     * selectedPatientPosition keeps its previous value.
     */
    private void getSelectedPatientPosition(String searchString) {
        for (int i = 0; i < list_patient.size(); i++) {
            // listPatient and list_patient are filled in the same loop, so they have the same size
            // and the bound on list_patient is valid for this index.
            if (listPatient.get(i).equals(searchString)) {
                selectedPatientPosition = i;
                break;
            }
        }
    }

    /**
     * Request code for the single patient detail fetch. WebserviceResponse sends its reply to
     * ProcessBiggerPatientList.
     */
    final int requestCode_fetchPatientDetails = 220;

    /**
     * Clears the form, shows the spinner and requests the full record of the patient at
     * selectedPatientPosition. It also stores that patient's ids in patientIDP and patientID,
     * which the Add button returns in select mode.
     */
    private void fetchMorePatientDetails() {
        // Clearing the date field fires the date of birth watcher, but empty text fails to parse,
        // so the age field keeps its value until the loaded date fills it.
        tetPatientFirstName.setText("");
        tetPatientMiddleName.setText("");
        tetPatientLastName.setText("");
        tetPatientMobileNo.setText("");
        tetPatientEmail.setText("");
        tetPatientDob.setText("");
        tetPatientBloodGroup.setText("");
        tetAddLine1.setText("");
        tetAddLine2.setText("");
        tetAddLine3.setText("");
        tetArea.setText("");
        tetCity.setText("");
        tetPinCode.setText("");
        tetSpecialNote.setText("");
        obj_city.setCityIDP("");
        obj_city.setCityName("");
        // Both radio buttons are also unchecked directly, so no gender from an earlier selection
        // survives if the loaded record's gender is neither Male nor Female.
        rgGender.clearCheck();
        rbMale.setChecked(false);
        rbFemale.setChecked(false);
        showdialogue("Loading");
        JSONObject jsonObject = new JSONObject();
        try {
            if (pref.getUserType().equals("user")) {
                jsonObject.put("UserIDP", getIDP());
            }else if (pref.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", getHospitalLoginDetails(Activity_Add_Patient_Add_Call.this).getHospitalIDP());
            }
            // The server looks the record up by HospitalPatientIDP taken from the list model,
            // together with the caller's user or hospital IDP.
            jsonObject.put("HospitalPatientIDP", list_patient.get(selectedPatientPosition).getHospitalPatientIDP());
            patientIDP=list_patient.get(selectedPatientPosition).getHospitalPatientIDP();
            patientID=list_patient.get(selectedPatientPosition).getPatientIDP();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The reply comes back as requestCode_fetchPatientDetails and is handled by
        // ProcessBiggerPatientList, which fills and locks the form.
        webserviceCall.withBodyParameter(Global_variable.URL_fetch_patient_info, requestCode_fetchPatientDetails,
                (WebserviceCallback) Activity_Add_Patient_Add_Call.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }
}
