/*
 * Lets the user choose whether to add a quick call by hospital or by care provider, records the
 * choice in a global, and opens the matching list screen. Hospital accounts go straight to the
 * operation list for their own hospital, while user accounts first choose a hospital. onStart
 * clears any quick call being built, so each visit starts with an empty model.
 */
package com.zenvitor.practicemanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import utils.Global_variable;

public class Activity_pm_select_quick_call_type extends AppCompatActivity {

    LinearLayout ll_by_hospital, ll_by_care_provider;
    Toolbar toolbar;
    TextView tvByHospital;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_select_quick_call_type);

        init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_by_hospital.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Recorded before navigating, so the screens that follow can read which route was
                // chosen.
                Global_variable.preOpToType = "user";
                // A hospital account seeds the quick call with its own hospital ID and name,
                // leaving the remaining fields null, and skips hospital selection.
                if(Global_variable.getUserType().equals("hospital")) {
                    PracticeManager.GetQuickCallDetailByHospital(Global_variable.getHospitalLoginDetails(Activity_pm_select_quick_call_type.this).getHospitalIDP()
                            , Global_variable.getHospitalLoginDetails(Activity_pm_select_quick_call_type.this).getHospitalName()
                            , null, null, null, null, null, null, null, null, null, null, null);
                    Intent intent = new Intent(Activity_pm_select_quick_call_type.this, Activity_pm_qc_operation_list.class);
                    startActivity(intent);
                    finish();
                }else if (Global_variable.getUserType().equals("user")){
                    Intent intent = new Intent(Activity_pm_select_quick_call_type.this, Activity_pm_qc_hospital_list.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        ll_by_care_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.preOpToType = "careprovider";
                Intent intent = new Intent(Activity_pm_select_quick_call_type.this, Activity_pm_qc_care_provider_list.class);
                startActivity(intent);
                // Only hospital accounts close this screen; for other accounts it stays on the
                // back stack, so going back returns here.
                if(Global_variable.getUserType().equals("hospital")) {
                    finish();
                }
            }
        });

    }


    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Quick Call");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);
        ll_by_hospital = findViewById(R.id.ll_by_hospital);
        ll_by_care_provider = findViewById(R.id.ll_by_care_provider);
        tvByHospital = findViewById(R.id.tv_by_hospital);
        // For hospital accounts the first option is relabelled "By User".
        if (Global_variable.getUserType().equals("hospital")){
            tvByHospital.setText("By User");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including when returning from a list screen,
        // so a partly built quick call is discarded.
        PracticeManager.clearQuickCallModel();
    }

    @Override
    public void onBackPressed() {
        // Resets the flag before the default back handling closes the screen.
        Global_variable.fromPatientScreen = false;
        super.onBackPressed();
    }
}
