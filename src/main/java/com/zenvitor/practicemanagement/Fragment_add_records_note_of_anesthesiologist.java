/*
 * Shows a dialog form for an anesthesiologist's note on one appointment: area of physical concern,
 * anaesthesia plan, pre-operative examination and investigation flags, a patient query and a
 * special note. setDataToview parses a previously fetched reply string and prefills the form over
 * the defaults that init sets. Submit builds a JSON object from the form, Base64-encodes it and
 * posts it. WebserviceResponse closes the spinner and, on an "OK" status,
 * ProcessResponseNoteOfAnesthesiologist shows a toast and dismisses the dialog. The reply string
 * and appointment id live in static fields, so all instances share them and they hold whatever
 * newInstance or onViewCreated last wrote.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Fragment_add_records_note_of_anesthesiologist extends DialogFragment implements CompoundButton.OnCheckedChangeListener, WebserviceCallback {


    /**
     * submitNoteOfAnesthesiologist tests the plan buttons in the order GA, SA, LA, Other and takes
     * the first checked one; for the yes/no pairs only the Yes button is read.
     */
    RadioButton rd_AnaesthesiaPlan_GA, rd_AnaesthesiaPlan_SA, rd_AnaesthesiaPlan_LA, rd_AnaesthesiaPlan_Other, rd_PreOpExamination_yes, rd_PreOpExamination_no, rd_PreOpInvestigation_yes, rd_PreOpInvestigation_no;
    TextInputLayout til_AreaOfPhysicalConcern, til_QueryPatient, til_SpecialNote;
    TextInputEditText ed_AreaOfPhysicalConcern, ed_QueryPatient, ed_SpecialNote;
    Button btn_done, btn_submit;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tag matched in WebserviceResponse; replies carrying any other code are ignored.
     */
    private final int requestCode_submitNoteOfAnesthesiologist = 128;
    /**
     * Static, set by newInstance and restored from the fragment's arguments when its view is
     * created.
     */
    private static String responseNoteOfAnesthesiologist = "";
    private ProgressDialog ringProgressDialog;
    /**
     * Shared by every instance; newInstance writes it directly and onViewCreated overwrites it
     * from that instance's arguments.
     */
    private static String AppoinmentIDP = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_records_note_of_anesthesiologist, container, false);
    }

    // Factory method creating the fragment with its arguments
    public static Fragment_add_records_note_of_anesthesiologist newInstance(String title, String response, String appoinmentIDP) {
        Fragment_add_records_note_of_anesthesiologist frag = new Fragment_add_records_note_of_anesthesiologist();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("response", response);
        args.putString("appoinmentIDP", appoinmentIDP);
        frag.setArguments(args);
        // Writing the statics here too makes the values available before any view exists;
        // onViewCreated later reads the same values back from args.
        responseNoteOfAnesthesiologist = response;
        AppoinmentIDP = appoinmentIDP;
        return frag;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getDialog is non-null here only when the fragment is shown as a dialog; ADJUST_RESIZE
        // shrinks the window for the keyboard so the lower fields and buttons stay reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
        // Missing keys fall back to empty strings, which makes setDataToview skip prefilling.
        if (getArguments() != null) {
            responseNoteOfAnesthesiologist = getArguments().getString("response", "");
            AppoinmentIDP = getArguments().getString("appoinmentIDP", "");
        }
        // init must run first: it binds the views and checks the default radio buttons, which
        // setDataToview then overrides from the stored reply.
        init(view);
        setDataToview();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without submitting, so unsaved edits are discarded.
                getDialog().dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submitNoteOfAnesthesiologist();
                }
            }
        });
    }

    private void setDataToview() {

        // With no stored reply the form keeps the defaults: plan GA, examination Yes,
        // investigation Yes and empty text fields.
        if (!responseNoteOfAnesthesiologist.equals("")) {
            JSONObject jsonObject2;
            try {
                jsonObject2 = new JSONObject(String.valueOf(responseNoteOfAnesthesiologist));
                // Expects Status plus Base64-encoded Data holding a JSON array, of which only
                // element 0 is read; a non-OK status leaves the defaults.
                if (jsonObject2.getString("Status").equals("OK")) {

                    JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject2.getString("Data")));
                    Global_variable.PrintData("json data :::::::::: " + jsonArray);
                    // getString throws when a key is absent, so the prefill stops there. For
                    // example, without PreOpExamination the concern text and plan are set, but
                    // both yes/no pairs and the two later text fields keep their defaults.
                    ed_AreaOfPhysicalConcern.setText(jsonArray.getJSONObject(0).getString("AreaOfPhysicalConcern"));
                    // Matched case-insensitively, so "ga" selects GA; an unrecognised value leaves
                    // the default GA button checked.
                    if (jsonArray.getJSONObject(0).getString("AnaesthesiaPlan").equalsIgnoreCase("GA")) {
                        rd_AnaesthesiaPlan_GA.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("AnaesthesiaPlan").equalsIgnoreCase("SA")) {
                        rd_AnaesthesiaPlan_SA.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("AnaesthesiaPlan").equalsIgnoreCase("LA")) {
                        rd_AnaesthesiaPlan_LA.setChecked(true);
                    } else if (jsonArray.getJSONObject(0).getString("AnaesthesiaPlan").equalsIgnoreCase("Other")) {
                        rd_AnaesthesiaPlan_Other.setChecked(true);
                    }

                    // Any value other than "yes" in any case, including an empty string, selects
                    // No.
                    if (jsonArray.getJSONObject(0).getString("PreOpExamination").equalsIgnoreCase("Yes")) {
                        rd_PreOpExamination_yes.setChecked(true);
                    } else {
                        rd_PreOpExamination_no.setChecked(true);
                    }

                    if (jsonArray.getJSONObject(0).getString("PreOpInvestigation").equalsIgnoreCase("Yes")) {
                        rd_PreOpInvestigation_yes.setChecked(true);
                    } else {
                        rd_PreOpInvestigation_no.setChecked(true);
                    }

                    ed_QueryPatient.setText(jsonArray.getJSONObject(0).getString("QueryPatient"));
                    ed_SpecialNote.setText(jsonArray.getJSONObject(0).getString("SpecialNote"));

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    private void submitNoteOfAnesthesiologist() {

        // Shown before the request is built; WebserviceResponse closes it whatever the result.
        showdialogue("Submitting data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AreaOfPhysicalConcern", ed_AreaOfPhysicalConcern.getText().toString().trim());
            // Stays empty only if none of the four plan buttons is checked; with SA checked alone
            // the chain yields "SA".
            String strPlan = "";
            if (rd_AnaesthesiaPlan_GA.isChecked()) {
                strPlan = "GA";
            } else if (rd_AnaesthesiaPlan_SA.isChecked()) {
                strPlan = "SA";
            } else if (rd_AnaesthesiaPlan_LA.isChecked()) {
                strPlan = "LA";
            } else if (rd_AnaesthesiaPlan_Other.isChecked()) {
                strPlan = "Other";
            }
            jsonObject.put("AnaesthesiaPlan", strPlan);
            // Only the Yes buttons are read: an unchecked Yes sends "No" even if the No button is
            // unchecked as well.
            jsonObject.put("PreOpExamination", rd_PreOpExamination_yes.isChecked() ? "Yes" : "No");
            jsonObject.put("PreOpInvestigation", rd_PreOpInvestigation_yes.isChecked() ? "Yes" : "No");
            jsonObject.put("QueryPatient", ed_QueryPatient.getText().toString().trim());
            jsonObject.put("SpecialNote", ed_SpecialNote.getText().toString().trim());
            // Taken from the static field, set from this fragment's arguments in onViewCreated.
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            // UserIDP is sent for every login type; no hospital id is added.
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        // The body is the Base64-encoded JSON text; the reply returns through WebserviceResponse
        // with code 128.
        webserviceCall.<WebserviceCallback>withBodyParameter(Global_variable.URL_record_note_anaesthesiologist_update, requestCode_submitNoteOfAnesthesiologist, this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    private void showdialogue(final String message) {
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so
        // ringProgressDialog may be assigned after this method returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", message, true);
                // Cancelable lets back close the spinner; closeDialogue then sees it not showing
                // and skips dismiss.
                ringProgressDialog.setCancelable(true);

            }
        });
    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }


    private void init(View view) {
        btn_done = view.findViewById(R.id.btn_done);
        btn_submit = view.findViewById(R.id.btn_submit);
        til_AreaOfPhysicalConcern = view.findViewById(R.id.til_AreaOfPhysicalConcern);
        til_QueryPatient = view.findViewById(R.id.til_QueryPatient);
        til_SpecialNote = view.findViewById(R.id.til_SpecialNote);
        ed_AreaOfPhysicalConcern = view.findViewById(R.id.ed_AreaOfPhysicalConcern);
        ed_QueryPatient = view.findViewById(R.id.ed_QueryPatient);
        ed_SpecialNote = view.findViewById(R.id.ed_SpecialNote);
        rd_AnaesthesiaPlan_GA = view.findViewById(R.id.rd_AnaesthesiaPlan_GA);
        rd_AnaesthesiaPlan_SA = view.findViewById(R.id.rd_AnaesthesiaPlan_SA);
        rd_AnaesthesiaPlan_LA = view.findViewById(R.id.rd_AnaesthesiaPlan_LA);
        rd_AnaesthesiaPlan_Other = view.findViewById(R.id.rd_AnaesthesiaPlan_Other);
        rd_PreOpExamination_yes = view.findViewById(R.id.rd_PreOpExamination_yes);
        rd_PreOpExamination_no = view.findViewById(R.id.rd_PreOpExamination_no);
        rd_PreOpInvestigation_yes = view.findViewById(R.id.rd_PreOpInvestigation_yes);
        rd_PreOpInvestigation_no = view.findViewById(R.id.rd_PreOpInvestigation_no);

        // Defaults for a new note; setDataToview runs right after init and replaces them when a
        // stored note exists.
        rd_AnaesthesiaPlan_GA.setChecked(true);
        rd_PreOpExamination_yes.setChecked(true);
        rd_PreOpInvestigation_yes.setChecked(true);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }


    @Override
    public void WebserviceResponse(String response, Boolean status, String errorMessage, int requestCode) {
        // Closed before the status check so the spinner never outlives the request.
        closeDialogue();
        if (status) {

            if (requestCode == requestCode_submitNoteOfAnesthesiologist) {
                ProcessResponseNoteOfAnesthesiologist(response);
            }

        } else {
            // This exact error text gets the dedicated offline dialog; every other failure gets
            // the generic message.
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");

            }
        }

    }

    private void ProcessResponseNoteOfAnesthesiologist(String response) {

        // The reply can arrive after the dialog was dismissed or the fragment detached; then there
        // is no context for a toast and nothing to dismiss, so it returns.
        if (getContext() == null || getDialog() == null) {
            return;
        }
        JSONObject jsonObject2;
        try {
            jsonObject2 = new JSONObject(String.valueOf(response));
            // Only "OK" closes the form; any other status keeps it open with the entered values so
            // the user can submit again.
            if (jsonObject2.getString("Status").equals("OK")) {
                Toast.makeText(getContext(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            } else {
                Toast.makeText(getContext(), "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            // An unparsable reply, including an empty one, is only logged, and the form stays open
            // with no message.
            e.printStackTrace();
        }


    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        // Only the type is set; the error dialog below also sets a message text.
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    private void showErrorDialog(String messageText) {
        // The callback is empty, so closing this dialog leaves the form open and unchanged.
        CustomeMessageDialog dialog = new CustomeMessageDialog(getActivity(), new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(messageText);
        dialog.ShowDialog();
    }

    private boolean validate() {
        return true;
    }
}
