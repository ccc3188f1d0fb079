/*
 * Lets the user pick one or more specialties from a list fetched from the server, then returns the
 * picks to the calling screen. onCreate binds the views, starts the fetch and wires the search
 * box, row taps and the Done button. The response comes back through WebserviceResponse and is
 * parsed into list_speciality, the master list that the adapter, the search filter and the Done
 * button all read. Each row's selected state lives in the model objects themselves, so a filtered
 * list and the master list always show the same selection.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_spiciality_list_selection;

import android.app.ProgressDialog;
import android.content.Intent;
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

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Model_speciality_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_new_hospital_speciality_multiple_selection extends AppCompatActivity implements WebserviceCallback {
    EditText ed_search;
    Toolbar toolbar;
    LinearLayout ll_recordFound, ll_error;
    ImageView iv_error, iv_close_serach;
    TextView tv_error;
    RecyclerView recyclerView;
    private ProgressDialog ringProgressDialog;
    WebserviseCall webserviceCall = new WebserviseCall();
    Adapter_qc_spiciality_list_selection mAdapter;
    /**
     * The master list, rebuilt from scratch on each successful response; filtered lists hold these
     * same objects, not copies.
     */
    ArrayList<Model_speciality_list> list_speciality = new ArrayList<>();
    String message_no_confirm_appointment = "No data to show";
    /**
     * Passed with the request and matched in WebserviceResponse to route the reply to
     * ProcessResponseUserCategory.
     */
    private final int requestCode_user_category = 109;
    Button btn_done;
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_new_hospital_speciality_multiple_selection);
        // init must run first because every listener below uses the views it looks up.
        init();
        getUserCategory();

        //.................for search in recycle.............
        iv_close_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.PrintData("Clickkkkk.....");
                actionCloseSearch();
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int i2) {
                // Before the data arrives there is nothing to filter, so typing then changes
                // neither the list nor the close icon.
                if (list_speciality.size() != 0) {
                    ArrayList<Model_speciality_list> filterList = filterString(ed_search.getText().toString().trim());

                    // here i creat list
                    if (filterList.size() > 0) {
                        setRecycleViewSearch(filterList);
                    }
                    // Visibility uses the untrimmed length, so a query of only spaces still shows
                    // the close icon.
                    if (ed_search.getText().toString().length() > 0) {
                        iv_close_serach.setVisibility(View.VISIBLE);
                    } else {
                        iv_close_serach.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Global_variable.hideKeyBoard(Activity_pm_new_hospital_speciality_multiple_selection.this);
                // position indexes the list in the adapter (filtered or full), so the row is found
                // by its CategoryIDP in the master list rather than by index.
                Model_speciality_list model_operation_list = mAdapter.getListObject(position);
                String operation_ID = model_operation_list.getCategoryIDP();
                // This count of selected rows across the whole master list, including rows hidden
                // by the search, decides whether a deselect is allowed.
                int flag_operation_count = 0;

                for (int i = 0; i < list_speciality.size(); i++) {
                    Model_speciality_list model_items_object = list_speciality.get(i);

                    if (model_items_object.getFlag_selected().equals("true")) {
                        flag_operation_count++;
                    }
                }

                for (int i = 0; i < list_speciality.size(); i++) {
                    Model_speciality_list model_items_object = list_speciality.get(i);

                    // Example with three rows, two of them selected: tapping a selected row sees a
                    // count of 2 and clears it. With only one selected, tapping that row shows the
                    // toast and changes nothing. Tapping an unselected row selects it.
                    if (operation_ID.equals(model_items_object.getCategoryIDP()) && model_items_object.getFlag_selected().equals("true")) {
                        if (flag_operation_count == 1) {
                            Toast.makeText(Activity_pm_new_hospital_speciality_multiple_selection.this, "At lest one Operation must be seleced", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            model_items_object.setFlag_selected("false");
                            list_speciality.set(i, model_items_object);
                            mAdapter.set_operation_list_selection(list_speciality);
                            break;
                        }

                    } else if (operation_ID.equals(model_items_object.getCategoryIDP()) && model_items_object.getFlag_selected().equals("false")) {
                        model_items_object.setFlag_selected("true");
                        list_speciality.set(i, model_items_object);

                        mAdapter.set_operation_list_selection(list_speciality);
                    }

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Global_variable.hideKeyBoard(Activity_pm_new_hospital_speciality_multiple_selection.this);
                // This reads from the full list, so checked rows hidden by a search are still
                // included in the result.
                ArrayList<Model_speciality_list> newList = list_speciality;
                // Each selected row becomes an object with keys "name" (its category text) and
                // "CategoryIDP". An empty selection gives "[]".
                JSONArray data=new JSONArray();

                for (int i = 0; i < newList.size(); i++) {
                    Model_speciality_list object = newList.get(i);
                    if (object.getFlag_selected().equals("true")) {
                        JSONObject jj=new JSONObject();
                        try {
                            jj.put("name",object.getCategory());
                            jj.put("CategoryIDP",object.getCategoryIDP());
                            data.put(jj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The result is added to the intent that started this screen and sent back under
                // the key "value".
                Intent intent = getIntent();
                intent.putExtra("value",data.toString());
                setResult(RESULT_OK,intent);
                finish();

            }
        });

    }

    private void getUserCategory() {

        // Request parameters are the stored user credentials plus fixed type and appcode values.
        Map<String, String> map = new HashMap<>();
        map.put("u", Global_variable.getUserName());
        map.put("p", Global_variable.getPassword());
        map.put("type", "user");
        map.put("appcode", "0");

        // The dialog is shown before the call; WebserviceResponse closes it whatever the outcome.
        showdialogue("Loading");
        webserviceCall.withParameter(Global_variable.URL_user_category, 1, requestCode_user_category, Activity_pm_new_hospital_speciality_multiple_selection.this, map, "", true);
    }

    /**
     * Only reached with a non-empty list from the text watcher, so in practice a new adapter over
     * the matches is always installed.
     */
    private void setRecycleViewSearch(ArrayList<Model_speciality_list> filterList) {

        if (filterList.size() > 0) {
            mAdapter = new Adapter_qc_spiciality_list_selection(filterList, this);
            recyclerView.setAdapter(mAdapter);

        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }

    }

    /**
     * Match is a case-insensitive substring test: "car" matches "Cardiology". Matched items are
     * also marked with setFlag_filter(true), which is never cleared here.
     */
    public ArrayList<Model_speciality_list> filterString(String query) {
        // here i creat new list and pass the value
        String queryLower = query.toLowerCase();
        ArrayList<Model_speciality_list> list = new ArrayList<>();

        for (int i = 0; i < list_speciality.size(); i++) {
            Model_speciality_list dataset = list_speciality.get(i);
            String category = dataset.getCategory();
            String categoryLower = category.toLowerCase();

            if (categoryLower.contains(queryLower)) {
                dataset.setFlag_filter(true);
                list.add(dataset);
            }
        }
        return list;
    }

    private void actionCloseSearch() {
        // Clearing the text fires the text watcher, which rebuilds the adapter with the full list.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(this);
    }

    private void closeDialogue() {

        // Guards against a reply arriving before any dialog was created, or after the user has
        // dismissed it.
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void showdialogue(String loading) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", loading, true);
        // Cancelable, so the user can dismiss the wait dialog with back while the request is still
        // running.
        ringProgressDialog.setCancelable(true);
    }


    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Speciality");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);
        iv_close_serach = findViewById(R.id.iv_close_serach);

        ed_search = findViewById(R.id.ed_search);
        btn_done=findViewById(R.id.btn_done);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Rows are stacked vertically; setHasFixedSize means adapter changes do not resize the
        // RecyclerView itself.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int requestCode) {

        closeDialogue();
        recyclerView.setEnabled(true);

        if (status) {
            if (requestCode == requestCode_user_category) {
                ProcessResponseUserCategory(response);
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    private void ProcessResponseUserCategory(String response_qc_category_list) {
        try {
            // The reply must be a JSON object with a "Status" field. Any status other than "OK"
            // ends here silently, and malformed JSON only prints a stack trace.
            JSONObject jsonObject = new JSONObject(String.valueOf(response_qc_category_list));
            String status = jsonObject.getString("Status");
            if (status.equals("OK")) {
                // "Data" holds a Base64 string that decodes to the JSON array of categories.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("Gift...." + jsonArray);

                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                // Replaced rather than cleared, so a repeated response never adds duplicates to
                // earlier rows.
                list_speciality = new ArrayList<>();

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject catObj = jsonArray.getJSONObject(i);
                        // Each element must carry both "Category" and "CategoryIDP"; if either is
                        // missing, a JSONException stops the whole load and leaves the list partly
                        // filled.
                        Model_speciality_list model_notification_list = new Model_speciality_list(catObj.get("Category").toString(), catObj.get("CategoryIDP").toString());
                        list_speciality.add(model_notification_list);
                    }
                    setRecycleView();
                } else {
                    // With an empty array the list stays empty and the screen keeps its earlier
                    // view, since setRecycleView is not called.
                    Toast.makeText(this, "Data not found.", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    private void setRecycleView() {

        if (list_speciality.size() > 0) {
            // With exactly one specialty there is nothing to choose, so the screen closes without
            // setting a result. The caller therefore gets RESULT_CANCELED.
            if (list_speciality.size() == 1) {
                Toast.makeText(this, "Only one operation available", Toast.LENGTH_SHORT).show();
                finish();

            }

            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            // The adapter wraps the master list itself, so toggling a row's flag through
            // list_speciality shows in this adapter.
            mAdapter = new Adapter_qc_spiciality_list_selection(list_speciality, this);
            recyclerView.setAdapter(mAdapter);

        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }


    private void showErrorDialog(String sync) {

        // The click callback does nothing; the dialog only reports the message.
        CustomeMessageDialog c = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        c.setDialogTye("Error");
        c.setDialogMssage(sync);
        c.ShowDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the early finish from setRecycleView and the finish
        // after Done.
        webserviceCall.cancelRequest();
    }


}
