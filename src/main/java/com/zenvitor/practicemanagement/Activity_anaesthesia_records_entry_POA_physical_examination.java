package com.zenvitor.practicemanagement;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import model.ModelPatientInfo;
import model.Model_References;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Screen for entering and reloading the pre-anaesthesia physical examination. Every radio, check
 * box and text field maps to one key of a single JSON record. It loads that record from the server
 * on resume until it has loaded once and posts the whole record back on submit.
 */
public class Activity_anaesthesia_records_entry_POA_physical_examination extends BasePatientActivity implements CompoundButton.OnCheckedChangeListener, WebserviceCallback, ActionSheet.ActionSheetListener {
    PrefManager prefManager;
    Button btn_submit;
    private String AppoinmentIDP = "";
    private ProgressDialog ringProgressDialog;
    String[] arry_HeightUOM = {"CM", "Feet"};
    Toolbar toolbar;
    WebserviseCall webserviceCall = new WebserviseCall();
    private final int requestCode_submitPhysicalExamination = 108;
    private final int requestCode_getPhysicalExamination = 109;
    private final int requestCode_getReferences = 110;
    ModelPatientInfo modelPatientInfo;
    ImageView ivPatientPic, ivAddNote, ivHistory, ivMallampati;
    TextView tvPatientName, tvPatientGenderAge;
    //radio button.......
    RadioButton radio_TONGUE_NORMAL, radio_TONGUE_PALE, radio_NAILS_NORMAL, radio_NAILS_PALE, radio_PUPIL_NORMAL_REACTING_TO_LIGHT, radio_EVIDENT_DEFORMITY_yes, radio_EVIDENT_DEFORMITY_no;
    LinearLayout llNotes;
    RadioButton radio_SPINE_DEFORMITY, radio_SPINE_NORMAL, radio_EDEMA_ON_FEET_yes, radio_EDEMA_ON_FEET_no, radio_PERIPHERAL_VEINS_NORMAL, radio_PERIPHERAL_VEINS_DIFFICULT, radio_PERIPHERAL_VEINS_NOT_VISIBLE;
    RadioButton radio_TEMPERATURE_NORMAL, radio_TEMPERATURE_FEBRILE, radio_MOUTH_OPENING_GREATERTHAN_THREE, radio_MOUTH_OPENING_LIMITED;
    RadioButton radio_MALLAMPATI_CLASS_1, radio_MALLAMPATI_CLASS_2, radio_MALLAMPATI_CLASS_3, radio_MALLAMPATI_CLASS_4, radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR, radio_THYROMENTAL_DISTANCE_LESSTHAN_FOUR;
    RadioButton radio_DENTITION_NORMAL, radio_DENTITION_LOOSE, radio_DENTITION_EDENTULOUS, radio_DENTURE_REMOVABLE, radio_DENTURE_FIXED,radio_DENTURE_NO;
    RadioButton radio_NECK_MOVMENT_NORMAL, radio_NECK_MOVMENT_RESTRICTED, radio_BILATERAL_EQUAL_BREATH_SOUND_YES, radio_BILATERAL_EQUAL_BREATH_SOUND_NO, radio_BHT_NORMAL, radio_BHT_LOW;
    RadioButton radio_HEART_SOUND_NORMAL, radio_HEART_SOUND_ABNORMAL, rbPupilAbnormal;
    RadioButton radio_Workup_Yes, radio_Workup_No;
    RadioButton rbConscious, rbDrousy, rbUnconscious;
    RadioButton rbAbdExamSoft, rbAbdExamTender;
    RadioButton radio_GLASGOW_COMA_SCALE_E1, radio_GLASGOW_COMA_SCALE_E2,
            radio_GLASGOW_COMA_SCALE_E3, radio_GLASGOW_COMA_SCALE_E4;
    RadioButton radio_GLASGOW_COMA_SCALE_V1, radio_GLASGOW_COMA_SCALE_V2,
            radio_GLASGOW_COMA_SCALE_V3, radio_GLASGOW_COMA_SCALE_V4,radio_GLASGOW_COMA_SCALE_V5;
    RadioButton radio_GLASGOW_COMA_SCALE_M1, radio_GLASGOW_COMA_SCALE_M2,
            radio_GLASGOW_COMA_SCALE_M3, radio_GLASGOW_COMA_SCALE_M4, radio_GLASGOW_COMA_SCALE_M5, radio_GLASGOW_COMA_SCALE_M6;

    RadioButton rbForeginYes, rbForeginNone;
    RadioButton rbIcterusYes, rbIcterusNo;
    RadioButton rbCyanosisYes, rbCyanosisNo;
    RadioButton rbLymphadenopathyYes, rbLymphadenopathyNo;

    LinearLayout llForeginSound;
    CheckBox cbWheez, cbCrepitation;
    RadioButton radio_FitForSurgery_None, radio_FitForSurgery_Partial, radio_FitForSurgery_Complete;
    RadioGroup rg_Functional_Limitation;
    CheckBox cbFitForSurgery;

    LinearLayout ll_Workup;
    TextInputEditText ed_PULSE, ed_BP_SYSTOLIC, ed_BP_DIASTOLIC, ed_SPO2, ed_RR;
    TextInputEditText ed_heart_sound, ed_GCS, ed_height_uom, ed_bmi, ed_weight, ed_height, ed_EVIDENT_DEFORMITY, ed_SPINE, ed_EDEMA_ON_FEET, ed_breathSound,tetPupilRemarks;
    TextInputLayout til_EVIDENT_DEFORMITY, til_SPINE, til_EDEMA_ON_FEET, til_PULSE, til_BP_SYSTOLIC, til_BP_DIASTOLIC, til_SPO2, til_bmi, til_weight, til_height_uom, til_height, til_heart_sound, til_GCS, til_RR,tilPupilRemarks, til_breathSound;
    TextView tvValidationFunctionalLimitation;
    List<Boolean> listOfArrowState = new ArrayList<Boolean>();
    List<Model_References> listReferences = new ArrayList<Model_References>();
    String hospitalIDP = "", convertedToCallStatus = "", fromPAC = "";
    int CGS_count = 0;
    boolean isRecordLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_anaesthesia_records_entry_POA_physical_examination.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry__poa_physical_examination);
        init();
        getIntentData();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submitPhysicalExaminiation();
                }
            }
        });


        ed_weight.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {

            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                calculateBMI();


            }
        });

        ed_height.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {

            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (ed_height.getText().toString().trim().length() == 0) {
                    til_height_uom.setVisibility(View.INVISIBLE);
                } else {
                    til_height_uom.setVisibility(View.VISIBLE);
                }
                calculateBMI();
            }
        });


        ed_height_uom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTheme(R.style.ActionSheetStyleiOS7);
                ActionSheet.Builder actionSheet = ActionSheet.createBuilder(Activity_anaesthesia_records_entry_POA_physical_examination.this, getSupportFragmentManager());
                actionSheet.setCancelButtonTitle("Cancel");
                actionSheet.setTag("Height_UOM");
                actionSheet.setOtherButtonTitles(arry_HeightUOM[0], arry_HeightUOM[1]);
                actionSheet.setCancelableOnTouchOutside(true).setListener(Activity_anaesthesia_records_entry_POA_physical_examination.this).show();
            }
        });
    }

    /**
     * Fetches the saved examination for this patient. The reply comes back in WebserviceResponse
     * under requestCode_getPhysicalExamination and refills the form.
     */
    private void getPhysicalExamination() {
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {
            // The record is keyed either by appointment or by pre-anaesthesia list entry, never
            // both. fromPAC "true" with convertedToCallStatus other than "1" uses the list IDP
            // from Global_variable. Every other case uses AppoinmentIDP.
            // submitPhysicalExaminiation and getReferences repeat this same choice, so all three
            // must change together.
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonObject.put("PreAnaesthesiaListIDP", "");

                } else {
                    jsonObject.put("AppoinmentIDP", "");
                    jsonObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);

                }

            } else {
                jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                jsonObject.put("PreAnaesthesiaListIDP", "");
            }

            // A "user" login sends UserIDP and a "hospital" login sends HospitalIDP. Any other
            // user type sends neither.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_POA_physical_examination.this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The body is the JSON text Base64-encoded through Global_variable.encodeBase64, and
        // responses are decoded the same way.
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_assesment_examination, requestCode_getPhysicalExamination, Activity_anaesthesia_records_entry_POA_physical_examination.this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    /**
     * Builds the full examination record from the current widget states and posts it to the update
     * URL. Call it only after validate() has passed, because the free-text detail fields are sent
     * without their own check.
     */
    private void submitPhysicalExaminiation() {
        Global_variable.hideKeyBoard(Activity_anaesthesia_records_entry_POA_physical_examination.this);
        til_EVIDENT_DEFORMITY.setErrorEnabled(false);
        til_SPINE.setErrorEnabled(false);
        showdialogue("Submitting data");
        JSONObject jsonObject = new JSONObject();
        try {

            // Each exclusive choice is sent as a fixed code string, with "" when no button in the
            // group is checked. ProcessResponsegetPhysicalExamination matches these exact strings,
            // case-insensitively, to restore the buttons. A spelling change on one side alone
            // stops the value from reloading.
            jsonObject.put("Toung", radio_TONGUE_NORMAL.isChecked() ? "NORMAL" : radio_TONGUE_PALE.isChecked() ? "PALE" : "");
            jsonObject.put("Nails", radio_NAILS_NORMAL.isChecked() ? "NORMAL" : radio_NAILS_PALE.isChecked() ? "PALE" : "");
            jsonObject.put("Icterus", rbIcterusYes.isChecked() ? "1" : rbIcterusNo.isChecked() ? "0" : "");
            jsonObject.put("Cyanosis", rbCyanosisYes.isChecked() ? "1" : rbCyanosisNo.isChecked() ? "0" : "");
            jsonObject.put("Lymphadenopathy", rbLymphadenopathyYes.isChecked() ? "1" : rbLymphadenopathyNo.isChecked() ? "0" : "");
            jsonObject.put("Pupil", radio_PUPIL_NORMAL_REACTING_TO_LIGHT.isChecked() ? "NORMAL / REACTING TO LIGHT" : rbPupilAbnormal.isChecked() ? "ABNORMAL" : "");
            // An empty remark is sent as "-" rather than "". Only an exactly empty field gets "-",
            // so a field holding just spaces is trimmed and sent as "".
            if (tetPupilRemarks.getText().toString().equals(""))
                jsonObject.put("PupilRemarks", "-");
            else
                jsonObject.put("PupilRemarks", tetPupilRemarks.getText().toString().trim());

            // Unlike most groups, EvidentDeformity and EdemaOnFeet never send "": anything other
            // than "yes" is sent as "0".
            jsonObject.put("EvidentDeformity", radio_EVIDENT_DEFORMITY_yes.isChecked() ? "1" : "0");
            jsonObject.put("EvidentDeformityDetails", ed_EVIDENT_DEFORMITY.getText().toString().trim());
            jsonObject.put("Spine", radio_SPINE_DEFORMITY.isChecked() ? "DEFORMITY" : radio_SPINE_NORMAL.isChecked() ? "NORMAL" : "");
            jsonObject.put("SpineDetails", ed_SPINE.getText().toString().trim());
            jsonObject.put("EdemaOnFeet", radio_EDEMA_ON_FEET_yes.isChecked() ? "1" : "0");
            // The NORMAL radio is sent as "VISIBLE", which is the string the loader maps back to
            // radio_PERIPHERAL_VEINS_NORMAL.
            jsonObject.put("PeripheralVeins", radio_PERIPHERAL_VEINS_DIFFICULT.isChecked() ? "DIFFICULT" : radio_PERIPHERAL_VEINS_NORMAL.isChecked() ? "VISIBLE" : radio_PERIPHERAL_VEINS_NOT_VISIBLE.isChecked() ? "NOT_VISIBLE" : "");


            jsonObject.put("Temperature", radio_TEMPERATURE_NORMAL.isChecked() ? "NORMAL" : radio_TEMPERATURE_FEBRILE.isChecked() ? "FEBRILE" : "");
            jsonObject.put("Pulse", ed_PULSE.getText().toString().trim());
            jsonObject.put("RR", ed_RR.getText().toString().trim());
            jsonObject.put("BPSystolic", ed_BP_SYSTOLIC.getText().toString().trim());
            jsonObject.put("BPDiastolic", ed_BP_DIASTOLIC.getText().toString().trim());
            jsonObject.put("SPO2", ed_SPO2.getText().toString().trim());

            jsonObject.put("MouthOpening", radio_MOUTH_OPENING_LIMITED.isChecked() ? "LIMITED" : radio_MOUTH_OPENING_GREATERTHAN_THREE.isChecked() ? ">3 FINGER" : "");
            jsonObject.put("GlasgowE", radio_GLASGOW_COMA_SCALE_E1.isChecked() ? "E1" : radio_GLASGOW_COMA_SCALE_E2.isChecked() ? "E2" : radio_GLASGOW_COMA_SCALE_E3.isChecked() ? "E3" : radio_GLASGOW_COMA_SCALE_E4.isChecked() ? "E4" : "");
            jsonObject.put("GlasgowV", radio_GLASGOW_COMA_SCALE_V1.isChecked() ? "V1" : radio_GLASGOW_COMA_SCALE_V2.isChecked() ? "V2" : radio_GLASGOW_COMA_SCALE_V3.isChecked() ? "V3" : radio_GLASGOW_COMA_SCALE_V4.isChecked() ? "V4" : radio_GLASGOW_COMA_SCALE_V5.isChecked() ? "V5":"");
            jsonObject.put("GlasgowM", radio_GLASGOW_COMA_SCALE_M1.isChecked() ? "M1" : radio_GLASGOW_COMA_SCALE_M2.isChecked() ? "M2" : radio_GLASGOW_COMA_SCALE_M3.isChecked() ? "M3" : radio_GLASGOW_COMA_SCALE_M4.isChecked() ? "M4" : radio_GLASGOW_COMA_SCALE_M5.isChecked() ? "M5": radio_GLASGOW_COMA_SCALE_M6.isChecked() ? "M6" : "");
            jsonObject.put("GCS", ed_GCS.getText().toString().trim());

            jsonObject.put("MallampatiClass", radio_MALLAMPATI_CLASS_1.isChecked() ? "1" : radio_MALLAMPATI_CLASS_2.isChecked() ? "2" : radio_MALLAMPATI_CLASS_3.isChecked() ? "3" : radio_MALLAMPATI_CLASS_4.isChecked() ? "4" : "");
            jsonObject.put("Thyromental", radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR.isChecked() ? ">4CM" : radio_THYROMENTAL_DISTANCE_LESSTHAN_FOUR.isChecked() ? "<4CM" : "");
            jsonObject.put("Dentition", radio_DENTITION_NORMAL.isChecked() ? "NORMAL" : radio_DENTITION_EDENTULOUS.isChecked() ? "EDENTULOUS" : radio_DENTITION_LOOSE.isChecked() ? "LOOSE" : "");
            jsonObject.put("NeckMovement", radio_NECK_MOVMENT_NORMAL.isChecked() ? "NORMAL" : radio_NECK_MOVMENT_RESTRICTED.isChecked() ? "RESTRICTED" : "");
            jsonObject.put("Denture", radio_DENTURE_FIXED.isChecked() ? "FIXED" : radio_DENTURE_REMOVABLE.isChecked() ? "REMOVABLE" : radio_DENTURE_NO.isChecked() ? "NO" : "");
            // "No" is sent as "2", not "0". The loader expects "2" for
            // radio_BILATERAL_EQUAL_BREATH_SOUND_NO.
            jsonObject.put("Bileteral", radio_BILATERAL_EQUAL_BREATH_SOUND_YES.isChecked() ? "1" : radio_BILATERAL_EQUAL_BREATH_SOUND_NO.isChecked() ? "2" : "");
            jsonObject.put("BileteralDetails", ed_breathSound.getText().toString().trim());



            // ForeignSound is "NONE", or a comma list of the ticked check boxes, for example
            // "WHEEZ,CREAPITATION". It is "" when neither radio is checked, or when "yes" is
            // checked with no box ticked. The check boxes are read only when rbForeginYes is
            // checked. The spelling "CREAPITATION" must match the loader's split-and-compare.
            String foreignSound = "";
            if (rbForeginNone.isChecked()) {
                foreignSound = "NONE";
            } else if (rbForeginYes.isChecked()) {
                if (cbWheez.isChecked()) {
                    foreignSound = "WHEEZ";
                }
                if (cbCrepitation.isChecked()) {
                    if (!foreignSound.equals("")) {
                        foreignSound = foreignSound + "," + "CREAPITATION";
                    } else {
                        foreignSound = "CREAPITATION";
                    }

                }
            }
            jsonObject.put("ForeignSound", foreignSound);
            jsonObject.put("BHT", radio_BHT_NORMAL.isChecked() ? "NORMAL" : radio_BHT_LOW.isChecked() ? "LOW" : "");
            jsonObject.put("HeartSound", radio_HEART_SOUND_ABNORMAL.isChecked() ? "ABNORMAL" : radio_HEART_SOUND_NORMAL.isChecked() ? "NORMAL" : "");
            jsonObject.put("HeartSoundDetails", ed_heart_sound.getText().toString().trim());


            // These keys are always sent empty from this screen, so the server receives them on
            // every submit.
            jsonObject.put("FunctionalLimitation", "");
            jsonObject.put("FitForSurgery", cbFitForSurgery.isChecked() ? "1" : "0");
            String requiredWorkup = radio_Workup_Yes.isChecked() ? "1" : radio_Workup_No.isChecked() ? "0" : "";
            // While fit-for-surgery is ticked, onCheckedChanged disables the workup radios. In
            // that state RequiredWorkup is forced to "0" whatever radio is still checked.
            if (radio_Workup_Yes.isEnabled()) {
                jsonObject.put("RequiredWorkup", requiredWorkup);
            } else {
                jsonObject.put("RequiredWorkup", "0");
            }
            jsonObject.put("Workupfor", "");
            jsonObject.put("AdvRef", "");
            jsonObject.put("InvestigationSug", "");
            jsonObject.put("OtherSug", "");
            jsonObject.put("Concsciousness", rbConscious.isChecked() ? "Conscious" : rbDrousy.isChecked() ? "Drowsy" : rbUnconscious.isChecked() ? "Unconscious" : "");
            jsonObject.put("AbdominalExam", rbAbdExamSoft.isChecked() ? "SOFT / NORMAL" : rbAbdExamTender.isChecked() ? "TENDERNESS / DISTENTION" : "");


            // HospitalPatientIDP is filled only on the pre-anaesthesia-list path. It is ""
            // whenever an appointment IDP is used.
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonObject.put("PreAnaesthesiaListIDP", "");
                    jsonObject.put("HospitalPatientIDP", "");
                } else {
                    jsonObject.put("AppoinmentIDP", "");
                    jsonObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);
                    jsonObject.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp);
                }

            } else {
                jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                jsonObject.put("PreAnaesthesiaListIDP", "");
                jsonObject.put("HospitalPatientIDP", "");
            }
            // For a "user" login the HospitalIDP sent is the one read back by the last load (the
            // field hospitalIDP). It stays "" if no load has completed. A "hospital" login sends
            // its own IDP and an empty UserIDP.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
                jsonObject.put("HospitalIDP", hospitalIDP);
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_POA_physical_examination.this).getHospitalIDP());
                jsonObject.put("UserIDP", "");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_record_pre_assesment_examination_update, requestCode_submitPhysicalExamination, Activity_anaesthesia_records_entry_POA_physical_examination.this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    /**
     * Each call creates a new ProgressDialog and overwrites ringProgressDialog. closeDialogue only
     * reaches the latest one, so overlapping requests can leave an earlier dialog showing. The
     * dialog can be cancelled by the user, which does not cancel the request.
     */
    private void showdialogue(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_POA_physical_examination.this, "Please wait ...", msg, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Expects showdialogue to have run first. With no earlier request, ringProgressDialog is null.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Recomputes BMI from weight and height on every keystroke and on each unit change. Height is
     * taken as centimetres unless the unit field reads "Feet". For example, 70 kg at 175 CM gives
     * 70 / 1.75² ≈ 22.86, shown with at most two decimals and labelled "normal".
     */
    private void calculateBMI() {

        // Empty fields, or an untrimmed "0", blank the BMI instead of dividing by zero. A value
        // like "0.0" or " 0" still passes this check, and its BMI then comes out as Infinity or
        // NaN.
        if (ed_weight.getText().toString().trim().length() != 0 && ed_height.getText().toString().trim().length() != 0 &&
                !ed_height.getText().toString().equals("0") && !ed_weight.getText().toString().equals("0")) {

            String strWeight = ed_weight.getText().toString().trim();
            String strHeight = ed_height.getText().toString().trim();


            // The centimetre conversion is done first. It is then replaced by the feet conversion
            // when the unit is "feet" (compared case-insensitively), so unit text other than
            // "feet" falls back to centimetres.
            Double heightInMetres;
            double bmi;
            try {
                heightInMetres = Double.parseDouble(strHeight) / 100.0;
                if (ed_height_uom.getText().toString().trim().equalsIgnoreCase("feet")) {
                    heightInMetres = Global_variable.feetToMeter(Double.parseDouble(strHeight));
                }
                bmi = Double.valueOf(Double.parseDouble(strWeight)) / Math.pow(heightInMetres, 2);
            } catch (NumberFormatException e) {
                ed_bmi.setText("");
                til_bmi.setHint("BMI");
                return;
            }


            DecimalFormat df = new DecimalFormat("###.##");

            ed_bmi.setText(String.valueOf(df.format(bmi)));

            // The bands are half-open: 18.5 and up is normal, 25 and up is overweight, 30 and up
            // is obese.
            if (bmi < 18.5) {
                til_bmi.setHint("BMI" + " - " + "underweight");
            } else if (bmi < 25) {
                til_bmi.setHint("BMI" + " - " + "normal");
            } else if (bmi < 30) {
                til_bmi.setHint("BMI" + " - " + "overweight");
            } else {
                til_bmi.setHint("BMI" + " - " + "obese");
            }
        } else {
            ed_bmi.setText("");
            til_bmi.setHint("BMI");
        }

    }

    /**
     * Only two rules block submission: a detail text is required when evident deformity is "yes",
     * and when spine is "deformity". The first failing field gets the error and focus, and
     * checking stops there. Whitespace-only text counts as filled here, yet is sent trimmed to "".
     */
    private boolean validate() {

        til_EVIDENT_DEFORMITY.setErrorEnabled(false);
        til_SPINE.setErrorEnabled(false);
        if (radio_EVIDENT_DEFORMITY_yes.isChecked()) {
            if (ed_EVIDENT_DEFORMITY.getText().toString().equals("")) {
                til_EVIDENT_DEFORMITY.setErrorEnabled(true);
                til_EVIDENT_DEFORMITY.setError("field should not be blank");
                ed_EVIDENT_DEFORMITY.requestFocus();
                return false;
            }
        }

        if (radio_SPINE_DEFORMITY.isChecked()) {
            if (ed_SPINE.getText().toString().equals("")) {
                til_SPINE.setErrorEnabled(true);
                til_SPINE.setError("field should not be blank");
                ed_SPINE.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Binds all views, sets the default "normal" answers and vitals, then attaches the check
     * listeners. The defaults are set before any listener exists, so they trigger no visibility
     * changes. processGCS is called afterwards so ed_GCS starts at the default total of 15.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Physical Examination");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prefManager = new PrefManager(Activity_anaesthesia_records_entry_POA_physical_examination.this);
        ivAddNote = findViewById(R.id.ivAddNote);
        ivMallampati = findViewById(R.id.ivMallampati);
        llNotes = findViewById(R.id.llNotes);
        ivHistory = findViewById(R.id.ivHistory);
        btn_submit = findViewById(R.id.btn_submit);
        tvValidationFunctionalLimitation = findViewById(R.id.tvValidationFunctionalLimitation);
        radio_EDEMA_ON_FEET_yes = findViewById(R.id.radio_EDEMA_ON_FEET_yes);
        radio_EDEMA_ON_FEET_no = findViewById(R.id.radio_EDEMA_ON_FEET_no);
        radio_TONGUE_NORMAL = findViewById(R.id.radio_TONGUE_NORMAL);
        radio_TONGUE_PALE = findViewById(R.id.radio_TONGUE_PALE);
        radio_NAILS_NORMAL = findViewById(R.id.radio_NAILS_NORMAL);
        radio_NAILS_PALE = findViewById(R.id.radio_NAILS_PALE);
        radio_PUPIL_NORMAL_REACTING_TO_LIGHT = findViewById(R.id.radio_PUPIL_NORMAL_REACTING_TO_LIGHT);
        radio_EVIDENT_DEFORMITY_yes = findViewById(R.id.radio_EVIDENT_DEFORMITY_yes);
        radio_EVIDENT_DEFORMITY_no = findViewById(R.id.radio_EVIDENT_DEFORMITY_no);
        radio_SPINE_DEFORMITY = findViewById(R.id.radio_SPINE_DEFORMITY);
        radio_SPINE_NORMAL = findViewById(R.id.radio_SPINE_NORMAL);

        radio_PERIPHERAL_VEINS_NORMAL = findViewById(R.id.radio_PERIPHERAL_VEINS_NORMAL);
        radio_PERIPHERAL_VEINS_DIFFICULT = findViewById(R.id.radio_PERIPHERAL_VEINS_DIFFICULT);
        radio_PERIPHERAL_VEINS_NOT_VISIBLE = findViewById(R.id.radio_PERIPHERAL_VEINS_NOT_VISIBLE);


        radio_TEMPERATURE_NORMAL = findViewById(R.id.radio_TEMPERATURE_NORMAL);
        radio_TEMPERATURE_FEBRILE = findViewById(R.id.radio_TEMPERATURE_FEBRILE);


        radio_MOUTH_OPENING_GREATERTHAN_THREE = findViewById(R.id.radio_MOUTH_OPENING_GREATERTHAN_THREE);
        radio_MOUTH_OPENING_LIMITED = findViewById(R.id.radio_MOUTH_OPENING_LIMITED);

        radio_MALLAMPATI_CLASS_1 = findViewById(R.id.radio_MALLAMPATI_CLASS_1);
        radio_MALLAMPATI_CLASS_2 = findViewById(R.id.radio_MALLAMPATI_CLASS_2);
        radio_MALLAMPATI_CLASS_3 = findViewById(R.id.radio_MALLAMPATI_CLASS_3);
        radio_MALLAMPATI_CLASS_4 = findViewById(R.id.radio_MALLAMPATI_CLASS_4);

        radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR = findViewById(R.id.radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR);
        radio_THYROMENTAL_DISTANCE_LESSTHAN_FOUR = findViewById(R.id.radio_THYROMENTAL_DISTANCE_LESSTHAN_FOUR);

        radio_DENTITION_NORMAL = findViewById(R.id.radio_DENTITION_NORMAL);
        radio_DENTITION_LOOSE = findViewById(R.id.radio_DENTITION_LOOSE);
        radio_DENTITION_EDENTULOUS = findViewById(R.id.radio_DENTITION_EDENTULOUS);

        radio_DENTURE_REMOVABLE = findViewById(R.id.radio_DENTURE_REMOVABLE);
        radio_DENTURE_FIXED = findViewById(R.id.radio_DENTURE_FIXED);
        radio_DENTURE_NO = findViewById(R.id.radio_DENTURE_NO);

        radio_NECK_MOVMENT_NORMAL = findViewById(R.id.radio_NECK_MOVMENT_NORMAL);
        radio_NECK_MOVMENT_RESTRICTED = findViewById(R.id.radio_NECK_MOVMENT_RESTRICTED);

        radio_BILATERAL_EQUAL_BREATH_SOUND_YES = findViewById(R.id.radio_BILATERAL_EQUAL_BREATH_SOUND_YES);
        radio_BILATERAL_EQUAL_BREATH_SOUND_NO = findViewById(R.id.radio_BILATERAL_EQUAL_BREATH_SOUND_NO);

        radio_BHT_NORMAL = findViewById(R.id.radio_BHT_NORMAL);
        radio_BHT_LOW = findViewById(R.id.radio_BHT_LOW);

        radio_HEART_SOUND_NORMAL = findViewById(R.id.radio_HEART_SOUND_NORMAL);
        radio_HEART_SOUND_ABNORMAL = findViewById(R.id.radio_HEART_SOUND_ABNORMAL);
        rbPupilAbnormal = findViewById(R.id.rbPupilAbnormal);
        rbAbdExamSoft = findViewById(R.id.rbAbdExamSoft);
        rbAbdExamTender = findViewById(R.id.rbAbdExamTender);
        rbForeginYes = findViewById(R.id.rbForeginYes);
        rbForeginNone = findViewById(R.id.rbForeginNone);
        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);
        rbIcterusYes = findViewById(R.id.rbIcterusYes);
        rbIcterusNo = findViewById(R.id.rbIcterusNo);
        rbCyanosisYes = findViewById(R.id.rbCyanosisYes);
        rbCyanosisNo = findViewById(R.id.rbCyanosisNo);
        rbLymphadenopathyYes = findViewById(R.id.rbLymphadenopathyYes);
        rbLymphadenopathyNo = findViewById(R.id.rbLymphadenopathyNo);
        llForeginSound = findViewById(R.id.llForeginSound);
        cbWheez = findViewById(R.id.cbWheez);
        cbCrepitation = findViewById(R.id.cbCrepitation);


        // Opening history also closes this screen, so unsaved edits are lost.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityPatientHistory.class));
            finish();
        });

        radio_GLASGOW_COMA_SCALE_E1 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_E1);
        radio_GLASGOW_COMA_SCALE_E2 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_E2);
        radio_GLASGOW_COMA_SCALE_E3 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_E3);
        radio_GLASGOW_COMA_SCALE_E4 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_E4);
        radio_GLASGOW_COMA_SCALE_V1 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_V1);
        radio_GLASGOW_COMA_SCALE_V2 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_V2);
        radio_GLASGOW_COMA_SCALE_V3 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_V3);
        radio_GLASGOW_COMA_SCALE_V4 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_V4);
        radio_GLASGOW_COMA_SCALE_V5 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_V5);
        radio_GLASGOW_COMA_SCALE_M1 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_M1);
        radio_GLASGOW_COMA_SCALE_M2 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_M2);
        radio_GLASGOW_COMA_SCALE_M3 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_M3);
        radio_GLASGOW_COMA_SCALE_M4 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_M4);
        radio_GLASGOW_COMA_SCALE_M5 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_M5);
        radio_GLASGOW_COMA_SCALE_M6 = findViewById(R.id.radio_GLASGOW_COMA_SCALE_M6);

        rbConscious = findViewById(R.id.rbConscious);
        rbDrousy = findViewById(R.id.rbDrousy);
        rbUnconscious = findViewById(R.id.rbUnconscious);


        cbFitForSurgery = findViewById(R.id.cbFitForSurgery);
        ll_Workup = findViewById(R.id.ll_Workup);
        radio_Workup_Yes = findViewById(R.id.radio_Workup_Yes);
        radio_Workup_No = findViewById(R.id.radio_Workup_No);


        ed_heart_sound = findViewById(R.id.ed_heart_sound);
        ed_GCS = findViewById(R.id.ed_GCS);
        til_GCS = findViewById(R.id.til_GCS);
        til_heart_sound = findViewById(R.id.til_heart_sound);
        til_weight = findViewById(R.id.til_weight);
        til_height = findViewById(R.id.til_height);
        til_height_uom = findViewById(R.id.til_height_uom);
        til_EVIDENT_DEFORMITY = findViewById(R.id.til_EVIDENT_DEFORMITY);
        til_SPINE = findViewById(R.id.til_SPINE);
        til_EDEMA_ON_FEET = findViewById(R.id.til_EDEMA_ON_FEET);
        til_PULSE = findViewById(R.id.til_PULSE);
        til_RR = findViewById(R.id.til_RR);
        til_BP_SYSTOLIC = findViewById(R.id.til_BP_SYSTOLIC);
        til_BP_DIASTOLIC = findViewById(R.id.til_BP_DIASTOLIC);
        til_SPO2 = findViewById(R.id.til_SPO2);
        til_bmi = findViewById(R.id.til_bmi);
        til_breathSound = findViewById(R.id.til_breathSound);


        tilPupilRemarks = findViewById(R.id.tilPupilRemarks);
        tetPupilRemarks = findViewById(R.id.tetPupilRemarks);


        ed_breathSound = findViewById(R.id.ed_breathSound);
        ed_bmi = findViewById(R.id.ed_bmi);
        ed_weight = findViewById(R.id.ed_weight);
        ed_height = findViewById(R.id.ed_height);
        ed_height_uom = findViewById(R.id.ed_height_uom);
        ed_EVIDENT_DEFORMITY = findViewById(R.id.ed_EVIDENT_DEFORMITY);
        ed_SPINE = findViewById(R.id.ed_SPINE);
        ed_EDEMA_ON_FEET = findViewById(R.id.ed_EDEMA_ON_FEET);
        ed_PULSE = findViewById(R.id.ed_PULSE);
        ed_RR = findViewById(R.id.ed_RR);
        ed_BP_SYSTOLIC = findViewById(R.id.ed_BP_SYSTOLIC);
        ed_BP_DIASTOLIC = findViewById(R.id.ed_BP_DIASTOLIC);
        ed_SPO2 = findViewById(R.id.ed_SPO2);

        radio_FitForSurgery_None = findViewById(R.id.radio_FitForSurgery_None);
        radio_FitForSurgery_Partial = findViewById(R.id.radio_FitForSurgery_Partial);
        radio_FitForSurgery_Complete = findViewById(R.id.radio_FitForSurgery_Complete);
        rg_Functional_Limitation = findViewById(R.id.rg_Functional_Limitation);

        // Defaults for a fresh record. Any values loaded from the server in onResume overwrite
        // them.
        radio_TONGUE_NORMAL.setChecked(true);
        radio_NAILS_NORMAL.setChecked(true);
        radio_PUPIL_NORMAL_REACTING_TO_LIGHT.setChecked(true);
        radio_EVIDENT_DEFORMITY_no.setChecked(true);
        radio_SPINE_NORMAL.setChecked(true);
        radio_EDEMA_ON_FEET_no.setChecked(true);
        radio_PERIPHERAL_VEINS_NORMAL.setChecked(true);
        radio_MOUTH_OPENING_GREATERTHAN_THREE.setChecked(true);
        radio_MALLAMPATI_CLASS_1.setChecked(true);
        radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR.setChecked(true);
        radio_DENTITION_NORMAL.setChecked(true);
        radio_NECK_MOVMENT_NORMAL.setChecked(true);
        radio_BILATERAL_EQUAL_BREATH_SOUND_YES.setChecked(true);
        radio_TEMPERATURE_NORMAL.setChecked(true);
        radio_DENTURE_NO.setChecked(true);
        radio_BHT_NORMAL.setChecked(true);
        radio_HEART_SOUND_NORMAL.setChecked(true);
        radio_Workup_No.setChecked(true);
        radio_GLASGOW_COMA_SCALE_E4.setChecked(true);
        radio_GLASGOW_COMA_SCALE_V5.setChecked(true);
        radio_GLASGOW_COMA_SCALE_M6.setChecked(true);
        // Preset vitals. These same five numbers are written again whenever Workup "yes" is
        // checked.
        ed_PULSE.setText("88");
        ed_RR.setText("18");
        ed_BP_SYSTOLIC.setText("140");
        ed_BP_DIASTOLIC.setText("82");
        ed_SPO2.setText("98");


        // Without admin rights the box stays greyed. Every click resets it to unchecked and shows
        // a toast, but a load can still set it through setChecked.
        if (prefManager.getHaveAdmin().equals("false")) {
            cbFitForSurgery.setTextColor(ContextCompat.getColor(Activity_anaesthesia_records_entry_POA_physical_examination.this, R.color.gray_darken_10));
            cbFitForSurgery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbFitForSurgery.setChecked(false);
                    Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_examination.this, "Only Admin user can Access this feature", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // All of these share onCheckedChanged, which switches on view id. A button added here
        // without a matching case is silently ignored.
        radio_EDEMA_ON_FEET_yes.setOnCheckedChangeListener(this);
        radio_EDEMA_ON_FEET_no.setOnCheckedChangeListener(this);
        radio_TONGUE_NORMAL.setOnCheckedChangeListener(this);
        radio_TONGUE_PALE.setOnCheckedChangeListener(this);
        radio_NAILS_NORMAL.setOnCheckedChangeListener(this);
        radio_NAILS_PALE.setOnCheckedChangeListener(this);
        radio_PUPIL_NORMAL_REACTING_TO_LIGHT.setOnCheckedChangeListener(this);
        radio_EVIDENT_DEFORMITY_yes.setOnCheckedChangeListener(this);
        radio_EVIDENT_DEFORMITY_no.setOnCheckedChangeListener(this);
        radio_SPINE_DEFORMITY.setOnCheckedChangeListener(this);
        radio_SPINE_NORMAL.setOnCheckedChangeListener(this);
        radio_PERIPHERAL_VEINS_NORMAL.setOnCheckedChangeListener(this);
        radio_PERIPHERAL_VEINS_DIFFICULT.setOnCheckedChangeListener(this);
        radio_PERIPHERAL_VEINS_NOT_VISIBLE.setOnCheckedChangeListener(this);
        radio_TEMPERATURE_NORMAL.setOnCheckedChangeListener(this);
        radio_TEMPERATURE_FEBRILE.setOnCheckedChangeListener(this);
        radio_MOUTH_OPENING_GREATERTHAN_THREE.setOnCheckedChangeListener(this);
        radio_MOUTH_OPENING_LIMITED.setOnCheckedChangeListener(this);
        radio_MALLAMPATI_CLASS_1.setOnCheckedChangeListener(this);
        radio_MALLAMPATI_CLASS_2.setOnCheckedChangeListener(this);
        radio_MALLAMPATI_CLASS_3.setOnCheckedChangeListener(this);
        radio_MALLAMPATI_CLASS_4.setOnCheckedChangeListener(this);
        radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR.setOnCheckedChangeListener(this);
        radio_THYROMENTAL_DISTANCE_LESSTHAN_FOUR.setOnCheckedChangeListener(this);
        radio_DENTITION_NORMAL.setOnCheckedChangeListener(this);
        radio_DENTITION_LOOSE.setOnCheckedChangeListener(this);
        radio_DENTITION_EDENTULOUS.setOnCheckedChangeListener(this);

        radio_DENTURE_REMOVABLE.setOnCheckedChangeListener(this);
        radio_DENTURE_FIXED.setOnCheckedChangeListener(this);
        radio_DENTURE_NO.setOnCheckedChangeListener(this);
        radio_NECK_MOVMENT_NORMAL.setOnCheckedChangeListener(this);
        radio_NECK_MOVMENT_RESTRICTED.setOnCheckedChangeListener(this);
        radio_BILATERAL_EQUAL_BREATH_SOUND_YES.setOnCheckedChangeListener(this);
        radio_BILATERAL_EQUAL_BREATH_SOUND_NO.setOnCheckedChangeListener(this);
        radio_BHT_NORMAL.setOnCheckedChangeListener(this);
        radio_BHT_LOW.setOnCheckedChangeListener(this);
        radio_HEART_SOUND_NORMAL.setOnCheckedChangeListener(this);
        radio_HEART_SOUND_ABNORMAL.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_E1.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_E2.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_E3.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_E4.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_V1.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_V2.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_V3.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_V4.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_V5.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_M1.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_M2.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_M3.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_M4.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_M5.setOnCheckedChangeListener(this);
        radio_GLASGOW_COMA_SCALE_M6.setOnCheckedChangeListener(this);


        radio_Workup_Yes.setOnCheckedChangeListener(this);
        radio_Workup_No.setOnCheckedChangeListener(this);
        cbFitForSurgery.setOnCheckedChangeListener(this);

        radio_FitForSurgery_None.setOnCheckedChangeListener(this);
        radio_FitForSurgery_Partial.setOnCheckedChangeListener(this);
        radio_FitForSurgery_Complete.setOnCheckedChangeListener(this);

        radio_HEART_SOUND_ABNORMAL.setOnCheckedChangeListener(this);
        radio_BILATERAL_EQUAL_BREATH_SOUND_NO.setOnCheckedChangeListener(this);
        rbForeginYes.setOnCheckedChangeListener(this);
        rbForeginNone.setOnCheckedChangeListener(this);
        rbPupilAbnormal.setOnCheckedChangeListener(this);

        processGCS();

        ivMallampati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewImagePager("2");
            }
        });

        // Same view as bound above. Looking it up again has no effect.
        llNotes = findViewById(R.id.llNotes);

    }

    /**
     * Converts dp to pixels for the current display, for example 8 dp is 16 px at density 2.0.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * Rebuilds the GCS total from scratch as E + V + M, using each radio's numeric level. E4 V5 M6
     * gives 15. A group with nothing checked adds 0. The result overwrites ed_GCS, including a
     * value loaded from the server.
     */
    @SuppressLint("SetTextI18n")
    private void processGCS() {
        CGS_count = 0;
        if (radio_GLASGOW_COMA_SCALE_E1.isChecked()) {
            CGS_count++;
        }
        if (radio_GLASGOW_COMA_SCALE_V1.isChecked()) {
            CGS_count++;
        }
        if (radio_GLASGOW_COMA_SCALE_M1.isChecked()) {
            CGS_count++;
        }


        if (radio_GLASGOW_COMA_SCALE_E2.isChecked()) {
            CGS_count = CGS_count + 2;
        }
        if (radio_GLASGOW_COMA_SCALE_V2.isChecked()) {
            CGS_count = CGS_count + 2;
        }
        if (radio_GLASGOW_COMA_SCALE_M2.isChecked()) {
            CGS_count = CGS_count + 2;
        }


        if (radio_GLASGOW_COMA_SCALE_E3.isChecked()) {
            CGS_count = CGS_count + 3;
        }
        if (radio_GLASGOW_COMA_SCALE_V3.isChecked()) {
            CGS_count = CGS_count + 3;
        }
        if (radio_GLASGOW_COMA_SCALE_M3.isChecked()) {
            CGS_count = CGS_count + 3;
        }


        if (radio_GLASGOW_COMA_SCALE_E4.isChecked()) {
            CGS_count = CGS_count + 4;
        }
        if (radio_GLASGOW_COMA_SCALE_V4.isChecked()) {
            CGS_count = CGS_count + 4;
        }
        if (radio_GLASGOW_COMA_SCALE_M4.isChecked()) {
            CGS_count = CGS_count + 4;
        }

        if (radio_GLASGOW_COMA_SCALE_V5.isChecked()) {
            CGS_count = CGS_count + 5;
        }
        if (radio_GLASGOW_COMA_SCALE_M5.isChecked()) {
            CGS_count = CGS_count + 5;
        }

        if (radio_GLASGOW_COMA_SCALE_M6.isChecked()) {
            CGS_count = CGS_count + 6;
        }

        ed_GCS.setText(CGS_count + "");
    }

    /**
     * Starts the viewer through the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * required. The "2" passed by the Mallampati icon is forwarded as "img_url" unchanged.
     */
    private void viewImagePager(String imgPaht) {
        Intent intent = new Intent(PracticeManager.mContext, Activity_em_user_view_post_images.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_url", imgPaht);
        PracticeManager.mContext.startActivity(intent);

    }

    /**
     * Reads the routing extras. A missing convertedToCallStatus or fromPAC becomes "" so the
     * equals checks in the request builders never see null. AppoinmentIDP has no such fallback and
     * stays null if absent. modelPatientInfo is required: without it the picture and name lines
     * below throw.
     */
    private void getIntentData() {
        Intent mainIntent = getIntent();
        AppoinmentIDP = mainIntent.getStringExtra("AppoinmentIDP");
        convertedToCallStatus = mainIntent.getStringExtra("convertedToCallStatus");

        fromPAC = mainIntent.getStringExtra("fromPAC");

        if (convertedToCallStatus == null) {
            convertedToCallStatus = "";
        }

        if (fromPAC == null) {
            fromPAC = "";
        }

        ivAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_anaesthesia_records_entry_POA_physical_examination.this, Activity_Add_Reference.class);
                intent.putExtra("purpose", "hide notes");
                intent.putExtra("AppoinmentIDP", AppoinmentIDP);
                startActivity(intent);
            }
        });

        modelPatientInfo = (ModelPatientInfo) mainIntent.getParcelableExtra("modelPatientInfo");
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic);
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());

    }

    /**
     * Both arguments are ignored; the state is read from the button itself. Most cases act only
     * when a button turns on. A group's "off" side is handled by the case for its partner button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean checkStatus = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.cbFitForSurgery:
                // Ticking fit-for-surgery locks the workup radios. Unticking unlocks them and
                // restores the workup panel to match the current workup answer.
                if (checkStatus) {
                    radio_Workup_Yes.setEnabled(false);
                    radio_Workup_No.setEnabled(false);
                } else {
                    radio_Workup_Yes.setEnabled(true);
                    radio_Workup_No.setEnabled(true);
                    if (radio_Workup_Yes.isChecked()) {
                        ll_Workup.setVisibility(View.VISIBLE);
                    } else {
                        ll_Workup.setVisibility(View.GONE);
                    }

                }
                break;

            case R.id.radio_EVIDENT_DEFORMITY_yes:
                if (checkStatus) {
                    til_EVIDENT_DEFORMITY.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radio_EVIDENT_DEFORMITY_no:
                if (checkStatus) {
                    til_EVIDENT_DEFORMITY.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_BILATERAL_EQUAL_BREATH_SOUND_NO:
                if (checkStatus) {
                    til_breathSound.setVisibility(View.VISIBLE);
                } else {
                    til_breathSound.setVisibility(View.GONE);
                }
                // Checking "no" here also hides the workup panel, even when workup "yes" is
                // checked.
                if (checkStatus) {
                    ll_Workup.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_HEART_SOUND_ABNORMAL:
                if (checkStatus) {
                    til_heart_sound.setVisibility(View.VISIBLE);
                } else {
                    til_heart_sound.setVisibility(View.GONE);
                }
                break;
            // Any GCS radio change re-sums the score. Both the button turning off and its partner
            // turning on call this, and re-summing is idempotent.
            case R.id.radio_GLASGOW_COMA_SCALE_E1:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_E2:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_E3:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_E4:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_V1:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_V2:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_V3:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_V4:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_V5:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_M1:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_M2:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_M3:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_M4:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_M5:
                processGCS();

                break;
            case R.id.radio_GLASGOW_COMA_SCALE_M6:
                processGCS();

                break;

            // Checking workup "yes" shows the panel and resets the five vitals to the preset
            // values. A server load that restores RequiredWorkup "1" writes the loaded vitals back
            // afterwards. Focus then moves to the notes list.
            case R.id.radio_Workup_Yes:

                if (checkStatus) {
                    ll_Workup.setVisibility(View.VISIBLE);
                    ed_PULSE.setText("88");
                    ed_RR.setText("18");
                    ed_BP_SYSTOLIC.setText("140");
                    ed_BP_DIASTOLIC.setText("82");
                    ed_SPO2.setText("98");
                    llNotes.setFocusable(true);
                    llNotes.setFocusableInTouchMode(true);
                    llNotes.requestFocus();
                    llNotes.requestFocusFromTouch();
                }

                break;
            case R.id.radio_Workup_No:

                if (checkStatus) {
                    ll_Workup.setVisibility(View.GONE);
                }

                break;
            case R.id.radio_FitForSurgery_None:
                if (checkStatus) {
                    tvValidationFunctionalLimitation.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_FitForSurgery_Partial:
                if (checkStatus) {
                    tvValidationFunctionalLimitation.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_FitForSurgery_Complete:
                if (checkStatus) {
                    tvValidationFunctionalLimitation.setVisibility(View.GONE);
                }
                break;

            case R.id.rbForeginYes:
                if (checkStatus) {
                    llForeginSound.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rbForeginNone:
                if (checkStatus) {
                    llForeginSound.setVisibility(View.GONE);
                }
                break;

            // The remarks field is shown here. No case hides it again when the pupil returns to
            // normal.
            case R.id.rbPupilAbnormal:
                if (checkStatus) {
                    tilPupilRemarks.setVisibility(View.VISIBLE);
                }
                break;


        }
    }

    /**
     * Every reply first closes the progress dialog. A non-OK status is handled inside each
     * processor. A transport failure shows the no-internet dialog when the message is exactly
     * "internet unavailable", and the generic error dialog otherwise.
     */
    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int request_code) {

        closeDialogue();
        if (status) {
            switch (request_code) {
                case requestCode_submitPhysicalExamination:
                    ProcessResponsesubmitPhysicalExamination(response);
                    break;
                case requestCode_getPhysicalExamination:
                    ProcessResponsegetPhysicalExamination(response);
                    break;
                case requestCode_getReferences:
                    processGetReferences(response);
                    break;
                default:

                    break;
            }
        } else if (message.equals("internet unavailable")) {
            showinternetUnavailableDialog();
        } else {
            showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
        }
    }

    /**
     * Replaces the notes list from the separate reference endpoint. An empty body or a non-"OK"
     * status leaves the current list as it is. Data is a Base64-encoded JSON array.
     */
    private void processGetReferences(String response) {
        if (response.equals("")) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));

                Global_variable.PrintData("json data :::::::::: $jsonArray");
                listReferences = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject oj = jsonArray.getJSONObject(i);
                        listReferences.add(new Model_References(oj.getString("PreAnaesthesiaReferenceIDP"), oj.getString("ReferenceType"), oj.getString("ReferenceFor"), oj.getString("ReferenceDetails"), oj.getString("TimeStamp")));
                    }
                }

                setReferences();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the form from the first record of the decoded array. An empty array throws
     * JSONException at index 0, which is caught and leaves the defaults. A missing key also
     * throws, and fields after that point keep their current values. An unknown code leaves its
     * group unchanged.
     */
    private void ProcessResponsegetPhysicalExamination(String response) {
        if (response.equals("")) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                isRecordLoaded = true;
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));

                Global_variable.PrintData("json data :::::::::: " + jsonArray);


                // Saved so that a later submit by a "user" login sends the record's own hospital.
                hospitalIDP = jsonArray.getJSONObject(0).getString("HospitalIDP").trim();

                if (jsonArray.getJSONObject(0).getString("Toung").equalsIgnoreCase("NORMAL")) {
                    radio_TONGUE_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Toung").equalsIgnoreCase("PALE")) {
                    radio_TONGUE_PALE.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("Nails").equalsIgnoreCase("NORMAL")) {
                    radio_NAILS_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Nails").equalsIgnoreCase("PALE")) {
                    radio_NAILS_PALE.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("Icterus").equalsIgnoreCase("1")) {
                    rbIcterusYes.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Icterus").equalsIgnoreCase("0")) {
                    rbIcterusNo.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("Cyanosis").equalsIgnoreCase("1")) {
                    rbCyanosisYes.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Cyanosis").equalsIgnoreCase("0")) {
                    rbCyanosisNo.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("Lymphadenopathy").equalsIgnoreCase("1")) {
                    rbLymphadenopathyYes.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Lymphadenopathy").equalsIgnoreCase("0")) {
                    rbLymphadenopathyNo.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("Pupil").equalsIgnoreCase("NORMAL / REACTING TO LIGHT")) {
                    radio_PUPIL_NORMAL_REACTING_TO_LIGHT.setChecked(true);

                } else if (jsonArray.getJSONObject(0).getString("Pupil").equalsIgnoreCase("ABNORMAL")) {
                    rbPupilAbnormal.setChecked(true);
                }
                tetPupilRemarks.setText(jsonArray.getJSONObject(0).getString("PupilRemarks"));


                if (jsonArray.getJSONObject(0).getString("EvidentDeformity").equalsIgnoreCase("1")) {
                    radio_EVIDENT_DEFORMITY_yes.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("EvidentDeformity").equalsIgnoreCase("0")) {
                    radio_EVIDENT_DEFORMITY_no.setChecked(true);
                }
                ed_EVIDENT_DEFORMITY.setText(jsonArray.getJSONObject(0).getString("EvidentDeformityDetails"));
                if (jsonArray.getJSONObject(0).getString("Spine").equalsIgnoreCase("DEFORMITY")) {
                    radio_SPINE_DEFORMITY.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Spine").equalsIgnoreCase("NORMAL")) {
                    radio_SPINE_NORMAL.setChecked(true);
                }
                ed_SPINE.setText(jsonArray.getJSONObject(0).getString("SpineDetails"));
                if (jsonArray.getJSONObject(0).getString("EdemaOnFeet").equalsIgnoreCase("1")) {
                    radio_EDEMA_ON_FEET_yes.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("EdemaOnFeet").equalsIgnoreCase("0")) {
                    radio_EDEMA_ON_FEET_no.setChecked(true);
                }


                if (jsonArray.getJSONObject(0).getString("PeripheralVeins").equalsIgnoreCase("DIFFICULT")) {
                    radio_PERIPHERAL_VEINS_DIFFICULT.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("PeripheralVeins").equalsIgnoreCase("VISIBLE")) {
                    radio_PERIPHERAL_VEINS_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("PeripheralVeins").equalsIgnoreCase("NOT_VISIBLE")) {
                    radio_PERIPHERAL_VEINS_NOT_VISIBLE.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("Temperature").equalsIgnoreCase("NORMAL")) {
                    radio_TEMPERATURE_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Temperature").equalsIgnoreCase("FEBRILE")) {
                    radio_TEMPERATURE_FEBRILE.setChecked(true);
                }


                ed_PULSE.setText(jsonArray.getJSONObject(0).getString("Pulse"));
                ed_RR.setText(jsonArray.getJSONObject(0).getString("RR"));
                ed_BP_SYSTOLIC.setText(jsonArray.getJSONObject(0).getString("BPSystolic"));
                ed_BP_DIASTOLIC.setText(jsonArray.getJSONObject(0).getString("BPDiastolic"));
                ed_SPO2.setText(jsonArray.getJSONObject(0).getString("SPO2"));

                if (jsonArray.getJSONObject(0).getString("MouthOpening").equalsIgnoreCase("LIMITED")) {
                    radio_MOUTH_OPENING_LIMITED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("MouthOpening").equalsIgnoreCase(">3 FINGER")) {
                    radio_MOUTH_OPENING_GREATERTHAN_THREE.setChecked(true);
                }


                if (jsonArray.getJSONObject(0).getString("MallampatiClass").equalsIgnoreCase("1")) {
                    radio_MALLAMPATI_CLASS_1.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("MallampatiClass").equalsIgnoreCase("2")) {
                    radio_MALLAMPATI_CLASS_2.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("MallampatiClass").equalsIgnoreCase("3")) {
                    radio_MALLAMPATI_CLASS_3.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("MallampatiClass").equalsIgnoreCase("4")) {
                    radio_MALLAMPATI_CLASS_4.setChecked(true);
                }


                if (jsonArray.getJSONObject(0).getString("Thyromental").equalsIgnoreCase(">4CM")) {
                    radio_THYROMENTAL_DISTANCE_GREATERTHAN_FOUR.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Thyromental").equalsIgnoreCase("<4CM")) {
                    radio_THYROMENTAL_DISTANCE_LESSTHAN_FOUR.setChecked(true);
                }


                if (jsonArray.getJSONObject(0).getString("Dentition").equalsIgnoreCase("NORMAL")) {
                    radio_DENTITION_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Dentition").equalsIgnoreCase("EDENTULOUS")) {
                    radio_DENTITION_EDENTULOUS.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Dentition").equalsIgnoreCase("LOOSE")) {
                    radio_DENTITION_LOOSE.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("NeckMovement").equalsIgnoreCase("NORMAL")) {
                    radio_NECK_MOVMENT_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("NeckMovement").equalsIgnoreCase("RESTRICTED")) {
                    radio_NECK_MOVMENT_RESTRICTED.setChecked(true);
                }
                if (jsonArray.getJSONObject(0).getString("Denture").equalsIgnoreCase("FIXED")) {
                    radio_DENTURE_FIXED.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Denture").equalsIgnoreCase("REMOVABLE")) {
                    radio_DENTURE_REMOVABLE.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Denture").equalsIgnoreCase("NO")) {
                    radio_DENTURE_NO.setChecked(true);

                }
                if (jsonArray.getJSONObject(0).getString("Bileteral").equalsIgnoreCase("1")) {
                    radio_BILATERAL_EQUAL_BREATH_SOUND_YES.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Bileteral").equalsIgnoreCase("2")) {
                    radio_BILATERAL_EQUAL_BREATH_SOUND_NO.setChecked(true);
                }

                ed_breathSound.setText(jsonArray.getJSONObject(0).getString("BileteralDetails"));

                // Anything other than "NONE" is split on commas, and each known token ticks its
                // box. rbForeginYes is checked as well, which shows the sound panel.
                if (jsonArray.getJSONObject(0).getString("ForeignSound").trim().equalsIgnoreCase("NONE")) {
                    rbForeginNone.setChecked(true);
                } else {
                    rbForeginYes.setChecked(true);
                    String[] foreignSound = jsonArray.getJSONObject(0).getString("ForeignSound").trim().split(",");
                    for (int i = 0; i < foreignSound.length; i++) {
                        if (foreignSound[i].equalsIgnoreCase("WHEEZ")) {
                            cbWheez.setChecked(true);
                        } else if (foreignSound[i].equalsIgnoreCase("CREAPITATION")) {
                            cbCrepitation.setChecked(true);
                        }
                    }

                }

                if (jsonArray.getJSONObject(0).getString("ForeignSound").equalsIgnoreCase("WHEEZ")) {

                }


                if (jsonArray.getJSONObject(0).getString("BHT").equalsIgnoreCase("LOW")) {
                    radio_BHT_LOW.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("BHT").equalsIgnoreCase("NORMAL")) {
                    radio_BHT_NORMAL.setChecked(true);
                }


                if (jsonArray.getJSONObject(0).getString("HeartSound").equalsIgnoreCase("NORMAL")) {
                    radio_HEART_SOUND_NORMAL.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("HeartSound").equalsIgnoreCase("ABNORMAL")) {
                    radio_HEART_SOUND_ABNORMAL.setChecked(true);
                }
                ed_heart_sound.setText(jsonArray.getJSONObject(0).getString("HeartSoundDetails"));


                // The workup radios are disabled directly here. setChecked(true) fires the
                // listener as well, but it does nothing if the box was already ticked, so the
                // explicit disable covers that case.
                if (jsonArray.getJSONObject(0).getString("FitForSurgery").equalsIgnoreCase("0")) {
                    cbFitForSurgery.setChecked(false);
                } else if (jsonArray.getJSONObject(0).getString("FitForSurgery").equalsIgnoreCase("1")) {
                    cbFitForSurgery.setChecked(true);
                    radio_Workup_Yes.setEnabled(false);
                    radio_Workup_No.setEnabled(false);
                }


                if (jsonArray.getJSONObject(0).getString("RequiredWorkup").equalsIgnoreCase("0")) {
                    radio_Workup_No.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("RequiredWorkup").equalsIgnoreCase("1")) {
                    radio_Workup_Yes.setChecked(true);
                    ed_PULSE.setText(jsonArray.getJSONObject(0).getString("Pulse"));
                    ed_RR.setText(jsonArray.getJSONObject(0).getString("RR"));
                    ed_BP_SYSTOLIC.setText(jsonArray.getJSONObject(0).getString("BPSystolic"));
                    ed_BP_DIASTOLIC.setText(jsonArray.getJSONObject(0).getString("BPDiastolic"));
                    ed_SPO2.setText(jsonArray.getJSONObject(0).getString("SPO2"));
                }


                if (jsonArray.getJSONObject(0).getString("GlasgowE").equalsIgnoreCase("E1")) {
                    radio_GLASGOW_COMA_SCALE_E1.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowE").equalsIgnoreCase("E2")) {
                    radio_GLASGOW_COMA_SCALE_E2.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowE").equalsIgnoreCase("E3")) {
                    radio_GLASGOW_COMA_SCALE_E3.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowE").equalsIgnoreCase("E4")) {
                    radio_GLASGOW_COMA_SCALE_E4.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("GlasgowV").equalsIgnoreCase("V1")) {
                    radio_GLASGOW_COMA_SCALE_V1.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowV").equalsIgnoreCase("V2")) {
                    radio_GLASGOW_COMA_SCALE_V2.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowV").equalsIgnoreCase("V3")) {
                    radio_GLASGOW_COMA_SCALE_V3.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowV").equalsIgnoreCase("V4")) {
                    radio_GLASGOW_COMA_SCALE_V4.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowV").equalsIgnoreCase("V5")) {
                    radio_GLASGOW_COMA_SCALE_V5.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("GlasgowM").equalsIgnoreCase("M1")) {
                    radio_GLASGOW_COMA_SCALE_M1.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowM").equalsIgnoreCase("M2")) {
                    radio_GLASGOW_COMA_SCALE_M2.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowM").equalsIgnoreCase("M3")) {
                    radio_GLASGOW_COMA_SCALE_M3.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowM").equalsIgnoreCase("M4")) {
                    radio_GLASGOW_COMA_SCALE_M4.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowM").equalsIgnoreCase("M5")) {
                    radio_GLASGOW_COMA_SCALE_M5.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("GlasgowM").equalsIgnoreCase("M6")) {
                    radio_GLASGOW_COMA_SCALE_M6.setChecked(true);
                }


                if (jsonArray.getJSONObject(0).getString("Concsciousness").equalsIgnoreCase("Conscious")) {
                    rbConscious.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Concsciousness").equalsIgnoreCase("Drowsy")) {
                    rbDrousy.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("Concsciousness").equalsIgnoreCase("Unconscious")) {
                    rbUnconscious.setChecked(true);
                }

                if (jsonArray.getJSONObject(0).getString("AbdominalExam").equalsIgnoreCase("SOFT / NORMAL")) {
                    rbAbdExamSoft.setChecked(true);
                } else if (jsonArray.getJSONObject(0).getString("AbdominalExam").equalsIgnoreCase("TENDERNESS / DISTENTION")) {
                    rbAbdExamTender.setChecked(true);
                }


                // Set after the Glasgow radios, so the stored total replaces the one those radios
                // just recomputed.
                ed_GCS.setText(jsonArray.getJSONObject(0).getString("GCS"));

                // References come inside the examination record here, so a full load also rebuilds
                // the notes list.
                listReferences = new ArrayList<Model_References>();
                JSONArray jsonReferencesArray = jsonArray.getJSONObject(0).getJSONArray("ReferenceData");
                if (jsonReferencesArray.length() > 0) {
                    for (int i = 0; i < jsonReferencesArray.length(); i++) {
                        JSONObject oj = jsonReferencesArray.getJSONObject(i);
                        listReferences.add(new Model_References(oj.getString("PreAnaesthesiaReferenceIDP"), oj.getString("ReferenceType"), oj.getString("ReferenceFor"), oj.getString("ReferenceDetails"), oj.getString("TimeStamp")));
                    }
                }

                setReferences();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On "OK" the server message is shown and the screen closes. On any other status the message
     * is shown and the form stays open for another try.
     */
    private void ProcessResponsesubmitPhysicalExamination(String response) {
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(response));
            if (jsonObj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_examination.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_POA_physical_examination.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_POA_physical_examination.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String responseMessage) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_anaesthesia_records_entry_POA_physical_examination.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(responseMessage);
        customeMessageDialog.ShowDialog();
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Only the "Height_UOM" sheet is handled. The index selects from arry_HeightUOM (0 is CM, 1 is
     * Feet), and BMI is recalculated in the new unit.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Global_variable.PrintData(actionSheet.getTag());

        switch (actionSheet.getTag()) {
            case "Height_UOM":
                ed_height_uom.setText(arry_HeightUOM[index]);
                calculateBMI();
                break;
        }
    }

    /**
     * After returning from notes, only the references are refreshed. Other resumes load the whole
     * record from the server until it has loaded once, so unsaved form edits survive a return
     * from the image viewers or the history screen. The notes flag is cleared after use.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Global_variable.fromNotes) {
            getReferences();
            llNotes.setFocusable(true);
            llNotes.setFocusableInTouchMode(true);
            llNotes.requestFocus();
            llNotes.requestFocusFromTouch();

            Global_variable.fromNotes = false;
        } else if (!isRecordLoaded) {
            getPhysicalExamination();
        }
    }

    /**
     * Same identity keys as getPhysicalExamination, sent to the separate reference-list URL.
     */
    private void getReferences() {
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {
            if (fromPAC.equals("true")) {
                if (convertedToCallStatus.equals("1")) {
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                    jsonObject.put("PreAnaesthesiaListIDP", "");

                } else {
                    jsonObject.put("AppoinmentIDP", "");
                    jsonObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP);

                }

            } else {
                jsonObject.put("AppoinmentIDP", AppoinmentIDP);
                jsonObject.put("PreAnaesthesiaListIDP", "");
            }
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_POA_physical_examination.this).getHospitalIDP());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: $obj");
        webserviceCall.withBodyParameter(Global_variable.URL_PAC_SEPERATE_REFERENCE_LIST, requestCode_getReferences, Activity_anaesthesia_records_entry_POA_physical_examination.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Clears llNotes and adds one card per reference, with margins 8, 8, 10 and 0 dp. Only the
     * types "Investigation" and "Speciality" get a heading and a text. Other types show only the
     * timestamp.
     */
    void setReferences() {

        llNotes.removeAllViews();
        for (int i = 0; i < listReferences.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            final View vg = inflater.inflate(R.layout.item_references, null);
            final TextView tvDate = vg.findViewById(R.id.tvDate);
            final TextView tvRefType = vg.findViewById(R.id.tvRefType);
            final TextView tvReason = vg.findViewById(R.id.tvReason);
            final RelativeLayout rlNotesMailMsg = vg.findViewById(R.id.rlNotesMailMsg);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(
                    dpToPx(Activity_anaesthesia_records_entry_POA_physical_examination.this, 8),
                    dpToPx(Activity_anaesthesia_records_entry_POA_physical_examination.this, 8),
                    dpToPx(Activity_anaesthesia_records_entry_POA_physical_examination.this, 10),
                    0
            );


            final Model_References currentModel = listReferences.get(i);

            tvDate.setText(currentModel.getTimeStamp());

            if (currentModel.getReferenceType().equals("Investigation")) {
                tvRefType.setText(currentModel.getReferenceType());
            } else if (currentModel.getReferenceType().equals("Speciality")) {
                tvRefType.setText(currentModel.getReferenceFor() + " - " + "Reference");
            }


            if (currentModel.getReferenceType().equals("Investigation")) {
                tvReason.setText("Suggestion :- " + currentModel.getReferenceDetails());
            } else if (currentModel.getReferenceType().equals("Speciality")) {
                tvReason.setText("Reason :- " + currentModel.getReferenceDetails());
            }


            rlNotesMailMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card opens it with a shared-element transition, which needs API
                    // 21. On older devices the tap does nothing.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Intent intent = new Intent(Activity_anaesthesia_records_entry_POA_physical_examination.this, Activity_Add_Reference.class);
                        intent.putExtra("purpose", "show notes");
                        intent.putExtra("currentModel", currentModel);

                        Pair<View, String> pair1 = Pair.create(tvRefType, tvRefType.getTransitionName());
                        Pair<View, String> pair2 = Pair.create(tvDate, tvDate.getTransitionName());
                        Pair<View, String> pair3 = Pair.create(tvReason, tvReason.getTransitionName());

                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(Activity_anaesthesia_records_entry_POA_physical_examination.this, pair1, pair2, pair3);
                        startActivity(intent, options.toBundle());
                    }
                }
            });
            vg.setLayoutParams(params);
            llNotes.addView(vg);
        }
    }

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

    @Override
    protected void updatePatientPicUrl(String imgLink) {
        modelPatientInfo.setPicUrl(imgLink);
    }
}
