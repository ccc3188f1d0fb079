/*
 * Lets the user pick several operations from a list handed over in the launching intent, with a
 * search box that narrows the displayed rows by sub-service name. Tapping a selected row clears
 * its flag unless it is the last selected one. Tapping an unselected row sends its sub-service id
 * to the price-category web service; on reply it either applies the single returned category or
 * asks the user to choose one. Every change rewrites the row in list_operation, refreshes the
 * adapter and posts a sticky EventOperationSelection carrying the whole list, so EventBus
 * subscribers that register later still receive the latest state. Done and the toolbar arrow only
 * finish the screen.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_qc_operation_list_selection;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.EventOperationSelection;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import model.Model_operation_list;
import model.Model_price_category_list;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_pm_qc_operation_list_musltipleselection extends AppCompatActivity implements WebserviceCallback{
    RecyclerView recyclerView;
    Toolbar toolbar;
    Button btn_done;
    EditText ed_search;
    ImageView iv_close_serach;
    LinearLayout ll_recordFound;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    Adapter_qc_operation_list_selection mAdapter;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Full list of operations, replaced by the intent extra in getDataFromIntet. Search results
     * are subsets holding these same objects, so flag changes made through either view show up in
     * both.
     */
    ArrayList<Model_operation_list> list_operation = new ArrayList<>();
    /**
     * Index into list_operation, not into the possibly filtered adapter, of the row being changed.
     * It is set before the price-category request and read again when the asynchronous reply
     * arrives.
     */
    int selected_operation_Position;
    String message_no_confirm_appointment="No data to show";
    /**
     * Tag sent with the price-category request and matched in WebserviceResponse to route its
     * reply.
     */
    private final int requestCode_priceCategoryList = 230;
    /**
     * Parallel arrays filled from the same reply: entry i of PriceCategory_Array is the label
     * shown in the dialog, and entry i of SubServicePriceIDP_Array is the id stored with it.
     */
    CharSequence[] PriceCategory_Array;
    CharSequence[] SubServicePriceIDP_Array;
    ArrayList<Model_price_category_list> list_priceCategory = new ArrayList<>();
    /**
     * Initially checked item of the category dialog; the shown code never changes it, so the first
     * category is pre-checked.
     */
    int selectedPosition=0;
    private ProgressDialog ringProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pm_qc_operation_list_musltipleselection);

        // init must run first because getDataFromIntet ends in setRecycleView, which uses the
        // views found there.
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
                // With no operations there is nothing to filter.
                if (list_operation.size() == 0)
                    return;

                // When nothing matches, the previous rows stay on screen, because
                // setRecycleViewSearch is only called for a non-empty result. Clearing the text
                // matches every name, since contains("") is true, and so restores the full list.
                ArrayList<Model_operation_list> listSearch = filterString(ed_search.getText().toString().trim());
                if (listSearch.size() > 0) {
                    setRecycleViewSearch(listSearch);
                }

                // The clear icon follows the untrimmed text, so a field holding only spaces still
                // shows it even though the trimmed filter matches everything.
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
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Global_variable.hideKeyBoard(Activity_pm_qc_operation_list_musltipleselection.this);
                // The position comes from mAdapter, which may hold a filtered list, so the row is
                // read from the adapter and then located in list_operation by
                // HospitalSubServiceIDP.
                selected_operation_Position = position;

                Model_operation_list objectModel_operation_list = mAdapter.getListObject(position);
                // at least one operation has to stay selected
                int count_selected = 0;
                // Counts flags equal to "true". Example: with three rows of which only one is
                // selected, count_selected is 1, so tapping that row only shows the toast and
                // changes nothing.
                for (int i = 0; i < list_operation.size(); i++) {
                    if (list_operation.get(i).getFlag_selected().equals("true")) {
                        count_selected++;
                    }
                }

                for (int i = 0; i < list_operation.size(); i++) {
                    Model_operation_list objectModel_operation_list1 = list_operation.get(i);

                    // Only the first entry with a matching id is handled, because both branches
                    // below end with break or return.
                    if (objectModel_operation_list.getHospitalSubServiceIDP().equals(objectModel_operation_list1.getHospitalSubServiceIDP())) {
                        if (objectModel_operation_list1.getFlag_selected().equals("true")) {
                            if (count_selected == 1) {
                                Toast.makeText(Activity_pm_qc_operation_list_musltipleselection.this, "At lest one Operation must be seleced", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Deselecting needs no server call; the price category and id
                                // stored earlier stay on the object.
                                objectModel_operation_list1.setFlag_selected("false");
                                list_operation.set(i, objectModel_operation_list1);
                                mAdapter.set_operation_list_selection(list_operation);
                                selected_operation_Position = i;
                                EventBus.getDefault().postSticky(new EventOperationSelection(list_operation));
                                break;
                            }

                        } else if (objectModel_operation_list1.getFlag_selected().equals("false")) {
                            // Selection waits for the server: the flag only becomes "true" later
                            // in showPriceCategoryelectionDialoge, once a category is known. A
                            // flag that is neither "true" nor "false" makes the tap do nothing.
                            selected_operation_Position = i;
                            selectPriceCategoryList(list_operation.get(selected_operation_Position));
                            break;
                        }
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
                finish();
            }
        });


    }

    /**
     * Replaces the adapter with one over the given rows; an empty list instead shows the no-result
     * panel and hides the record view.
     */
    private void setRecycleViewSearch(ArrayList<Model_operation_list> operation_list) {
        if (operation_list.size() > 0) {
            mAdapter = new Adapter_qc_operation_list_selection(operation_list,Activity_pm_qc_operation_list_musltipleselection.this);
            recyclerView.setAdapter(mAdapter);

        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive substring match of the lower-cased query against each sub-service name; for
     * example, "cat" matches "Cataract Surgery". Each hit is marked with setFlag_filter(true) on
     * the shared object itself.
     */
    public ArrayList<Model_operation_list> filterString(String longString) {
        longString = longString.toLowerCase();
        ArrayList<Model_operation_list> tempModelList = new ArrayList<>();
        for (int i = 0; i < list_operation.size(); i++) {
            Model_operation_list sPclName = list_operation.get(i);

            if (sPclName.getSubService().toLowerCase().contains(longString)) {
                sPclName.setFlag_filter(true);
                tempModelList.add(sPclName);
            }
        }

        return tempModelList;
    }

    private void actionCloseSearch() {

        // Setting empty text fires onTextChanged, which matches every row and so brings the full
        // list back.
        ed_search.setText("");
        iv_close_serach.setVisibility(View.INVISIBLE);
        Global_variable.hideKeyBoard(Activity_pm_qc_operation_list_musltipleselection.this);
    }



    /**
     * The body is a JSON object with the single key HospitalSubSeviceIDP, spelled exactly as sent.
     * It is Base64-encoded through Global_variable before posting. The reply comes back through
     * WebserviceResponse tagged with requestCode_priceCategoryList.
     */
    private void selectPriceCategoryList(Model_operation_list operation_list) {
            JSONObject itemObject = new JSONObject();
            try {
                itemObject.put("HospitalSubSeviceIDP", operation_list.getHospitalSubServiceIDP());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Global_variable.PrintData("json object ::: " + itemObject);
            showdialogue("");
            webserviceCall.withBodyParameter(Global_variable.URL_aqc_price_category_list, requestCode_priceCategoryList, Activity_pm_qc_operation_list_musltipleselection.this, Global_variable.encodeBase64(itemObject.toString()), false);

    }
    private void closeDialogue() {
        // Checks for a dialog that was never created or is already gone before dismissing.
        if (ringProgressDialog != null && ringProgressDialog.isShowing())
            ringProgressDialog.dismiss();
    }

    private void showdialogue(String message) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true);
        // Cancelable, so the user can close the spinner while the request runs; nothing here is
        // attached to that cancel, so the request itself is left alone.
        ringProgressDialog.setCancelable(true);
    }


    private void getDataFromIntet() {
        // Expects the launching intent to carry the operations as a parcelable list under
        // "selectedList".
        list_operation = getIntent().getParcelableArrayListExtra("selectedList");
        System.out.println("Data....length."+list_operation.size());
        setRecycleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the web-service helper to cancel its request once the screen is destroyed.
        webserviceCall.cancelRequest();
    }

    private void init() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Operation");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        iv_close_serach = findViewById(R.id.iv_close_serach);
        ed_search = findViewById(R.id.ed_search);
        btn_done = findViewById(R.id.btn_done);
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void WebserviceResponse(String result,Boolean status,String message,int RequestCode) {
      // Runs for every request: it closes the spinner first and then routes by RequestCode. Any
      // failed status shows the same generic error dialog whichever request it was.
      closeDialogue();
        recyclerView.setEnabled(true);
        if (status) {

            if (RequestCode == requestCode_priceCategoryList) {
                ProcessResponsePriceCategoryList(result);
            }


        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    private void ProcessResponsePriceCategoryList(String result) {
        Global_variable.PrintData("response is :::::::::::::::::::::" + result);
        try {
            // Rebuilt from scratch for each reply.
            list_priceCategory = new ArrayList<>();
            Model_price_category_list objectModel_price_category_list;

            JSONObject object = new JSONObject(String.valueOf(result));
            // Expected reply: Status "OK" and Data holding a Base64 string that decodes to a JSON
            // array of objects with SubServicePriceIDP and PriceCategory fields.
            if (object.getString("Status").equals("OK")) {

                String Data = object.getString("Data");
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(Data));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    // Both arrays are sized to the reply, so index i in each refers to the same
                    // category.
                    PriceCategory_Array = new CharSequence[jsonArray.length()];
                    SubServicePriceIDP_Array = new CharSequence[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        objectModel_price_category_list = new Model_price_category_list(jsonObject.getString("SubServicePriceIDP"), jsonObject.getString("PriceCategory"));
                        list_priceCategory.add(objectModel_price_category_list);
                        PriceCategory_Array[i] = jsonObject.get("PriceCategory").toString();
                        SubServicePriceIDP_Array[i] = jsonObject.get("SubServicePriceIDP").toString();
                    }
                    showPriceCategoryelectionDialoge();
                } else {
                    // An empty category array leaves the tapped operation unselected.
                    Toast.makeText(this, "Price category not found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Some Error Occurred", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the operation stays unselected and no message is
            // shown.
            e.printStackTrace();
        }


    }

    private void showPriceCategoryelectionDialoge() {
        // Reads the arrays and selected_operation_Position left by the reply. With exactly one
        // category, it is applied at once without a dialog. The flag is toggled rather than set,
        // and since the tap handler only requests categories for unselected rows, the toggle
        // selects the row.
        if (PriceCategory_Array.length == 1) {
            Model_operation_list operation_list = list_operation.get(selected_operation_Position);
            if (operation_list.getFlag_selected().equals("true")) {
                operation_list.setFlag_selected("false");
            } else {
                operation_list.setFlag_selected("true");
            }
            operation_list.setPriceCategory(PriceCategory_Array[0].toString());
            operation_list.setSubServicePriceIDP(SubServicePriceIDP_Array[0].toString());
            list_operation.set(selected_operation_Position, operation_list);
            mAdapter.set_operation_list_selection(list_operation);
            EventBus.getDefault().postSticky(new EventOperationSelection(list_operation));

        } else {
            TextView myMsg = new TextView(this);
            myMsg.setText("Select From Company");
            myMsg.setBackgroundColor(Global_variable.fetchAccentColor(this));
            myMsg.setPadding(20, 30, 20, 30);
            myMsg.setGravity(Gravity.CENTER);
            myMsg.setTextColor(Color.WHITE);
            myMsg.setTextSize(15);

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
            alt_bld.setCustomTitle(myMsg);
            // Not cancelable, so the user must pick a category or press Cancel; Cancel leaves the
            // row unselected.
            alt_bld.setCancelable(false);
            alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            // which indexes both parallel arrays; for example, choosing the second entry stores
            // PriceCategory_Array[1] and SubServicePriceIDP_Array[1] on the operation.
            alt_bld.setSingleChoiceItems(PriceCategory_Array, selectedPosition, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Model_operation_list operation_list = list_operation.get(selected_operation_Position);
                    if (operation_list.getFlag_selected().equals("true")) {
                        operation_list.setFlag_selected("false");
                    } else {
                        operation_list.setFlag_selected("true");
                    }
                    operation_list.setPriceCategory(PriceCategory_Array[which].toString());
                    operation_list.setSubServicePriceIDP(SubServicePriceIDP_Array[which].toString());
                    list_operation.set(selected_operation_Position, operation_list);
                    mAdapter.set_operation_list_selection(list_operation);
                    EventBus.getDefault().postSticky(new EventOperationSelection(list_operation));
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alt_bld.create();

            alert.show();
        }
    }

    private void setRecycleView() {

        if (list_operation.size() > 0) {
            // finish() does not return from this method, so the adapter below is still set up
            // while the activity closes.
            if (list_operation.size()==1){
                Toast.makeText(this, "Only one operation available", Toast.LENGTH_SHORT).show();
                finish();
            }
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            mAdapter = new Adapter_qc_operation_list_selection(list_operation,Activity_pm_qc_operation_list_musltipleselection.this);
            recyclerView.setAdapter(mAdapter);

        } else {
            // An empty list shows the no-result panel with message_no_confirm_appointment instead
            // of the record view.
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_confirm_appointment);
            ll_recordFound.setVisibility(View.GONE);

        }
    }

    private void showErrorDialog(String message) {
        // The listener's onSucess is empty, so the dialog triggers no further action here.
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(message);
        customeMessageDialog.ShowDialog();
    }
}
