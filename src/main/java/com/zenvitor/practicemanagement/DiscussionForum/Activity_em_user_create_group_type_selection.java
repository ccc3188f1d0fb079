package com.zenvitor.practicemanagement.DiscussionForum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

/**
 * First step of creating a group: the group name and one group type from the server list, then
 * the contact picker (Activity_em_user_create_group in "create" mode).
 */
public class Activity_em_user_create_group_type_selection extends AppCompatActivity implements WebserviceCallback {
    Toolbar toolbar;
    EditText ed_group_name;
    ListView lv_group_type;
    ProgressBar progressbar;
    Button btn_next;
    ArrayList<String> list_type_id = new ArrayList<>();
    ArrayList<String> list_type_name = new ArrayList<>();
    WebserviseCall webserviceCall = new WebserviseCall();
    private final int requestCode_GroupType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_create_group_type_selection);
        init();
        getGroupType();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = ed_group_name.getText().toString().trim();
                int position = lv_group_type.getCheckedItemPosition();
                if (groupName.length() == 0) {
                    ed_group_name.setError("Enter group name");
                } else if (position == ListView.INVALID_POSITION) {
                    Toast.makeText(Activity_em_user_create_group_type_selection.this, "Select group type", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Activity_em_user_create_group_type_selection.this, Activity_em_user_create_group.class);
                    intent.putExtra("action", "create");
                    intent.putExtra("groupTypeIDP", list_type_id.get(position));
                    intent.putExtra("groupName", groupName);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void getGroupType() {
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressbar.setVisibility(View.VISIBLE);
        webserviceCall.withBodyParameter(Global_variable.URL_grouptype, requestCode_GroupType, this, Global_variable.encodeBase64(json_data.toString()), false);
    }

    @Override
    public void WebserviceResponse(final String response, final Boolean isSuccessful, final String error, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressbar.setVisibility(View.GONE);
                if (!isSuccessful) {
                    Toast.makeText(Activity_em_user_create_group_type_selection.this, error.equals("internet unavailable") ? "Internet connection not available" : "Some error occurred", Toast.LENGTH_SHORT).show();
                } else if (requestCode == requestCode_GroupType) {
                    ProcessResponseGroupType(response);
                }
            }
        });
    }

    private void ProcessResponseGroupType(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data_type = jsonArray.getJSONObject(i);
                    list_type_id.add(data_type.getString("GroupTypeIDP"));
                    list_type_name.add(data_type.getString("GroupType"));
                }
                lv_group_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, list_type_name));
            } else {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        ed_group_name = findViewById(R.id.ed_group_name);
        lv_group_type = findViewById(R.id.lv_group_type);
        progressbar = findViewById(R.id.progressbar);
        btn_next = findViewById(R.id.btn_next);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Create group");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
