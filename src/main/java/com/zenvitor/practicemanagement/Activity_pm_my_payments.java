/*
 * Shows the signed-in user's invoice amounts one month at a time, with arrow buttons that move the
 * month back or forward, and loads each month's list from a web service. Every request builds a
 * small JSON body, Base64-encodes it and sends it through the single webserviceCall under one of
 * three request codes. WebserviceResponse sends each reply to a parser chosen by that code, and
 * the parser decodes the Base64 "Data" field into a JSON array. Tapping a row's detail control
 * fetches that invoice and opens Activity_view_payment_invoice. The call-details button fetches
 * the month's calls and splits them into ICU and OT lists.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_invoicecall_ICU;
import Adapter.Adapter_invoicecall_OT;
import Adapter.Adapter_user_amount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import model.Model_invoice_call;
import model.Model_payment_invoice;
import model.Model_user_amount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_pm_my_payments extends AppCompatActivity implements WebserviceCallback
{
    Toolbar toolbar;
    Button btn_view_call_details;
    ProgressBar pb_view_invoice;
    LinearLayout ll_invoice_call_icu,ll_invoice_call_ot;
    FloatingActionButton fab_prev_month,fab_next_month;
    TextView tv_selected_month,tv_no_invoice_found;
    RecyclerView recyclerView_userAmount,recyclerView_ICUCall,recyclerView_OTcall;
    /**
     * Holds the selected month, starting at the current date. The arrow buttons shift it by one
     * month and Calendar carries the year, so stepping back from January gives December of the
     * previous year.
     */
    Calendar cal = Calendar.getInstance();
    WebserviseCall webserviceCall=new WebserviseCall();
    /**
     * selectedMonth is 1-based because Calendar.MONTH counts from 0 and one is added, so March is
     * stored as 3. Both fields are recomputed from cal after every shift.
     */
    int selectedYear,selectedMonth;
    String str_selectedMonth;
    /**
     * The three request codes must stay distinct, because WebserviceResponse uses them alone to
     * decide which parser handles a reply.
     */
    private final int requestCode_getUserAmount =220;
    private final int requestCode_getCalldetails =210;
    private final int requestCode_viewCallDetail =213;
    /**
     * Holds the dialog most recently opened by showdialogue so that closeDialogue can dismiss it.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Rows for the month on screen. getUserAmount replaces the list, the amount parser fills it,
     * and viewDetail indexes it with adapter positions, so it must be the same list the adapter
     * was built from.
     */
    ArrayList<Model_user_amount> list_UserModule = new ArrayList<>();
    Adapter_user_amount mAdapter;
    Adapter_invoicecall_OT mAdapterInvoiceCallOT;
    Adapter_invoicecall_ICU mAdapterInvoiceCallICU;
    /**
     * Set by viewDetail just before getCallDetails reads its InvoiceIDP.
     */
    Model_user_amount Selected_user_amount_obj;

    /**
     * Cleared and refilled only when a call-details reply has at least one entry. An empty reply
     * leaves the earlier contents in place.
     */
    ArrayList<Model_invoice_call> list_invoice_call_model = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        PracticeManager.ThemeCheck(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pm_my_payments);

        // Besides finding the views, init sends the first amount request for the current month.
        init();

        fab_next_month.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // After shifting cal, year, month and label are all derived again from it, so they
                // cannot drift apart. getUserAmount reads selectedYear and selectedMonth to build
                // its request.
                cal.add(Calendar.MONTH, 1);

                selectedYear = cal.get(Calendar.YEAR);
                selectedMonth = cal.get(Calendar.MONTH)+1;
                // The label is the month's full name in the device locale, followed by a space and
                // the four-digit year.
                str_selectedMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())+" "+ selectedYear;
                Global_variable.PrintData("next_month..."+ str_selectedMonth+" "+ selectedMonth);
                tv_selected_month.setText(str_selectedMonth);

                getUserAmount();
            }
        });


        fab_prev_month.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This mirrors the next-month handler with a shift of minus one; keep the two in
                // step.
                cal.add(Calendar.MONTH, -1);

                selectedYear = cal.get(Calendar.YEAR);
                selectedMonth = cal.get(Calendar.MONTH)+1;
                str_selectedMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())+" "+ selectedYear;
                Global_variable.PrintData("prev_month..."+ str_selectedMonth+" "+ selectedMonth);
                tv_selected_month.setText(str_selectedMonth);

                getUserAmount();
            }
        });

        btn_view_call_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The request covers the whole selected month, not a single invoice row.
                viewInvoiceCallDetail();
            }
        });

    }

    /**
     * Asks URL_user_invoice_calls for all calls in the selected month. The reply comes back under
     * requestCode_viewCallDetail and is parsed by ProcessResponsegetviewCallDetail.
     */
    private void viewInvoiceCallDetail()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("year", String.valueOf(selectedYear));
            // Pads the month to two digits, so 7 becomes "07" and 12 stays "12". getUserAmount
            // uses the same expression, and the two must agree.
            jsonObject.put("month", selectedMonth<=9?"0"+ String.valueOf(selectedMonth): String.valueOf(selectedMonth));
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+jsonObject);

        // The dialog is opened before sending so that closeDialogue, the first step of
        // WebserviceResponse, can dismiss it when the reply arrives.
        showdialogue("");
        webserviceCall.withBodyParameter(Global_variable.URL_user_invoice_calls, requestCode_viewCallDetail,
                this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }
    /**
     * Relies on viewDetail having set Selected_user_amount_obj first. It sends that row's
     * InvoiceIDP with the user id to URL_user_invoice under requestCode_getCalldetails.
     */
    private void getCallDetails()
    {

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("InvoiceIDP", Selected_user_amount_obj.getInvoiceIDP());
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        showdialogue("");

        webserviceCall.withBodyParameter(Global_variable.URL_user_invoice, requestCode_getCalldetails,
                        this, Global_variable.encodeBase64(jsonObject.toString()), false);

    }

    private void showdialogue(String message)
    {
        // The dialog is indeterminate, and because it is cancelable the user can close it early
        // with back. The reply is still processed when it arrives.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true);
        ringProgressDialog.setCancelable(true);
    }

    private void closeDialogue()
    {
        // The null and isShowing checks matter because amount requests open no dialog, yet their
        // replies still pass through closeDialogue.
        if (ringProgressDialog != null && ringProgressDialog.isShowing())
        {
            ringProgressDialog.dismiss();
        }
    }


    private void init()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The title is set even though the earlier null check guards only the up-button settings.
        getSupportActionBar().setTitle("My Payments" );
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow simply closes this activity.
                finish();
            }
        });

        btn_view_call_details = findViewById(R.id.btn_view_call_details);

        pb_view_invoice = findViewById(R.id.pb_view_invoice);

        fab_prev_month = findViewById(R.id.fab_prev_month);
        fab_next_month = findViewById(R.id.fab_next_month);

        ll_invoice_call_icu = findViewById(R.id.ll_invoice_call_icu);
        ll_invoice_call_ot = findViewById(R.id.ll_invoice_call_ot);


        tv_selected_month = findViewById(R.id.tv_selected_month);
        tv_no_invoice_found = findViewById(R.id.tv_no_invoice_found);

        // Sets the first month shown from cal, the same way the arrow handlers do.
        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH)+1;
        str_selectedMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())+" "+ selectedYear;
        tv_selected_month.setText(str_selectedMonth);


        recyclerView_userAmount = findViewById(R.id.recyclerView_userAmount);

        // The three lists are set up alike: vertical linear layout, divider lines and the default
        // item animator. The ICU and OT lists also allow nested scrolling.
        recyclerView_userAmount.setHasFixedSize(true);
        recyclerView_userAmount.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView_userAmount.setLayoutManager(mLayoutManager);
        recyclerView_userAmount.setItemAnimator(new DefaultItemAnimator());


        recyclerView_ICUCall = findViewById(R.id.recyclerView_ICUCall);

        recyclerView_ICUCall.setHasFixedSize(true);
        recyclerView_ICUCall.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager_ICU = new LinearLayoutManager(getApplicationContext());
        recyclerView_ICUCall.setLayoutManager(mLayoutManager_ICU);
        recyclerView_ICUCall.setNestedScrollingEnabled(true);
        recyclerView_ICUCall.setItemAnimator(new DefaultItemAnimator());

        recyclerView_OTcall = findViewById(R.id.recyclerView_OTcall);

        recyclerView_OTcall.setHasFixedSize(true);
        recyclerView_OTcall.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager_OT = new LinearLayoutManager(getApplicationContext());
        recyclerView_OTcall.setLayoutManager(mLayoutManager_OT);
        recyclerView_OTcall.setNestedScrollingEnabled(true);
        recyclerView_OTcall.setItemAnimator(new DefaultItemAnimator());

        // Starts the first load only after every view it touches has been found above.
        getUserAmount();

    }

    /**
     * Fetches the invoice rows for the selected month. Progress is shown with the inline
     * pb_view_invoice bar rather than a dialog.
     */
    private void getUserAmount()
    {
        recyclerView_userAmount.setVisibility(View.GONE);
        tv_no_invoice_found.setVisibility(View.GONE);
        pb_view_invoice.setVisibility(View.VISIBLE);
        // A fresh list is made for each month so entries from the previously shown month are not
        // appended to. The old adapter is detached until setRecycleView sets a new one.
        list_UserModule = new ArrayList<>();
        recyclerView_userAmount.setAdapter(null);

        // Resets the call-details area to its starting state for the new month: the button is
        // visible and both the ICU and OT sections are hidden.
        btn_view_call_details.setVisibility(View.VISIBLE);
        ll_invoice_call_icu.setVisibility(View.GONE);
        ll_invoice_call_ot.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("year", String.valueOf(selectedYear));
            jsonObject.put("month", selectedMonth<=9?"0"+ String.valueOf(selectedMonth): String.valueOf(selectedMonth));
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+jsonObject);

        // No dialog is shown for this request; the inline progress bar shown above is the only
        // indicator.
        webserviceCall.withBodyParameter(Global_variable.URL_user_amount, requestCode_getUserAmount,
                this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }


    @Override
    public void WebserviceResponse(String response, Boolean status, String error, int RequestCode) {
        // Runs for every reply, whatever the request code or status.
        closeDialogue();

        // For an amount reply, the list is shown and the spinner hidden before parsing, on success
        // and failure alike. The parser may then hide the list again when the month has no
        // invoices.
        if(recyclerView_userAmount.getVisibility() == View.GONE && RequestCode == requestCode_getUserAmount)
        {
            recyclerView_userAmount.setVisibility(View.VISIBLE);
            pb_view_invoice.setVisibility(View.GONE);
        }

        // On success the request code chooses the parser. A code not listed in the switch is
        // ignored.
        if (status)
        {
            switch (RequestCode)
            {
                case requestCode_getUserAmount:
                    ProcessResponsegetUserAmount(response);
                    break;
                case requestCode_getCalldetails:
                    ProcessResponsegetCalldetails(response);
                    break;
                case requestCode_viewCallDetail:
                    ProcessResponsegetviewCallDetail(response);
                    break;

            }

        } else {
            // On a failed status the error string is shown as the error text, whichever request
            // failed.
            showErrorDialog(error);

        }
    }

    /**
     * Expects an object whose Status is "OK" and whose Base64 "Data" decodes to an array of call
     * objects. Every field is read with getString, so a missing key throws JSONException. That
     * exception is caught and printed, and showInvoiceCallList is then never reached.
     */
    private void ProcessResponsegetviewCallDetail(String message)
    {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(String.valueOf(message));

            // Any Status other than "OK" shows a generic error rather than the server's text.
            if (jsonObject.getString("Status").equals("OK"))
            {

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                // An empty array shows a toast. The call-details button stays visible and the
                // earlier call list is kept.
                if(jsonArray.length()>0)
                {
                    list_invoice_call_model.clear();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        Model_invoice_call list_model = new Model_invoice_call(
                                jsonArray.getJSONObject(i).getString("ICUFlag"),
                                jsonArray.getJSONObject(i).getString("AppoinmentDate"),
                                jsonArray.getJSONObject(i).getString("HospitalName"),
                                jsonArray.getJSONObject(i).getString("Operation"),
                                jsonArray.getJSONObject(i).getString("FromTime"),
                                jsonArray.getJSONObject(i).getString("ToTime"),
                                jsonArray.getJSONObject(i).getString("Hours"),
                                jsonArray.getJSONObject(i).getString("Rate"),
                                jsonArray.getJSONObject(i).getString("Amount")

                        );
                        list_invoice_call_model.add(list_model);
                    }


                    showInvoiceCallList();


                }else
                {
                    Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
                }

            }else
            {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        }

    /**
     * Hides the button and splits the calls by ICUFlag: "1" goes to ICU, "0" goes to OT, and any
     * other value is dropped. For example, flags "1", "0", "1" give two ICU rows and one OT row.
     * Each non-empty section gets a new adapter and is shown; an empty section is hidden.
     */
    private void showInvoiceCallList()
    {
        btn_view_call_details.setVisibility(View.GONE);
        // The OT section is shown here but is hidden again below if it gets no rows.
        ll_invoice_call_ot.setVisibility(View.VISIBLE);


        ArrayList<Model_invoice_call> list_call_ICU = new ArrayList<>();
        ArrayList<Model_invoice_call> list_call_OT = new ArrayList<>();


        for(int i = 0; i<list_invoice_call_model.size(); i++)
        {
            if(list_invoice_call_model.get(i).getICUFlag().equals("1"))
            {
                list_call_ICU.add(list_invoice_call_model.get(i));

            }else  if(list_invoice_call_model.get(i).getICUFlag().equals("0"))
            {
                list_call_OT.add(list_invoice_call_model.get(i));
            }
        }


        if(list_call_ICU.size()>0)
        {
            mAdapterInvoiceCallICU = new Adapter_invoicecall_ICU(list_call_ICU,this);
            recyclerView_ICUCall.setAdapter(mAdapterInvoiceCallICU);
            ll_invoice_call_icu.setVisibility(View.VISIBLE);
        }else
        {
            ll_invoice_call_icu.setVisibility(View.GONE);

        }

        if(list_call_OT.size()>0)
        {
            mAdapterInvoiceCallOT = new Adapter_invoicecall_OT(list_call_OT,this);
            recyclerView_OTcall.setAdapter(mAdapterInvoiceCallOT);
            ll_invoice_call_ot.setVisibility(View.VISIBLE);
        }else
        {
            ll_invoice_call_ot.setVisibility(View.GONE);

        }
    }

    /**
     * Only the first element of the decoded array is used. Its fields are packed into a
     * Model_payment_invoice, which is passed to Activity_view_payment_invoice as the
     * "Model_payment_invoice" extra.
     */
    private void ProcessResponsegetCalldetails(String message)
    {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(String.valueOf(message));

            // A Status other than "OK" shows a generic error, and no screen is opened.
            if (jsonObject.getString("Status").equals("OK"))
            {

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                if(jsonArray.length()>0)
                {
                    Model_payment_invoice payment_invoice = new Model_payment_invoice(
                                jsonArray.getJSONObject(0).getString("InvoiceIDP"),
                                jsonArray.getJSONObject(0).getString("InvoiceTo"),
                                jsonArray.getJSONObject(0).getString("InvoiceDate"),
                                jsonArray.getJSONObject(0).getString("InvoiceNumber"),
                                jsonArray.getJSONObject(0).getString("InvoiceFromDate"),
                                jsonArray.getJSONObject(0).getString("InvoiceToDate"),
                                jsonArray.getJSONObject(0).getString("InvoiceType"),
                                jsonArray.getJSONObject(0).getString("InvoiceTitle"),
                                jsonArray.getJSONObject(0).getString("TotalHours"),
                                jsonArray.getJSONObject(0).getString("InvoiceAmount"),
                                jsonArray.getJSONObject(0).getString("PreviousDews"),
                                jsonArray.getJSONObject(0).getString("AdditionalCharges"),
                                jsonArray.getJSONObject(0).getString("DeductableBeforeTDS"),
                                jsonArray.getJSONObject(0).getString("InvoiceTDS"),
                                jsonArray.getJSONObject(0).getString("DeductableAfterTDS"),
                                jsonArray.getJSONObject(0).getString("PaymentStatus"),
                                jsonArray.getJSONObject(0).getString("Narration"),
                                jsonArray.getJSONObject(0).getString("TDSPercentagevalue")


                        );

                    Intent intent = new Intent(getApplicationContext(), Activity_view_payment_invoice.class);
                    intent.putExtra("Model_payment_invoice", payment_invoice);
                    startActivity(intent);


                }else
                {
                    Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
                }

            }else
            {
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends the decoded rows to list_UserModule. The list was replaced with a new one in
     * getUserAmount, so it holds only this month's rows.
     */
    private void ProcessResponsegetUserAmount(String message)
    {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(String.valueOf(message));

            if (jsonObject.getString("Status").equals("OK"))
            {

                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                // An empty month hides both the list and the spinner and shows the no-invoice
                // message instead.
                if(jsonArray.length() == 0)
                {
                    recyclerView_userAmount.setVisibility(View.GONE);
                    pb_view_invoice.setVisibility(View.GONE);
                    tv_no_invoice_found.setVisibility(View.VISIBLE);
                }else
                {

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        Model_user_amount list_model = new Model_user_amount(
                                jsonArray.getJSONObject(i).getString("InvoiceIDP"),
                                jsonArray.getJSONObject(i).getString("InvoiceAmount"),
                                jsonArray.getJSONObject(i).getString("InvoiceTDS"),
                                jsonArray.getJSONObject(i).getString("PaymentStatus")

                        );
                        list_UserModule.add(list_model);
                    }

                    // setRecycleView is called only after all rows are added, so the new adapter
                    // starts with the full list.
                    setRecycleView();

                }

            }else
            {
                // The list was already made visible by WebserviceResponse, so after this error it
                // stays visible but has no adapter.
                showErrorDialog("Some Error Occurred");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over list_UserModule each time a month loads. It also hides the spinner
     * and the empty message left over from loading.
     */
    private void setRecycleView()
    {
        mAdapter = new Adapter_user_amount(list_UserModule,this);
        recyclerView_userAmount.setAdapter(mAdapter);
        recyclerView_userAmount.setVisibility(View.VISIBLE);
        pb_view_invoice.setVisibility(View.GONE);
        tv_no_invoice_found.setVisibility(View.GONE);

        mAdapter.setOnItemClickListener(new Adapter_user_amount.ClickListener()
        {
            @Override
            public void onItemClick(int position, View v)
            {
                // Only clicks on the row's ib_view_detail control open details; other clicks
                // passed to the listener are ignored.
                if(v.getId() == R.id.ib_view_detail)
                {
                    viewDetail(position);
                }

            }
        });
    }

    /**
     * The position is an index into list_UserModule, which the adapter was built from.
     */
    private void viewDetail(int pos)
    {
        Selected_user_amount_obj = list_UserModule.get(pos);

        getCallDetails();
    }

    /**
     * Shows the message in the custom dialog with the type "Error". The confirm callback does
     * nothing more, so confirming only closes the dialog.
     */
    private void showErrorDialog(String message)
    {
        CustomeMessageDialog messageDialog=new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess()
            {

            }
        });
        messageDialog.setDialogTye("Error");
        messageDialog.setDialogMssage(message);
        messageDialog.ShowDialog();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Asks the shared webserviceCall, used by all three requests, to cancel its request when
        // the activity is destroyed.
        webserviceCall.cancelRequest();
    }

}
