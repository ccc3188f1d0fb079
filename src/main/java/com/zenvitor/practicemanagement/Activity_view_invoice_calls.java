/*
 * Shows a list of invoice calls that the caller passes in the intent under "List_InvoiceCalls"; no
 * request is made here. onCreate reads that list first, then looks up the views in init, then
 * binds the list to the RecyclerView through setRecycleView.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_view_invoice_calls;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.Model_view_invoice_call;

import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_view_invoice_calls extends AppCompatActivity {


    ImageView iv_error;
    TextView tv_error;
    /**
     * Replaced in getObjectFromIntent by the list from the intent, so the empty list created here
     * is not the one shown.
     */
    ArrayList<Model_view_invoice_call> listInvoiceCalls = new ArrayList<>();
    RecyclerView recyclerView;
    Adapter_view_invoice_calls mAdapter;
    LinearLayout ll_error;
    LinearLayout ll_recordFound;
    PrefManager pref;
    WebserviseCall webserviceCall = new WebserviseCall();

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(Activity_view_invoice_calls.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoice_calls);

        // Must run before setRecycleView, which binds whatever listInvoiceCalls holds at that
        // moment.
        getObjectFromIntent();

        init();
        setRecycleView(listInvoiceCalls);
    }

    private void setRecycleView(ArrayList<Model_view_invoice_call> listInvoiceCalls)
    {
        // Unlike init, which hides both panels, this shows the record panel and keeps the error
        // panel hidden, even for an empty list.
        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);

        mAdapter = new Adapter_view_invoice_calls(listInvoiceCalls,this);
        recyclerView.setAdapter(mAdapter);
    }
    private void init() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Invoice calls");
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_recordFound=findViewById( R.id.ll_recordFound);
        ll_error=findViewById( R.id.ll_error);

        tv_error = findViewById( R.id. tv_error);
        iv_error = findViewById( R.id. iv_error);
        recyclerView =  findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager( PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both panels start hidden; setRecycleView then makes ll_recordFound visible.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        pref = new PrefManager(Activity_view_invoice_calls.this);


    }

    private void getObjectFromIntent() {
        // The activity must be started with extras; if the key is absent, getParcelableArrayList
        // gives null, and that null is handed to the adapter as the list.
        listInvoiceCalls = getIntent().getExtras().getParcelableArrayList("List_InvoiceCalls");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
