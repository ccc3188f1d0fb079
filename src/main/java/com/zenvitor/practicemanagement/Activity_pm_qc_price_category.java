/*
 * Lets the user pick a price category for the sub-service of a quick call, fetched from a web
 * service, and passes the choice on to the submit screen. The fetch runs from onStart while the
 * list is empty and again on pull-to-refresh; it sends a Base64-encoded JSON body built from the
 * shared PracticeManager.obj_quick_call_detail. The reply comes back through WebserviceResponse,
 * which parses it into models, replaces the list and hands it to setRecycleView. That method opens
 * the submit screen by itself when only one category exists, and otherwise shows the list for a
 * tap. A tapped row or a single entry writes its ID and name into the same shared detail object
 * before the submit screen opens. An incoming service_listSizeStatus of "1" hides the up arrow and
 * makes back ask before leaving.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_price_category_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_price_category_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_qc_price_category extends AppCompatActivity implements WebserviceCallback {


    Toolbar toolbar;
    Adapter_qc_price_category_list mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Tags the only request this screen sends, so WebserviceResponse can match the reply to the
     * price category parser.
     */
    private final int requestCode_priceCategoryList = 0;
    ArrayList<Model_price_category_list> list_priceCategory = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    /**
     * Shown in the error panel when the server returns an empty data array, or when setRecycleView
     * gets an empty list.
     */
    String message_no_confirm_appointment = "No data to show";
    /**
     * Set to "1" when the screen forwards on its own because exactly one category came back, and
     * to "0" when the user tapped a row; it travels to the submit screen as an extra.
     */
    private String price_listSizeStatus;
    /**
     * Read from the launching intent in init; the value "1" hides the up arrow and routes back
     * presses through conFirmExit.
     */
    private String service_listSizeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the theme it chooses is in place when
        // the layout is inflated.
        PracticeManager.ThemeCheck(Activity_pm_qc_price_category.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_price_category_list);
        // Must come before the listeners below, because init assigns toolbar, mSwipeRefreshLayout
        // and recyclerView.
        init();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Set an listener for pullToRefresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                selectPriceCategoryList();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                price_listSizeStatus = "0";
                // The position indexes list_priceCategory, which is the same list handed to the
                // adapter in setRecycleView, so the row and the model line up.
                Model_price_category_list vo = list_priceCategory.get(position);
                // Stores the choice in the shared quick call detail object, from which the next
                // screen can take it; the single-entry path in setRecycleView writes the same two
                // fields.
                PracticeManager.obj_quick_call_detail.setSubServicePriceIDP(vo.getSubServicePriceIDP());
                PracticeManager.obj_quick_call_detail.setPriceCategory(vo.getPriceCategory());
                Intent intent = new Intent(Activity_pm_qc_price_category.this, Activity_pm_submit_add_call.class);
                intent.putExtra("price_listSizeStatus", price_listSizeStatus);
                startActivity(intent);
                // Finishing removes this screen from the back stack once a category is chosen.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    private void selectPriceCategoryList() {
        // The spinner stays on until WebserviceResponse clears it, and both panels are hidden so
        // no stale result shows while loading.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject object = new JSONObject();
        try {
            if (PracticeManager.obj_quick_call_detail != null) {
                object.put("HospitalSubSeviceIDP", PracticeManager.obj_quick_call_detail.getHospitalSubServiceIDP());
            } else {
                // With no shared detail object, an empty string is sent as the sub-service ID.
                object.put("HospitalSubSeviceIDP", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The body is the Base64 form of the JSON text; the reply arrives later through
        // WebserviceResponse with request code 0.
        webserviceCall.withBodyParameter(Global_variable.URL_aqc_price_category_list, requestCode_priceCategoryList, this, Global_variable.encodeBase64(object.toString()), false);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Price Category");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);


        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN,
                Color.RED, Color.CYAN);

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error_msg);
        iv_error = findViewById(R.id.iv_error);
        recyclerView = findViewById(R.id.my_recycler_view);

        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        service_listSizeStatus = getIntent().getStringExtra("service_listSizeStatus");
        // For example, a launch with "1" leaves the up arrow hidden, so the only way back is the
        // back key, which asks for confirmation.
        if(service_listSizeStatus.equals("1")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }


    }

    @Override
    public void onBackPressed() {
        // With "1" the user must confirm leaving; any other value falls back to the normal back
        // behaviour.
        if(service_listSizeStatus.equals("1")){
          conFirmExit();
        }else {
           super.onBackPressed();
        }
    }

    private void conFirmExit() {

            // The dialog is built and shown on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("UI thread", "I am the UI thread");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_pm_qc_price_category.this);
                    builder.setMessage("Do you want to cancel quick call ?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(Activity_pm_qc_price_category.this, Activity_pm_home.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });

    }

    @Override
    public void WebserviceResponse(String response, Boolean flag, String errormsg, int requestCode) {
        // The spinner stops on both success and failure.
        mSwipeRefreshLayout.setRefreshing(false);
        recyclerView.setEnabled(true);
        if (flag) {
            // Only requestCode_priceCategoryList is handled; a successful response with any other
            // code is ignored.
            if (requestCode == requestCode_priceCategoryList) {
                ProcessResponsePriceCategoryList(response);
            }
        } else {
            // On failure the panels stay hidden as selectPriceCategoryList left them, and only the
            // error dialog appears.
            showErrorDialog("Some problem occurred");
        }
    }

    private void ProcessResponsePriceCategoryList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + response);

        try {
            // A new list is built on every response and replaces list_priceCategory only when it
            // is shown, so a failed parse leaves the list and adapter in step.
            ArrayList<Model_price_category_list> list_new = new ArrayList<>();
            // The reply needs Status equal to "OK" and Data holding a Base64-encoded JSON array
            // whose elements each carry SubServicePriceIDP and PriceCategory strings; any missing
            // key throws JSONException, caught below, and the old list stays.
            JSONObject jobj = new JSONObject(String.valueOf(response));
            if (jobj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray dataArray = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + dataArray);
                // An empty array shows the no-data panel and does not replace list_priceCategory,
                // so an earlier list is kept.
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jobjdata = dataArray.getJSONObject(i);
                        Model_price_category_list vo = new Model_price_category_list(
                                jobjdata.getString("SubServicePriceIDP"),
                                jobjdata.getString("PriceCategory")
                              );
                        list_new.add(vo);
                    }
                    list_priceCategory = list_new;
                    setRecycleView();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_confirm_appointment);
                }
            } else {
                // Any Status other than "OK" shows a general error panel and keeps the current
                // list.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecycleView() {
        if (list_priceCategory.size() > 0) {
            if(list_priceCategory.size() == 1){
                price_listSizeStatus = "1";
                Model_price_category_list vo = list_priceCategory.get(0);
                PracticeManager.obj_quick_call_detail.setSubServicePriceIDP(vo.getSubServicePriceIDP());
                PracticeManager.obj_quick_call_detail.setPriceCategory(vo.getPriceCategory());
                Intent intent = new Intent(Activity_pm_qc_price_category.this, Activity_pm_submit_add_call.class);
                intent.putExtra("price_listSizeStatus", price_listSizeStatus);
                startActivity(intent);
                // Only a hospital user type finishes this screen after the automatic forward;
                // other users can come back to it.
                if(Global_variable.getUserType().equals("hospital")) {
                    finish();
                }

            }
            mAdapter = new Adapter_qc_price_category_list(list_priceCategory, Activity_pm_qc_price_category.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String dialogMssage) {
        // The click callback does nothing, so the dialog only informs the user.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(dialogMssage);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is fetched in onStart only while it holds no entries, so a return from the
        // submit screen does not refetch it and repeat the single-item auto-forward.
        if (list_priceCategory.isEmpty()) {
            selectPriceCategoryList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the web service helper to cancel its request as the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
