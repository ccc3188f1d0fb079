/*
 * Shows the user's leaves in four tabs (apply, pending, approved, rejected) and lets them pick a
 * hospital or care provider to view leave for. A tap on the info icon runs getLeaveSelectionData,
 * which posts the user id. The reply is matched by request code in WebserviceResponse,
 * Base64-decoded in processHospitalList, and turned into a chooser dialog by
 * showLeaveTypeSelectionDialog. Submitting the chooser starts this same activity again with type,
 * name and idf extras and finishes the current instance. The list and position fields are shared
 * between the chooser, its pick-list dialogs and the submit handler. While the activity is
 * started, an EventBus subscription switches to the pending tab.
 */
package com.zenvitor.practicemanagement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import events.EventRefreshPendingLeaveFragment;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.List;

import model.Model_my_hospital;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_pm_leave extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    TextView tvToolbar;
    ImageView ivShowInfo;

    /**
     * Filled from the launching intent; they are set when this activity is started by its own
     * chooser submit.
     */
    String type,name,idf;

    /**
     * Index of the tab selected at startup; it stays 0 unless PrefManager holds a stored tab.
     */
    int int_defaultTab = 0;
    ViewPagerAdapter adapter;
   public TabLayout mTopNavigationTabStrip;
    ViewPager viewPager;
    private ProgressDialog ringProgressDialog;
    /**
     * Decoded reply array. Only its first element is read, for its maintype and its data list.
     */
    JSONArray jsonArrayLeave;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tags the hospital list request so that WebserviceResponse can route its reply.
     */
    int requestCode_HospitalList = 210;
    /**
     * Label arrays in the same order as listHospital and listCareProvider, so an index picked in a
     * chooser also indexes the matching list.
     */
    String[] hospitalNameArray, cpNameArray;
    ArrayList<Model_my_hospital> listHospital = new ArrayList<>();
    ArrayList<Model_my_hospital> listCareProvider = new ArrayList<>();
    /**
     * Indexes of the current picks in the two lists. They are also the preselected rows when the
     * pick-list dialogs open.
     */
    int cpPosition=0,hospitalPosition=0;


    @Override
    public void WebserviceResponse(String response, Boolean call_status, String errormessages, int requestCode) {
        // Replies are routed only by request code; this activity sends just the one request.
        if(requestCode== requestCode_HospitalList){
            processHospitalList(response);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_leave);
        initialize();
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Runs on the main thread because it changes the tab strip. It selects index 1, the Pending
     * leave tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshPendingLeaveFragment event) {
        mTopNavigationTabStrip.getTabAt(1).select();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is only active between onStart and onStop, so refresh events posted
        // while the screen is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.getBackground().setAlpha(0);

        tvToolbar = findViewById(R.id.tv_title);
        ivShowInfo = findViewById(R.id.iv_show_info);

        tvToolbar.setText("My Leaves");
        // The info icon starts the network fetch; the chooser dialog appears only after the reply
        // has been parsed.
        ivShowInfo.setOnClickListener(v ->
                getLeaveSelectionData());

        viewPager = findViewById(R.id.viewpager);

        type=getIntent().getStringExtra("type");
        name=getIntent().getStringExtra("name");
        idf=getIntent().getStringExtra("idf");

        setupViewPager();
    }

    private void setupViewPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment_apply_leave(), "Apply leave");
        adapter.addFragment(new Fragment_pending_leave(), "Pending leave");
        adapter.addFragment(new Fragment_approved_leave(), "Approved leave");
        adapter.addFragment(new Fragment_rejected_leave(), "Rejected leave");

        // default tab stored in preferences, reset after it is read
        PrefManager prefManager = new PrefManager(getApplicationContext());
        // The stored tab is read once and then reset to -1, so a later launch starts on tab 0
        // unless something stores a new value. For example, a stored 2 opens on Approved leave and
        // leaves -1 behind.
        if (prefManager.getdefaultAppointmentTab() != -1) {
            int_defaultTab = prefManager.getdefaultAppointmentTab();
        }
        prefManager.setdefaultAppointmentTab(-1);


//        adding viewpager to layout
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);


        mTopNavigationTabStrip =  findViewById(R.id.sliding_tabs);
        mTopNavigationTabStrip.setupWithViewPager(viewPager);
        // int_defaultTab must fall within 0 to 3, the indexes of the four tabs added above.
        mTopNavigationTabStrip.getTabAt(int_defaultTab).select();

    }

    /**
     * Holds fragments and their titles in two parallel lists; addFragment appends to both, so
     * position i gives the fragment and the title together.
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

    private void getLeaveSelectionData() {
        showdialogue("Loading details");
        JSONObject mainData = new JSONObject();
        try {
            // The request body is a JSON object with the user's id under UserIDF, Base64-encoded
            // before it is sent.
            mainData.put("UserIDF", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+"$obj");

        webserviceCall.withBodyParameter(Global_variable.URL_Staff_hospital_list,
                requestCode_HospitalList, Activity_pm_leave.this, Global_variable.encodeBase64(mainData.toString()),
                false);
    }

    private void showdialogue(final String message) {
        // Called from the icon click on the main thread. The dialog is closed in
        // showLeaveTypeSelectionDialog once the chooser is built.
        ringProgressDialog = ProgressDialog.show(Activity_pm_leave.this, "Please wait ...", message, true);
        ringProgressDialog.setCancelable(true);
    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void processHospitalList(String response) {
        try {
            JSONObject mainOBj = new JSONObject(response);
            if (mainOBj.getString("Status").equals("OK"))
            {
                // Data holds a Base64 string of a JSON array; it is decoded first and then parsed.
                jsonArrayLeave = new JSONArray(Global_variable.decodeBase64(mainOBj.getString("Data")));
                Global_variable.PrintData("Response....My...Hospital...." + jsonArrayLeave);

                // The chooser is only built when Status is "OK".
                showLeaveTypeSelectionDialog();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showLeaveTypeSelectionDialog() {

        final Dialog dialog = new Dialog(Activity_pm_leave.this);
        final View view = LayoutInflater.from(Activity_pm_leave.this).inflate(R.layout.custom_leave_selection, null);
        dialog.setContentView(view);
        TextInputLayout tilCP = dialog.findViewById(R.id.til_cp);
        TextInputLayout tilHospital = dialog.findViewById(R.id.til_hospital);

        RadioButton rbCP = dialog.findViewById(R.id.rb_cp);
        RadioButton rbHospital = dialog.findViewById(R.id.rb_hospital);
        TextInputEditText edCP = dialog.findViewById(R.id.ed_cp);
        TextInputEditText edHospital = dialog.findViewById(R.id.ed_hospital);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);

        try {
            // maintype decides which pickers and radio buttons are visible: careprovider or
            // hospital shows only that one and pre-checks it, both shows the two with neither
            // checked, and any other value hides all of them.
            if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("careprovider")){
                tilCP.setVisibility(View.VISIBLE);
                tilHospital.setVisibility(View.GONE);

                rbCP.setVisibility(View.VISIBLE);
                rbCP.setChecked(true);
                rbHospital.setVisibility(View.GONE);

            }else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("hospital")){

                tilHospital.setVisibility(View.VISIBLE);
                tilCP.setVisibility(View.GONE);

                rbCP.setVisibility(View.GONE);
                rbHospital.setChecked(true);
                rbHospital.setVisibility(View.VISIBLE);

            }else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("both")){

                tilHospital.setVisibility(View.VISIBLE);
                tilCP.setVisibility(View.VISIBLE);

                rbCP.setVisibility(View.VISIBLE);
                rbHospital.setVisibility(View.VISIBLE);

            }else {
                //nothing type
                tilHospital.setVisibility(View.GONE);
                tilCP.setVisibility(View.GONE);

                rbCP.setVisibility(View.GONE);
                rbHospital.setVisibility(View.GONE);
            }

            JSONArray InnerArrayHospital = jsonArrayLeave.getJSONObject(0).getJSONArray("data");
            if (InnerArrayHospital.length()>0){
                listHospital = new ArrayList<>();
                listCareProvider = new ArrayList<>();
                // These first arrays, sized to the full data length, are replaced below once the
                // items have been split by type.
                hospitalNameArray = new String[InnerArrayHospital.length()];
                cpNameArray = new String[InnerArrayHospital.length()];

                for (int i1=0;i1<InnerArrayHospital.length();i1++){
                    JSONObject jsonObj = InnerArrayHospital.getJSONObject(i1);
                    Global_variable.PrintData("data_group....$jsonObj");

                    Model_my_hospital mh = new Model_my_hospital(jsonObj.getString("IDP"),
                            jsonObj.getString("Name"),"","");
                    // Items whose Type is neither hospital nor careprovider are dropped from both
                    // lists.
                    if (jsonObj.getString("Type").equals("hospital"))
                    {
                        listHospital.add(mh);
                    }else if (jsonObj.getString("Type").equals("careprovider"))
                    {
                        listCareProvider.add(mh);
                    }

                }

                // The arrays are resized to the split lists. For example, three items with two
                // hospitals and one care provider give arrays of length 2 and 1.
                hospitalNameArray = new String[listHospital.size()];
                cpNameArray = new String[listCareProvider.size()];
                for (int i =0;i<listHospital.size();i++){
                    hospitalNameArray[i] = listHospital.get(i).getHospitalName();
                }

                for (int i =0;i<listCareProvider.size();i++){
                    cpNameArray[i] = listCareProvider.get(i).getHospitalName();
                }

                // The first entry of each visible list is shown as the initial pick, and the
                // matching position is reset to 0 to agree with it.
                if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("careprovider")){
                    edCP.setText(listCareProvider.get(0).getHospitalName());
                    cpPosition = 0;
                }else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("hospital")){
                    edHospital.setText(listHospital.get(0).getHospitalName());
                    hospitalPosition = 0;
                }else if (jsonArrayLeave.getJSONObject(0).getString("maintype").equals("both")){
                    edCP.setText(listCareProvider.get(0).getHospitalName());
                    edHospital.setText(listHospital.get(0).getHospitalName());
                    cpPosition = 0; hospitalPosition = 0;
                }
            }

            btnSubmit.setOnClickListener(v -> {
                // With maintype both, neither radio is pre-checked, so this toast appears until
                // the user picks one.
                if (!rbCP.isChecked() && !rbHospital.isChecked()){
                    Toast.makeText(Activity_pm_leave.this, "Please Select Care Provider or Hospital",
                            Toast.LENGTH_SHORT).show();
                }else {
                    // Starts a fresh instance of this activity carrying the pick as extras, then
                    // closes the dialog and the current instance, so only the new one stays on the
                    // back stack.
                    Intent intent = new Intent(Activity_pm_leave.this, Activity_pm_leave.class);
                    if (rbCP.isChecked()){
                        intent.putExtra("type","careprovider");
                        // cpPosition and hospitalPosition index the lists that were built when
                        // this dialog opened, and are updated by the pick-list dialogs.
                        intent.putExtra("name",listCareProvider.get(cpPosition).getHospitalName());
                        intent.putExtra("idf",listCareProvider.get(cpPosition).getHospitalIDP());
                    }else if (rbHospital.isChecked()){
                        intent.putExtra("type","hospital");
                        intent.putExtra("name",listHospital.get(hospitalPosition).getHospitalName());
                        intent.putExtra("idf",listHospital.get(hospitalPosition).getHospitalIDP());
                    }
                    startActivity(intent);
                    dialog.dismiss();
                    finish();
                }
            });

            edHospital.setOnClickListener(v -> showHospitalListDialog(edHospital));

            edCP.setOnClickListener(v -> showCPListDialog(edCP));

            // Checking one radio shows its picker and hides the other. Unchecking needs no
            // handler, because the checked radio's listener has already set both.
            rbCP.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked){
                    tilCP.setVisibility(View.VISIBLE);
                    tilHospital.setVisibility(View.GONE);
                }
            });
            rbHospital.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked){
                    tilHospital.setVisibility(View.VISIBLE);
                    tilCP.setVisibility(View.GONE);
                }
            });
            // The progress dialog from getLeaveSelectionData is dismissed only here, just before
            // the chooser is shown.
            closeDialogue();
            dialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showHospitalListDialog(TextInputEditText edHospital) {

        TextView textView = new TextView(this);
        textView.setText("Select Hospital");
        textView.setBackgroundColor(Global_variable.fetchAccentColor(Activity_pm_leave.this));
        textView.setPadding(20, 30, 20, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_leave.this);
        builder.setCustomTitle(textView);
        // Not cancelable, so the user must tap an item or Cancel; Cancel keeps the previous pick.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // The current hospitalPosition is preselected. A tap updates both the text field and the
        // position used on submit, then closes the list.
        builder.setSingleChoiceItems(hospitalNameArray, hospitalPosition, (dialog, which) -> {
            edHospital.setText(hospitalNameArray[which]);
            hospitalPosition = which;
            dialog.dismiss();
        });
        builder.show();
    }

    private void showCPListDialog(TextInputEditText edCP) {
        TextView textView = new TextView(this);
        textView.setText("Select Care Provider");
        textView.setBackgroundColor(Global_variable.fetchAccentColor(Activity_pm_leave.this));
        textView.setPadding(20, 30, 20, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_leave.this);
        builder.setCustomTitle(textView);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // Same flow as the hospital list, but for cpNameArray and cpPosition.
        builder.setSingleChoiceItems(cpNameArray, cpPosition, (dialog, which) -> {
            edCP.setText(cpNameArray[which]);
            cpPosition=which;
            dialog.dismiss();
        });
        builder.show();

    }
    
    
}
