/*
 * Shows a patient header and a tabbed pager for entering vitals for the anaesthesia stage named by
 * the "from" extra, and handles removal of vital rows from a list. onCreate runs init, which finds
 * the views, then getIntentData, which fills the header from the intent, then setupViewPager,
 * which passes the appointment id, stage and start time to the add and view fragments. Removing a
 * row works on list_vital: unsaved rows are dropped at once, and saved rows are sent to the remove
 * web service, with the reply routed by request code through WebserviceResponse. The submit button
 * is enabled only while some row is still unsaved.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_vital_general;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.List;

import model.ModelPatientInfo;
import model.Model_vital_general;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircleTransform;
import utils.CustomeMessageDialog;
import utils.FragmentUpdate;
import utils.Global_variable;
import utils.NavigationTabStrip;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_anaesthesia_records_entry_vitals_general extends BasePatientActivity
        implements WebserviceCallback, FragmentUpdate {

    ModelPatientInfo modelPatientInfo;
    Toolbar toolbar;
    private NavigationTabStrip mTopNavigationTabStrip;
    ViewPager viewPager;
    ImageView  ivPatientPic;
    TextView tvPatientName, tvPatientGenderAge;
    ImageView ivHistory;
    private ProgressDialog ringProgressDialog;
    LinearLayout ll_recordFound, ll_error;
    ImageView iv_error;
    TextView tv_error;
    RecyclerView recyclerView;
    Adapter_add_vital_general mAdapter;
    Button btn_submit_drugs;
    /**
     * Rows shown by the adapter; positions reported by the adapter's click listener are used
     * directly as indices into this list.
     */
    ArrayList<Model_vital_general> list_vital = new ArrayList<>();
    JSONArray jArrayAddedVital = new JSONArray();
    private String AppoinmentIDP = "", startTime = "";
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes passed to the web call and matched in WebserviceResponse to choose which
     * handler parses the reply.
     */
    private final int
            requestCode_submitVitalGeneral = 456,
            requestCode_record_remove = 210;
    /**
     * str_from holds the stage name from the intent; "Pre Medication", "Induction" and "Reversal",
     * matched ignoring case, switch the screen to single-tab mode and read a start time.
     */
    String str_from = "", str_selected_vital_id = "";
    int ci_vital_selection_position = 0, int_defaultTab = 0;
    Fragment_anaesthesia_records_entry_vitals_general_add fragAdd;
    Fragment_anaesthesia_records_entry_vitals_general_view fragView;
    /**
     * Index of the saved row awaiting server removal; only one value is held, so it is read back
     * when the remove reply arrives.
     */
    int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anaesthesia_records_entry_vitals_general);
        // init has to run after setContentView because it looks up every view, and getIntentData
        // inside it writes to those views.
        init();
    }

    private void getIntentData() {
        Intent i = getIntent();
        AppoinmentIDP = i.getStringExtra("AppoinmentIDP");
        modelPatientInfo = i.getParcelableExtra("modelPatientInfo");
        // The "modelPatientInfo" extra is required here, since its picture URL, name line and
        // operation are read at once to fill the header.
        Glide.with(this).load(modelPatientInfo.getPicUrl())
                .apply(new RequestOptions().dontAnimate().dontTransform().transform(new CircleTransform(PracticeManager.mContext))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(ivPatientPic);
        ivPatientPic.setOnClickListener(v -> Global_variable.viewImagePager(Activity_anaesthesia_records_entry_vitals_general.this, modelPatientInfo.getPicUrl()));
        tvPatientName.setText(modelPatientInfo.getPatientNameAgeGenderWeight());
        tvPatientGenderAge.setText(modelPatientInfo.getOperation());
        str_from = i.getStringExtra("from");
        // Replaces the placeholder toolbar title set in init; for example "Induction" gives
        // "Induction Vital". The "from" extra must be present, because equalsIgnoreCase is called
        // on it next.
        getSupportActionBar().setTitle(str_from + " Vital");
        if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction") || str_from.equalsIgnoreCase("Reversal")) {
            startTime = i.getStringExtra("startTime");
        }
    }

    private void showdialogue(String m) {
        // Posted to the UI thread so it can be called from any thread; a new dialog is created
        // only when a dialog reference already exists and is not currently showing.
        runOnUiThread(() -> {
            if (ringProgressDialog != null && !ringProgressDialog.isShowing()) {
                ringProgressDialog = ProgressDialog.show(Activity_anaesthesia_records_entry_vitals_general.this, "Please wait ...", m, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void closeDialogue() {
        // Does nothing when there is no dialog or it is already hidden, so every web reply can
        // call it without checking.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void setRecycleView(ArrayList<Model_vital_general> list_vital) {
        if (list_vital.size() > 0) {
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            // The adapter is created once and given the click listener; later calls only swap in
            // the new list, so the listener set here stays attached.
            if (mAdapter == null) {
                mAdapter = new Adapter_add_vital_general(list_vital, this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new Adapter_add_vital_general.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        removeFromList(position);
                    }
                });

            } else {
                mAdapter.setNewList(list_vital);
            }
            setButtonState();
        } else {
            // With no rows there is nothing to submit, so the button is disabled and the
            // empty-state panel replaces the list.
            btn_submit_drugs.setEnabled(false);
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("Add Drugs");
        }
    }

    private void setButtonState() {
        if (list_vital.size() > 0) {
            // Submitting is only enabled when there is at least one entry not yet stored on the server
            btn_submit_drugs.setEnabled(false);
            ArrayList<Model_vital_general> list;
            // The check reads the adapter's list rather than list_vital. For example, with three
            // rows where two came from the server and one did not, the third row re-enables the
            // button.
            list = mAdapter.get_Vital_List();
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isFromServer()) {
                    btn_submit_drugs.setEnabled(true);
                    break;
                }
            }
        } else {
            btn_submit_drugs.setEnabled(false);
        }
    }


    private void removeFromList(int position) {
        // A row not yet stored on the server exists only in memory, so it is removed locally; a
        // stored row has to be deleted through the service first.
        if (!list_vital.get(position).isFromServer()) {
            list_vital.remove(position);
            setRecycleView(list_vital);
        } else {
            removeItemFromListInService(position);
        }
    }

    private void removeItemFromListInService(int position) {
        ringProgressDialog.show();
        // The submit button stays hidden while the remove request is pending and is shown again in
        // ProcessRecordRemove.
        btn_submit_drugs.setVisibility(View.GONE);
        // Saved so that ProcessRecordRemove drops the same row once the server confirms the
        // delete.
        deletePosition = position;
        showdialogue("Loading data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP);
            // The identity key depends on the login type: "user" sends UserIDP, "hospital" sends
            // HospitalIDP, and any other type sends neither.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP());   //  by user login
            } else if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(Activity_anaesthesia_records_entry_vitals_general.this).getHospitalIDP());                //  by hospital login
            }

            jsonObject.put("RemoveType", "vitals");
            jsonObject.put("RemoveIDP", list_vital.get(position).getRecordVitalMasterIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The JSON body is Base64-encoded before being posted, and the reply returns through
        // WebserviceResponse with requestCode_record_remove.
        webserviceCall.withBodyParameter(Global_variable.URL_record_remove, requestCode_record_remove, this,
                Global_variable.encodeBase64(jsonObject.toString()), true);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Fluid IV Lines");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager = findViewById(R.id.pager);

        ivPatientPic = findViewById(R.id.ivPatientPic);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvPatientGenderAge = findViewById(R.id.tvPatientGenderAge);
        ivHistory = findViewById(R.id.ivHistory);
        // Opens the patient history screen and closes this one, so going back from history does
        // not return here.
        ivHistory.setOnClickListener(v -> {
            startActivity(new Intent(Activity_anaesthesia_records_entry_vitals_general.this, ActivityPatientHistory.class));
            finish();
        });
        // getIntentData must run before setupViewPager because the fragment arguments use the
        // AppoinmentIDP, str_from and startTime values it sets.
        getIntentData();
        setupViewPager();
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mTopNavigationTabStrip = findViewById(R.id.tabs);
        Bundle bundle = new Bundle();
        bundle.putString("AppoinmentIDP", AppoinmentIDP);
        bundle.putString("from", str_from);
        bundle.putString("startTime", startTime);
        fragView = new Fragment_anaesthesia_records_entry_vitals_general_view();
        fragView.setArguments(bundle);
        fragAdd = new Fragment_anaesthesia_records_entry_vitals_general_add();
        fragAdd.setArguments(bundle);
        // For the three listed stages only the add fragment is paged and the tab strip is hidden;
        // any other stage gets both the "Add Vital" and "View Vital" tabs.
        if (str_from.equalsIgnoreCase("Pre Medication") || str_from.equalsIgnoreCase("Induction") || str_from.equalsIgnoreCase("Reversal")) {
            mTopNavigationTabStrip.setTitles(new String[]{"Add Vital"});
            adapter.addFragment(fragAdd, "Add Vital");
            mTopNavigationTabStrip.setVisibility(View.GONE);
        } else {
            mTopNavigationTabStrip.setTitles(new String[]{"Add Vital", "View Vital"});
            adapter.addFragment(fragAdd, "Add Vital");
            adapter.addFragment(fragView, "View Vital");
        }

        PrefManager prefManager = new PrefManager(this);
        // A stored tab index other than -1 selects the opening tab, and it is then reset to -1 so
        // it applies only once. For example, a stored 1 opens "View Vital" this time, and the next
        // launch falls back to tab 0.
        if (prefManager.getdefaultAppointmentTab() != -1) {
            int_defaultTab = prefManager.getdefaultAppointmentTab();
        }
        prefManager.setdefaultAppointmentTab(-1);
        // Setting the limit to the page count (one or two) keeps every fragment alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        mTopNavigationTabStrip.setViewPager(viewPager, int_defaultTab);
        mTopNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String errorMessage, int requestcode) {
        // The progress dialog is closed before the outcome is checked, so it is dismissed on both
        // success and failure.
        closeDialogue();
        if (isSuccessful) {
            switch (requestcode) {
                case requestCode_submitVitalGeneral:
                    ProcessResponsesubmitDrugGeneral(response);
                    break;
                case requestCode_record_remove:
                    ProcessRecordRemove(response);
                    break;
            }
        } else {
            // The exact string "internet unavailable" in errorMessage marks the offline case. Any
            // other failure gets the timeout message.
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                String error = "The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later";
                showErrorDialog(error);
            }
        }
    }

    private void ProcessRecordRemove(String response) {
        btn_submit_drugs.setVisibility(View.VISIBLE);
        ringProgressDialog.hide();
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String Status, Message;
            Status = jsonObject.getString("Status");
            if (Status.equals("OK")) {
                Message = jsonObject.getString("Message");
                Toast.makeText(Activity_anaesthesia_records_entry_vitals_general.this, Message, Toast.LENGTH_SHORT).show();
                // The row is removed locally only after the server answers "OK"; for any other
                // status the row stays and the server's Message is shown.
                list_vital.remove(deletePosition);
                setRecycleView(list_vital);
            } else {
                Message = jsonObject.getString("Message");
                Toast.makeText(Activity_anaesthesia_records_entry_vitals_general.this, Message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON or lacks Status or Message is only logged, leaving
            // the list unchanged and the submit button visible.
            e.printStackTrace();
        }
    }

    private void ProcessResponsesubmitDrugGeneral(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            String Status;
            Status = jsonObject.getString("Status");
            // An "OK" status closes the screen after the toast; any other status keeps the screen
            // open so the entries can be submitted again.
            if (Status.equals("OK")) {
                Toast.makeText(Activity_anaesthesia_records_entry_vitals_general.this, "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Activity_anaesthesia_records_entry_vitals_general.this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These overrides supply the picture view, picture URL and appointment id to
     * BasePatientActivity, and updatePatientPicUrl stores a new URL in the model so getPicUrl
     * returns it afterwards.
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

    @Override
    protected void updatePatientPicUrl(String url) {
        modelPatientInfo.setPicUrl(url);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * the same index gives a page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void showinternetUnavailableDialog() {
        // The dialog's confirm callback is empty, so closing the dialog only dismisses it and
        // triggers no retry.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    private void showErrorDialog(String error) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });

        // The "Error" dialog type shows the message passed in, which is the generic timeout text
        // set in WebserviceResponse.
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(error);
        customeMessageDialog.ShowDialog();
    }
}
