/*
 * Lets the user tick or untick several doctors from a list passed in through the launching Intent,
 * and sends the whole list back as a sticky EventBus event. The full list in list_operation is the
 * one shared state: the search box only swaps in a filtered adapter, while taps always flip the
 * selected flag on the matching entry of the full list. The same list is posted on each toggle and
 * again on done, back or toolbar navigation, so the last posted event always carries the current
 * selection. The class also parses price category responses from WebserviseCall into a list and
 * two parallel arrays.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_Doctors_list_selection;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.EventDoctorsSelection;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_Doc_List;
import model.Model_price_category_list;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_qc_additional_doc_list_musltipleselection extends AppCompatActivity implements WebserviceCallback {

    ImageView iv_close_serach, iv_error;
    EditText ed_search;
    Button btn_done;
    LinearLayout ll_recordFound, ll_error;
    TextView tv_error;
    Toolbar toolbar;
    /**
     * Any request still pending on this instance is cancelled in onDestroy.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    RecyclerView recyclerView;
    Adapter_qc_Doctors_list_selection mAdapter;
    /**
     * Holds every doctor received from the Intent and the selection state for each of them as the
     * strings "true" or "false". Filtered lists hold the same objects, so a flag set through
     * either list is seen by both.
     */
    ArrayList<Model_Doc_List> list_operation = new ArrayList<>();
    String message_no_confirm_appointment = "No data to show";
    private ProgressDialog ringProgressDialog;
    /**
     * First set to the tapped row's index in the shown adapter, then replaced by that doctor's
     * index in the full list once a match is found.
     */
    int selected_operation_Position;

    /**
     * Filled with the same index as SubServicePriceIDP_Array, so entry i of each array comes from
     * the same JSON object.
     */
    CharSequence PriceCategory_Array[];
    CharSequence SubServicePriceIDP_Array[];
    /**
     * Request code that WebserviceResponse checks before handing a response to the price category
     * parser.
     */
    private final int requestCode_priceCategoryList = 230;
    ArrayList<Model_price_category_list> list_priceCategory = new ArrayList<>();
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_qc_additional_doc_list_musltipleselection);

        // The views must be bound first, because getDataFromIntet goes on to setRecycleView, which
        // uses the adapter views and error views.
        init();

        getDataFromIntet();

        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("Clickkkkk.....");
                actionCloseSearch();
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With nothing loaded there is nothing to filter, and the close icon is not
                // updated either.
                if (list_operation.size() == 0)
                    return;
                ArrayList<Model_Doc_List> filterList = filterString(ed_search.getText().toString().trim());
                // When no name matches, the adapter is left as it was, so the rows from the last
                // matching search stay visible.
                if (filterList.size() > 0) {
                    setRecycleViewSearch(filterList);
                }
                if (ed_search.getText().toString().length() > 0) {
                    iv_close_serach.setVisibility(View.VISIBLE);
                } else {
                    iv_close_serach.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the list before closing, so the caller gets the selection however the
                // screen is left.
                EventBus.getDefault().postSticky(new EventDoctorsSelection(list_operation));
                finish();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Global_variable.hideKeyBoard(Activity_pm_qc_additional_doc_list_musltipleselection.this);
                selected_operation_Position = position;
                // The position is relative to the adapter on screen, which may be a filtered list,
                // so the doctor is looked up again in the full list by UserIDP below.
                Model_Doc_List modelPatient = mAdapter.getListObject(position);

                for (int i = 0; i < list_operation.size(); i++) {
                    boolean flag = list_operation.get(i).getFlag_selected().equals("true");
                    if (flag) {

                    }
                }
                // toggle the selection of the tapped doctor in the full list
                for (int i = 0; i < list_operation.size(); i++) {
                    Model_Doc_List model = list_operation.get(i);
                    // Example: tapping a doctor whose flag is "false" sets it to "true", and
                    // tapping again sets it back. An entry whose flag is neither string is left
                    // unchanged, and the loop stops at the first UserIDP match.
                    if (modelPatient.getUserIDP().equals(model.getUserIDP()) && model.getFlag_selected().equals("true")) {
                        model.setFlag_selected("false");
                        list_operation.set(i, model);
                        mAdapter.set_operation_list_selection(list_operation);
                        selected_operation_Position = i;
                        // A sticky event is kept by EventBus and delivered to subscribers that
                        // register later, so the caller still receives the newest selection after
                        // it resumes.
                        EventBus.getDefault().postSticky(new EventDoctorsSelection(list_operation));
                        break;
                    } else if (modelPatient.getUserIDP().equals(model.getUserIDP()) && model.getFlag_selected().equals("false")) {
                        selected_operation_Position = i;
                        model.setFlag_selected("true");
                        list_operation.set(i, model);
                        mAdapter.set_operation_list_selection(list_operation);
                        selected_operation_Position = i;
                        EventBus.getDefault().postSticky(new EventDoctorsSelection(list_operation));
                        break;
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(new EventDoctorsSelection(list_operation));
                finish();
            }
        });

    }

    //set recycle view on search
    private void setRecycleViewSearch(ArrayList<Model_Doc_List> filterList) {
        if (filterList.size() > 0) {
            mAdapter = new Adapter_qc_Doctors_list_selection(filterList, Activity_pm_qc_additional_doc_list_musltipleselection.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    //search list
    public ArrayList<Model_Doc_List> filterString(String text) {
        // The match is a case-insensitive substring test on the first name only. For example "an"
        // matches "Anita". An empty search matches every entry, because any string contains "".
        String search = text.toLowerCase();
        ArrayList<Model_Doc_List> list = new ArrayList<Model_Doc_List>();
        for (int i = 0; i < list_operation.size(); i++) {
            Model_Doc_List modelPatient = list_operation.get(i);
            String firstName = modelPatient.getFirstName().toLowerCase();
            if (firstName.contains(search)) {
                modelPatient.setFlag_filter(true);
                list.add(modelPatient);
            }
        }
        return list;
    }

    private void actionCloseSearch() {
        // Clearing the text fires onTextChanged with an empty query, which matches every doctor
        // and puts the full list back in the adapter.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    private void closeDialogue() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void getDataFromIntet() {
        list_operation = new ArrayList<>();
        //get doctor list from previous activity
        list_operation = this.getIntent().getParcelableArrayListExtra("selectedList");
        System.out.println("Data....length." + list_operation.size());
        setRecycleView();
    }

    private void init() {
        toolbar = findViewById(R.id.custom_toolbar_qc_additional_doc_list);
        toolbar.setTitle("Select Doctor");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)  {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        iv_close_serach = findViewById(R.id.iv_close_serach_qc_additional_doc_list);
        ed_search = findViewById(R.id.ed_search_qc_additional_doc_list);
        btn_done = findViewById(R.id.btn_done_qc_additional_doc_list);
        ll_recordFound = findViewById(R.id.ll_recordFound_qc_additional_doc_list);
        ll_error = findViewById(R.id.ll_error_box);
        tv_error = findViewById(R.id.tv_error_filter);
        iv_error = findViewById(R.id.iv_error);
        recyclerView = findViewById(R.id.recyclerview_qc_additional_doc_list);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full layout pass on those changes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String error, int requestCode) {
        // Runs on both success and failure, so the progress dialog is closed whatever the outcome.
        closeDialogue();
        recyclerView.setEnabled(true);
        if (status) {
            if (requestCode == requestCode_priceCategoryList) {
                ProcessResponsePriceCategoryList(response);
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    private void ProcessResponsePriceCategoryList(String response) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + response);
        try {
            list_priceCategory = new ArrayList<>();
            JSONObject response_obj = new JSONObject(String.valueOf(response));
            if (response_obj.getString("Status").equals("OK")) {
                // The "Data" field is passed through Global_variable.decodeBase64 and then parsed
                // as a JSON array.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(response_obj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    // Both arrays are created again only when the array has entries, so an empty
                    // response leaves any earlier arrays in place while list_priceCategory is
                    // emptied.
                    PriceCategory_Array = new CharSequence[jsonArray.length()];
                    SubServicePriceIDP_Array = new CharSequence[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Model_price_category_list mPriceCategory = new Model_price_category_list(jsonObject.getString("SubServicePriceIDP"), jsonObject.getString("PriceCategory"));
                        list_priceCategory.add(mPriceCategory);
                        PriceCategory_Array[i] = (jsonObject.get("PriceCategory").toString());
                        SubServicePriceIDP_Array[i] = (jsonObject.get("SubServicePriceIDP").toString());
                    }

                }
            } else {
                Toast.makeText(this, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecycleView() {
        if (list_operation.size() > 0) {
            // With exactly one doctor, the list is posted and the activity is finished without
            // waiting for the user to choose.
            if (list_operation.size() == 1) {
                Toast.makeText(this, "Only one operation available", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().postSticky(new EventDoctorsSelection(list_operation));
                finish();
            }
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            mAdapter = new Adapter_qc_Doctors_list_selection(list_operation, Activity_pm_qc_additional_doc_list_musltipleselection.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String msg) {
        // Pressing OK only closes the dialog, and the screen stays as it is.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                // call when click on ok button
            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(msg);
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed finishes the activity, so the event is already queued
        // when the previous screen resumes.
        EventBus.getDefault().postSticky(new EventDoctorsSelection(list_operation));
        super.onBackPressed();
    }

}
