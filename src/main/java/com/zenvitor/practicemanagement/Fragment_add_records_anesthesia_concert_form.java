package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import model.ModelPatientInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Fragment_add_records_anesthesia_concert_form extends BasePatientDialogFragment implements WebserviceCallback {

    Button btn_done, btn_submit;
    WebserviseCall webserviceCall = new WebserviseCall();
    private final int requestCode_submitAnesthesiaConcertForm = 128;

    TextInputLayout til_Surgeon_name, til_consert_signing_person_name, til_relation;
    TextInputEditText ed_Surgeon_name, ed_consert_signing_person_name, ed_relation;
    TextInputLayout til_AreaOfPhysicalConcern, til_QueryPatient, til_SpecialNote;
    TextInputEditText ed_AreaOfPhysicalConcern, ed_QueryPatient, ed_SpecialNote;
    TextInputEditText edTechnique;
    LinearLayout llSurgicalConsent, llAnaesthesiaConsent;
    /**
     * Mode string set by newInstance; only "Anaesthesia Consent" and "Surgical Consent" select a
     * layout, load data and build a request body. Any other value leaves both sections at their
     * layout defaults and submits only the id fields.
     */
    static String fromWhichOne = "";
    ImageView ivPatientPic;
    TextView tvPatientName, tvPatientGenderAge;
    CheckBox cbPreOpExamDone, cbPreOpInvDone;
    private static String responseAnesthesiaConcertForm = "", AppoinmentIDP = "";

    CharSequence Plan_name_Array[] = {"GENERAL ANAESTHESIA", "TIVA", "INHALATION", "SPINAL ANAESTHESIA",
            "EPIDURAL ANAESTHESIA", "CAUDAL BLOCK", "SADDLE BLOCK",
            "TOPICAL ANAESTHESIA", "PERIBULBAR BLOCK", "FACIAL BLOCK", "SUB TENON BLOCK"
            , "CERVICAL PLEXUS", "ERACTER SPINE PLANE BLOCK", "PARAVERTEBRAL",
            "INTERCOSTAL", "PEC BLOCK", "RECTUS SHEET", "TAP BLOCK", "ILLIOINGUINAL/HYPOGASTRIC",
            "PUDENDAL", "PENILE", "BRACHIAL PLEXUS BLOCK","AXILLARY NERVE BLOCK", "SUPRASCAPULAR N BLOCK", "ELBOW",
            "WRIST", "DIGITAL NERVE", "LUMBER PLEXUS", "SACRAL PLEXUS",
            "LATERAL CUTENEOUS NERVE OF THIGH", "ADDUCTOR CANNAL", "FEMORAL",
            "OBTURATOR", "3 IN 1", "SCIATIC", "POPLITEAL", "ANKLE BLOCK", "SAPHENOUS N BLOCK", "MAC ANAESTHESIA"};

    /**
     * Index into Plan_name_Array used as the checked item of the plan picker; -1 means nothing is
     * preselected. It is static, so a selection made in one dialog carries over to the next one
     * opened.
     */
    static int ci_plan_position = -1;
    private ProgressDialog ringProgressDialog;
    RadioButton rbMale, rbFemale;
    TextInputEditText tetGuardianName, tetHighRisk, tetRelationWithPatientSurgeon, tetRelativeNameSurgeon;
    int age = 0;
    ImageView ivHistory;
    static ModelPatientInfo modelPatientInfo;

    public Fragment_add_records_anesthesia_concert_form() {
    }

    public static Fragment_add_records_anesthesia_concert_form newInstance(String title, String response, String appoinmentIDP, String FromWhichOne, ModelPatientInfo patientInfo) {
        Fragment_add_records_anesthesia_concert_form frag = new Fragment_add_records_anesthesia_concert_form();
        Bundle args = new Bundle();
        args.putString("title", title);
        // Response, appointment id, mode and patient go into the arguments bundle, so a dialog
        // recreated after the process was killed still has them; onCreate copies them into the
        // static fields.
        args.putString("response", response);
        args.putString("AppoinmentIDP", appoinmentIDP);
        args.putString("fromWhichOne", FromWhichOne);
        args.putParcelable("modelPatientInfo", patientInfo);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        responseAnesthesiaConcertForm = getArguments().getString("response");
        AppoinmentIDP = getArguments().getString("AppoinmentIDP");
        fromWhichOne = getArguments().getString("fromWhichOne");
        modelPatientInfo = getArguments().getParcelable("modelPatientInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_records_anesthesia_concert_form, container, false);
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Forces the keyboard open while the dialog is showing; both buttons switch it to always
        // hidden before they dismiss or submit, so it does not stay up afterwards.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onViewCreated(view, savedInstanceState);
        PracticeManager.ThemeCheck(getActivity());
        init(view);

        // setDataToview runs after init because it writes into views that init looks up, and its
        // checkbox values must override the checked defaults set there.
        setDataToview();

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                getDialog().dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                submitAnesthesiaConcertForm();

            }
        });


    }

    private void setDataToview() {
        if (fromWhichOne.equals("Anaesthesia Consent")) {
            if (!responseAnesthesiaConcertForm.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(responseAnesthesiaConcertForm));
                    if (jsonObject.getString("Status").equals("OK")) {
                        // The "Data" field is Base64 text whose decoded form is a JSON array; only
                        // element 0 is read, and an empty array throws JSONException, which skips
                        // filling the remaining fields.
                        JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));


                        Global_variable.PrintData("json data :::::::::: " + jsonArray);

                        ed_consert_signing_person_name.setText(jsonArray.getJSONObject(0).getString("SigningPerson"));
                        ed_relation.setText(jsonArray.getJSONObject(0).getString("SigningPersonRelation"));
                        ed_AreaOfPhysicalConcern.setText(jsonArray.getJSONObject(0).getString("AreaOfPhysicalConcern"));
                        edTechnique.setText(jsonArray.getJSONObject(0).getString("AnaesthesiaPlan"));
                        getPlanPosition(jsonArray.getJSONObject(0).getString("AnaesthesiaPlan"));
                        // The server encodes checkbox state as "1" for checked; any other value,
                        // including "0", clears the box and overrides the checked default set in
                        // init.
                        if (jsonArray.getJSONObject(0).getString("PreOpExamination").equalsIgnoreCase("1")) {
                            cbPreOpExamDone.setChecked(true);
                        } else {
                            cbPreOpExamDone.setChecked(false);
                        }
                        if (jsonArray.getJSONObject(0).getString("PreOpInvestigation").equalsIgnoreCase("1")) {
                            cbPreOpInvDone.setChecked(true);
                        } else {
                            cbPreOpInvDone.setChecked(false);
                        }

                        ed_QueryPatient.setText(jsonArray.getJSONObject(0).getString("QueryPatient"));
                        ed_SpecialNote.setText(jsonArray.getJSONObject(0).getString("SpecialNote"));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        } else if (fromWhichOne.equals("Surgical Consent")) {

            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(responseAnesthesiaConcertForm));
                if (jsonObject.getString("Status").equals("OK")) {
                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                    tetRelativeNameSurgeon.setText(jsonObject1.getString("SigningPerson"));
                    // tetRelativeNameSurgeon is set twice from the same key; the second write has
                    // no further effect.
                    tetRelationWithPatientSurgeon.setText(jsonObject1.getString("SigningPersonRelation"));
                    tetRelativeNameSurgeon.setText(jsonObject1.getString("SigningPerson"));

                    tetHighRisk.setText(jsonObject1.getString("HighRisk"));
                    tetGuardianName.setText(jsonObject1.getString("GuardianName"));

                    // Age stays 0 when the server sends an empty string. A non-numeric value
                    // throws NumberFormatException, which the JSONException handler below does not
                    // catch.
                    if (!jsonObject1.getString("Age").equals(""))
                        age = Integer.parseInt(jsonObject1.getString("Age"));

                    // Age 0 is treated as unknown and hides the guardian field, the same as an
                    // adult; only ages 1 to 17 show it.
                    if (age == 0) {
                        tetGuardianName.setVisibility(View.GONE);
                    } else if (age < 18) {
                        tetGuardianName.setVisibility(View.VISIBLE);
                    } else {
                        tetGuardianName.setVisibility(View.GONE);
                    }


                    Global_variable.PrintData("json data :::::::::: " + jsonArray);
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive linear search of Plan_name_Array. On a match it sets ci_plan_position and
     * stops at the first hit; with no match it leaves ci_plan_position unchanged.
     */
    private void getPlanPosition(String plan) {
        for (int i = 0; i < Plan_name_Array.length; i++) {
            if (Plan_name_Array[i].toString().equalsIgnoreCase(plan)) {
                ci_plan_position = i;
                break;
            }
        }
    }

    private void submitAnesthesiaConcertForm() {
        showdialogue("Submitting data");
        JSONObject jsonObject = new JSONObject();
        try {
            if (fromWhichOne.equals("Anaesthesia Consent")) {

                jsonObject.put("AreaOfPhysicalConcern", ed_AreaOfPhysicalConcern.getText().toString().trim());
                jsonObject.put("SigningPerson", ed_consert_signing_person_name.getText().toString().trim());
                jsonObject.put("SigningPersonRelation", ed_relation.getText().toString().trim());
                jsonObject.put("AnaesthesiaPlan", edTechnique.getText().toString().trim());
                // Checkbox state is sent back in the same "1"/"0" form that setDataToview reads.
                jsonObject.put("PreOpExamination", cbPreOpExamDone.isChecked() ? "1" : "0");
                jsonObject.put("PreOpInvestigation", cbPreOpInvDone.isChecked() ? "1" : "0");
                jsonObject.put("QueryPatient", ed_QueryPatient.getText().toString().trim());
                jsonObject.put("SpecialNote", ed_SpecialNote.getText().toString().trim());
                jsonObject.put("ConcentType", "anaesthesia");


            } else if (fromWhichOne.equals("Surgical Consent")) {

                jsonObject.put("SigningPerson", tetRelativeNameSurgeon.getText().toString().trim());
                jsonObject.put("SigningPersonRelation", tetRelationWithPatientSurgeon.getText().toString().trim());
                // The age test here is only age < 18, so age 0 (unknown, field hidden) still sends
                // whatever text the hidden guardian field holds, while adults always send an empty
                // guardian name.
                if (age < 18)
                    jsonObject.put("GuardianName", tetGuardianName.getText().toString().trim());
                else
                    jsonObject.put("GuardianName", "");
                jsonObject.put("HighRisk", tetHighRisk.getText().toString().trim());
                jsonObject.put("ConcentType", "surgical");
            }

            jsonObject.put("AppoinmentIDP", AppoinmentIDP);

            // Exactly one owner id is added, chosen by login type; any other user type sends
            // neither UserIDP nor HospitalIDP.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(getActivity()).getHospitalIDP());
            }


        } catch (JSONException je) {
            je.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        // The body is the JSON text Base64-encoded, matching the Base64 "Data" decoded on load.
        // The progress dialog shown above stays up until WebserviceResponse arrives.
        webserviceCall.withBodyParameter(Global_variable.URL_record_concent_update, requestCode_submitAnesthesiaConcertForm, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void init(View view) {
        btn_done = view.findViewById(R.id.btn_done);
        btn_submit = view.findViewById(R.id.btn_submit);
        til_Surgeon_name = view.findViewById(R.id.til_Surgeon_name);
        til_consert_signing_person_name = view.findViewById(R.id.til_consert_signing_person_name);
        til_relation = view.findViewById(R.id.til_relation);
        ed_Surgeon_name = view.findViewById(R.id.ed_Surgeon_name);
        ed_consert_signing_person_name = view.findViewById(R.id.ed_consert_signing_person_name);
        ed_relation = view.findViewById(R.id.ed_relation);

        til_AreaOfPhysicalConcern = view.findViewById(R.id.til_AreaOfPhysicalConcern);
        til_QueryPatient = view.findViewById(R.id.til_QueryPatient);
        til_SpecialNote = view.findViewById(R.id.til_SpecialNote);
        ed_AreaOfPhysicalConcern = view.findViewById(R.id.ed_AreaOfPhysicalConcern);
        ed_QueryPatient = view.findViewById(R.id.ed_QueryPatient);
        ed_SpecialNote = view.findViewById(R.id.ed_SpecialNote);
        edTechnique = view.findViewById(R.id.edTechnique);
        llSurgicalConsent = view.findViewById(R.id.llSurgicalConsent);
        llAnaesthesiaConsent = view.findViewById(R.id.llAnaesthesiaConsent);
        ivPatientPic = view.findViewById(R.id.ivPatientPic);
        tvPatientName = view.findViewById(R.id.tvPatientName);
        tvPatientGenderAge = view.findViewById(R.id.tvPatientGenderAge);
        cbPreOpExamDone = view.findViewById(R.id.cbPreOpExamDone);
        cbPreOpInvDone = view.findViewById(R.id.cbPreOpInvDone);
        rbMale = view.findViewById(R.id.rbMale);
        rbFemale = view.findViewById(R.id.rbFemale);
        tetGuardianName = view.findViewById(R.id.tetGuardianName);
        tetHighRisk = view.findViewById(R.id.tetHighRisk);
        tetRelationWithPatientSurgeon = view.findViewById(R.id.tetRelationWithPatientSurgeon);
        tetRelativeNameSurgeon = view.findViewById(R.id.tetRelativeNameSurgeon);
        ivHistory = view.findViewById(R.id.ivHistory);
        // Opening history finishes the host activity, so this dialog goes away with it.
        ivHistory.setOnClickListener(view13 -> {
            startActivity(new Intent(getActivity(), ActivityPatientHistory.class));
            getActivity().finish();
        });

        // modelPatientInfo must be set through newInstance before the view is created; the picture
        // load and the name labels below read it without a null check.
        Glide.with(getActivity()).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic);

        ivPatientPic.setOnClickListener(v -> {
            Global_variable.viewImagePager(getActivity(), modelPatientInfo.getPicUrl());
        });

        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());

        if (fromWhichOne.equals("Anaesthesia Consent")) {
            llAnaesthesiaConsent.setVisibility(View.VISIBLE);
            llSurgicalConsent.setVisibility(View.GONE);
        } else if (fromWhichOne.equals("Surgical Consent")) {
            llAnaesthesiaConsent.setVisibility(View.GONE);
            llSurgicalConsent.setVisibility(View.VISIBLE);
        }

        // Both pre-op boxes start checked; saved anaesthesia data replaces this in setDataToview.
        cbPreOpExamDone.setChecked(true);
        cbPreOpInvDone.setChecked(true);

        edTechnique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlan();
            }
        });

        ed_relation.setOnClickListener(v -> {
            showRelationWithPatientDialog(1);
        });

        tetRelationWithPatientSurgeon.setOnClickListener(v -> {
            showRelationWithPatientDialog(2);
        });
    }

    private void showRelationWithPatientDialog(final int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final TextView tv_title = new TextView(getActivity());
        tv_title.setText("Select Relation with Patient");
        tv_title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
        tv_title.setPadding(20, 30, 20, 30);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(15);

        builder.setCustomTitle(tv_title);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        arrayAdapter.add("Mother");
        arrayAdapter.add("Father");
        arrayAdapter.add("Husband");
        arrayAdapter.add("Wife");
        arrayAdapter.add("Daughter");
        arrayAdapter.add("Son");
        arrayAdapter.add("Brother");
        arrayAdapter.add("Sister");
        arrayAdapter.add("Grand father");
        arrayAdapter.add("Grand mother");
        arrayAdapter.add("Grand daughter");
        arrayAdapter.add("Grand son");
        arrayAdapter.add("Mother in law");
        arrayAdapter.add("Father in law");
        arrayAdapter.add("Daughter in law");
        arrayAdapter.add("Son in law");
        arrayAdapter.add("Brother in law");
        arrayAdapter.add("Sister in law");
        arrayAdapter.add("Uncle");
        arrayAdapter.add("Aunt");
        arrayAdapter.add("Cousin");
        arrayAdapter.add("Friend");


        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // type 1 fills the anaesthesia relation field and type 2 the surgical one; other
                // values pick nothing.
                if (type == 1) {
                    ed_relation.setText(arrayAdapter.getItem(which));
                } else if (type == 2) {
                    tetRelationWithPatientSurgeon.setText(arrayAdapter.getItem(which));
                }
            }
        });

        builder.show();

    }

    private void selectPlan() {
        TextView tv_title = new TextView(getActivity());
        tv_title.setText("Select Anaesthesia Plan");
        tv_title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
        tv_title.setPadding(20, 30, 20, 30);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(tv_title);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The checked item comes from ci_plan_position, which setDataToview fills through
        // getPlanPosition when a saved plan matches an entry; a saved plan with no match leaves
        // the previous value in place.
        builder.setSingleChoiceItems(Plan_name_Array, ci_plan_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen index is stored so the picker shows the same entry checked the next
                // time it opens.
                ci_plan_position = which;
                edTechnique.setText(Plan_name_Array[ci_plan_position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showdialogue(String message) {

        // Posted to the UI thread because ProgressDialog.show must run there; the dialog can be
        // cancelled by the user.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);

            }
        });


    }

    /**
     * Assumes showdialogue already assigned ringProgressDialog. Because that assignment is posted
     * with runOnUiThread, it can still be null if a response arrives before the posted runnable
     * runs.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String errorMsg, int requestCode) {
        closeDialogue();
        if (flag) {
            switch (requestCode) {

                case requestCode_submitAnesthesiaConcertForm:
                    ProcessResponseAnesthesiaConcertForm(result);
                    break;
            }
        } else {

            if (errorMsg.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }

    }

    private void ProcessResponseAnesthesiaConcertForm(String result) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(result));
            // The dialog closes only when Status is "OK"; any other status keeps the form open
            // with its entries so the user can retry.
            if (jsonObject.getString("Status").equals("OK")) {
                Toast.makeText(getActivity(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            } else {
                Toast.makeText(getActivity(), "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();

    }

    private void showErrorDialog(String message) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();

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
    protected void updatePatientPicUrl(String updatedPath) {
        modelPatientInfo.setPicUrl(updatedPath);
    }
}
