/*
 * Lets the user tick drugs in a list handed over by the caller, then returns the whole list with
 * each row's checked state. onCreate reads the "AppoinmentIDP" and "List" extras into static
 * fields and shows the list. It then wires row taps that flip a row's "true"/"false" string and
 * redraw. Done returns the list with RESULT_OK only if at least one row is checked, while Close
 * and the toolbar arrow end the screen without sending the list back.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_drug_selection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import java.util.ArrayList;

import model.Model_drug_master;

import utils.Global_variable;
import utils.RecyclerTouchListener;

public class Activity_pm_drug_selection extends AppCompatActivity {


    RecyclerView recyclerView;
    Toolbar toolbar;
    LinearLayout ll_error, ll_recordFound;
    ImageView iv_error;
    TextView tv_error;
    /**
     * Static, so it outlives this activity instance. getIntentData replaces it with the caller's
     * list on each launch.
     */
    private static ArrayList<Model_drug_master> list_drug = new ArrayList<>();

    Adapter_drug_selection mAdapter;
    Button btn_close, btn_done;
    private static String AppoinmentIDP = "";

    boolean atleastOneChecked = false;
    /**
     * Counts the taps in this session that turned a row on, minus those that turned one off. Rows
     * already passed in as "true" are not counted.
     */
    int noOfDrugsCHecked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_drug_selection);

        // The order matters: views must exist before setRecycleView, and the list must be read
        // from the intent before it is shown.
        initialize();
        getIntentData();
        setRecycleView(list_drug);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Activity_pm_drug_selection.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Global_variable.hideKeyBoard(Activity_pm_drug_selection.this);
                // mAdapter is built from list_drug, so the same position indexes both the adapter
                // row and list_drug below.
                Model_drug_master objSelectedLabtest = mAdapter.get(position);

                // Only rows of model type 0 toggle. Taps on other rows change nothing but still
                // redraw the list.
                if (objSelectedLabtest.getModel_type() == 0) {

                    // A row going from "false" to "true" adds one to the counter and the reverse
                    // subtracts one, so tapping a row twice brings both the row and the counter
                    // back to where they started.
                    if (objSelectedLabtest.getIsChecked().equals("false")) {
                        objSelectedLabtest.setIsChecked("true");
                        list_drug.set(position, objSelectedLabtest);
                        noOfDrugsCHecked++;
                    } else if (objSelectedLabtest.getIsChecked().equals("true")) {
                        objSelectedLabtest.setIsChecked("false");
                        list_drug.set(position, objSelectedLabtest);
                        noOfDrugsCHecked--;
                    }
                }
                // Passes the same list to the existing adapter through setNewList so the changed
                // tick is redrawn.
                setRecycleView(list_drug);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list goes back only on Done. Here just the cancel code is set.
                Intent returnIntent = getIntent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();

            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the list itself, so rows that arrived already checked also allow Done.
                if (hasCheckedDrug()) {


                    Intent returnIntent = getIntent();
                    // Every row is returned, checked or not, and the caller tells them apart by
                    // each row's checked value.
                    returnIntent.putParcelableArrayListExtra("value", list_drug);
                    setResult(RESULT_OK, returnIntent);
                    finish();

                } else
                    Toast.makeText(Activity_pm_drug_selection.this, "Select atleast one Drug to continue", Toast.LENGTH_SHORT).show();
            }


        });


    }


    /**
     * The comparison starts from the literal, so a row whose checked value is null counts as
     * unchecked.
     */
    private boolean hasCheckedDrug() {
        for (Model_drug_master drug : list_drug) {
            if ("true".equals(drug.getIsChecked())) return true;
        }
        return false;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP");
        // Replaces any list left from an earlier launch, and gives null when there is no "List"
        // extra.
        list_drug = intent.getParcelableArrayListExtra("List");
    }

    private void initialize() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Select Drug");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the screen without setResult, so the caller receives RESULT_CANCELED and no
                // list.
                Activity_pm_drug_selection.this.finish();
            }

        });

        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        btn_close = findViewById(R.id.btn_close);
        btn_done = findViewById(R.id.btn_done);
    }

    /**
     * Creates the adapter only once, and later calls pass the list through setNewList. An empty
     * list shows the "Add Drugs" panel instead of the rows.
     */
    private void setRecycleView(ArrayList<Model_drug_master> list) {

        if (list.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new Adapter_drug_selection(list, this);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setNewList(list);
            }
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);

        } else {
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText("Add Drugs");
        }
    }
}
