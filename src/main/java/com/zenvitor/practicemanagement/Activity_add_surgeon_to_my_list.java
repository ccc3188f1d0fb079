package com.zenvitor.practicemanagement;

import android.os.Bundle;

import utils.Global_variable;

/**
 * Hospital's surgeons: pick surgeons of a city and bind them to the hospital, or add a new one.
 * The same screen as the anaesthetists' one, with the surgeons' endpoints and labels.
 */
public class Activity_add_surgeon_to_my_list extends Activity_add_anaesthetists_to_my_list {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent builds the anaesthetists' screen first. The surgeon labels below overwrite
        // its texts, so they must come after super.onCreate.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Add Surgeons to list");
        ed_search.setHint("Search Surgeon");
        btn_submit_hospitals.setText("Add Selected Surgeons");
        btn_add_new_hospital.setText("Add New Surgeon");
    }

    /**
     * The parent takes the screen to open, the list and bind endpoints, and the name key from
     * these overrides.
     */
    @Override
    Class<?> newItemScreen() {
        return Activity_add_new_surgeon.class;
    }

    @Override
    String listUrl() {
        return Global_variable.URL_surgeon_list;
    }

    @Override
    String bindUrl() {
        return Global_variable.URL_BIND_SURGEON;
    }

    @Override
    String nameKey() {
        return "SurgeonName";
    }
}
