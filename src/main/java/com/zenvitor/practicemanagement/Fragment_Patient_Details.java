/*
 * Shows the patient action menu as a full-width dialog whose cards lead to call, PAC list and
 * patient history screens. Hospital accounts and the history card go straight to their screen,
 * while user accounts first fetch their profile through WebserviseCall. processProfile stores the
 * profile's hospital, care-provider, group and admin flags in shared preferences and PrefManager.
 * It then picks the next screen from the hospital and care-provider flags and from whether the PAC
 * card started the fetch. Before launching that screen it sets the global fromPatientScreen or
 * preOpToType, and it finishes the host activity.
 */
package com.zenvitor.practicemanagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import interfaces.WebserviceCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PrefManager;
import utils.WebserviseCall;

import static com.zenvitor.practicemanagement.PracticeManager.ThemeCheck;
import static utils.Global_variable.PrintData;
import static utils.Global_variable.URL_getUserProfile;
import static utils.Global_variable.decodeBase64;
import static utils.Global_variable.encodeBase64;
import static utils.Global_variable.fromPatientScreen;
import static utils.Global_variable.getIDP;
import static utils.Global_variable.getUserType;
import static utils.Global_variable.preOpToType;

public class Fragment_Patient_Details extends DialogFragment implements WebserviceCallback {

    PrefManager pref;
    CardView cvAddCall, cvAddToPACList, cvOldPAC, cvPatientHistory;
    /**
     * Zero identifies the profile request in WebserviceResponse.
     */
    final int requestCode_getProfile = 0;
    /**
     * The "MyPREFERENCES" file and its editor are created in init; processProfile writes the
     * profile flags through them.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Set only by the PAC card's user branch; processProfile reads it to choose the PAC screen
     * variant instead of the call variant.
     */
    boolean fromPatientScreenWantToAddToPac = false;
    WebserviseCall webserviceCall = new WebserviseCall();

    public Fragment_Patient_Details() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ThemeCheck(getActivity());
        super.onViewCreated(view, savedInstanceState);
        // Clears the window background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(view);
        cvAddCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens for non-user accounts, and init hides this card for hospitals.
                if (pref.getUserType().equals("user")) {
                    getProfile();
                }
            }
        });

        cvAddToPACList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users need their profile flags before a screen can be picked; other account
                // types go straight to the PAC call-type screen and close the host activity.
                if (getUserType().equals("user")) {
                    fromPatientScreenWantToAddToPac = true;
                    getProfile();
                } else {
                    Intent intent = new Intent(getActivity(), Activity_pm_select_quick_call_type_for_user_pac.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });

        cvPatientHistory.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), ActivityPatientHistory.class);
            startActivity(intent);
            getActivity().finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the dialog window to full width with height fitted to content; this is done here
        // because the window and its attributes exist by onResume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    private void getProfile() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The profile request carries only the user's id.
            jsonObject.put("UserIDP", getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(URL_getUserProfile, requestCode_getProfile, Fragment_Patient_Details.this,
                encodeBase64(jsonObject.toString()), false);
    }

    private void init(View view) {
        pref = new PrefManager(getActivity());
        sp = getContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor = sp.edit();

        cvAddCall = view.findViewById(R.id.cvAddCall);
        cvAddToPACList = view.findViewById(R.id.cvAddToPACList);
        cvOldPAC = view.findViewById(R.id.cvOldPAC);
        cvPatientHistory = view.findViewById(R.id.cvPatientHistory);

        // Only the call card differs: it is visible for users and gone for hospitals, and any
        // other account type keeps the layout's defaults.
        if (getUserType().equals("user")) {
            cvAddCall.setVisibility(View.VISIBLE);
            cvAddToPACList.setVisibility(View.VISIBLE);
            cvOldPAC.setVisibility(View.VISIBLE);
        } else if (getUserType().equals("hospital")) {
            cvAddCall.setVisibility(View.GONE);
            cvAddToPACList.setVisibility(View.VISIBLE);
            cvOldPAC.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void WebserviceResponse(String response, Boolean result, String error, int requestCode) {
        // result and error are not checked; the response string is passed on as is, and
        // processProfile ignores an empty one.
        if (requestCode == requestCode_getProfile) {
            processProfile(response);
        }
    }

    private void processProfile(String response) {
        if (!response.equals("")) {
            try {
                JSONObject mainJson = new JSONObject(String.valueOf(response));
                if (mainJson.getString("Status").equals("OK")) {
                    JSONArray myProfileJsonArray = new JSONArray(decodeBase64(mainJson.getString("Data")));
                    PrintData("json data :::::::::: " + myProfileJsonArray);
                    // Only the first profile record is read; an empty array throws into the catch,
                    // so nothing is stored or launched and the activity stays open.
                    JSONObject explrObject = myProfileJsonArray.getJSONObject(0);
                    // Flags are saved under capitalised keys, with haveadmin also copied into
                    // PrefManager; apply writes them in the background.
                    editor.putString("HaveHospital", explrObject.getString("havehospital"));
                    editor.putString("HaveCareProvider", explrObject.getString("havecareprovider"));
                    editor.putString("HaveGroup", explrObject.getString("havegroup"));
                    editor.putString("HaveAdmin", explrObject.getString("haveadmin"));
                    pref.setHaveAdmin(explrObject.getString("haveadmin"));
                    editor.apply();
                    pref.getUserLoginData();
                    String hospital = explrObject.getString("havehospital");
                    String careprovider = explrObject.getString("havecareprovider");

                    PrintData("hi...." + careprovider + "...." + hospital);
                    // Routes by the two flags, each "true" or "false". Both true opens a call-type
                    // screen. Hospital only opens a hospital list with preOpToType "user". Care
                    // provider only opens a care-provider list with preOpToType "careprovider".
                    // The PAC branch uses the for_user_pac screens, and the call branch sets
                    // fromPatientScreen instead.
                    if (hospital.equals("true") && careprovider.equals("true")) {
                        if (fromPatientScreenWantToAddToPac) {
                            Intent intent = new Intent(getActivity(), Activity_pm_select_quick_call_type_for_user_pac.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), Activity_pm_select_quick_call_type.class);
                            fromPatientScreen = true;
                            startActivity(intent);
                        }
                    } else if (hospital.equals("true") && careprovider.equals("false")) {
                        if (fromPatientScreenWantToAddToPac) {
                            preOpToType = "user";
                            Intent intent = new Intent(getActivity(), Activity_pm_qc_hospital_list_for_user_pac.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), Activity_pm_qc_hospital_list.class);
                            fromPatientScreen = true;
                            startActivity(intent);
                        }
                    } else if (hospital.equals("false") && careprovider.equals("true")) {
                        if (fromPatientScreenWantToAddToPac) {
                            preOpToType = "careprovider";
                            Intent intent = new Intent(getActivity(), Activity_pm_qc_care_provider_list_for_user_pac.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), Activity_pm_qc_care_provider_list.class);
                            fromPatientScreen = true;
                            startActivity(intent);
                        }
                    } else if (hospital.equals("false") && careprovider.equals("false")) {
                        // With neither flag the user is asked to add a hospital; values other than
                        // "true" or "false" match no branch and launch nothing.
                        Toast.makeText(getActivity(), "First add Hospital and try again", Toast.LENGTH_SHORT).show();
                    }
                    // Reached whenever the flags were read, including the toast case, so the host
                    // activity closes after each processed profile.
                    getActivity().finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
