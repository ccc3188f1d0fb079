/*
 * Shows, adds, edits and deletes the entries of one kind of hospital master list, chosen by the
 * "from" intent extra that init turns into masterType and the toolbar title. getList sends a
 * base64-encoded JSON body through webserviceCall, picking the OPD-service endpoint or the general
 * master endpoint by masterType. Every reply comes back through WebserviceResponse, which routes
 * it by request code to one of the ProcessResponse methods. Adding and editing share one dialog
 * whose submit action depends on strAddType and masterType, while edits and deletes act on
 * list_hospital rows picked by adapter position. Successful changes end with another getList call,
 * so the screen is rebuilt from a fresh fetch rather than changed in place.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_Masters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_my_hospital;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so webserviceCall can hand each finished request back to
 * WebserviceResponse together with the request code it was sent with.
 */
public class Activity_Masters extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    RecyclerView recyclerView;
    PrefManager pref;
    LinearLayout ll_recordFound;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes tag each call so WebserviceResponse can route the reply. Both edit paths reuse
     * requestCode_cancel_hospital_request and both add paths reuse requestCode_SubmitMaster, so
     * each pair shares one response handler.
     */
    private final int requestCode_HospitalList = 0, requestCode_cancel_hospital_request = 1, requestCode_unbind_hospital = 2, requestCode_SubmitMaster = 3, requestCode_deleteFromMaster = 4,requestCode_OPDList = 5;
    Adapter_Masters mAdapter;
    FloatingActionButton fab_new_hospital;
    /**
     * Hold the add/edit dialog most recently built by showDialog_EditPatientName and its submit
     * button. The response handlers dismiss and re-enable them, so they must be set before a
     * submit reply arrives.
     */
    Dialog dialog;
    Button btn_submit;

    // create list to contain all data
    ArrayList<Model_my_hospital> list_hospital = new ArrayList();
    /**
     * strFrom is the raw "from" extra and masterType the server-side type that init derives from
     * it. strAddType is "add" (set by the FAB) or "update" (set by an edit tap), and it decides
     * what the dialog's submit button sends.
     */
    String strFrom="",  masterType ="", strAddType = "";
    /**
     * Position in list_hospital of the row last tapped. editMaster and editOPDMasterToService read
     * it only when submit is pressed, so it must still match the list as it was when the row was
     * tapped.
     */
    int selectedIndex;

    /**
     * Loading views of the current dialog. They stay null until the first dialog is built, which
     * is why makeLoadingViewsVisible and makeLoadingViewsInvisible check them before use.
     */
    TextView tvSubmitting;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is already in
        // place when the layout inflates.
        PracticeManager.ThemeCheck(Activity_Masters.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_my_hospitals);
        init();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the list down (dy > 0) hides the add button and scrolling up shows it
                // again. The visibility checks stop hide or show from being repeated while the
                // button is already in that state.
                if (dy > 0 && fab_new_hospital.getVisibility() == View.VISIBLE) {
                    fab_new_hospital.hide();
                } else if (dy < 0 && fab_new_hospital.getVisibility() != View.VISIBLE) {
                    fab_new_hospital.show();
                }
            }
        });
        fab_new_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the dialog as an add. The empty value passed in is what lets
                // showDialog_EditPatientName offer the multiple-lines option.
                strAddType = "add";
                showDialog_EditPatientName("","");

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh picks the fetch by masterType through getList.
                getList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init already fetches once during onCreate, so a fresh launch requests the list twice.
        // This call is what reloads the list after returning from ActivityMultipleMasters or any
        // other screen.
        getList();

    }

    private void getMastersList() {
        // The spinner stays on until WebserviceResponse clears it, whatever the outcome.
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject jobj = new JSONObject();
        try {

            // For masterType "Diagnosis" the body holds MasterTypeData as
            // [{"MasterType":"Diagnosis"}] plus HospitalIDF, and the whole object is
            // base64-encoded before sending.
            JSONArray jarrRefer = new JSONArray();

            JSONObject temp_jobj = new JSONObject();
            temp_jobj.put("MasterType", masterType);
            jarrRefer.put(temp_jobj);
            jobj.put("MasterTypeData", jarrRefer);

            // HospitalIDF comes from the logged-in hospital when the user type is "hospital" and
            // from the hospital being managed when it is "user". Any other user type sends no
            // HospitalIDF at all; every request builder below repeats this rule.
            if ((Global_variable.getUserType()).equals("hospital"))
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Fetch, requestCode_HospitalList, this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    /**
     * Builds a new dialog on each call, prefilled with str_value and price, where an empty
     * str_value means an add. It replaces the dialog, btn_submit, tvSubmitting and progressbar
     * fields that later response handlers act on.
     */
    private void showDialog_EditPatientName(String str_value, String price) {
        dialog = new Dialog(Activity_Masters.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_patient_name);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
        btn_submit = dialog.findViewById(R.id.btn_submit);
        TextInputLayout tet_layout_value = dialog.findViewById(R.id.tet_layout_value);
        EditText tet_value = dialog.findViewById(R.id.tet_value);

        TextInputLayout tet_layout_price = dialog.findViewById(R.id.tet_layout_price);
        EditText tetPrice = dialog.findViewById(R.id.et_price);

        Button buttonMultiple = dialog.findViewById(R.id.btn_multiple_lines);
        // The multiple-lines option appears only when adding (empty value) and only for the
        // Diagnosis, Position and Procedure screens. It hands off to ActivityMultipleMasters with
        // the same "from" extra and closes this dialog.
        if(str_value.equals("") && (strFrom.equals("Diagnosis") || strFrom.equals("Position") || strFrom.equals("Procedure"))){
            buttonMultiple.setVisibility(View.VISIBLE);
        }else
            buttonMultiple.setVisibility(View.GONE);
        buttonMultiple.setOnClickListener(view -> {
            Intent intent = new Intent(Activity_Masters.this, ActivityMultipleMasters.class);
            intent.putExtra("from",strFrom);
            startActivity(intent);
            dialog.dismiss();
        });

        // Only OPD Procedures entries carry a price, so the price field is hidden for every other
        // master type.
        if(masterType.equals("OPD Procedures")){
            tet_layout_price.setVisibility(View.VISIBLE);

        }else{
            tet_layout_price.setVisibility(View.GONE);

        }
        tetPrice.setText(price);

        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        tvSubmitting = dialog.findViewById(R.id.tvSubmitting);
        progressbar = dialog.findViewById(R.id.progressbar);


        tet_layout_value.setHint("Enter New Master Name");

        dialog.show();

        tet_value.setText(str_value);
        tet_value.requestFocus();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast, and for OPD Procedures an empty price is
                // rejected too. Only after both checks pass do strAddType and masterType together
                // pick one of four calls: add or edit, each to the OPD or the general endpoint.
                if (!tet_value.getText().toString().equals("")) {
                    if(masterType.equals("OPD Procedures") && tetPrice.getText().toString().equals("")){
                        Toast.makeText(Activity_Masters.this,"Please enter price to continue",Toast.LENGTH_SHORT).show();
                    }else {
                        if(strAddType.equalsIgnoreCase("add")){
                            if(masterType.equals("OPD Procedures")){
                                addOPDMasterToService(tet_value.getText().toString(),tetPrice.getText().toString());
                            }else{
                                addMasterToService(tet_value.getText().toString());
                            }
                        }else if(strAddType.equalsIgnoreCase("update")){
                            if(masterType.equals("OPD Procedures")){
                                editOPDMasterToService(tet_value.getText().toString(),tetPrice.getText().toString());
                            }else
                                editMaster(tet_value.getText().toString());
                        }


                    }

                } else {
                    Toast.makeText(Activity_Masters.this, "Please enter master name to continue", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_Masters.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the edited OPD service name and price for the row at selectedIndex, using that row's
     * stored id as HospitalOPDServcesIDP. The reply goes to
     * ProcessResponsecancel_hospital_request, the same handler as a general edit.
     */
    private void editOPDMasterToService(String value, String price) {
        // Greys out and disables submit and shows the progress views, so the same request is not
        // sent twice while waiting for the reply.
        makeLoadingViewsVisible();
        btn_submit.setEnabled(false);

        JSONObject jobj = new JSONObject();
        try {

            if ((Global_variable.getUserType()).equals("hospital")) {
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            } else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
            jobj.put("HospitalOPDServcesIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            jobj.put("OPDService", value);
            jobj.put("Price", price);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Update_OPD_List, requestCode_cancel_hospital_request, this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    /**
     * Creates a new OPD service from the dialog's name and price. No id is sent because the entry
     * does not exist yet, and the reply goes to ProcessResponseSubmitMaster.
     */
    private void addOPDMasterToService(String value, String price) {
        makeLoadingViewsVisible();
        btn_submit.setEnabled(false);

        JSONObject jobj = new JSONObject();
        try {
            if ((Global_variable.getUserType()).equals("hospital")) {
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            } else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
            jobj.put("OPDService", value);
            jobj.put("Price", price);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Add_OPD_List, requestCode_SubmitMaster, this, Global_variable.encodeBase64(jobj.toString()), false);
    }
    /**
     * Runs for every reply. It first clears the refresh spinner, closes the blocking progress
     * dialog and re-enables the list locked by deleteFromMaster, whichever of these are active.
     * Only then does it route successful replies by request code.
     */
    @Override
    public void WebserviceResponse(String result, Boolean status, String error, int requestcode) {
        mSwipeRefreshLayout.setRefreshing(false);
        closeDialogue();
        recyclerView.setEnabled(true);
        if (status) {
            switch (requestcode) {
                case requestCode_HospitalList:
                    ProcessResponseHospitalList(result);
                    break;
                case requestCode_cancel_hospital_request:
                    ProcessResponsecancel_hospital_request(result);
                    break;
                case requestCode_unbind_hospital:
                    ProcessResponseunbind_hospital(result);
                    break;
                case requestCode_SubmitMaster:
                    ProcessResponseSubmitMaster(result);
                    break;
                case requestCode_deleteFromMaster:
                    ProcessResponseDeleteFromMaster(result);
                    break;
                case requestCode_OPDList:
                    ProcessResponseOPDList(result);
                    break;
            }
        } else {
            // On failure the dialog's loading views are reset and the error panel is shown. The
            // "internet unavailable" error gets a connectivity message. Any other failure shows
            // the Message field of result, or keeps "Some error occurred" when result is not JSON
            // with a Message.
            makeLoadingViewsInvisible();
            if (error.equals("internet unavailable")) {
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Please check internet connectivity");
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some error occurred");
                try {
                    JSONObject Jobj = new JSONObject(String.valueOf(result));
                    tv_error.setText(Jobj.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void ProcessResponseOPDList(String result) {
        try {
            // The Data field is itself base64 text that decodes to a JSON array, so it is decoded
            // before it is parsed.
            JSONObject Jobj = new JSONObject(String.valueOf(result));
            if (Jobj.getString("Status").equals("OK")) {
                JSONArray jDataobj = new JSONArray(Global_variable.decodeBase64(Jobj.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + jDataobj);

                if (jDataobj.length() > 0) {
                    list_hospital = new ArrayList();
                    for (int i = 0; i < jDataobj.length(); i++) {
                        JSONObject zoneObject = jDataobj.getJSONObject(i);
                        // Each row becomes a Model_my_hospital built from HospitalOPDServcesIDP,
                        // OPDService, Price and HospitalIDF, in that argument order.
                        Model_my_hospital Model_patient = new Model_my_hospital(
                                zoneObject.getString("HospitalOPDServcesIDP"),
                                zoneObject.getString("OPDService"),
                                zoneObject.getString("Price"),
                                zoneObject.getString("HospitalIDF"));
                        list_hospital.add(Model_patient);
                    }
                    setRecycleView(list_hospital);

                } else {
                    // An empty array shows the error panel with whatever text tv_error holds, at
                    // first "No OPD Procedures to show" from init. list_hospital keeps its
                    // previous rows in this case.
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(Jobj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog and reloads the list whatever Status the server returns, then toasts
     * the server's Message. The keyboard is hidden only when Status is OK.
     */
    private void ProcessResponseSubmitMaster(String result) {
        makeLoadingViewsInvisible();
        btn_submit.setEnabled(true);
        dialog.dismiss();
        getList();
        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));
            if (jobj.getString("Status").equals("OK")) {
                Global_variable.hideKeyBoard(this);
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one general master value under the current masterType. The reply goes to
     * ProcessResponseSubmitMaster, the same handler as an OPD add.
     */
    void addMasterToService(String str_value) {
        makeLoadingViewsVisible();
        btn_submit.setEnabled(false);

        JSONObject jobj = new JSONObject();
        try {
            if ((Global_variable.getUserType()).equals("hospital")) {
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            } else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
            jobj.put("MasterType", masterType);
            jobj.put("MasterValue", str_value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Add, requestCode_SubmitMaster, this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    private void ProcessResponseunbind_hospital(String result) {
        // Dismisses the current dialog and toasts the server Message whether or not Status is OK.
        dialog.dismiss();
        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));
            if (jobj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to both edit calls. The list is reloaded only when Status is OK; otherwise
     * the old rows stay and the server Message is shown.
     */
    private void ProcessResponsecancel_hospital_request(String result) {
        makeLoadingViewsInvisible();
        btn_submit.setEnabled(true);
        dialog.dismiss();
        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));
            if (jobj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                getList();
            } else {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is reloaded only after a delete whose Status is OK. Either way the server Message
     * is toasted.
     */
    private void ProcessResponseDeleteFromMaster(String result) {
        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));
            if (jobj.getString("Status").equals("OK")) {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
                getList();
            } else {
                Toast.makeText(Activity_Masters.this, jobj.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fetch can return rows of several master types, so only rows whose MasterType equals
     * masterType are kept. For example, three rows of which one is "Diet" give a one-item list on
     * the Diet screen.
     */
    private void ProcessResponseHospitalList(String result) {
        try {
            JSONObject Jobj = new JSONObject(String.valueOf(result));
            if (Jobj.getString("Status").equals("OK")) {
                JSONArray jDataobj = new JSONArray(Global_variable.decodeBase64(Jobj.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + jDataobj);

                // A non-empty array whose rows all belong to other types still takes this branch,
                // so it shows an empty list rather than the error panel.
                if (jDataobj.length() > 0) {
                    list_hospital = new ArrayList();
                    for (int i = 0; i < jDataobj.length(); i++) {
                        JSONObject zoneObject = jDataobj.getJSONObject(i);
                        String type = zoneObject.getString("MasterType");
                        if(type.equals(masterType)){
                            Model_my_hospital Model_patient = new Model_my_hospital(
                                    zoneObject.getString("MasterIDP"),
                                    zoneObject.getString("MasterValue"),
                                    "");
                            list_hospital.add(Model_patient);
                        }
                    }
                    setRecycleView(list_hospital);

                } else {
                    ll_error.setVisibility(View.VISIBLE);
                    ll_recordFound.setVisibility(View.GONE);
                }
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(Jobj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches from the error panel to the list. The adapter is created once and later given each
     * new list through setNewList.
     */
    private void setRecycleView(ArrayList<Model_my_hospital> list) {
        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new Adapter_Masters(list, this);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewList(list);
        }

        // The click listener is set again on every refresh, and it reads list_hospital at click
        // time, so a tap always acts on the latest fetched rows.
        mAdapter.setOnItemClickListener(new Adapter_Masters.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Recorded before the edit dialog opens, because the submit handler reaches the
                // row only through selectedIndex.
                selectedIndex = position;
                switch (v.getId()) {
                    case R.id.ib_hospitalProfile_remove:
                        strAddType = "update";
                        // Prefills the edit dialog with the row's getHospitalName as the value and
                        // its getDisplayStatus as the price.
                        showDialog_EditPatientName(list_hospital.get(position).getHospitalName(),list_hospital.get(position).getDisplayStatus());
                        break;

                    case R.id.ivDelete:
                        deleteFromMaster(position);
                        break;

                }
            }
        });
    }

    /**
     * Renames the general master row at selectedIndex by sending its MasterIDP together with the
     * new value and masterType.
     */
    private void editMaster(String str_value) {
        makeLoadingViewsVisible();
        btn_submit.setEnabled(false);
        JSONObject jobj = new JSONObject();
        try {
            if ((Global_variable.getUserType()).equals("hospital")) {
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            } else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
            jobj.put("MasterType", masterType);
            jobj.put("MasterIDP", list_hospital.get(selectedIndex).getHospitalIDP());
            jobj.put("MasterValue", str_value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Update, requestCode_cancel_hospital_request, this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    /**
     * Builds a different body per endpoint. OPD Procedures rows are identified by
     * HospitalOPDServcesIDP, and every other type by MasterType plus MasterIDP.
     */
    private void deleteFromMaster(int position) {
        JSONObject jobj = new JSONObject();
        try {
            if(masterType.equals("OPD Procedures")){
                jobj.put("HospitalOPDServcesIDP", list_hospital.get(position).getHospitalIDP());
            }else {
                jobj.put("MasterType", masterType);
                jobj.put("MasterIDP", list_hospital.get(position).getHospitalIDP());
            }
            if ((Global_variable.getUserType()).equals("hospital")) {
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            } else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        // A blocking progress dialog and a disabled list stop further taps until
        // WebserviceResponse undoes both.
        showDialogue("");
        recyclerView.setEnabled(false);
        String url = Global_variable.URL_Master_Delete;
        // OPD Procedures rows are deleted through their own endpoint; every other master type uses
        // the general delete URL.
        if(masterType.equals("OPD Procedures")){
            url = Global_variable.URL_Master_Delete_OPD_List;
        }
        webserviceCall.withBodyParameter(url, requestCode_deleteFromMaster, this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    private ProgressDialog ringProgressDialog;

    /**
     * The dialog can be cancelled by the user, but dismissing it does not stop the request, whose
     * reply still goes to WebserviceResponse.
     */
    private void showDialogue(String msg) {
        ringProgressDialog = ProgressDialog.show(Activity_Masters.this, "Please wait...", msg, true);
        ringProgressDialog.setCancelable(true);
    }

    /**
     * Called on every reply, including replies to requests that never opened this dialog, so it
     * must tolerate null or an already closed dialog.
     */
    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Sets up the toolbar, maps the "from" extra to masterType, binds the views, and finally
     * starts the first fetch. The fetch comes last because getList needs masterType and the views
     * already in place.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The "from" extra is required. If it is missing, strFrom is null and the equalsIgnoreCase
        // calls below throw.
        strFrom = getIntent().getStringExtra("from");
        getSupportActionBar().setTitle(strFrom+" Master");

        // Maps the screen name to the server's type name. For example, "Chief Complaint" becomes
        // "Complain" and "Bed Number" becomes "BedNo". OPD Procedures and Medicine copy strFrom
        // unchanged, and an unmatched name leaves masterType empty.
        if(strFrom.equalsIgnoreCase("Chief Complaint")){
            masterType = "Complain";
        }else if(strFrom.equalsIgnoreCase("Diagnosis")){
            masterType = "Diagnosis";
        }else if(strFrom.equalsIgnoreCase("Position")){
            masterType = "Position";
        }else if(strFrom.equalsIgnoreCase("Procedure")){
            masterType = "Procedure";
        }else if(strFrom.equalsIgnoreCase("Condition On Discharge")){
            masterType = "ConditionOnDischarge";
        }else if(strFrom.equalsIgnoreCase("IOL Company")){
            masterType = "IOLCompany";
        }else if(strFrom.equalsIgnoreCase("IOL Lens")){
            masterType = "IOLLens";
        }else if(strFrom.equalsIgnoreCase("IOL Power")){
            masterType = "IOLPower";
        }else if(strFrom.equalsIgnoreCase("IOL Type")){
            masterType = "IOLType";
        }else if(strFrom.equalsIgnoreCase("Eye Drops")){
            masterType = "EyeDrops";
        }else if(strFrom.equalsIgnoreCase("Diet")){
            masterType = "Diet";
        }else if(strFrom.equalsIgnoreCase("Bed Number")){
            masterType = "BedNo";
        }else if(strFrom.equalsIgnoreCase("OPD Procedures")){
            masterType = strFrom;
        }else if(strFrom.equalsIgnoreCase("Drug Dosage")){
            masterType = "DrugDosage";
        }else if(strFrom.equalsIgnoreCase("Drug Advice")){
            masterType = "DosageAdvice";
        }else if(strFrom.equalsIgnoreCase("Medicine")){
            masterType = strFrom;
        }

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The spinner is shown right away, before the first request is even sent.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        ll_recordFound = findViewById(R.id.ll_recordFound);
        fab_new_hospital = findViewById(R.id.fab_new_hospital);

        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        // Default empty-list text, for example "No Diet to show" on the Diet screen. Server
        // messages may overwrite it later.
        tv_error.setText("No "+strFrom +" to show");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list and the error panel both stay hidden until the first reply decides which one to
        // show.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        pref = new PrefManager(Activity_Masters.this);
        getList();
    }

    private void getMedicinesList() {
    }

    /**
     * The OPD list body carries only HospitalIDF, because that endpoint returns only OPD services
     * and needs no type filter.
     */
    private void getOPDList() {
        mSwipeRefreshLayout.setRefreshing(true);
        JSONObject jobj = new JSONObject();
        try {

            if ((Global_variable.getUserType()).equals("hospital"))
                jobj.put("HospitalIDF", Global_variable.getHospitalLoginDetails(Activity_Masters.this).getHospitalIDP());
            else if ((Global_variable.getUserType()).equals("user")) {
                jobj.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        webserviceCall.withBodyParameter(Global_variable.URL_OPD_Master_List, requestCode_OPDList, this, Global_variable.encodeBase64(jobj.toString()), false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks webserviceCall to cancel its request once the screen is destroyed.
        webserviceCall.cancelRequest();
    }

    /**
     * Puts the dialog back in its idle state. Each view is checked for null because failed list
     * fetches call this before any dialog exists.
     */
    void makeLoadingViewsInvisible() {
        if(btn_submit != null){
            btn_submit.setEnabled(true);
            btn_submit.setBackgroundColor(ContextCompat.getColor(Activity_Masters.this,R.color.blue));
        }

        if(tvSubmitting != null)
            tvSubmitting.setVisibility(View.GONE);
        if(progressbar != null)
            progressbar.setVisibility(View.GONE);
    }

    /**
     * Puts the dialog in its waiting state with a grey, disabled submit button, skipping any view
     * that has not been created yet.
     */
    void makeLoadingViewsVisible() {
        if(btn_submit != null){
            btn_submit.setEnabled(false);
            btn_submit.setBackgroundColor(Color.GRAY);
        }
        if(tvSubmitting != null)
            tvSubmitting.setVisibility(View.VISIBLE);
        if(progressbar != null)
            progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the fetch by masterType. OPD Procedures uses the OPD service list, Medicine goes to
     * getMedicinesList, and every other value, including an empty one, uses the general master
     * fetch filtered by masterType.
     */
    void getList(){
        if(masterType.equals("OPD Procedures")){
            getOPDList();
        }else if(masterType.equals("Medicine")){
            getMedicinesList();
        }else
            getMastersList();
    }
}
