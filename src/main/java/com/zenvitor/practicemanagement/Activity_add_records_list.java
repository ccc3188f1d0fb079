/*
 * Shows the appointments in a chosen date range and opens a record-entry screen for the one the
 * user taps. onCreate calls init, which reads the "from" extra, sets both range ends from the date
 * stored in PrefManager and builds the range picker. onStart, pull-to-refresh and a picked range
 * each call getAppointmentList, which posts the request under code 163. WebserviceResponse stops
 * the loading indicators and hands a successful reply to ProcessResponsecompletedAppointmentList,
 * which rebuilds the list and binds it in setRecycleView. strFrom set to "SurgicalRecords"
 * switches the URL, the fields parsed, the adapter constructor and the screen that is opened.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_add_records_list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitor.practicemanagement.skeleton.RecyclerViewSkeletonScreen;
import com.zenvitor.practicemanagement.skeleton.Skeleton;
import com.zenvitor.practicemanagement.skeleton.SkeletonScreen;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import model.Model_add_record_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback because getAppointmentList passes this to webserviceCall, and
 * replies come back through WebserviceResponse.
 */
public class Activity_add_records_list extends AppCompatActivity implements WebserviceCallback {
    RecyclerView recyclerView;
    ImageView iv_error;
    PrefManager pref;
    Toolbar toolbar;
    WebserviseCall webserviceCall = new WebserviseCall();
    private ProgressDialog ringProgressDialog;
    /**
     * These start at construction time and keep those values only if parsing the stored date in
     * init fails.
     */
    Date startDate = new Date(), endDate = new Date(), currentDate = new Date();
    Button btn_select_date;
    TextView tv_error;
    /**
     * ProcessResponsecompletedAppointmentList replaces this with a new ArrayList on each reply
     * rather than clearing it, so an adapter built earlier still holds the old list object.
     */
    ArrayList<Model_add_record_list> list_completedAppointment = new ArrayList<>();
    Adapter_add_records_list mAdapter;
    /**
     * Set in init to the pattern dd-MM-yyyy and used for three things: parsing the stored date,
     * formatting the request dates and formatting the button text.
     */
    SimpleDateFormat mFormatter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    SmoothDateRangePickerFragment smoothDateRangePickerFragment;
    /**
     * Stays null until the first getAppointmentList call. WebserviceResponse calls hide() on it
     * without a check, so a reply must only arrive after a request from this activity.
     */
    SkeletonScreen skeletonScreen = null;
    /**
     * Tags requests so WebserviceResponse parses only replies carrying this code.
     */
    private final int requestCode_completedAppointmentList = 163;
    LinearLayout ll_recordFound, ll_error;
    /**
     * Set on each add-record click and read by the click handlers for the intent extras.
     */
    int selected_Position = 0;
    String strFrom = "";//Not FROM Surgical

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_add_records_list.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_records_list);
        // Must run before the listeners below are set, because init is what assigns
        // btn_select_date and mSwipeRefreshLayout.
        init();

        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothDateRangePickerFragment.show(getFragmentManager(), "smoothDateRangePicker");
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull runs the whole fetch again, which also rebuilds the skeleton
                        // placeholder.
                        getAppointmentList();
                    }
                }
        );
    }


    /**
     * The skeleton shows four shimmering item_skeleton_temp rows over recyclerView. The adapter
     * handed to the builder wraps the list as it was before this request.
     */
    private void getAppointmentList() {
        mAdapter = new Adapter_add_records_list(list_completedAppointment,Activity_add_records_list.this);
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(mAdapter);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(1200);
        builder.count(4);
        builder.load(R.layout.item_skeleton_temp);

        skeletonScreen = builder.show();

        // The spinner and skeleton stay visible until WebserviceResponse runs for any request
        // code.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_error.setVisibility(View.GONE);

        JSONObject obj = new JSONObject();
        try {
            // The ID key depends on the login type. If the type is neither "user" nor "hospital",
            // the body carries only the two dates.
            if (Global_variable.getUserType().equals("user")) {
                obj.put("UserIDP", Global_variable.getIDP());
            } else if (Global_variable.getUserType().equals("hospital")) {
                obj.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP());
            }

            // mFormatter gives a two-digit day and month and a four-digit year joined by hyphens.
            // Spaces are removed before the value is sent.
            obj.put("fromdate", mFormatter.format(startDate).replace(" ", ""));
            obj.put("todate", mFormatter.format(endDate).replace(" ", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + obj);
        String url = "";
        // The same body goes to one of two endpoints. The choice depends only on the "from" extra
        // read in init.
        if (strFrom.equals("SurgicalRecords")){
            url = Global_variable.URL_SurgicalRecord_appoinments;
        } else {
            url = Global_variable.URL_record_appoinments;
        }
        // The JSON text goes through Global_variable.encodeBase64 before sending. The reply comes
        // back through WebserviceResponse with requestCode_completedAppointmentList.
        webserviceCall.withBodyParameter(url,
                requestCode_completedAppointmentList, this, Global_variable.encodeBase64(obj.toString()), false);

    }

    private void init() {
        // Without the extra, strFrom keeps its empty default and the screen uses the non-surgical
        // path throughout.
        if (getIntent().getStringExtra("from")!= null){
            strFrom = getIntent().getStringExtra("from");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//add back arrow to toolbar
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Appointment list");

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.list);
        // Tells RecyclerView that the list's own size doesn't change with its contents, so item
        // changes don't re-measure it.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        btn_select_date = findViewById(R.id.btn_select_date);

        pref = new PrefManager(this);
        mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        // Set current date
        try {
            // Each date is parsed separately, so the three fields are distinct Date objects. If
            // the first parse throws, none of the three is replaced.
            startDate = mFormatter.parse(pref.getCurrentDate());
            endDate = mFormatter.parse(pref.getCurrentDate());
            currentDate = mFormatter.parse(pref.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both globals are cleared each time this activity is created.
        Global_variable.hospitalPatientIdp = "";
        Global_variable.preAnaesthesiaListIDP = "";
        // Needs mFormatter and both dates set first, since the button text is built from them.
        updateDateText(true);
        ll_recordFound.setVisibility(View.VISIBLE);

        // Initialise the date range picker
        smoothDateRangePickerFragment =
                SmoothDateRangePickerFragment.newInstance(
                        new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                            @Override
                            public void onDateRangeSet(SmoothDateRangePickerFragment view,
                                                       int yearStart, int monthStart,
                                                       int dayStart, int yearEnd,
                                                       int monthEnd, int dayEnd) {
                                // DatePicker months are zero-based, hence the +1. Parts aren't
                                // zero-padded, so day 5 with month index 2 gives "5-3-" followed
                                // by the year, which is then parsed with the dd-MM-yyyy pattern.
                                endDate = Global_variable.StringToDate((dayEnd) + "-" + (monthEnd + 1) + "-" + (yearEnd), "dd-MM-yyyy");
                                startDate = Global_variable.StringToDate((dayStart) + "-" + (monthStart + 1) + "-" + (yearStart), "dd-MM-yyyy");
                                updateDateText(true);
                                // Choosing a range refreshes the button text, then fetches again
                                // at once with the new startDate and endDate.
                                getAppointmentList();
                            }
                        });
    }

    /**
     * true shows a downward arrow (&#9660;) and false an upward one (&#9650;). Both callers in
     * this file pass true.
     */
    private void updateDateText(Boolean isCollapse){
        if (isCollapse){
            Global_variable.PrintData("call ::: if");
            // Tabs separate the labels from the two formatted dates. Two spaces then come before
            // the arrow.
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  "+ Global_variable.fromHTML("&#9660;"));
        } else {
            Global_variable.PrintData("call ::: else");
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  "+ Global_variable.fromHTML("&#9650;"));
        }
    }

    @Override
    public void WebserviceResponse(String response, Boolean isSuccessful, String error, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        closeDialogue();
        mSwipeRefreshLayout.setRefreshing(false);
        skeletonScreen.hide();
        if (isSuccessful && requestCode == requestCode_completedAppointmentList) {
            ProcessResponsecompletedAppointmentList(response);
        }
    }

    /**
     * Expects a JSON object whose Status is "OK" and whose Data string, passed through
     * decodeBase64, is a JSON array of appointments. Any missing key throws JSONException, which
     * is only printed: rows added so far stay in the list but setRecycleView isn't called.
     */
    private void ProcessResponsecompletedAppointmentList(String response) {
        try {
            // Creates a new list so rows from an earlier range don't carry over.
            list_completedAppointment = new ArrayList<>();

            JSONObject resp = new JSONObject(String.valueOf(response));
            if (resp.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray jArray = new JSONArray(Global_variable.decodeBase64(resp.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jArray);
                // An empty array shows the "No appointments to show" state instead of binding the
                // recycler view.
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        String CareproviderCallReceiptIDP = "";
                        String ICUCallStatus = "";
                        String show_text = "";
                        String cancel_receipt_status = "";
                        // Only non-surgical replies are read for these four keys. For surgical
                        // records they stay empty strings, so their absence there doesn't throw.
                        if (!strFrom.equals("SurgicalRecords")){
                            CareproviderCallReceiptIDP = jsonObject.getString("CareproviderCallReceiptIDP");
                            ICUCallStatus = jsonObject.getString("ICUCallStatus");
                            show_text = jsonObject.getString("show_text");
                            cancel_receipt_status = jsonObject.getString("cancel_receipt_status");
                        }

                        // Arguments are positional, and their order must match the
                        // Model_add_record_list constructor.
                        Model_add_record_list model_add_record_list = new Model_add_record_list(
                                jsonObject.getString("AppoinmentIDP"),
                                jsonObject.getString("AppoinmentDate"),
                                jsonObject.getString("AppoinmentDateOriginal"),
                                jsonObject.getString("FromTime"),
                                jsonObject.getString("ToTime"),
                                jsonObject.getString("StartCallTime"),
                                jsonObject.getString("StartCallDate"),
                                jsonObject.getString("EndCallTime"),
                                jsonObject.getString("EndCallDate"),
                                jsonObject.getString("HospitalName"),
                                jsonObject.getString("PatientName"),
                                jsonObject.getString("Gender"),
                                jsonObject.getString("Age"),
                                jsonObject.getString("ServiceName"),
                                jsonObject.getString("Status"),
                                jsonObject.getString("SubService"),
                                jsonObject.getString("AppoinmentStatusIDF"),
                                jsonObject.getString("AppoinmentPrice"),
                                jsonObject.getString("CareProviderShare"),
                                jsonObject.getString("DoctorPrice"),
                                jsonObject.getString("Paymentmode"),
                                jsonObject.getString("PaymentDetails"),
                                jsonObject.getString("PaymentNarration"),
                                ICUCallStatus,
                                jsonObject.getString("Remarks"),
                                jsonObject.getString("IsCareProvider"),
                                jsonObject.getString("CareProviderIDF"),
                                jsonObject.getString("InvoiceIDF"),
                                CareproviderCallReceiptIDP,
                                show_text,
                                cancel_receipt_status,
                                jsonObject.getString("HospitalIDP"));
                        list_completedAppointment.add(model_add_record_list);
                    }
                    // Called once, after every row has parsed, so a parse error leaves the
                    // previous adapter on screen.
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No appointments to show");
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Its only caller runs it after at least one row was added, so the empty branch isn't reached
     * from that path.
     */
    private void setRecycleView() {
        if (list_completedAppointment.size() > 0) {
            if (strFrom.equals("SurgicalRecords")){
                // Surgical mode uses the three-argument constructor with true.
                mAdapter = new Adapter_add_records_list(list_completedAppointment, Activity_add_records_list.this, true);
            } else {
                mAdapter = new Adapter_add_records_list(list_completedAppointment, Activity_add_records_list.this);
            }
            recyclerView.setAdapter(mAdapter);

            // A new listener is attached to each new adapter, since each reply builds a fresh one.
            mAdapter.setOnItemClickListener(new Adapter_add_records_list.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Clicks reported from any view other than tv_add_record are ignored.
                    if (v.getId() == R.id.tv_add_record) {
                        System.out.println("call ::: 2");
                        // Stored before navigation because the handlers read the extras from
                        // selected_Position. Here it always equals position.
                        selected_Position = position;
                        if (strFrom.equals("SurgicalRecords")){
                            clickOnAddSurgicalRecord(position, v);
                        } else {
                            clickOnAddRecord(position, v);
                        }
                    }

                }
            });
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("No appointments to show");
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void clickOnAddRecord(int position, View v) {
        // Sets the global hospital ID before starting Activity_add_records, which receives the
        // appointment and hospital IDs as extras.
        Global_variable.hospitalIDPforPhysicalHistory = list_completedAppointment.get(position).getHospitalIDP();
        Intent intent = new Intent(Activity_add_records_list.this, Activity_add_records.class);
        intent.putExtra("AppoinmentIDP", list_completedAppointment.get(selected_Position).getAppoinmentIDP());
        intent.putExtra("HospitalIDP", list_completedAppointment.get(selected_Position).getHospitalIDP());
        startActivity(intent);
    }

    private void clickOnAddSurgicalRecord(int position, View v) {
        // Same as clickOnAddRecord, except the target is Activity_Surgical_Records.
        Global_variable.hospitalIDPforPhysicalHistory = list_completedAppointment.get(position).getHospitalIDP();
        Intent intent = new Intent(Activity_add_records_list.this, Activity_Surgical_Records.class);
        intent.putExtra("AppoinmentIDP", list_completedAppointment.get(selected_Position).getAppoinmentIDP());
        intent.putExtra("HospitalIDP", list_completedAppointment.get(selected_Position).getHospitalIDP());
        startActivity(intent);
    }

    private void closeDialogue() {
        // The null check is needed because nothing in this activity assigns ringProgressDialog.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches each time the activity becomes visible, including right after onCreate and on
        // return from a record screen, so the list reflects the current range.
        getAppointmentList();
    }

}
