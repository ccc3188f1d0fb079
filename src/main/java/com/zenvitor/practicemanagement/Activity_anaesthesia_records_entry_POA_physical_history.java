/*
 * Shows and edits one patient's pre-anaesthesia physical history and sends it to the server. The
 * form is made of radio groups, checkboxes, free text and up to four past-operation slots. On
 * creation the views are bound and given defaults, and the patient header is filled from the
 * intent. The saved history is then requested, and its reply sets hospitalIDP and starts a chain:
 * chief-complaint suggestions load first, then the operation list for the operation picker. Every
 * request goes through one WebserviseCall and returns to WebserviceResponse, which routes by
 * request code. Submitting writes every control back under the same keys and words the loader
 * reads.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.Arrays;

import model.ModelPatientInfo;
import model.Model_operation_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.MultiTextInputAutoCompleteTextView;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Acts as both the checked-change listener and the web-service callback. Most radio buttons and
 * checkboxes share one switch on view id that drives which dependent views are visible. Every
 * request made here reports back to one method along with the request code it was sent with.
 */
public class Activity_anaesthesia_records_entry_POA_physical_history extends BasePatientActivity implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * Holds only the most recently shown progress dialog: showdialogue replaces the reference on
     * each call, and closeDialogue dismisses whatever it points to at that moment.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Overwritten from the intent extra of the same name in getIntentData; unlike
     * convertedToCallStatus and fromPAC it gets no empty-string fallback there when the extra is
     * absent.
     */
    private String AppoinmentIDP = "";
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes tag each web-service call so WebserviceResponse can route the reply to the
     * matching parser; the values only need to differ from one another.
     */
    private final int requestCode_submitPhysicalHistory = 108, requestCode_getPhysicalHistory = 109, requestCode_operationList = 1234, requestCode_ChiefComplaint = 12;
    Button btn_submit;
    ImageView ivNYHAClass, ivHistory, ivPatientPic, ivAddMasterComplain;
    ImageButton ivOp1Remove, ivOp2Remove, ivOp3Remove, ivOp4Remove;
    CheckBox cbCHF, cbESRD;
    RadioButton radio_ALLERGIC_TO_yes, radio_ALLERGIC_TO_no, radio_Claustrophobia_Mild, radio_Claustrophobia_Moderate, radio_Claustrophobia_Severe, radio_SOCIAL_PARTIALLY_DEPENDENT, radio_SOCIAL_FULLY_DEPENDENT, radio_SOCIAL_INDEPENDENT, radio_PRIOR_ANAESTHESIA_NONE, radio_PRIOR_ANAESTHESIA_GA, radio_PRIOR_ANAESTHESIA_REGIONAL, radio_cb_CVS_HIT_CONTROLLED, radio_cb_CVS_HIT_UNCONTROLLED, radio_CHF_EXACERBATION_W_N, radio_CHF_No_OEXACERBATION, radio_GI_RENAL_ESRD_once_week, radio_GI_RENAL_ESRD_twice_week, radio_GI_RENAL_ESRD_thrice_week, radio_NYHA_CLASS_1, radio_NYHA_CLASS_2, radio_NYHA_CLASS_3, radio_NYHA_CLASS_4, radio_DM_CONTROLLED, radio_DM_UNCONTROLLED, radio_APPETITE_NORMAL, radio_APPETITE_DISTURB, radio_BOWEL_NORMAL, radio_BOWEL_DISTURB, radio_MICTURATION_NORMAL, radio_MICTURATION_DISTURB, radio_HABIT_YES, radio_HABIT_NO, rbClaustrophobiaNone, rbHTNo, rbDMNo;
    CheckBox radio_HABIT_SMOKING, radio_HABIT_TOBACCO, radio_HABIT_ALCOHOL, radio_HABIT_DRUG_ABUSED, radio_DM_INSULIN, radio_DM_OHA;
    CheckBox cb_CNS_HEADACHE, cb_other_HIV, cb_CNS_CVA, cb_other_HbsAG, cb_HEME_ENDO_COAGULOPATHY, cb_HEME_ENDO_OBESITY, cb_HEME_ENDO_HYPOTHYROID, cb_HEME_ENDO_HYPERTHYROID, cb_HEME_ENDO_ANAEMIA, cb_GI_RENAL_GERD, cb_GI_RENAL_CIRRHOSIS, cb_GI_RENAL_HEPATITIS, cb_GI_RENAL_PEPTIC_ULCER_DISEASE, cb_RECENT_WT_LOSS, cb_POST_OP, cb_CNS_NEUROPATHIES, cb_CNS_CONVULSION, cb_CNS_COGNETIVE_DYSFUNCTION, cb_RS_SLEEP_APONEA, cb_RS_TB, cb_RS_ASTHMA, cb_RS_COPD, cb_RS_PNEUMONIA, cb_CVS_CAD, cb_CVS_EF_30, cb_CVS_ICD, cb_CVS_ARRYTHEMIAS, cb_CVS_ANGINA, cb_CVS_MI, cb_CVS_STANT_CABG, cb_DIFFICULT_AIRWAY, cb_GI_RENAL_AKD, cb_GI_RENAL_CKD, cb_SEPTIC, cb_HARD_OF_HEARING, cb_IMPAIRED_VISION;
    TextInputLayout tilRemarks4, tilDuration4, tilDuration3, tilDuration2, tilDuration1, tilOperation4, tilOperation3, tilOperation2, tilRemarks1, tilOperation1, tilRemarks2, tilRemarks3, til_PAST_SURGICAL_HISTORY, til_FORWHICHSURGERYISTOBEUNDERTAKEN, til_FAMILYHISTORYOFANAESTHETICPROBLEM, til_CurrentMedication, til_ALLERGIC_TO, til_habit_smoking, til_habit_alcohol, til_habit_tobacco, til_habit_drug;
    TextInputEditText tetDuration1, tetDuration2, tetDuration3, tetDuration4, tetOperation1, tetOperation2, tetOperation3, tetOperation4, tetRemarks1, tetRemarks2, tetRemarks3, tetRemarks4, ed_PAST_SURGICAL_HISTORY, ed_FAMILYHISTORYOFANAESTHETICPROBLEM, tetAdditionalInfo, tetHistoryOfAnIssues, ed_ALLERGIC_TO, ed_habit_smoking, ed_habit_alcohol, ed_habit_tobacco, ed_habit_drug, ed_CurrentMedication;
    LinearLayout llRemarks1, llRemarks2, llRemarks3, llRemarks4;
    MultiTextInputAutoCompleteTextView ed_FORWHICHSURGERYISTOBEUNDERTAKEN;
    RelativeLayout rlOp1, rlOp2, rlOp3, rlOp4;
    TextView tvPatientName, tvPatientGenderAge, btnAddOneMorePlan;
    Toolbar toolbar;
    ModelPatientInfo modelPatientInfo;
    RadioGroup rgCHF, rgESRD;

    ArrayList<Model_operation_list> listOperation = new ArrayList<>();
    /**
     * arrayAdapter holds operation names appended by processOperationList and backs the operation
     * picker. arrayAdapterChiefComplaint is rebuilt on each chief-complaint reply and backs the
     * complaint field. arrayAdapterAnaesthesiaPlan is filled once from Plan_name_Array in init and
     * backs the plan picker.
     */
    ArrayAdapter<String> arrayAdapter, arrayAdapterChiefComplaint, arrayAdapterAnaesthesiaPlan;
    int selectedOperationPosition = 0;
    /**
     * Fixed choices offered by showSelectPlanDialog. The chosen text is written straight into a
     * slot's remark field and submitted as that slot's remark, so editing an entry here changes
     * the stored data for new records.
     */
    CharSequence[] Plan_name_Array = {"GENERAL ANAESTHESIA", "TIVA", "INHALATION", "SPINAL ANAESTHESIA", "EPIDURAL ANAESTHESIA", "CAUDAL BLOCK", "SADDLE BLOCK", "TOPICAL ANAESTHESIA", "PERIBULBAR BLOCK", "FACIAL BLOCK", "SUB TENON BLOCK", "CERVICAL PLEXUS", "ERACTER SPINE PLANE BLOCK", "PARAVERTEBRAL", "INTERCOSTAL", "PEC BLOCK", "RECTUS SHEET", "TAP BLOCK", "ILLIOINGUINAL/HYPOGASTRIC", "PUDENDAL", "PENILE", "BRACHIAL PLEXUS BLOCK", "AXILLARY NERVE BLOCK", "SUPRASCAPULAR N BLOCK", "ELBOW", "WRIST", "DIGITAL NERVE", "LUMBER PLEXUS", "SACRAL PLEXUS", "LATERAL CUTENEOUS NERVE OF THIGH", "ADDUCTOR CANNAL", "FEMORAL", "OBTURATOR", "3 IN 1", "SCIATIC", "POPLITEAL", "ANKLE BLOCK", "SAPHENOUS N BLOCK", "MAC ANAESTHESIA"};

    boolean isLast = false;
    /**
     * hospitalIDP is read from the loaded history and sent on later requests for "user" logins.
     * convertedToCallStatus and fromPAC come from the intent and decide which identifier the load
     * and submit bodies carry.
     */
    String hospitalIDP = "", convertedToCallStatus = "", fromPAC = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick up its attributes.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_poa_physical_history);

        // Order matters here. init binds every view. getIntentData then writes into the header
        // views and reads the flags. getPhysicalHistory needs those flags to choose the
        // identifiers it sends.
        init();
        getIntentData();
        getPhysicalHistory();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate runs first and the && short-circuits. The body is built and sent only
                // when both checks return true; otherwise the allergy field keeps the error and
                // focus that validate gave it.
                if (validate() && validate1())  submitPhysicalHistory();
            }
        });
    }

    /**
     * Requests the saved history and shows a progress dialog, which WebserviceResponse closes. If
     * fromPAC is "true" and convertedToCallStatus is "1", the appointment id is sent. If fromPAC
     * is "true" with any other status, the global pre-anaesthesia list id is sent instead.
     * Otherwise the appointment id is used. Example: fromPAC "true" with status "0" gives
     * AppoinmentIDP "" and PreAnaesthesiaListIDP from Global_variable.
     */
    private void getPhysicalHistory() {
        showdialogue("Loading data");
        JSONObject obj = new JSONObject();
        try {
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    obj.put("AppoinmentIDP", AppoinmentIDP);
                    obj.put("PreAnaesthesiaListIDP", "");
                } else {
                    obj.put("AppoinmentIDP", "");
                    obj.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                }
            } else {
                obj.put("AppoinmentIDP", AppoinmentIDP);
                obj.put("PreAnaesthesiaListIDP", "");
            }
            // A "user" login adds UserIDP and a "hospital" login adds its HospitalIDP; any other
            // user type adds neither key, so the body then carries only the identifiers above.
            if (Global_variable.getUserType().equals("user")) {
                obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        // The JSON body is Base64-encoded before sending, and the reply arrives in
        // WebserviceResponse under requestCode_getPhysicalHistory, which hands it to
        // ProcessResponsegetPhysicalHistory.
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_assesment_history, requestCode_getPhysicalHistory, this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Asks for the chief-complaint master list. It is called only from the history parser, after
     * hospitalIDP is set, because a "user" login sends that value as HospitalIDF. A "hospital"
     * login sends its own hospital id and an empty UserIDP. No progress dialog is shown for this
     * request.
     */
    private void getChiefComplaintData() {
        JSONObject obj = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                obj.put("HospitalIDF", hospitalIDP);
                obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
                obj.put("UserIDP", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: $obj");
        webserviceCall.withBodyParameter(Global_variable.URL_ChiefComplaintList, requestCode_ChiefComplaint, this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Builds the full update body from every control's current state, whether or not the control
     * is visible. Checkboxes map to "1" or "0". Each radio group maps its checked button to a
     * fixed word, or to "" when none is checked. Text is trimmed. These words are exactly what
     * ProcessResponsegetPhysicalHistory compares against, so both sides must change together.
     */
    private void submitPhysicalHistory() {
        Global_variable.hideKeyBoard(this);
        // Clears any allergy error left by an earlier failed validate, so the message does not
        // linger on screen while the request is running.
        til_ALLERGIC_TO.setErrorEnabled(false);
        showdialogue("Submitting data");
        JSONObject obj = new JSONObject();
        try {
            obj.put("PresentComplain", ed_FORWHICHSURGERYISTOBEUNDERTAKEN.getText().toString().trim());
            // Appetite, Bowel and Micturation each send NORMAL or ALTERED. init checks NORMAL for
            // all three, so they are "" only if nothing is checked, which the defaults prevent.
            obj.put("Appetite", radio_APPETITE_NORMAL.isChecked() ? "NORMAL" : radio_APPETITE_DISTURB.isChecked() ? "ALTERED" : "");
            obj.put("Bowel", radio_BOWEL_NORMAL.isChecked() ? "NORMAL" : radio_BOWEL_DISTURB.isChecked() ? "ALTERED" : "");
            obj.put("Micturation", radio_MICTURATION_NORMAL.isChecked() ? "NORMAL" : radio_MICTURATION_DISTURB.isChecked() ? "ALTERED" : "");
            // Habit is sent as the label text of the checked radio button rather than a fixed
            // word. The loader matches the stored value against those same labels, so renaming a
            // label in the layout breaks the round trip for existing records.
            obj.put("Habit", radio_HABIT_NO.isChecked() ? radio_HABIT_NO.getText().toString().trim() : radio_HABIT_YES.isChecked() ? radio_HABIT_YES.getText().toString().trim() : "");
            // The habit checkboxes and their detail texts are sent even when Habit is NO and they
            // are hidden, so earlier ticks and typed details still reach the server.
            obj.put("HabitSmoking", radio_HABIT_SMOKING.isChecked() ? "1" : "0");
            obj.put("HabitSmokingDetails", ed_habit_smoking.getText().toString().trim());
            obj.put("HabitTobacco", radio_HABIT_TOBACCO.isChecked() ? "1" : "0");
            obj.put("HabitTobaccoDetails", ed_habit_tobacco.getText().toString().trim());
            obj.put("HabitAlcohol", radio_HABIT_ALCOHOL.isChecked() ? "1" : "0");
            obj.put("HabitAlcoholDetails", ed_habit_alcohol.getText().toString().trim());
            obj.put("HabitDrug", radio_HABIT_DRUG_ABUSED.isChecked() ? "1" : "0");
            obj.put("HabitDrugDetails", ed_habit_drug.getText().toString().trim());
            obj.put("CurrentMedication", ed_CurrentMedication.getText().toString().trim());
            obj.put("AllergicTo", radio_ALLERGIC_TO_yes.isChecked() ? "1" : "0");
            obj.put("AllergicToDetails", ed_ALLERGIC_TO.getText().toString().trim());
            obj.put("Septic", cb_SEPTIC.isChecked() ? "1" : "0");
            obj.put("ImpairedVision", cb_IMPAIRED_VISION.isChecked() ? "1" : "0");
            obj.put("HardOfHearing", cb_HARD_OF_HEARING.isChecked() ? "1" : "0");
            obj.put("RecentLoss", cb_RECENT_WT_LOSS.isChecked() ? "1" : "0");
            // The first checked button wins. Example: with Moderate checked, Claustrophaubia is
            // "Moderate". With none of the four checked it is "", but init checks None, so a fresh
            // form sends "None".
            obj.put("Claustrophaubia", radio_Claustrophobia_Mild.isChecked() ? "Mild" : radio_Claustrophobia_Moderate.isChecked() ? "Moderate" : radio_Claustrophobia_Severe.isChecked() ? "Severe" : rbClaustrophobiaNone.isChecked() ? "None" : "");
            obj.put("Social", radio_SOCIAL_INDEPENDENT.isChecked() ? "INDEPENDENT" : radio_SOCIAL_PARTIALLY_DEPENDENT.isChecked() ? "PARTIALLY_DEPENDENT" : radio_SOCIAL_FULLY_DEPENDENT.isChecked() ? "FULLY_DEPENDENT" : "");
            obj.put("PastHistory", ed_PAST_SURGICAL_HISTORY.getText().toString().trim());
            // Prior anaesthesia has no default in init, so it is sent as "" until the user or the
            // loaded history selects one of the three buttons.
            obj.put("PriorAnaesthesia", radio_PRIOR_ANAESTHESIA_NONE.isChecked() ? "NONE" : radio_PRIOR_ANAESTHESIA_REGIONAL.isChecked() ? "REGIONAL" : radio_PRIOR_ANAESTHESIA_GA.isChecked() ? "GA" : "");
            obj.put("PostOpNV", cb_POST_OP.isChecked() ? "1" : "0");
            obj.put("DifficultAirway", cb_DIFFICULT_AIRWAY.isChecked() ? "1" : "0");
            obj.put("FamilyAnaesthesia", ed_FAMILYHISTORYOFANAESTHETICPROBLEM.getText().toString().trim());
            obj.put("CVA", cb_CNS_CVA.isChecked() ? "1" : "0");
            obj.put("Neuropathies", cb_CNS_NEUROPATHIES.isChecked() ? "1" : "0");
            // HT and DM use the same three-way mapping of CONTROLLED, UNCONTROLLED or NO. Both
            // default to NO in init, so a fresh form sends "NO" rather than "".
            obj.put("HT", radio_cb_CVS_HIT_CONTROLLED.isChecked() ? "CONTROLLED" : radio_cb_CVS_HIT_UNCONTROLLED.isChecked() ? "UNCONTROLLED" : rbHTNo.isChecked() ? "NO" : "");
            obj.put("CAD", cb_CVS_CAD.isChecked() ? "1" : "0");
            obj.put("Angina", cb_CVS_ANGINA.isChecked() ? "1" : "0");
            obj.put("MI", cb_CVS_MI.isChecked() ? "1" : "0");
            obj.put("Stant", cb_CVS_STANT_CABG.isChecked() ? "1" : "0");
            obj.put("LVD", cb_CVS_EF_30.isChecked() ? "1" : "0");
            obj.put("Arrythemias", cb_CVS_ARRYTHEMIAS.isChecked() ? "1" : "0");
            obj.put("Pacemaker", cb_CVS_ICD.isChecked() ? "1" : "0");
            obj.put("CHF", cbCHF.isChecked() ? "1" : "0");
            // CHFDetails and ESRDDetails have no default selection. They stay "" until a button is
            // chosen, even when the parent CHF or ESRD checkbox is ticked.
            obj.put("CHFDetails", radio_CHF_EXACERBATION_W_N.isChecked() ? "EXACERBATION W/N 30 DAYS" : radio_CHF_No_OEXACERBATION.isChecked() ? "NO EXACERBATION" : "");
            // NYHA class 1 is checked in init, so this field is "1" by default even when CHF is
            // not ticked.
            obj.put("NYHAClass", radio_NYHA_CLASS_1.isChecked() ? "1" : radio_NYHA_CLASS_2.isChecked() ? "2" : radio_NYHA_CLASS_3.isChecked() ? "3" : radio_NYHA_CLASS_4.isChecked() ? "4" : "");
            obj.put("Asthma", cb_RS_ASTHMA.isChecked() ? "1" : "0");
            obj.put("COPD", cb_RS_COPD.isChecked() ? "1" : "0");
            obj.put("Pneumonia", cb_RS_PNEUMONIA.isChecked() ? "1" : "0");
            obj.put("SleepAponea", cb_RS_SLEEP_APONEA.isChecked() ? "1" : "0");
            obj.put("TB", cb_RS_TB.isChecked() ? "1" : "0");
            obj.put("Cognative", cb_CNS_COGNETIVE_DYSFUNCTION.isChecked() ? "1" : "0");
            obj.put("Convulsion", cb_CNS_CONVULSION.isChecked() ? "1" : "0");
            obj.put("Headache", cb_CNS_HEADACHE.isChecked() ? "1" : "0");
            obj.put("AKI", cb_GI_RENAL_AKD.isChecked() ? "1" : "0");
            obj.put("CKD", cb_GI_RENAL_CKD.isChecked() ? "1" : "0");
            obj.put("ESRD", cbESRD.isChecked() ? "1" : "0");
            obj.put("ESRDDetails", radio_GI_RENAL_ESRD_once_week.isChecked() ? "DIALYSIS ONCE A WEEK" : radio_GI_RENAL_ESRD_twice_week.isChecked() ? "DIALYSIS TWICE A WEEK" : radio_GI_RENAL_ESRD_thrice_week.isChecked() ? "DIALYSIS THRICE A WEEK" : "");
            obj.put("Cirrhosis", cb_GI_RENAL_CIRRHOSIS.isChecked() ? "1" : "0");
            obj.put("GERD", cb_GI_RENAL_GERD.isChecked() ? "1" : "0");
            obj.put("Hepatitis", cb_GI_RENAL_HEPATITIS.isChecked() ? "1" : "0");
            obj.put("Peptic", cb_GI_RENAL_PEPTIC_ULCER_DISEASE.isChecked() ? "1" : "0");
            obj.put("DM", radio_DM_CONTROLLED.isChecked() ? "CONTROLLED" : radio_DM_UNCONTROLLED.isChecked() ? "UNCONTROLLED" : rbDMNo.isChecked() ? "NO" : "");
            obj.put("DM1", radio_DM_INSULIN.isChecked() ? "1" : "0");
            obj.put("DM2", radio_DM_OHA.isChecked() ? "1" : "0");
            obj.put("Anaemia", cb_HEME_ENDO_ANAEMIA.isChecked() ? "1" : "0");
            obj.put("Coagulopathy", cb_HEME_ENDO_COAGULOPATHY.isChecked() ? "1" : "0");
            obj.put("Hyperthyroid", cb_HEME_ENDO_HYPERTHYROID.isChecked() ? "1" : "0");
            obj.put("Hypothyroid", cb_HEME_ENDO_HYPOTHYROID.isChecked() ? "1" : "0");
            obj.put("Obesity", cb_HEME_ENDO_OBESITY.isChecked() ? "1" : "0");
            obj.put("HIV", cb_other_HIV.isChecked() ? "1" : "0");
            obj.put("HbsAG", cb_other_HbsAG.isChecked() ? "1" : "0");
            // All four operation slots are always sent, each with name, remark and duration. An
            // unused slot sends three empty strings, which the loader reads as "slot empty".
            obj.put("PastSurgOpr1", tetOperation1.getText().toString().trim());
            obj.put("PastSurgOpr2", tetOperation2.getText().toString().trim());
            obj.put("PastSurgOpr3", tetOperation3.getText().toString().trim());
            obj.put("PastSurgOpr4", tetOperation4.getText().toString().trim());
            obj.put("PastSurgOpr1Remark", tetRemarks1.getText().toString().trim());
            obj.put("PastSurgOpr2Remark", tetRemarks2.getText().toString().trim());
            obj.put("PastSurgOpr3Remark", tetRemarks3.getText().toString().trim());
            obj.put("PastSurgOpr4Remark", tetRemarks4.getText().toString().trim());
            obj.put("PastSurgOpr1Duration", tetDuration1.getText().toString().trim());
            obj.put("PastSurgOpr2Duration", tetDuration2.getText().toString().trim());
            obj.put("PastSurgOpr3Duration", tetDuration3.getText().toString().trim());
            obj.put("PastSurgOpr4Duration", tetDuration4.getText().toString().trim());
            obj.put("AdditionalInfo", tetAdditionalInfo.getText().toString().trim());
            obj.put("HistoryAnsesthesia", tetHistoryOfAnIssues.getText().toString().trim());
            // Same identifier choice as getPhysicalHistory, plus HospitalPatientIDP, which is
            // filled from the global only in the PAC case where convertedToCallStatus is not "1";
            // every other case sends "".
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    obj.put("AppoinmentIDP", AppoinmentIDP);
                    obj.put("PreAnaesthesiaListIDP", "");
                    obj.put("HospitalPatientIDP", "");
                } else {
                    obj.put("AppoinmentIDP", "");
                    obj.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                    obj.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp);
                }
            } else {
                obj.put("AppoinmentIDP", AppoinmentIDP);
                obj.put("PreAnaesthesiaListIDP", "");
                obj.put("HospitalPatientIDP", "");
            }
            // For a "user" login, HospitalIDP is the value read from the loaded history. It is
            // therefore "" if the history reply never arrived, was empty, or lacked that key.
            if (Global_variable.getUserType().equals("user")) {
                obj.put("UserIDP", Global_variable.getIDP());
                obj.put("HospitalIDP", hospitalIDP);
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
                obj.put("UserIDP", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        Global_variable.PrintData("json object encoded::: " + Global_variable.encodeBase64(obj.toString()));
        // The reply is routed under requestCode_submitPhysicalHistory to
        // ProcessResponsesubmitPhysicalHistory, which closes the screen only on an OK status.
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_assesment_history_update, requestCode_submitPhysicalHistory, this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Shows a cancelable, indeterminate spinner. Posting through runOnUiThread lets it be called
     * from any thread. Each call creates a new dialog and overwrites ringProgressDialog, so
     * closeDialogue can reach only the last one shown.
     */
    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_POA_physical_history.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only when a dialog exists and is still showing. Calling it for replies that never
     * opened one, such as the chief-complaint and operation-list requests, does nothing.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * The only rule enforced: when "allergic to" is Yes, the detail text must not be empty. The
     * error is cleared first so a corrected field passes on the next tap. On failure the error is
     * set on the layout, focus moves to the field, and false is returned.
     */
    private boolean validate() {
        til_ALLERGIC_TO.setErrorEnabled(false);
        boolean flag = true;
        if (radio_ALLERGIC_TO_yes.isChecked() && ed_ALLERGIC_TO.getText().toString().equals("")) {
            til_ALLERGIC_TO.setErrorEnabled(true);
            til_ALLERGIC_TO.setError("field should not be blank");
            ed_ALLERGIC_TO.requestFocus();
            flag = false;
        }
        return flag;
    }

    /**
     * Binds every view, sets default selections, wires listeners and builds the plan adapter. The
     * defaults are set before the listeners are attached. Those setChecked calls therefore do not
     * run onCheckedChanged, and dependent views keep the visibility given in the layout.
     */
    private void init() {
        //setting tool bar containing back button and title
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Physical History");
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar back arrow finishes the screen directly, without validating or submitting
        // anything typed so far.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit = findViewById(R.id.btn_submit);
        ivNYHAClass = findViewById(R.id.ivNYHAClass);
        cbCHF = findViewById(R.id.cbCHF);
        cbESRD = findViewById(R.id.cbESRD);
        rgCHF = findViewById(R.id.rgCHF);
        rgESRD = findViewById(R.id.rgESRD);
        radio_HABIT_YES = findViewById(R.id.radio_HABIT_YES);
        radio_HABIT_NO = findViewById(R.id.radio_HABIT_NO);
        rbClaustrophobiaNone = findViewById(R.id.rbClaustrophobiaNone);
        rbHTNo = findViewById(R.id.rbHTNo);
        rbDMNo = findViewById(R.id.rbDMNo);
        radio_APPETITE_NORMAL = findViewById(R.id.radio_APPETITE_NORMAL);
        radio_APPETITE_DISTURB = findViewById(R.id.radio_APPETITE_DISTURB);
        radio_BOWEL_NORMAL = findViewById(R.id.radio_BOWEL_NORMAL);
        radio_BOWEL_DISTURB = findViewById(R.id.radio_BOWEL_DISTURB);
        radio_MICTURATION_NORMAL = findViewById(R.id.radio_MICTURATION_NORMAL);
        radio_MICTURATION_DISTURB = findViewById(R.id.radio_MICTURATION_DISTURB);
        radio_HABIT_SMOKING = findViewById(R.id.radio_HABIT_SMOKING);
        radio_HABIT_TOBACCO = findViewById(R.id.radio_HABIT_TOBACCO);
        radio_HABIT_ALCOHOL = findViewById(R.id.radio_HABIT_ALCOHOL);
        radio_HABIT_DRUG_ABUSED = findViewById(R.id.radio_HABIT_DRUG_ABUSED);
        radio_ALLERGIC_TO_yes = findViewById(R.id.radio_ALLERGIC_TO_yes);
        radio_ALLERGIC_TO_no = findViewById(R.id.radio_ALLERGIC_TO_no);
        radio_Claustrophobia_Mild = findViewById(R.id.radio_Claustrophobia_Mild);
        radio_Claustrophobia_Moderate = findViewById(R.id.radio_Claustrophobia_Moderate);
        radio_Claustrophobia_Severe = findViewById(R.id.radio_Claustrophobia_Severe);
        radio_SOCIAL_INDEPENDENT = findViewById(R.id.radio_SOCIAL_INDEPENDENT);
        radio_SOCIAL_PARTIALLY_DEPENDENT = findViewById(R.id.radio_SOCIAL_PARTIALLY_DEPENDENT);
        radio_SOCIAL_FULLY_DEPENDENT = findViewById(R.id.radio_SOCIAL_FULLY_DEPENDENT);
        radio_PRIOR_ANAESTHESIA_NONE = findViewById(R.id.radio_PRIOR_ANAESTHESIA_NONE);
        radio_PRIOR_ANAESTHESIA_GA = findViewById(R.id.radio_PRIOR_ANAESTHESIA_GA);
        radio_PRIOR_ANAESTHESIA_REGIONAL = findViewById(R.id.radio_PRIOR_ANAESTHESIA_REGIONAL);
        radio_cb_CVS_HIT_CONTROLLED = findViewById(R.id.radio_cb_CVS_HIT_CONTROLLED);
        radio_cb_CVS_HIT_UNCONTROLLED = findViewById(R.id.radio_cb_CVS_HIT_UNCONTROLLED);
        radio_CHF_EXACERBATION_W_N = findViewById(R.id.radio_CHF_EXACERBATION_W_N);
        radio_CHF_No_OEXACERBATION = findViewById(R.id.radio_CHF_No_OEXACERBATION);
        radio_NYHA_CLASS_1 = findViewById(R.id.radio_NYHA_CLASS_1);
        radio_NYHA_CLASS_2 = findViewById(R.id.radio_NYHA_CLASS_2);
        radio_NYHA_CLASS_3 = findViewById(R.id.radio_NYHA_CLASS_3);
        radio_NYHA_CLASS_4 = findViewById(R.id.radio_NYHA_CLASS_4);
        radio_DM_CONTROLLED = findViewById(R.id.radio_DM_CONTROLLED);
        radio_DM_UNCONTROLLED = findViewById(R.id.radio_DM_UNCONTROLLED);
        radio_DM_INSULIN = findViewById(R.id.radio_DM_INSULIN);
        radio_DM_OHA = findViewById(R.id.radio_DM_OHA);
        radio_GI_RENAL_ESRD_once_week = findViewById(R.id.radio_GI_RENAL_ESRD_once_week);
        radio_GI_RENAL_ESRD_twice_week = findViewById(R.id.radio_GI_RENAL_ESRD_twice_week);
        radio_GI_RENAL_ESRD_thrice_week = findViewById(R.id.radio_GI_RENAL_ESRD_thrice_week);
        ivHistory = findViewById(R.id.ivHistory);
        // Opens the patient history screen and finishes this one, so anything entered here and not
        // yet submitted is dropped.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(Activity_anaesthesia_records_entry_POA_physical_history.this, ActivityPatientHistory.class));
            finish();
        });
        rlOp1 = findViewById(R.id.rlOp1);
        rlOp2 = findViewById(R.id.rlOp2);
        rlOp3 = findViewById(R.id.rlOp3);
        rlOp4 = findViewById(R.id.rlOp4);
        ivOp1Remove = findViewById(R.id.ivOp1Remove);
        ivOp2Remove = findViewById(R.id.ivOp2Remove);
        ivOp3Remove = findViewById(R.id.ivOp3Remove);
        ivOp4Remove = findViewById(R.id.ivOp4Remove);
        cb_SEPTIC = findViewById(R.id.cb_SEPTIC);
        cb_IMPAIRED_VISION = findViewById(R.id.cb_IMPAIRED_VISION);
        cb_HARD_OF_HEARING = findViewById(R.id.cb_HARD_OF_HEARING);
        cb_RECENT_WT_LOSS = findViewById(R.id.cb_RECENT_WT_LOSS);
        cb_POST_OP = findViewById(R.id.cb_POST_OP);
        cb_DIFFICULT_AIRWAY = findViewById(R.id.cb_DIFFICULT_AIRWAY);

        cb_CVS_CAD = findViewById(R.id.cb_CVS_CAD);
        cb_CVS_ANGINA = findViewById(R.id.cb_CVS_ANGINA);
        cb_CVS_MI = findViewById(R.id.cb_CVS_MI);
        cb_CVS_STANT_CABG = findViewById(R.id.cb_CVS_STANT_CABG);
        cb_CVS_EF_30 = findViewById(R.id.cb_CVS_EF_30);
        cb_CVS_ARRYTHEMIAS = findViewById(R.id.cb_CVS_ARRYTHEMIAS);
        cb_CVS_ICD = findViewById(R.id.cb_CVS_ICD);

        cb_RS_ASTHMA = findViewById(R.id.cb_RS_ASTHMA);
        cb_RS_COPD = findViewById(R.id.cb_RS_COPD);
        cb_RS_PNEUMONIA = findViewById(R.id.cb_RS_PNEUMONIA);
        cb_RS_SLEEP_APONEA = findViewById(R.id.cb_RS_SLEEP_APONEA);
        cb_RS_TB = findViewById(R.id.cb_RS_TB);
        cb_CNS_COGNETIVE_DYSFUNCTION = findViewById(R.id.cb_CNS_COGNETIVE_DYSFUNCTION);
        cb_CNS_CONVULSION = findViewById(R.id.cb_CNS_CONVULSION);
        cb_CNS_HEADACHE = findViewById(R.id.cb_CNS_HEADACHE);
        cb_CNS_CVA = findViewById(R.id.cb_CNS_CVA);
        cb_GI_RENAL_AKD = findViewById(R.id.cb_GI_RENAL_AKD);
        cb_GI_RENAL_CKD = findViewById(R.id.cb_GI_RENAL_CKD);
        cb_GI_RENAL_CIRRHOSIS = findViewById(R.id.cb_GI_RENAL_CIRRHOSIS);
        cb_GI_RENAL_GERD = findViewById(R.id.cb_GI_RENAL_GERD);
        cb_GI_RENAL_HEPATITIS = findViewById(R.id.cb_GI_RENAL_HEPATITIS);
        cb_GI_RENAL_PEPTIC_ULCER_DISEASE = findViewById(R.id.cb_GI_RENAL_PEPTIC_ULCER_DISEASE);
        cb_HEME_ENDO_ANAEMIA = findViewById(R.id.cb_HEME_ENDO_ANAEMIA);
        cb_HEME_ENDO_COAGULOPATHY = findViewById(R.id.cb_HEME_ENDO_COAGULOPATHY);
        cb_HEME_ENDO_HYPERTHYROID = findViewById(R.id.cb_HEME_ENDO_HYPERTHYROID);
        cb_HEME_ENDO_HYPOTHYROID = findViewById(R.id.cb_HEME_ENDO_HYPOTHYROID);
        cb_HEME_ENDO_OBESITY = findViewById(R.id.cb_HEME_ENDO_OBESITY);
        cb_other_HIV = findViewById(R.id.cb_other_HIV);
        cb_other_HbsAG = findViewById(R.id.cb_other_HbsAG);

        cb_CNS_NEUROPATHIES = findViewById(R.id.cb_CNS_NEUROPATHIES);

        til_PAST_SURGICAL_HISTORY = findViewById(R.id.til_PAST_SURGICAL_HISTORY);
        til_ALLERGIC_TO = findViewById(R.id.til_ALLERGIC_TO);
        til_FORWHICHSURGERYISTOBEUNDERTAKEN = findViewById(R.id.til_FORWHICHSURGERYISTOBEUNDERTAKEN);
        til_FAMILYHISTORYOFANAESTHETICPROBLEM = findViewById(R.id.til_FAMILYHISTORYOFANAESTHETICPROBLEM);
        tetHistoryOfAnIssues = findViewById(R.id.tetHistoryOfAnIssues);
        tilOperation1 = findViewById(R.id.tilOperation1);
        tilOperation2 = findViewById(R.id.tilOperation2);
        tilOperation3 = findViewById(R.id.tilOperation3);
        tilOperation4 = findViewById(R.id.tilOperation4);
        tetOperation1 = findViewById(R.id.tetOperation1);
        tetOperation2 = findViewById(R.id.tetOperation2);
        tetOperation3 = findViewById(R.id.tetOperation3);
        tetOperation4 = findViewById(R.id.tetOperation4);

        tilRemarks1 = findViewById(R.id.tilRemarks1);
        tilRemarks2 = findViewById(R.id.tilRemarks2);
        tilRemarks3 = findViewById(R.id.tilRemarks3);
        tilRemarks4 = findViewById(R.id.tilRemarks4);
        tetRemarks1 = findViewById(R.id.tetRemarks1);
        tetRemarks2 = findViewById(R.id.tetRemarks2);
        tetRemarks3 = findViewById(R.id.tetRemarks3);
        tetRemarks4 = findViewById(R.id.tetRemarks4);
        llRemarks1 = findViewById(R.id.llRemarks1);
        llRemarks2 = findViewById(R.id.llRemarks2);
        llRemarks3 = findViewById(R.id.llRemarks3);
        llRemarks4 = findViewById(R.id.llRemarks4);

        tilDuration1 = findViewById(R.id.tilDuration1);
        tilDuration2 = findViewById(R.id.tilDuration2);
        tilDuration3 = findViewById(R.id.tilDuration3);
        tilDuration4 = findViewById(R.id.tilDuration4);
        tetDuration1 = findViewById(R.id.tetDuration1);
        tetDuration2 = findViewById(R.id.tetDuration2);
        tetDuration3 = findViewById(R.id.tetDuration3);
        tetDuration4 = findViewById(R.id.tetDuration4);

        tetAdditionalInfo = findViewById(R.id.tetAdditionalInfo);
        btnAddOneMorePlan = findViewById(R.id.btnAddOneMorePlan);

        ed_PAST_SURGICAL_HISTORY = findViewById(R.id.ed_PAST_SURGICAL_HISTORY);
        ed_ALLERGIC_TO = findViewById(R.id.ed_ALLERGIC_TO);
        ed_FORWHICHSURGERYISTOBEUNDERTAKEN = findViewById(R.id.ed_FORWHICHSURGERYISTOBEUNDERTAKEN);
        ed_FAMILYHISTORYOFANAESTHETICPROBLEM = findViewById(R.id.ed_FAMILYHISTORYOFANAESTHETICPROBLEM);

        ed_CurrentMedication = findViewById(R.id.ed_CurrentMedication);
        til_CurrentMedication = findViewById(R.id.til_CurrentMedication);
        til_habit_smoking = findViewById(R.id.til_habit_smoking);
        ed_habit_smoking = findViewById(R.id.ed_habit_smoking);
        til_habit_alcohol = findViewById(R.id.til_habit_alcohol);
        ed_habit_alcohol = findViewById(R.id.ed_habit_alcohol);
        til_habit_tobacco = findViewById(R.id.til_habit_tobacco);
        ed_habit_tobacco = findViewById(R.id.ed_habit_tobacco);
        til_habit_drug = findViewById(R.id.til_habit_drug);
        ed_habit_drug = findViewById(R.id.ed_habit_drug);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        ivAddMasterComplain = findViewById(R.id.ivAddMasterComplain);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);

        // Starting selections. The loader replaces one only where the stored value matches a known
        // word, so an unknown or empty stored value leaves these defaults in place.
        radio_APPETITE_NORMAL.setChecked(true);
        radio_BOWEL_NORMAL.setChecked(true);
        radio_MICTURATION_NORMAL.setChecked(true);
        radio_HABIT_NO.setChecked(true);
        radio_NYHA_CLASS_1.setChecked(true);
        radio_ALLERGIC_TO_no.setChecked(true);
        rbHTNo.setChecked(true);
        rbDMNo.setChecked(true);
        rbClaustrophobiaNone.setChecked(true);
        radio_SOCIAL_INDEPENDENT.setChecked(true);

        // From here on, every setChecked call reaches onCheckedChanged, including calls made by
        // the loader. That is how loaded data also reveals the CHF, ESRD, habit and allergy
        // sub-fields.
        radio_APPETITE_NORMAL.setOnCheckedChangeListener(this);
        radio_APPETITE_DISTURB.setOnCheckedChangeListener(this);
        radio_BOWEL_NORMAL.setOnCheckedChangeListener(this);
        radio_BOWEL_DISTURB.setOnCheckedChangeListener(this);
        radio_MICTURATION_NORMAL.setOnCheckedChangeListener(this);
        radio_MICTURATION_DISTURB.setOnCheckedChangeListener(this);
        radio_HABIT_SMOKING.setOnCheckedChangeListener(this);
        radio_HABIT_TOBACCO.setOnCheckedChangeListener(this);
        radio_HABIT_ALCOHOL.setOnCheckedChangeListener(this);
        radio_HABIT_DRUG_ABUSED.setOnCheckedChangeListener(this);
        radio_ALLERGIC_TO_yes.setOnCheckedChangeListener(this);
        radio_ALLERGIC_TO_no.setOnCheckedChangeListener(this);
        radio_SOCIAL_INDEPENDENT.setOnCheckedChangeListener(this);
        radio_SOCIAL_PARTIALLY_DEPENDENT.setOnCheckedChangeListener(this);
        radio_SOCIAL_FULLY_DEPENDENT.setOnCheckedChangeListener(this);
        radio_PRIOR_ANAESTHESIA_NONE.setOnCheckedChangeListener(this);
        radio_PRIOR_ANAESTHESIA_GA.setOnCheckedChangeListener(this);
        radio_PRIOR_ANAESTHESIA_REGIONAL.setOnCheckedChangeListener(this);
        radio_cb_CVS_HIT_CONTROLLED.setOnCheckedChangeListener(this);
        radio_cb_CVS_HIT_UNCONTROLLED.setOnCheckedChangeListener(this);
        radio_CHF_EXACERBATION_W_N.setOnCheckedChangeListener(this);
        radio_CHF_No_OEXACERBATION.setOnCheckedChangeListener(this);
        radio_NYHA_CLASS_1.setOnCheckedChangeListener(this);
        radio_NYHA_CLASS_2.setOnCheckedChangeListener(this);
        radio_NYHA_CLASS_3.setOnCheckedChangeListener(this);
        radio_NYHA_CLASS_4.setOnCheckedChangeListener(this);
        radio_DM_CONTROLLED.setOnCheckedChangeListener(this);
        radio_DM_UNCONTROLLED.setOnCheckedChangeListener(this);
        radio_DM_INSULIN.setOnCheckedChangeListener(this);
        radio_DM_OHA.setOnCheckedChangeListener(this);
        radio_GI_RENAL_ESRD_once_week.setOnCheckedChangeListener(this);
        radio_GI_RENAL_ESRD_twice_week.setOnCheckedChangeListener(this);
        radio_GI_RENAL_ESRD_thrice_week.setOnCheckedChangeListener(this);
        cbCHF.setOnCheckedChangeListener(this);
        cbESRD.setOnCheckedChangeListener(this);
        radio_HABIT_YES.setOnCheckedChangeListener(this);
        radio_HABIT_NO.setOnCheckedChangeListener(this);
        radio_HABIT_SMOKING.setOnCheckedChangeListener(this);
        radio_HABIT_TOBACCO.setOnCheckedChangeListener(this);
        radio_HABIT_ALCOHOL.setOnCheckedChangeListener(this);
        radio_HABIT_DRUG_ABUSED.setOnCheckedChangeListener(this);

        // arrayAdapter starts empty and is filled only when the operation-list reply arrives at
        // the end of the load chain. Opening the operation picker before then shows an empty list.
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        arrayAdapterAnaesthesiaPlan = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < Plan_name_Array.length; i++) {
            arrayAdapterAnaesthesiaPlan.add(Plan_name_Array[i].toString());
        }

        ivNYHAClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewImagePager("1");
            }
        });

        // Opens the picker for the first empty slot, checking 1 to 4 in order, so slots fill
        // without gaps. Example: slots 1 and 2 filled and slot 3 empty sends the picker to slot 3.
        // If all four hold text, the tap does nothing.
        btnAddOneMorePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tetOperation1.getText().toString().equals("")) {
                    showSelectOperationDialog_(1);
                } else if (tetOperation2.getText().toString().equals("")) {
                    showSelectOperationDialog_(2);
                } else if (tetOperation3.getText().toString().equals("")) {
                    showSelectOperationDialog_(3);
                } else if (tetOperation4.getText().toString().equals("")) {
                    showSelectOperationDialog_(4);
                }
            }
        });

        // The master-list shortcut is shown only when the stored admin flag is exactly "true"; any
        // other value, including empty, hides it.
        if (new PrefManager(Activity_anaesthesia_records_entry_POA_physical_history.this).getHaveHospitalAdmin().equals("true")) {
            ivAddMasterComplain.setVisibility(View.VISIBLE);
        } else {
            ivAddMasterComplain.setVisibility(View.GONE);
        }

        // Passes hospitalIDP through a global before starting the masters screen with from set to
        // "Chief Complaint". hospitalIDP is still "" if the history reply has not been handled
        // yet.
        ivAddMasterComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Activity_anaesthesia_records_entry_POA_physical_history.this, Activity_Masters.class);
                i.putExtra("from", "Chief Complaint");
                Global_variable.hospitalIdpForManageHospital = hospitalIDP;
                startActivity(i);
            }
        });

        // Removing slot 1 shifts later slots up instead of leaving a gap. Example: slots hold A,
        // B, C with 4 empty. Slot 1 takes B, slot 2 takes C, and slot 3 is cleared with its row
        // and remarks hidden, leaving B, C. If slot 2 is empty, only slot 1's texts are cleared
        // and the add button is hidden; slot 1's row stays visible.
        ivOp1Remove.setOnClickListener(v -> {
            if (tetOperation2.getText().toString().equals("")) {
                tetOperation1.setText("");
                tetRemarks1.setText("");
                tetDuration1.setText("");
                btnAddOneMorePlan.setVisibility(View.GONE);
            } else {
                tetOperation1.setText(tetOperation2.getText().toString());
                tetRemarks1.setText(tetRemarks2.getText().toString());
                tetDuration1.setText(tetDuration2.getText().toString());
                btnAddOneMorePlan.setVisibility(View.VISIBLE);
                if (!tetOperation3.getText().toString().equals("")) {
                    tetOperation2.setText(tetOperation3.getText().toString());
                    tetRemarks2.setText(tetRemarks3.getText().toString());
                    tetDuration2.setText(tetDuration3.getText().toString());
                    if (!tetOperation4.getText().toString().equals("")) {
                        tetOperation3.setText(tetOperation4.getText().toString());
                        tetRemarks3.setText(tetRemarks4.getText().toString());
                        tetDuration3.setText(tetDuration4.getText().toString());
                        tetOperation4.setText("");
                        tetRemarks4.setText("");
                        tetDuration4.setText("");
                        rlOp4.setVisibility(View.GONE);
                        llRemarks4.setVisibility(View.GONE);
                    } else {
                        tetOperation3.setText("");
                        tetRemarks3.setText("");
                        tetDuration3.setText("");
                        rlOp3.setVisibility(View.GONE);
                        llRemarks3.setVisibility(View.GONE);
                    }
                } else {
                    tetOperation2.setText("");
                    tetRemarks2.setText("");
                    tetDuration2.setText("");
                    rlOp2.setVisibility(View.GONE);
                    llRemarks2.setVisibility(View.GONE);
                }
            }
        });

        // The same shift-up as slot 1, starting one slot lower. The next filled slot moves into
        // slot 2, and the last filled slot is cleared and its row hidden. The add button is shown
        // because at least one slot is now free.
        ivOp2Remove.setOnClickListener(v -> {
            btnAddOneMorePlan.setVisibility(View.VISIBLE);
            if (!tetOperation3.getText().toString().equals("")) {
                tetOperation2.setText(tetOperation3.getText().toString());
                tetRemarks2.setText(tetRemarks3.getText().toString());
                tetDuration2.setText(tetDuration3.getText().toString());
                if (!tetOperation4.getText().toString().equals("")) {
                    tetOperation3.setText(tetOperation4.getText().toString());
                    tetRemarks3.setText(tetRemarks4.getText().toString());
                    tetDuration3.setText(tetDuration4.getText().toString());
                    tetOperation4.setText("");
                    tetRemarks4.setText("");
                    tetDuration4.setText("");
                    rlOp4.setVisibility(View.GONE);
                    llRemarks4.setVisibility(View.GONE);
                } else {
                    tetOperation3.setText("");
                    tetRemarks3.setText("");
                    tetDuration3.setText("");
                    rlOp3.setVisibility(View.GONE);
                    llRemarks3.setVisibility(View.GONE);
                }
            } else {
                tetOperation2.setText("");
                tetRemarks2.setText("");
                tetDuration2.setText("");
                rlOp2.setVisibility(View.GONE);
                llRemarks2.setVisibility(View.GONE);
            }
        });

        // Slot 4 moves into slot 3 when it holds a name; otherwise slot 3 itself is cleared and
        // hidden.
        ivOp3Remove.setOnClickListener(v -> {
            btnAddOneMorePlan.setVisibility(View.VISIBLE);
            if (!tetOperation4.getText().toString().equals("")) {
                tetOperation3.setText(tetOperation4.getText().toString());
                tetRemarks3.setText(tetRemarks4.getText().toString());
                tetDuration3.setText(tetDuration4.getText().toString());
                tetOperation4.setText("");
                tetRemarks4.setText("");
                tetDuration4.setText("");
                rlOp4.setVisibility(View.GONE);
                llRemarks4.setVisibility(View.GONE);
            } else {
                tetOperation3.setText("");
                tetRemarks3.setText("");
                tetDuration3.setText("");
                rlOp3.setVisibility(View.GONE);
                llRemarks3.setVisibility(View.GONE);
            }
        });

        // The last slot has nothing after it, so removal only clears its three texts and hides its
        // row and remarks.
        ivOp4Remove.setOnClickListener(v -> {
            btnAddOneMorePlan.setVisibility(View.VISIBLE);
            tetOperation4.setText("");
            tetRemarks4.setText("");
            tetDuration4.setText("");
            rlOp4.setVisibility(View.GONE);
            llRemarks4.setVisibility(View.GONE);
        });

        // Each remove icon follows its operation text: visible when the text is non-empty, gone
        // when it is empty. setText calls from the remove handlers and the loader fire this
        // watcher too, so the icons stay in step without separate calls.
        tetOperation1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    ivOp1Remove.setVisibility(View.VISIBLE);
                } else {
                    ivOp1Remove.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tetOperation2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    ivOp2Remove.setVisibility(View.VISIBLE);
                } else {
                    ivOp2Remove.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tetOperation3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    ivOp3Remove.setVisibility(View.VISIBLE);
                } else {
                    ivOp3Remove.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tetOperation4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    ivOp4Remove.setVisibility(View.VISIBLE);
                } else {
                    ivOp4Remove.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping an operation field opens the picker for that same slot, and a selection there
        // replaces the slot's current name.
        tetOperation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectOperationDialog_(1);
            }
        });
        tetOperation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectOperationDialog_(2);
            }
        });
        tetOperation3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectOperationDialog_(3);
            }
        });
        tetOperation4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectOperationDialog_(4);
            }
        });

        // Tapping a remark field opens the plan list for that slot; the chosen plan replaces the
        // remark text.
        tetRemarks1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPlanDialog(1);
            }
        });
        tetRemarks2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPlanDialog(2);
            }
        });
        tetRemarks3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPlanDialog(3);
            }
        });
        tetRemarks4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPlanDialog(4);
            }
        });
    }

    /**
     * Shows the fixed anaesthesia plans as a list dialog with a custom title in the accent colour.
     * slot picks which remark field receives the choice; a value outside 1 to 4 matches no case
     * and changes nothing. A list dialog built with setAdapter closes itself when an item is
     * tapped.
     */
    private void showSelectPlanDialog(int slot) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_anaesthesia_records_entry_POA_physical_history.this);
        TextView textView = new TextView(Activity_anaesthesia_records_entry_POA_physical_history.this);
        textView.setText("Select Plan");
        textView.setBackgroundColor(Global_variable.fetchAccentColor(Activity_anaesthesia_records_entry_POA_physical_history.this));
        textView.setPadding(20, 30, 20, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        alertDialogBuilder.setCustomTitle(textView);
        alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setAdapter(arrayAdapterAnaesthesiaPlan, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                switch (slot) {
                    case 1:
                        tetRemarks1.setText(arrayAdapterAnaesthesiaPlan.getItem(position));
                        break;
                    case 2:
                        tetRemarks2.setText(arrayAdapterAnaesthesiaPlan.getItem(position));
                        break;
                    case 3:
                        tetRemarks3.setText(arrayAdapterAnaesthesiaPlan.getItem(position));
                        break;
                    case 4:
                        tetRemarks4.setText(arrayAdapterAnaesthesiaPlan.getItem(position));
                        break;
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Opens a searchable list of operations for one slot. The shared adapter's filter is reset
     * first, so a search left over from an earlier dialog does not hide names. Picking an item
     * writes the name into the slot, reveals its row, remarks and duration, sets the remark hint
     * to the name plus " under Anaesthesia", and closes the dialog.
     */
    private void showSelectOperationDialog_(int slot) {
        arrayAdapter.getFilter().filter("");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_anaesthesia_records_entry_POA_physical_history.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.custom_operation_search_dialog, null);
        alertDialogBuilder.setView(convertView);
        TextView textView = new TextView(Activity_anaesthesia_records_entry_POA_physical_history.this);
        textView.setText("Select Operation");
        textView.setBackgroundColor(Global_variable.fetchAccentColor(Activity_anaesthesia_records_entry_POA_physical_history.this));
        textView.setPadding(20, 30, 20, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        alertDialogBuilder.setCustomTitle(textView);
        // The dialog is created before its views are wired, so the item, OK and close handlers can
        // all dismiss it through alertD.
        AlertDialog alertD = alertDialogBuilder.create();
        EditText etSearch = convertView.findViewById(R.id.etSearch);
        ImageView ivClose = convertView.findViewById(R.id.ivClose);
        ListView listView = convertView.findViewById(R.id.listView);
        Button btnOK = convertView.findViewById(R.id.btnOK);
        // The search dialog is shared: this caller searches in etSearch and shows its own list and button.
        convertView.findViewById(R.id.et_search).setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.ll_list_view).setVisibility(View.VISIBLE);
        // The list shares arrayAdapter with every other opening of this dialog. getItem(position)
        // reads from the currently filtered items, so the clicked row and the name written into
        // the slot agree while a search is active.
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                btnAddOneMorePlan.setVisibility(View.VISIBLE);
                switch (slot) {
                    case 1:
                        tetOperation1.setText(arrayAdapter.getItem(position));
                        // Slot 1's operation row and remarks container are not toggled here,
                        // unlike slots 2 to 4; only its remark and duration layouts are made
                        // visible.
                        tilRemarks1.setHint(arrayAdapter.getItem(position) + " under Anaesthesia");
                        tilRemarks1.setVisibility(View.VISIBLE);
                        tilDuration1.setVisibility(View.VISIBLE);
                        btnAddOneMorePlan.setVisibility(View.VISIBLE);
                        btnAddOneMorePlan.requestFocus();
                        break;
                    case 2:
                        tetOperation2.setText(arrayAdapter.getItem(position));
                        rlOp2.setVisibility(View.VISIBLE);
                        llRemarks2.setVisibility(View.VISIBLE);
                        tilRemarks2.setVisibility(View.VISIBLE);
                        tilDuration2.setVisibility(View.VISIBLE);
                        btnAddOneMorePlan.setVisibility(View.VISIBLE);
                        tilRemarks2.setHint(arrayAdapter.getItem(position) + " under Anaesthesia");
                        btnAddOneMorePlan.requestFocus();
                        break;
                    case 3:
                        tetOperation3.setText(arrayAdapter.getItem(position));
                        rlOp3.setVisibility(View.VISIBLE);
                        llRemarks3.setVisibility(View.VISIBLE);
                        tilDuration3.setVisibility(View.VISIBLE);
                        tilRemarks3.setVisibility(View.VISIBLE);
                        btnAddOneMorePlan.setVisibility(View.VISIBLE);
                        tilRemarks3.setHint(arrayAdapter.getItem(position) + " under Anaesthesia");
                        btnAddOneMorePlan.requestFocus();
                        break;
                    case 4:
                        tetOperation4.setText(arrayAdapter.getItem(position));
                        rlOp4.setVisibility(View.VISIBLE);
                        llRemarks4.setVisibility(View.VISIBLE);
                        tilRemarks4.setVisibility(View.VISIBLE);
                        tilDuration4.setVisibility(View.VISIBLE);
                        tilOperation4.requestFocus();
                        tilRemarks4.setHint(arrayAdapter.getItem(position) + " under Anaesthesia");
                        // Slot 4 is the last slot, so the add button is hidden after filling it.
                        btnAddOneMorePlan.setVisibility(View.GONE);
                        break;
                }
                // Applied after any pick: once all four slots hold text, the add button is hidden,
                // whatever the branch above set.
                if (!tetOperation1.getText().toString().equals("") && !tetOperation2.getText().toString().equals("")
                        && !tetOperation3.getText().toString().equals("") && !tetOperation4.getText().toString().equals("")) {
                    btnAddOneMorePlan.setVisibility(View.GONE);
                }
                alertD.dismiss();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the shared adapter on every keystroke; the close icon appears only while
                // there is search text, and tapping it clears the text, which refilters to the
                // full list.
                arrayAdapter.getFilter().filter(s);
                if (!s.toString().equals("")) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClose.setOnClickListener(v -> {
            etSearch.setText("");
            ivClose.setVisibility(View.GONE);
        });

        // OK closes without choosing an operation. The add button ends up visible unless all four
        // slots are filled or slot 1 is empty. Example: slot 1 empty and the user taps OK, so the
        // button is hidden.
        btnOK.setOnClickListener(v -> {
            btnAddOneMorePlan.setVisibility(View.VISIBLE);
            if (slot == 1) {
                btnAddOneMorePlan.setVisibility(View.VISIBLE);
            } else if (slot == 2) {
                btnAddOneMorePlan.setVisibility(View.VISIBLE);
            } else if (slot == 3) {
                btnAddOneMorePlan.setVisibility(View.VISIBLE);
            }
            if (!tetOperation1.getText().toString().equals("") && !tetOperation2.getText().toString().equals("")
                    && !tetOperation3.getText().toString().equals("") && !tetOperation4.getText().toString().equals("")) {
                btnAddOneMorePlan.setVisibility(View.GONE);
            }
            if (tetOperation1.getText().toString().equals("")) {
                btnAddOneMorePlan.setVisibility(View.GONE);
            }
            alertD.dismiss();
        });
        alertD.show();
    }

    /**
     * Starts the image viewer through PracticeManager.mContext rather than this activity.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when that context is not an activity.
     * The NYHA info icon calls this with the literal "1" as img_url.
     */
    private void viewImagePager(String url) {
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_view_post_images.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_url", url);
        PracticeManager.mContext.startActivity(intent);
    }

    /**
     * Reads the identifiers and the patient model from the intent and fills the header.
     * convertedToCallStatus and fromPAC fall back to "", so the equals checks in the request
     * builders never run on null. The intent must carry modelPatientInfo, because the header, the
     * picture load and getPicUrl all dereference it.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        convertedToCallStatus = intent.getStringExtra("convertedToCallStatus");
        fromPAC = intent.getStringExtra("fromPAC");
        if (convertedToCallStatus == null) {
            convertedToCallStatus = "";
        }
        if (fromPAC == null) {
            fromPAC = "";
        }

        modelPatientInfo = (ModelPatientInfo) intent.getParcelableExtra("modelPatientInfo");
        // Loads the patient picture into the header with a circular transform, no animation, and
        // automatic disk caching.
        Glide.with(this)
                .load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);

        ivPatientPic.setOnClickListener(view -> {
            Global_variable.viewImagePager(Activity_anaesthesia_records_entry_POA_physical_history.this, modelPatientInfo.getPicUrl());
        });

        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
    }

    /**
     * Shared handler for the controls registered in init. It only shows or hides sub-fields and
     * never changes submitted values. Hiding a sub-field keeps its checked state and text, so they
     * are still sent by submitPhysicalHistory. Habit YES shows the four habit boxes when checked
     * and NO hides them, so the two agree whenever exactly one is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        boolean selected = compoundButton.isChecked();
        switch (compoundButton.getId()) {
            case R.id.radio_HABIT_YES: {
                if (selected) {
                    radio_HABIT_SMOKING.setVisibility(View.VISIBLE);
                    radio_HABIT_ALCOHOL.setVisibility(View.VISIBLE);
                    radio_HABIT_TOBACCO.setVisibility(View.VISIBLE);
                    radio_HABIT_DRUG_ABUSED.setVisibility(View.VISIBLE);
                } else {
                    radio_HABIT_SMOKING.setVisibility(View.GONE);
                    radio_HABIT_ALCOHOL.setVisibility(View.GONE);
                    radio_HABIT_TOBACCO.setVisibility(View.GONE);
                    radio_HABIT_DRUG_ABUSED.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.radio_HABIT_NO: {
                if (selected) {
                    radio_HABIT_SMOKING.setVisibility(View.GONE);
                    radio_HABIT_ALCOHOL.setVisibility(View.GONE);
                    radio_HABIT_TOBACCO.setVisibility(View.GONE);
                    radio_HABIT_DRUG_ABUSED.setVisibility(View.GONE);
                } else {
                    radio_HABIT_SMOKING.setVisibility(View.VISIBLE);
                    radio_HABIT_ALCOHOL.setVisibility(View.VISIBLE);
                    radio_HABIT_TOBACCO.setVisibility(View.VISIBLE);
                    radio_HABIT_DRUG_ABUSED.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Each habit checkbox shows its own detail layout while ticked and hides it when
            // unticked; the typed detail stays in the field either way.
            case R.id.radio_HABIT_SMOKING: {
                if (selected) {
                    til_habit_smoking.setVisibility(View.VISIBLE);
                } else {
                    til_habit_smoking.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.radio_HABIT_TOBACCO: {
                if (selected) {
                    til_habit_tobacco.setVisibility(View.VISIBLE);
                } else {
                    til_habit_tobacco.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.radio_HABIT_ALCOHOL: {
                if (selected) {
                    til_habit_alcohol.setVisibility(View.VISIBLE);
                } else {
                    til_habit_alcohol.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.radio_HABIT_DRUG_ABUSED: {
                if (selected) {
                    til_habit_drug.setVisibility(View.VISIBLE);
                } else {
                    til_habit_drug.setVisibility(View.GONE);
                }
                break;
            }
            // The CHF and ESRD checkboxes reveal their detail radio groups. Unticking hides the
            // group but leaves its selection, which is still submitted.
            case R.id.cbCHF:
                if (selected) {
                    rgCHF.setVisibility(View.VISIBLE);
                } else {
                    rgCHF.setVisibility(View.GONE);
                }
                break;
            case R.id.cbESRD:
                if (selected) {
                    rgESRD.setVisibility(View.VISIBLE);
                } else {
                    rgESRD.setVisibility(View.GONE);
                }
                break;
            // The allergy pair acts only when a button becomes checked: Yes shows the detail
            // layout and No hides it. The unchecking event of the other button is ignored.
            case R.id.radio_ALLERGIC_TO_yes:
                if (selected) {
                    til_ALLERGIC_TO.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_ALLERGIC_TO_no:
                if (selected) {
                    til_ALLERGIC_TO.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Single entry point for every reply. The progress dialog is closed first, whatever the
     * outcome. On success the request code picks the parser. On failure, the exact message
     * "internet unavailable" gets the offline dialog and anything else gets the generic error
     * dialog. The load chain stops at a failed step.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int RequestCode) {
        closeDialogue();
        if (status) {
            switch (RequestCode) {
                case requestCode_submitPhysicalHistory:
                    ProcessResponsesubmitPhysicalHistory(response);
                    break;
                case requestCode_ChiefComplaint:
                    processChiefComplaint(response);
                    break;
                case requestCode_getPhysicalHistory:
                    ProcessResponsegetPhysicalHistory(response);
                    break;
                case requestCode_operationList:
                    processOperationList(response);
                    break;
            }
        } else {
            if (message.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    /**
     * Next link after the history load. The operation-list request is started before parsing, so
     * it goes out even if this reply has a bad status or fails to parse. Data is Base64-encoded
     * JSON that is decoded first. Only rows whose recordtype is "presentcomplain" become
     * suggestions.
     */
    private void processChiefComplaint(String response) {
        getOperationList();
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            if (obj.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: $jsonArray");
                // A fresh adapter is built on each reply, so repeating the request replaces the
                // suggestions instead of appending duplicates.
                arrayAdapterChiefComplaint = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getString("recordtype").equals("presentcomplain")) {
                        arrayAdapterChiefComplaint.add(object.getString("PresentComplainDetails"));
                    }
                }
                // Suggestions appear after one typed character. The comma tokenizer lets several
                // complaints be picked in one field, and each completion is followed by a comma
                // separator.
                ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setThreshold(1);
                ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setAdapter(arrayAdapterChiefComplaint);
                // Touching the field opens the full suggestion list at once; returning false lets
                // the normal touch handling still focus the field and place the cursor.
                ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        ed_FORWHICHSURGERYISTOBEUNDERTAKEN.showDropDown();
                        return false;
                    }
                });
                ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        String selection = (String) adapterView.getItemAtPosition(pos);
                        Arrays.asList(new ArrayAdapter[]{arrayAdapterChiefComplaint}).indexOf(selection);
                    }
                });
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_history.this, "Some problem occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes Data the same way and appends each SubService to arrayAdapter, which the operation
     * picker already uses. An empty array shows "Operations not found", a non-OK status shows a
     * generic error, and a parse error is only logged.
     */
    private void processOperationList(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        arrayAdapter.add(object.getString("SubService"));
                    }
                } else {
                    Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_history.this, "Operations not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_history.this, "Some problem occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last request in the load chain. Like getChiefComplaintData it relies on hospitalIDP for
     * "user" logins, and it shows no progress dialog of its own.
     */
    private void getOperationList() {
        JSONObject obj = new JSONObject();
        try {
            if (Global_variable.getUserType().equals("user")) {
                obj.put("HospitalIDP", hospitalIDP);
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_operation_list_all, requestCode_operationList, this, Global_variable.encodeBase64(obj.toString()), false);
    }

    /**
     * Fills the form from the first row of the decoded Data array. An empty reply returns at once,
     * so neither list is requested. hospitalIDP is read and the next request sent before any field
     * is touched. With an empty array, getJSONObject(0) then throws, the catch logs it, and the
     * form keeps its defaults. getString also throws on a missing key, stopping the fill at that
     * field.
     */
    private void ProcessResponsegetPhysicalHistory(String response) {
        if(response.equals("")) return;
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                // optString returns "" for a missing key, so hospitalIDP becomes "" rather than
                // throwing; the trim drops surrounding spaces before the value is reused in
                // requests.
                hospitalIDP = jsonArray.length() > 0 ? jsonArray.getJSONObject(0).optString("HospitalIDP").trim() : "";
                getChiefComplaintData();
                // A stored complaint that does not end in a comma gets ", " appended, so the next
                // completion starts a new token. Example: "Hernia" becomes "Hernia, ", while
                // "Hernia," is kept as is.
                if (!jsonArray.getJSONObject(0).getString("PresentComplain").trim().equals("")) {
                    if (!jsonArray.getJSONObject(0).getString("PresentComplain").trim().endsWith(",")) {
                        ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setText(jsonArray.getJSONObject(0).getString("PresentComplain") + ", ");
                    } else {
                        ed_FORWHICHSURGERYISTOBEUNDERTAKEN.setText(jsonArray.getJSONObject(0).getString("PresentComplain"));
                    }
                }
                // Radio values are matched case-insensitively; a value matching none of the words
                // leaves the default selected in init.
                if (jsonArray.getJSONObject(0).getString("Appetite").equalsIgnoreCase("NORMAL")) {
                    radio_APPETITE_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Appetite").equalsIgnoreCase("ALTERED")) {
                    radio_APPETITE_DISTURB.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("Bowel").equalsIgnoreCase("NORMAL")) {
                    radio_BOWEL_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Bowel").equalsIgnoreCase("ALTERED")) {
                    radio_BOWEL_DISTURB.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("Micturation").equalsIgnoreCase("NORMAL")) {
                    radio_MICTURATION_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Micturation").equalsIgnoreCase("ALTERED")) {
                    radio_MICTURATION_DISTURB.setChecked(true);
                }
                // Habit is compared with the trimmed button labels, matching what
                // submitPhysicalHistory sends.
                if (jsonArray.getJSONObject(0).getString("Habit").equalsIgnoreCase(radio_HABIT_YES.getText().toString().trim())) {
                    radio_HABIT_YES.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Habit").equalsIgnoreCase(radio_HABIT_NO.getText().toString().trim())) {
                    radio_HABIT_NO.setChecked(true);
                }
                // Ticking or unticking here fires onCheckedChanged, which shows or hides the
                // detail layout; the detail text is filled either way.
                if (jsonArray.getJSONObject(0).getString("HabitSmoking").equalsIgnoreCase("1")) {
                    radio_HABIT_SMOKING.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HabitSmoking").equalsIgnoreCase("0")) {
                    radio_HABIT_SMOKING.setChecked(false);
                }
                ed_habit_smoking.setText(jsonArray.getJSONObject(0).getString("HabitSmokingDetails"));

                if (jsonArray.getJSONObject(0).getString("HabitTobacco").equalsIgnoreCase("1")) {
                    radio_HABIT_TOBACCO.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HabitTobacco").equalsIgnoreCase("0")) {
                    radio_HABIT_TOBACCO.setChecked(false);
                }
                ed_habit_tobacco.setText(jsonArray.getJSONObject(0).getString("HabitTobaccoDetails"));

                if (jsonArray.getJSONObject(0).getString("HabitAlcohol").equalsIgnoreCase("1")) {
                    radio_HABIT_ALCOHOL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HabitAlcohol").equalsIgnoreCase("0")) {
                    radio_HABIT_ALCOHOL.setChecked(false);
                }
                ed_habit_alcohol.setText(jsonArray.getJSONObject(0).getString("HabitAlcoholDetails"));

                if (jsonArray.getJSONObject(0).getString("HabitDrug").equalsIgnoreCase("1")) {
                    radio_HABIT_DRUG_ABUSED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HabitDrug").equalsIgnoreCase("0")) {
                    radio_HABIT_DRUG_ABUSED.setChecked(false);
                }
                ed_habit_drug.setText(jsonArray.getJSONObject(0).getString("HabitDrugDetails"));

                ed_CurrentMedication.setText(jsonArray.getJSONObject(0).getString("CurrentMedication"));

                // Set through the radio buttons so the listener shows or hides the allergy detail
                // layout; any other stored value leaves No from init.
                if (jsonArray.getJSONObject(0).getString("AllergicTo").equalsIgnoreCase("1")) {
                    radio_ALLERGIC_TO_yes.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("AllergicTo").equalsIgnoreCase("0")) {
                    radio_ALLERGIC_TO_no.setChecked(true);
                }
                ed_ALLERGIC_TO.setText(jsonArray.getJSONObject(0).getString("AllergicToDetails"));

                // Plain checkboxes are ticked only for "1" and unticked for anything else,
                // including "0" and "".
                cb_CNS_CVA.setChecked(jsonArray.getJSONObject(0).getString("CVA").equalsIgnoreCase("1"));
                cb_CNS_NEUROPATHIES.setChecked(jsonArray.getJSONObject(0).getString("Neuropathies").equalsIgnoreCase("1"));
                cb_SEPTIC.setChecked(jsonArray.getJSONObject(0).getString("Septic").equalsIgnoreCase("1"));
                cb_IMPAIRED_VISION.setChecked(jsonArray.getJSONObject(0).getString("ImpairedVision").equalsIgnoreCase("1"));
                cb_HARD_OF_HEARING.setChecked(jsonArray.getJSONObject(0).getString("HardOfHearing").equalsIgnoreCase("1"));
                cb_RECENT_WT_LOSS.setChecked(jsonArray.getJSONObject(0).getString("RecentLoss").equalsIgnoreCase("1"));

                // Claustrophobia, Social and Prior anaesthesia follow the same pattern: the first
                // matching word selects its button, and no match keeps the current selection.
                if (jsonArray.getJSONObject(0).getString("Claustrophaubia").equalsIgnoreCase("Mild")) {
                    radio_Claustrophobia_Mild.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Claustrophaubia").equalsIgnoreCase("Moderate")) {
                    radio_Claustrophobia_Moderate.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Claustrophaubia").equalsIgnoreCase("Severe")) {
                    radio_Claustrophobia_Severe.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Claustrophaubia").equalsIgnoreCase("None")) {
                    rbClaustrophobiaNone.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("Social").equalsIgnoreCase("INDEPENDENT")) {
                    radio_SOCIAL_INDEPENDENT.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Social").equalsIgnoreCase("PARTIALLY_DEPENDENT")) {
                    radio_SOCIAL_PARTIALLY_DEPENDENT.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Social").equalsIgnoreCase("FULLY_DEPENDENT")) {
                    radio_SOCIAL_FULLY_DEPENDENT.setChecked(true);
                }

                ed_PAST_SURGICAL_HISTORY.setText(jsonArray.getJSONObject(0).getString("PastHistory"));
                if (jsonArray.getJSONObject(0).getString("PriorAnaesthesia").equalsIgnoreCase("NONE")) {
                    radio_PRIOR_ANAESTHESIA_NONE.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("PriorAnaesthesia").equalsIgnoreCase("REGIONAL")) {
                    radio_PRIOR_ANAESTHESIA_REGIONAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("PriorAnaesthesia").equalsIgnoreCase("GA")) {
                    radio_PRIOR_ANAESTHESIA_GA.setChecked(true);
                }

                cb_POST_OP.setChecked(jsonArray.getJSONObject(0).getString("PostOpNV").equalsIgnoreCase("1"));
                cb_DIFFICULT_AIRWAY.setChecked(jsonArray.getJSONObject(0).getString("DifficultAirway").equalsIgnoreCase("1"));
                cb_DIFFICULT_AIRWAY.setChecked(jsonArray.getJSONObject(0).getString("DifficultAirway").equalsIgnoreCase("1"));

                ed_FAMILYHISTORYOFANAESTHETICPROBLEM.setText(jsonArray.getJSONObject(0).getString("FamilyAnaesthesia"));

                // HT matches CONTROLLED, UNCONTROLLED or NO in the same way; anything else keeps
                // rbHTNo from init.
                if (jsonArray.getJSONObject(0).getString("HT").equalsIgnoreCase("CONTROLLED")) {
                    radio_cb_CVS_HIT_CONTROLLED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HT").equalsIgnoreCase("UNCONTROLLED")) {
                    radio_cb_CVS_HIT_UNCONTROLLED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HT").equalsIgnoreCase("NO")) {
                    rbHTNo.setChecked(true);
                }
                cb_CVS_CAD.setChecked(jsonArray.getJSONObject(0).getString("CAD").equalsIgnoreCase("1"));
                cb_CVS_ANGINA.setChecked(jsonArray.getJSONObject(0).getString("Angina").equalsIgnoreCase("1"));
                cb_CVS_MI.setChecked(jsonArray.getJSONObject(0).getString("MI").equalsIgnoreCase("1"));
                cb_CVS_STANT_CABG.setChecked(jsonArray.getJSONObject(0).getString("Stant").equalsIgnoreCase("1"));
                cb_CVS_EF_30.setChecked(jsonArray.getJSONObject(0).getString("LVD").equalsIgnoreCase("1"));
                cb_CVS_ARRYTHEMIAS.setChecked(jsonArray.getJSONObject(0).getString("Arrythemias").equalsIgnoreCase("1"));
                cb_CVS_ICD.setChecked(jsonArray.getJSONObject(0).getString("Pacemaker").equalsIgnoreCase("1"));

                // Setting cbCHF runs the listener that shows or hides rgCHF. The detail button is
                // then selected from CHFDetails even when CHF is "0"; it is just not visible.
                cbCHF.setChecked(jsonArray.getJSONObject(0).getString("CHF").equalsIgnoreCase("1"));
                if (jsonArray.getJSONObject(0).getString("CHFDetails").equalsIgnoreCase("EXACERBATION W/N 30 DAYS")) {
                    radio_CHF_EXACERBATION_W_N.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("CHFDetails").equalsIgnoreCase("NO EXACERBATION")) {
                    radio_CHF_No_OEXACERBATION.setChecked(true);
                }
                // Only "1" to "4" move the selection; any other value leaves class 1 from init.
                if (jsonArray.getJSONObject(0).getString("NYHAClass").equalsIgnoreCase("1")) {
                    radio_NYHA_CLASS_1.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("NYHAClass").equalsIgnoreCase("2")) {
                    radio_NYHA_CLASS_2.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("NYHAClass").equalsIgnoreCase("3")) {
                    radio_NYHA_CLASS_3.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("NYHAClass").equalsIgnoreCase("4")) {
                    radio_NYHA_CLASS_4.setChecked(true);
                }

                cb_RS_ASTHMA.setChecked(jsonArray.getJSONObject(0).getString("Asthma").equalsIgnoreCase("1"));
                cb_RS_COPD.setChecked(jsonArray.getJSONObject(0).getString("COPD").equalsIgnoreCase("1"));
                cb_RS_PNEUMONIA.setChecked(jsonArray.getJSONObject(0).getString("Pneumonia").equalsIgnoreCase("1"));
                cb_RS_SLEEP_APONEA.setChecked(jsonArray.getJSONObject(0).getString("SleepAponea").equalsIgnoreCase("1"));
                cb_RS_TB.setChecked(jsonArray.getJSONObject(0).getString("TB").equalsIgnoreCase("1"));

                cb_CNS_COGNETIVE_DYSFUNCTION.setChecked(jsonArray.getJSONObject(0).getString("Cognative").equalsIgnoreCase("1"));
                cb_CNS_CONVULSION.setChecked(jsonArray.getJSONObject(0).getString("Convulsion").equalsIgnoreCase("1"));
                cb_CNS_HEADACHE.setChecked(jsonArray.getJSONObject(0).getString("Headache").equalsIgnoreCase("1"));

                cb_GI_RENAL_AKD.setChecked(jsonArray.getJSONObject(0).getString("AKI").equalsIgnoreCase("1"));
                cb_GI_RENAL_CKD.setChecked(jsonArray.getJSONObject(0).getString("CKD").equalsIgnoreCase("1"));
                // ESRD works like CHF: the checkbox toggles the dialysis group's visibility, and
                // the frequency button is selected from ESRDDetails independently.
                cbESRD.setChecked(jsonArray.getJSONObject(0).getString("ESRD").equalsIgnoreCase("1"));
                if (jsonArray.getJSONObject(0).getString("ESRDDetails").equalsIgnoreCase("DIALYSIS ONCE A WEEK")) {
                    radio_GI_RENAL_ESRD_once_week.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("ESRDDetails").equalsIgnoreCase("DIALYSIS TWICE A WEEK")) {
                    radio_GI_RENAL_ESRD_twice_week.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("ESRDDetails").equalsIgnoreCase("DIALYSIS THRICE A WEEK")) {
                    radio_GI_RENAL_ESRD_thrice_week.setChecked(true);
                }

                cb_GI_RENAL_CIRRHOSIS.setChecked(jsonArray.getJSONObject(0).getString("Cirrhosis").equalsIgnoreCase("1"));
                cb_GI_RENAL_GERD.setChecked(jsonArray.getJSONObject(0).getString("GERD").equalsIgnoreCase("1"));
                cb_GI_RENAL_HEPATITIS.setChecked(jsonArray.getJSONObject(0).getString("Hepatitis").equalsIgnoreCase("1"));
                cb_GI_RENAL_PEPTIC_ULCER_DISEASE.setChecked(jsonArray.getJSONObject(0).getString("Peptic").equalsIgnoreCase("1"));

                if (jsonArray.getJSONObject(0).getString("DM").equalsIgnoreCase("CONTROLLED")) {
                    radio_DM_CONTROLLED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("DM").equalsIgnoreCase("UNCONTROLLED")) {
                    radio_DM_UNCONTROLLED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("DM").equalsIgnoreCase("NO")) {
                    rbDMNo.setChecked(true);
                }
                // DM1 and DM2 only ever tick their boxes; a "0" leaves the state from init, which
                // is unticked.
                if (jsonArray.getJSONObject(0).getString("DM1").equalsIgnoreCase("1")) {
                    radio_DM_INSULIN.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("DM2").equalsIgnoreCase("1")) {
                    radio_DM_OHA.setChecked(true);
                }
                cb_HEME_ENDO_OBESITY.setChecked(jsonArray.getJSONObject(0).getString("Obesity").equalsIgnoreCase("1"));
                cb_HEME_ENDO_ANAEMIA.setChecked(jsonArray.getJSONObject(0).getString("Anaemia").equalsIgnoreCase("1"));
                cb_HEME_ENDO_COAGULOPATHY.setChecked(jsonArray.getJSONObject(0).getString("Coagulopathy").equalsIgnoreCase("1"));
                cb_HEME_ENDO_HYPERTHYROID.setChecked(jsonArray.getJSONObject(0).getString("Hyperthyroid").equalsIgnoreCase("1"));
                cb_HEME_ENDO_HYPOTHYROID.setChecked(jsonArray.getJSONObject(0).getString("Hypothyroid").equalsIgnoreCase("1"));
                cb_HEME_ENDO_ANAEMIA.setChecked(jsonArray.getJSONObject(0).getString("Anaemia").equalsIgnoreCase("1"));
                cb_other_HIV.setChecked(jsonArray.getJSONObject(0).getString("HIV").equalsIgnoreCase("1"));
                cb_other_HbsAG.setChecked(jsonArray.getJSONObject(0).getString("HbsAG").equalsIgnoreCase("1"));

                // count tallies non-empty operation slots to decide the add button. Slot 1 sets it
                // to 1 or 0 before the later increments. Example: PastSurgOpr1 and PastSurgOpr3
                // set and the others empty gives count 2, so the button shows. With none set (0)
                // or all four set (4), it is hidden.
                int count = 0;
                if (!jsonArray.getJSONObject(0).getString("PastSurgOpr1").equals("")) {
                    tilRemarks1.setHint(jsonArray.getJSONObject(0).getString("PastSurgOpr1") + " under Anaesthesia");
                    rlOp1.setVisibility(View.VISIBLE);
                    llRemarks1.setVisibility(View.VISIBLE);
                    tilRemarks1.setVisibility(View.VISIBLE);
                    tilDuration1.setVisibility(View.VISIBLE);
                    count = 1;
                } else {
                    count = 0;
                }
                if (!jsonArray.getJSONObject(0).getString("PastSurgOpr2").equals("")) {
                    tilRemarks2.setHint(jsonArray.getJSONObject(0).getString("PastSurgOpr2") + " under Anaesthesia");
                    rlOp2.setVisibility(View.VISIBLE);
                    llRemarks2.setVisibility(View.VISIBLE);
                    tilRemarks2.setVisibility(View.VISIBLE);
                    tilDuration2.setVisibility(View.VISIBLE);
                    count++;
                }
                if (!jsonArray.getJSONObject(0).getString("PastSurgOpr3").equals("")) {
                    tilRemarks3.setHint(jsonArray.getJSONObject(0).getString("PastSurgOpr3") + " under Anaesthesia");
                    rlOp3.setVisibility(View.VISIBLE);
                    tilRemarks3.setVisibility(View.VISIBLE);
                    llRemarks3.setVisibility(View.VISIBLE);
                    tilDuration3.setVisibility(View.VISIBLE);
                    count++;
                }
                if (!jsonArray.getJSONObject(0).getString("PastSurgOpr4").equals("")) {
                    tilRemarks4.setHint(jsonArray.getJSONObject(0).getString("PastSurgOpr4") + " under Anaesthesia");
                    rlOp4.setVisibility(View.VISIBLE);
                    tilRemarks4.setVisibility(View.VISIBLE);
                    llRemarks4.setVisibility(View.VISIBLE);
                    tilDuration4.setVisibility(View.VISIBLE);
                    count++;
                }
                if (count < 4 && count > 0) {
                    btnAddOneMorePlan.setVisibility(View.VISIBLE);
                } else {
                    btnAddOneMorePlan.setVisibility(View.GONE);
                }
                // Texts are written after the rows are revealed. Each setText fires that slot's
                // watcher, so the remove icon appears for every non-empty name.
                tetOperation1.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr1"));
                tetOperation2.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr2"));
                tetOperation3.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr3"));
                tetOperation4.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr4"));
                tetRemarks1.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr1Remark"));
                tetRemarks2.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr2Remark"));
                tetRemarks3.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr3Remark"));
                tetRemarks4.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr4Remark"));
                tetDuration1.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr1Duration"));
                tetDuration2.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr2Duration"));
                tetDuration3.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr3Duration"));
                tetDuration4.setText(jsonArray.getJSONObject(0).getString("PastSurgOpr4Duration"));
                // Additional info and the anaesthetic-issue history are plain text copied back
                // unchanged into their fields.
                tetAdditionalInfo.setText(jsonArray.getJSONObject(0).getString("AdditionalInfo"));
                tetHistoryOfAnIssues.setText(jsonArray.getJSONObject(0).getString("HistoryAnsesthesia"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On an OK status a toast is shown and the screen closes. Otherwise it stays open with the
     * entered data so the user can submit again. A parse error is only logged.
     */
    private void ProcessResponsesubmitPhysicalHistory(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(String.valueOf(response));
            if (obj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_history.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_history.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener's body is empty, so the offline dialog only informs the user and triggers no
     * retry.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog cdd = new CustomeMessageDialog(Activity_anaesthesia_records_entry_POA_physical_history.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cdd.setDialogTye("internetUnavailable");
        cdd.ShowDialog();
    }

    /**
     * Same pattern as the offline dialog, with the given text shown as the error message.
     */
    private void showErrorDialog(String message) {
        CustomeMessageDialog cdd = new CustomeMessageDialog(Activity_anaesthesia_records_entry_POA_physical_history.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        cdd.setDialogTye("Error");
        cdd.setDialogMssage(message);
        cdd.ShowDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hooks required by BasePatientActivity: they expose the header image view, the current
     * picture URL and the appointment id.
     */
    @Override
    protected ImageView getImageView() {
        return ivPatientPic;
    }

    @Override
    protected String getPicUrl() {
        return modelPatientInfo.getPicUrl();
    }

    @Override
    protected String getAppointmentIDP() {
        return AppoinmentIDP;
    }

    /**
     * Stores a new picture URL in the patient model, so later getPicUrl calls and taps on the
     * header picture use it.
     */
    @Override
    protected void updatePatientPicUrl(String picUrl) {
        modelPatientInfo.setPicUrl(picUrl);
    }

    private boolean validate1() {
        return true;
    }
}
