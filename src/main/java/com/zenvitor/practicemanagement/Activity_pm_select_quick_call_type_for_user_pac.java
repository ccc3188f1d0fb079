/*
 * Lets a signed-in account pick where a PAC (quick call) is added: to a care provider, or to the
 * other side, which is a hospital for "user" accounts and a user for "hospital" accounts. Both
 * choices record the target kind in Global_variable.preOpToType and then open the next list
 * screen. A hospital account first loads quick-call details for its own hospital and stores that
 * hospital's ID and name for the later screens. The quick-call model is cleared each time this
 * screen starts.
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

public class Activity_pm_select_quick_call_type_for_user_pac extends AppCompatActivity {
    LinearLayout ll_by_hospital, ll_by_care_provider;
    Toolbar toolbar;
    TextView tvByCP, tvByHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ThemeCheck runs before super.onCreate and setContentView, so whatever theme it applies
        // is in place before the layout inflates.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_select_quick_call_type);
        init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_by_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target kind is set before the user-type check, so it is recorded even when
                // the type is neither "hospital" nor "user". In that case nothing is opened.
                Global_variable.preOpToType = "user";
                if (Global_variable.getUserType().equals("hospital")) {
                    // A hospital account uses its own stored login details as the hospital, so it
                    // skips the hospital list and goes straight to the operation list.
                    String HospitalIDP = Global_variable.getHospitalLoginDetails(Activity_pm_select_quick_call_type_for_user_pac.this).getHospitalIDP();
                    String HospitalName = Global_variable.getHospitalLoginDetails(Activity_pm_select_quick_call_type_for_user_pac.this).getHospitalName();
                    // Only the hospital ID and name are passed; every other argument of the
                    // quick-call detail request is null.
                    PracticeManager.GetQuickCallDetailByHospital(HospitalIDP, HospitalName, null, null, null, null, null,
                            null, null, null, null, null, null);



                    // These globals carry the chosen hospital to the PAC list screens that follow.
                    Global_variable.hospitalNameForAddtoPacList = HospitalName;
                    Global_variable.hospitalIDPForAddtoPacList = HospitalIDP;

                    Intent intent = new Intent(Activity_pm_select_quick_call_type_for_user_pac.this, Activity_pm_qc_operation_list_for_user_pac.class);
                    startActivity(intent);
                    // finish() takes the chooser off the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                } else if (Global_variable.getUserType().equals("user")) {
                    // A user account has no hospital of its own, so it picks one from the hospital
                    // list first.
                    Intent intent = new Intent(Activity_pm_select_quick_call_type_for_user_pac.this, Activity_pm_qc_hospital_list_for_user_pac.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        ll_by_care_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.preOpToType = "careprovider";
                Intent intent = new Intent(Activity_pm_select_quick_call_type_for_user_pac.this, Activity_pm_qc_care_provider_list_for_user_pac.class);
                startActivity(intent);
                finish();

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
        tvByCP = findViewById(R.id.tvByCP);
        tvByHospital = findViewById(R.id.tv_by_hospital);
        // Title and labels follow the account type. For example, a "hospital" account sees the
        // hospital row labelled "To User". Any other type keeps the "Add Quick Call" title and the
        // layout's own labels.
        if (Global_variable.getUserType().equals("user")) {
            toolbar.setTitle("Add PAC to CP or Hospital?");
            tvByCP.setText("To Care Provider");
            tvByHospital.setText("To Hospital");
        } else if (Global_variable.getUserType().equals("hospital")) {
            toolbar.setTitle("Add PAC to CP or User?");
            tvByCP.setText("To Care Provider");
            tvByHospital.setText("To User");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return to this screen, so each pass through the chooser
        // begins from a cleared quick-call model.
        PracticeManager.clearQuickCallModel();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
