/*
 * Shows and edits a patient's pre-operative instruction record: fasting times, medicines to stop,
 * items to keep ready, up to three anaesthesia plans, NBM, ASA grade, emergency flag,
 * investigations, remarks and surgeon. onCreate wires the views, reads the patient and ids from
 * the Intent, then posts a Base64 JSON request to load any saved record. Every server reply comes
 * back through WebserviceResponse, which routes it by request code. After the load finishes,
 * whether it worked or not, the hospital's surgeon list is fetched to pick a default surgeon.
 * Submit gathers every field into one JSON body and posts it to the update URL; an OK reply closes
 * the screen.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.warkiz.widget.IndicatorSeekBar;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomDateTimePicker;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Listens to the checkboxes and NBM radio buttons itself, and takes all three server replies in
 * WebserviceResponse, where the request code tells them apart.
 */
public class Activity_anaesthesia_records_entry_POA_physical_instruction extends BasePatientActivity implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * Each request code must differ from the others, because WebserviceResponse switches on them
     * to choose the handler.
     */
    private final int requestCode_submitPhysicalInstruction = 108;
    private final int requestCode_getPhysicalInstruction = 109;
    private final int requestCode_SurgeonList = 1234;
    /**
     * Date shown in ed_DATE. It starts as now, is replaced by the date picker's choice, and is
     * passed back as the picker's starting date on the next open.
     */
    Date startDate = new Date();
    IndicatorSeekBar indicatorSeekbar;
    /**
     * A single instance sends all three requests; replies arrive asynchronously through
     * WebserviceResponse.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    CustomDateTimePicker custom;
    TextInputEditText ed_DATE, ed_TIME, ed_STOP_MEDICINE, ed_KEEP_READY;
    TextInputEditText edAnaesthesiaPlan, edAnaesthesiaPlan2, edAnaesthesiaPlan3;
    TextInputLayout til_DATE, til_TIME, til_STOP_MEDICINE, til_KEEP_READY, tilAnaesthesiaPlan2, tilAnaesthesiaPlan3;
    TextView btnAddOneMorePlan;
    /**
     * Hold the last hour and minute from the time picker; init seeds them with the current time.
     */
    int set_hour;
    int set_minute;
    CheckBox cbSolidFood, cbClearFluid, cbEmergency;
    EditText ed_SOLID_FOOD_UP_TO, ed_CLEAR_FLUID_UP_TO;
    /**
     * Parallel arrays filled together by processSurgeonList, so the same index gives one surgeon's
     * name, id and type.
     */
    String[] surgeonNameArray;
    String[] surgeonIdpArray;
    String[] surgeonTypeArray;
    Button btn_submit;
    /**
     * Replaced on every showdialogue call and dismissed by closeDialogue at the start of every
     * server reply.
     */
    private ProgressDialog ringProgressDialog;
    Toolbar toolbar;
    ImageView ivHistory;
    RadioButton rbNBAYes, rbNBANo;
    TextInputEditText tetSurgeon, tetInvestigation, tetRefRemarks;
    private String AppoinmentIDP="";
    /**
     * countForList is set from the number of saved plans while loading (0, 1 or 2).
     * surgeonPosition is the index preselected in the surgeon dialog and starts at 0.
     */
    int countForList = 0, surgeonPosition;
    /**
     * Choices for the anaesthesia plan dialog. No entry may contain a comma, because submit joins
     * plans with "," and loading splits them on ",".
     */
    CharSequence[] Plan_name_Array = {"GENERAL ANAESTHESIA",
            "TIVA",
            "INHALATION",
            "SPINAL ANAESTHESIA",
            "EPIDURAL ANAESTHESIA",
            "CAUDAL BLOCK",
            "SADDLE BLOCK",
            "TOPICAL ANAESTHESIA",
            "PERIBULBAR BLOCK",
            "FACIAL BLOCK",
            "SUB TENON BLOCK",
            "CERVICAL PLEXUS",
            "ERACTER SPINE PLANE BLOCK",
            "PARAVERTEBRAL",
            "INTERCOSTAL",
            "PEC BLOCK",
            "RECTUS SHEET",
            "TAP BLOCK",
            "ILLIOINGUINAL/HYPOGASTRIC",
            "PUDENDAL",
            "PENILE",
            "BRACHIAL PLEXUS BLOCK",
            "AXILLARY NERVE BLOCK",
            "SUPRASCAPULAR N BLOCK",
            "ELBOW",
            "WRIST",
            "DIGITAL NERVE",
            "LUMBER PLEXUS",
            "SACRAL PLEXUS",
            "LATERAL CUTENEOUS NERVE OF THIGH",
            "ADDUCTOR CANNAL",
            "FEMORAL",
            "OBTURATOR",
            "3 IN 1",
            "SCIATIC",
            "POPLITEAL",
            "ANKLE BLOCK",
            "SAPHENOUS N BLOCK",
            "MAC ANAESTHESIA"};

    List<Integer> listSelectedPlan = new ArrayList<>();
    List<Integer> listSelectedPlanOrg = new ArrayList<>();
    boolean selectedCheckBoxesWithFalseOnes[] = new boolean[38];
    boolean firstTimeForCb = true;
    List<Object> listModelPlanSelection = new ArrayList<>();
    List<Object> listModelPlanSelectionTemp = new ArrayList<>();
    /**
     * Stays true until processSurgeonList reads at least one surgeon; while true, tapping the
     * surgeon field shows a toast instead of the list.
     */
    boolean surgeonArrayBlankOrNull = true;
    /**
     * Default to empty strings so the equals checks in the load and submit builders work when the
     * Intent lacks these extras.
     */
    String convertedToCallStatus = "", fromPAC = "";
    /**
     * Static, so the value set by getPlanPosition is shared by all instances of this screen.
     */
    static int ci_plan_position;

    ImageView ivPatientPic;
    TextView tvPatientName, tvPatientGenderAge;
    ModelPatientInfo modelPatientInfo;

    LinearLayout llSolidFood, llClearFluid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the chosen theme is in place when the
        // layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry__poa_physical_instruction);
        // init must come first because getIntentData writes into the patient views that init looks
        // up. getPhysicalExamination must follow getIntentData because it reads the ids that
        // method stores.
        init();
        getIntentData();
        getPhysicalExamination();

        ed_DATE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the last chosen date rather than always on today.
                showDateTimePicker(startDate);

            }
        });
        ed_TIME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Argument 2 makes showTimePicker write into ed_TIME.
                showTimePicker(2);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPhysicalInstruction();
            }
        });


    }

    /**
     * Shows a progress dialog and posts the load request under requestCode_getPhysicalInstruction.
     * The dialog is closed when the reply reaches WebserviceResponse.
     */
    private void getPhysicalExamination() {

        showdialogue("Loading data");

        JSONObject jsonobject = new JSONObject();
        try {
            // Picks which record key to send. With fromPAC "true" and convertedToCallStatus "1" it
            // sends the appointment id. With fromPAC "true" and any other status it sends the
            // global pre-anaesthesia list id. In every other case it sends the appointment id.
            // Whichever key is not used is sent as an empty string.
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    jsonobject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonobject.put("PreAnaesthesiaListIDP", "");

                } else {
                    jsonobject.put("AppoinmentIDP", "");
                    jsonobject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);

                }
            } else {
                jsonobject.put("AppoinmentIDP", AppoinmentIDP);
                jsonobject.put("PreAnaesthesiaListIDP", "");
            }
            // A "user" login adds UserIDP, a "hospital" login adds HospitalIDP, and any other type
            // adds neither.
            if (Global_variable.getUserType().equals("user")) {
                jsonobject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonobject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonobject);

        // The JSON body is Base64-encoded before sending.
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_assesment_instruction, requestCode_getPhysicalInstruction, Activity_anaesthesia_records_entry_POA_physical_instruction.this, Global_variable.encodeBase64(jsonobject.toString()), false);

    }

    /**
     * Reads the record ids and the patient from the launching Intent and fills the patient header.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP =  intent.getStringExtra("AppoinmentIDP");
        convertedToCallStatus = intent.getStringExtra("convertedToCallStatus");
        fromPAC = intent.getStringExtra("fromPAC");
        // getStringExtra gives null for a missing extra, so both values are replaced by "" to keep
        // later equals calls from throwing.
        if (convertedToCallStatus == null) {
            convertedToCallStatus = "";
        }
        if (fromPAC == null) {
            fromPAC = "";
        }

        // The next lines call methods on this model straight away, so the launching screen has to
        // supply the "modelPatientInfo" extra.
        modelPatientInfo =  intent.getParcelableExtra("modelPatientInfo");

        // Loads the patient photo cropped to a circle, without animation, using Glide's automatic
        // disk caching.
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);

        ivPatientPic.setOnClickListener((v) -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        // Despite the view's name, this line shows the operation from the patient model.
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    /**
     * Hides the keyboard, shows a progress dialog and posts every field to the update URL under
     * requestCode_submitPhysicalInstruction. The reply is handled in
     * ProcessResponsesubmitPhysicalInstruction.
     */
    private void submitPhysicalInstruction() {
        Global_variable.hideKeyBoard(this);

        showdialogue("Submitting data");

        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("ScheduledOnDate", ed_DATE.getText().toString().trim());
            jsonobject.put("ScheduledOnTime", ed_TIME.getText().toString().trim());
            // Checkbox states go to the server as "1" or "0". Loading reads them back by comparing
            // with "1".
            jsonobject.put("SolidFood", cbSolidFood.isChecked() ? "1" : "0");
            jsonobject.put("SolidFoodTime", ed_SOLID_FOOD_UP_TO.getText().toString().trim());
            jsonobject.put("ClearFood", cbClearFluid.isChecked() ? "1" : "0");
            jsonobject.put("ClearFoodTime", ed_CLEAR_FLUID_UP_TO.getText().toString().trim());
            jsonobject.put("StopMedicine", ed_STOP_MEDICINE.getText().toString().trim());
            jsonobject.put("KeepReady", ed_KEEP_READY.getText().toString().trim());

            // Joins the filled plan fields with commas. For example, "TIVA" and "SPINAL
            // ANAESTHESIA" become "TIVA,SPINAL ANAESTHESIA", which loading splits back into the
            // first two fields.
            String plan = "";
            if (!edAnaesthesiaPlan.getText().toString().equals(""))
                plan += edAnaesthesiaPlan.getText().toString();
            if (!edAnaesthesiaPlan2.getText().toString().equals(""))
                plan += "," + edAnaesthesiaPlan2.getText().toString();
            if (!edAnaesthesiaPlan3.getText().toString().equals(""))
                plan += "," + edAnaesthesiaPlan3.getText().toString();

            jsonobject.put("AnaesthesiaPlan", plan);
            // NBM is "1" when the yes radio button is checked and "0" otherwise.
            jsonobject.put("NBM", rbNBAYes.isChecked() ? "1" : "0");
            // Sent as an int; loading reads it back with Integer.parseInt to restore the seekbar.
            jsonobject.put("ASAGrade", indicatorSeekbar.getProgress());
            jsonobject.put("Emergency", cbEmergency.isChecked() ? "1" : "0");
            jsonobject.put("Investigation", tetInvestigation.getText().toString().trim());
            jsonobject.put("RefRemarks", tetRefRemarks.getText().toString().trim());
            // The surgeon is saved by display name. On reload, setPrimaryAsSurgeon matches this
            // name to find the list position.
            jsonobject.put("SurgeonName", tetSurgeon.getText().toString());
            // Uses the same id choice as the load request, and also sends HospitalPatientIDP,
            // which is filled only in the pre-anaesthesia list case.
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    jsonobject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonobject.put("PreAnaesthesiaListIDP", "");
                    jsonobject.put("HospitalPatientIDP", "");

                } else {
                    jsonobject.put("AppoinmentIDP", "");
                    jsonobject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                    jsonobject.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp);

                }
            } else {
                jsonobject.put("AppoinmentIDP", AppoinmentIDP);
                jsonobject.put("PreAnaesthesiaListIDP", "");
                jsonobject.put("HospitalPatientIDP", "");

            }
            if (Global_variable.getUserType().equals("user")) {
                jsonobject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonobject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonobject);

        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_assesment_instruction_update, requestCode_submitPhysicalInstruction, Activity_anaesthesia_records_entry_POA_physical_instruction.this, Global_variable.encodeBase64(jsonobject.toString()), false);

    }

    /**
     * Posts to the UI thread so it can be called from any thread. Each call creates a new dialog
     * in ringProgressDialog, and the user can cancel it with back.
     */
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_POA_physical_instruction.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only when the dialog is showing. This keeps it harmless after the user has
     * cancelled it, or when the surgeon-list reply arrives without a dialog of its own.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }


    /**
     * Sets up the toolbar, looks up every view and sets the form's starting states and click
     * handlers. onCreate relies on it running before anything else touches these fields.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Pre Operative Instruction");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow just closes the screen without saving.
                finish();
            }
        });


        btn_submit = findViewById(R.id.btn_submit);
        edAnaesthesiaPlan = findViewById(R.id.edAnaesthesiaPlan);
        edAnaesthesiaPlan2 = findViewById(R.id.edAnaesthesiaPlan2);
        edAnaesthesiaPlan3 = findViewById(R.id.edAnaesthesiaPlan3);
        tilAnaesthesiaPlan2 = findViewById(R.id.tilAnaesthesiaPlan2);
        tilAnaesthesiaPlan3 = findViewById(R.id.tilAnaesthesiaPlan3);
        btnAddOneMorePlan = findViewById(R.id.btnAddOneMorePlan);
        tetSurgeon = findViewById(R.id.tetSurgeon);
        til_DATE = findViewById(R.id.til_DATE);
        til_TIME = findViewById(R.id.til_TIME);
        til_STOP_MEDICINE = findViewById(R.id.til_STOP_MEDICINE);
        til_KEEP_READY = findViewById(R.id.til_KEEP_READY);
        ed_DATE = findViewById(R.id.ed_DATE);
        ed_TIME = findViewById(R.id.ed_TIME);
        ed_SOLID_FOOD_UP_TO = findViewById(R.id.ed_SOLID_FOOD_UP_TO);
        ed_CLEAR_FLUID_UP_TO = findViewById(R.id.ed_CLEAR_FLUID_UP_TO);
        ed_STOP_MEDICINE = findViewById(R.id.ed_STOP_MEDICINE);
        ed_KEEP_READY = findViewById(R.id.ed_KEEP_READY);
        indicatorSeekbar = findViewById(R.id.indicatorSeekbar);
        tetInvestigation = findViewById(R.id.tetInvestigation);
        tetRefRemarks = findViewById(R.id.tetRefRemarks);
        cbSolidFood = findViewById(R.id.cbSolidFood);
        cbClearFluid = findViewById(R.id.cbClearFluid);
        cbEmergency = findViewById(R.id.cbEmergency);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);
        rbNBAYes = findViewById(R.id.rbNBAYes);
        rbNBANo = findViewById(R.id.rbNBANo);
        llSolidFood = findViewById(R.id.llSolidFood);
        llClearFluid = findViewById(R.id.llClearFluid);

        // This is checked before any listener is attached, so it changes no visibility.
        rbNBANo.setChecked(true);
        //Disable the Solid Food and Clear Liquids fields by default
        ed_SOLID_FOOD_UP_TO.setEnabled(false);
        ed_CLEAR_FLUID_UP_TO.setEnabled(false);
        cbSolidFood.setOnCheckedChangeListener(this);
        cbClearFluid.setOnCheckedChangeListener(this);
        // Both radio buttons get this listener, but onCheckedChanged acts only on rbNBAYes; the
        // "no" side shows up there as rbNBAYes becoming unchecked.
        rbNBANo.setOnCheckedChangeListener(this);
        rbNBAYes.setOnCheckedChangeListener(this);
        // Checked after the listener is attached, so onCheckedChanged runs and makes the
        // solid-food and clear-fluid rows visible.
        rbNBAYes.setChecked(true);


        //Solid Food and Clear Liquids checkboxes are checked by default and focused
        cbSolidFood.setChecked(true);
        // Because the listeners are already attached, checking these calls onCheckedChanged, which
        // enables the two time fields disabled just above. Focus ends on the solid-food field.
        cbClearFluid.setChecked(true);
        ed_SOLID_FOOD_UP_TO.requestFocus();

        ivHistory = findViewById(R.id.ivHistory);

        // Opens patient history and finishes this screen, so unsaved edits are dropped and back
        // does not return here.
        ivHistory.setOnClickListener((v) -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        set_hour = hour;
        set_minute = minute;

//Open the plan selection on click of the plan fields and the Add One More Plan button
        edAnaesthesiaPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan_(0);
            }
        });

        // Opens the plan dialog for the first empty plan field, in order. When all three are
        // filled, a tap does nothing.
        btnAddOneMorePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edAnaesthesiaPlan.getText().toString().equals("")) {
                    selectPlan_(0);
                } else if (edAnaesthesiaPlan2.getText().toString().equals("")) {
                    selectPlan_(1);
                } else if (edAnaesthesiaPlan3.getText().toString().equals("")) {
                    selectPlan_(2);
                }
            }
        });
        edAnaesthesiaPlan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan_(1);
            }
        });

        edAnaesthesiaPlan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan_(2);
            }
        });

        // Shown again by the plan dialog's handlers and by a loaded record that holds one or two
        // plans.
        btnAddOneMorePlan.setVisibility(View.GONE);//Hide the Add One More Plan button by default.

        // The surgeon list comes from a separate request made after the record loads, so until it
        // arrives the field shows a toast instead.
        tetSurgeon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surgeonArrayBlankOrNull == false) {
                    showSurgeonListDialog();
                } else {
                    Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_instruction.this, "You haven't added in Surgeons", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Single-choice list of surgeon names with surgeonPosition preselected. Picking a name fills
     * the field and remembers the index for the next open. setCancelable(false) means only Cancel
     * or a pick closes it.
     */
    private void showSurgeonListDialog() {
        TextView titleTv = new TextView(this);
        titleTv.setText("Select Surgeon");
        int mainColor = Global_variable.fetchAccentColor(this);
        titleTv.setBackgroundColor(mainColor);
        titleTv.setPadding(20, 30, 20, 30);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(15);

        new AlertDialog.Builder(this)
                .setCustomTitle(titleTv)
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setSingleChoiceItems(surgeonNameArray, surgeonPosition, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        tetSurgeon.setText(surgeonNameArray[position]);
                        surgeonPosition = position;
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the plan list for one slot: 0 fills edAnaesthesiaPlan, 1 fills edAnaesthesiaPlan2 and
     * 2 fills edAnaesthesiaPlan3. The parameter, not the field of the same name, decides the slot,
     * and both handlers read it through countFor.
     */
    private void selectPlan_(final int countForList) {

      final  int[] countFor = {countForList};


        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);

        TextView titleTv = new TextView(this);
        titleTv.setText("Select Anaesthesia Plan");
        int mainColor = Global_variable.fetchAccentColor(this);
        titleTv.setBackgroundColor(mainColor);
        titleTv.setPadding(20, 30, 20, 30);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(15);

        alertDialog.setCustomTitle(titleTv);

        // The adapter is rebuilt from Plan_name_Array on each open, with each entry trimmed, and
        // the chosen text is copied into the slot field.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < Plan_name_Array.length; i++) {
            arrayAdapter.add(Plan_name_Array[i].toString().trim());
        }
        // On cancel, the add button is shown, then hidden again if all three plans are filled or
        // the first plan is empty. For example, first "TIVA" and the rest empty leaves it visible.
        alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btnAddOneMorePlan.setVisibility(View.VISIBLE);
                if (countFor[0] == 0)
                    btnAddOneMorePlan.setVisibility(View.VISIBLE);
                else if (countFor[0] == 1)
                    btnAddOneMorePlan.setVisibility(View.VISIBLE);
                if ((!edAnaesthesiaPlan.getText().toString().equals("")) && (!edAnaesthesiaPlan2.getText().toString().equals("")) && (!edAnaesthesiaPlan3.getText().toString().equals("")))
                    btnAddOneMorePlan.setVisibility(View.GONE);

                if (edAnaesthesiaPlan.getText().toString().equals(""))
                    btnAddOneMorePlan.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        // Writes the picked name into the slot. Slots 1 and 2 also reveal their input layout. Slot
        // 2 hides the add button since no fourth plan exists. The final check hides it too when
        // all three are filled, for example when slot 1 is picked while slot 3 already holds a
        // plan.
        alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                btnAddOneMorePlan.setVisibility(View.VISIBLE);
                if (countFor[0] == 0) {
                    edAnaesthesiaPlan.setText(arrayAdapter.getItem(which));
                    btnAddOneMorePlan.setVisibility(View.VISIBLE);
                    btnAddOneMorePlan.requestFocus();
                } else if (countFor[0] == 1) {
                    edAnaesthesiaPlan2.setText(arrayAdapter.getItem(which));
                    tilAnaesthesiaPlan2.setVisibility(View.VISIBLE);
                    btnAddOneMorePlan.setVisibility(View.VISIBLE);
                    btnAddOneMorePlan.requestFocus();
                } else if (countFor[0] == 2) {
                    edAnaesthesiaPlan3.setText(arrayAdapter.getItem(which));
                    tilAnaesthesiaPlan3.setVisibility(View.VISIBLE);
                    btnAddOneMorePlan.setVisibility(View.GONE);
                    tilAnaesthesiaPlan3.requestFocus();
                }

                if ((!edAnaesthesiaPlan.getText().toString().equals("")) && (!edAnaesthesiaPlan2.getText().toString().equals("")) && (!edAnaesthesiaPlan3.getText().toString().equals("")))
                    btnAddOneMorePlan.setVisibility(View.GONE);
            }
        });
        alertDialog.show();

    }

    /**
     * count picks the target field: 0 for solid food, 1 for clear fluid, 2 for the scheduled time.
     * The picker opens in 24-hour mode at the current time, or at ed_TIME's value when that parses
     * as HH:mm.
     */
    private void showTimePicker(final int count) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(Activity_anaesthesia_records_entry_POA_physical_instruction.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Builds "H:m:00" and parses it with "H:mm". parse ignores the trailing ":00", and
                // formatting with "HH:mm" zero-pads, so 7 and 5 become "7:5:00" and then "07:05".
                String time = selectedHour + ":" + selectedMinute + ":00";
                SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
                Date date = null;
                try {
                    date = (Date) formatter.parse(time);
                    Global_variable.PrintData("date obj is :::::::::::::::" + date);
                    formatter = new SimpleDateFormat("HH:mm");
                    Global_variable.PrintData("date obj is in another form:::::::::::" + formatter.format(date));
                    if (count == 0)
                        ed_SOLID_FOOD_UP_TO.setText(formatter.format(date));
                    else if (count == 1)
                        ed_CLEAR_FLUID_UP_TO.setText(formatter.format(date));
                    else if (count == 2)
                        ed_TIME.setText(formatter.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // These are stored even if parsing failed, so they always hold the last picked
                // values.
                set_hour = selectedHour;
                set_minute = selectedMinute;
            }
        }, hour, minute, true);//24 hour time
        //Preset the picker to the time already entered
        String date_ = ed_TIME.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date_);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            mTimePicker.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mTimePicker.show();
    }


    /**
     * Opens the date-only picker at the given date. A confirmed choice updates startDate and
     * writes it into ed_DATE as dd-MM-yyyy. Cancel changes nothing.
     */
    private void showDateTimePicker(Date date) {
        custom = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                startDate = dateSelected;
                ed_DATE.setText(Global_variable.DateToString(startDate, "dd-MM-yyyy"));
            }

            @Override
            public void onCancel() {

            }
        });
        /**
         * Pass false to show the time with AM and PM
         */
        custom.set24HourFormat(false);
        /**
         * Only the date is picked here
         */
        custom.hideTime(true);
        custom.setDate(date);
        /**
         * Display Dialog
         */
        custom.showDialog();
    }

    /**
     * Reads the state from the button itself. Solid-food and clear-fluid checkboxes enable their
     * time field, and focus it when checked. rbNBAYes shows or hides both fasting rows. Ids
     * without a case are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean checked = buttonView.isChecked();

        switch (buttonView.getId()) {
            case R.id.cbSolidFood:
                if (checked) {
                    ed_SOLID_FOOD_UP_TO.setEnabled(true);
                    ed_SOLID_FOOD_UP_TO.requestFocus();
                } else {
                    ed_SOLID_FOOD_UP_TO.setEnabled(false);
                }
                break;
            case R.id.rbNBAYes:
                if (checked) {
                    llSolidFood.setVisibility(View.VISIBLE);
                    llClearFluid.setVisibility(View.VISIBLE);
                } else {
                    llSolidFood.setVisibility(View.GONE);
                    llClearFluid.setVisibility(View.GONE);
                }
                break;
            case R.id.cbClearFluid:
                if (checked) {
                    ed_CLEAR_FLUID_UP_TO.setEnabled(true);
                    ed_CLEAR_FLUID_UP_TO.requestFocus();
                } else {
                    ed_CLEAR_FLUID_UP_TO.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Closes the progress dialog first for every reply, then routes by request code.
     */
    @Override
    public void WebserviceResponse(String response, Boolean result, String messsage, int requestCode) {
        closeDialogue();
        if (result) {
            switch (requestCode) {

                case requestCode_submitPhysicalInstruction:
                    ProcessResponsesubmitPhysicalInstruction(response);
                    break;
                case requestCode_getPhysicalInstruction:
                    // The surgeon list is requested only after the record is filled, so
                    // setPrimaryAsSurgeon can match the saved surgeon name.
                    ProcessResponsegetPhysicalInstruction(response);
                    getSurgeonList();
                    break;
                case requestCode_SurgeonList:
                    processSurgeonList(response);
                    break;
            }
        } else {
            // A failed load still fetches surgeons, so the surgeon picker works for a new entry.
            if (requestCode == requestCode_getPhysicalInstruction) {
                getSurgeonList();
            }
            //showing the error dialogue
            if (messsage.equals("internet unavailable"))
                showinternetUnavailableDialog();
            else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }

    }

    /**
     * Decodes the Base64 "Data" field into a JSON array and rebuilds the three parallel arrays at
     * its length. It then enables the surgeon picker and chooses a default. A non-OK status or an
     * empty array leaves the previous arrays and flag as they were.
     */
    private void processSurgeonList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {

                JSONArray jsonarray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + jsonarray);
                if (jsonarray.length() > 0) {
                    surgeonNameArray = new String[jsonarray.length()];
                    surgeonIdpArray = new String[jsonarray.length()];
                    surgeonTypeArray = new String[jsonarray.length()];

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.getJSONObject(i);
                        Global_variable.PrintData("data_group...." + object);

                        surgeonNameArray[i] = object.getString("SurgeonName");
                        surgeonIdpArray[i] = object.getString("UserIDP");
                        surgeonTypeArray[i] = object.getString("Type");
                        surgeonArrayBlankOrNull = false;
                    }
                    setPrimaryAsSurgeon();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty surgeon field, it selects the first surgeon whose type is "Primary", ignoring
     * case, and writes that name. With a saved name, it selects the exact name match and leaves
     * the text alone. Example: types ["Assistant","Primary"] and an empty field give position 1.
     * With no match, surgeonPosition keeps its earlier value.
     */
    private void setPrimaryAsSurgeon() {
        String savedSurgeon = tetSurgeon.getText().toString();
        for (int i = 0; i < surgeonTypeArray.length; i++) {
            if (savedSurgeon.isEmpty() ? surgeonTypeArray[i].equalsIgnoreCase("Primary") : surgeonNameArray[i].equals(savedSurgeon)) {
                surgeonPosition = i;
                break;
            }
        }
        if (savedSurgeon.isEmpty())
            tetSurgeon.setText(surgeonNameArray[surgeonPosition]);
    }

    /**
     * "OK" shows a success toast and closes the screen. Any other status shows a failure toast and
     * keeps the form for another try. JSON errors are only logged.
     */
    private void ProcessResponsesubmitPhysicalInstruction(String response) {
        try {
            JSONObject object2 = new JSONObject(String.valueOf(response));

            if (object2.getString("Status").equals("OK")) {
                //finish activity here
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_instruction.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_instruction.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
                //error in submitting data
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills today's date and the current HH:mm into empty date and time fields first, so they have
     * values even for an empty or non-OK reply. An OK reply then overwrites the form from the
     * first element of the decoded "Data" array.
     */
    private void ProcessResponsegetPhysicalInstruction(String response) {
        if (ed_DATE.getText().toString().trim().length() == 0) {
            ed_DATE.setText(Global_variable.DateToString(startDate, "dd-MM-yyyy"));
        }
        if (ed_TIME.getText().toString().trim().length() == 0) {
            Date date = new Date();
            ed_TIME.setText(Global_variable.DateToString(date, "HH:mm"));
        }
        if (!response.equals("")) {
            try {
                JSONObject object2 = new JSONObject(String.valueOf(response));

                if (object2.getString("Status").equals("OK")) {
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(object2.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);
                    ed_STOP_MEDICINE.setText(jsonArray.getJSONObject(0).getString("StopMedicine"));
                    ed_KEEP_READY.setText(jsonArray.getJSONObject(0).getString("KeepReady"));
                    ed_DATE.setText(jsonArray.getJSONObject(0).getString("ScheduledOnDate"));
                    ed_TIME.setText(jsonArray.getJSONObject(0).getString("ScheduledOnTime"));

                    // setChecked fires onCheckedChanged only when the state changes. Since init
                    // already checks both boxes, a "1" changes nothing here, and a "0" unchecks
                    // the box and disables its time field.
                    cbClearFluid.setChecked(jsonArray.getJSONObject(0).getString("ClearFood").equalsIgnoreCase("1"));
                    ed_CLEAR_FLUID_UP_TO.setText(jsonArray.getJSONObject(0).getString("ClearFoodTime"));

                    cbSolidFood.setChecked(jsonArray.getJSONObject(0).getString("SolidFood").equalsIgnoreCase("1"));
                    ed_SOLID_FOOD_UP_TO.setText(jsonArray.getJSONObject(0).getString("SolidFoodTime"));
                    tetInvestigation.setText(jsonArray.getJSONObject(0).getString("Investigation"));
                    tetRefRemarks.setText(jsonArray.getJSONObject(0).getString("RefRemarks"));
                    tetSurgeon.setText(jsonArray.getJSONObject(0).getString("SurgeonName"));
                    String plans = jsonArray.getJSONObject(0).getString("AnaesthesiaPlan");
                    // An empty plan string hides the add button. One or two saved plans fill the
                    // first fields and keep the button visible. Three plans fill all fields and
                    // hide it. Any other count leaves the plan fields untouched.
                    if(plans.equals(""))
                        btnAddOneMorePlan.setVisibility(View.GONE);
                    else{
                        String[] plansArray = plans.split(",");
                        if (plansArray.length == 1) {
                            edAnaesthesiaPlan.setText(plansArray[0]);
                            tilAnaesthesiaPlan2.setVisibility(View.GONE);
                            tilAnaesthesiaPlan3.setVisibility(View.GONE);
                            btnAddOneMorePlan.setVisibility(View.VISIBLE);
                            countForList = 0;
                        } else if (plansArray.length == 2) {
                            edAnaesthesiaPlan.setText(plansArray[0]);
                            edAnaesthesiaPlan2.setText(plansArray[1]);
                            tilAnaesthesiaPlan2.setVisibility(View.VISIBLE);
                            tilAnaesthesiaPlan3.setVisibility(View.GONE);
                            btnAddOneMorePlan.setVisibility(View.VISIBLE);
                            countForList = 1;
                        } else if (plansArray.length == 3) {
                            edAnaesthesiaPlan.setText(plansArray[0]);
                            edAnaesthesiaPlan2.setText(plansArray[1]);
                            edAnaesthesiaPlan3.setText(plansArray[2]);
                            tilAnaesthesiaPlan2.setVisibility(View.VISIBLE);
                            tilAnaesthesiaPlan3.setVisibility(View.VISIBLE);
                            btnAddOneMorePlan.setVisibility(View.GONE);
                            countForList = 2;
                        }
                    }

                    getPlanPosition(jsonArray.getJSONObject(0).getString("AnaesthesiaPlan"));
                    // "1" selects yes and "0" selects no. Any other value keeps the yes state set
                    // in init.
                    if (jsonArray.getJSONObject(0).getString("NBM").equalsIgnoreCase("1"))
                        rbNBAYes.setChecked(true);
                    else if (jsonArray.getJSONObject(0).getString("NBM").equalsIgnoreCase("0"))
                        rbNBANo.setChecked(true);
                    indicatorSeekbar.setProgress(Integer.parseInt(jsonArray.getJSONObject(0).getString("ASAGrade")));
                    // Only a "1" changes the checkbox; other values leave it as it is.
                    if (jsonArray.getJSONObject(0).getString("Emergency").equalsIgnoreCase("1"))
                        cbEmergency.setChecked(true);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the index of the plan name that matches case-insensitively. When nothing matches, the
     * earlier value is kept.
     */
    private void getPlanPosition(String planName) {
        for (int i = 0; i < Plan_name_Array.length; i++) {
            if (Plan_name_Array[i].toString().equalsIgnoreCase(planName)) {
                ci_plan_position = i;
                break;
            }
        }
    }

    /**
     * Shows the shared dialog's internet-unavailable form; its button does nothing extra here.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();

    }

    /**
     * Shows the shared error dialog with the given message; its button does nothing extra here.
     */
    private void showErrorDialog(String errormessage) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(errormessage);
        dialog.ShowDialog();

    }

    /**
     * Asks for the surgeons of a hospital: the logged-in hospital's own id, or the global
     * hospitalIDPforPhysicalHistory for a user login. No progress dialog is shown for this
     * request.
     */
    private void getSurgeonList() {
        JSONObject jsonobject = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("hospital")) {
                jsonobject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            } else if (Global_variable.getUserType().equals("user")) {
                jsonobject.put("HospitalIDP", Global_variable.hospitalIDPforPhysicalHistory);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonobject);

        webserviceCall.withBodyParameter(Global_variable.URL_hospital_surgeons, requestCode_SurgeonList, Activity_anaesthesia_records_entry_POA_physical_instruction.this, Global_variable.encodeBase64(jsonobject.toString()), false);

    }

    /**
     * Gives the base class the view that shows this patient's picture.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    /**
     * Reads the picture URL from the patient model passed in the Intent.
     */
    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    /**
     * Returns the appointment id read from the Intent; it may be null when the extra was absent.
     */
    @Override
    protected String getAppointmentIDP() {
        return AppoinmentIDP;
    }

    /**
     * Stores a new picture URL on the patient model, so later getPicUrl calls and the image viewer
     * use it.
     */
    @Override
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }
}
