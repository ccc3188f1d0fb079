/*
 * Shows one discussion group's header and member list, and lets the user leave it, delete it, add
 * members or remove a member, depending on the role passed in the intent. onCreate finds the
 * views, reads the group and role from the intent, and draws the header. onStart then posts the
 * group ID to the member-list service. Each request made here reports to WebserviceResponse, which
 * routes by request code. Every request body is a JSON object Base64-encoded by Global_variable
 * before sending. Leaving and removing a member both use the exit-group service, and
 * Remove_user_postion tells the response handler which of the two it was.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import Adapter.DiscussionForum.Adapter_user_group_action;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.practicemanagement.Activity_pm_home;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.DiscussionForum.Model_em_user_group;
import model.DiscussionForum.Model_em_user_group_member;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.LetterTileProvider;
import utils.WebserviseCall;

public class Activity_em_user_group_action extends AppCompatActivity implements WebserviceCallback {

    LinearLayout ll_record;
    Toolbar toolbar;
    Button btn_addMembers;
    CardView cv_action;
    /**
     * Rebuilt by setData after every member-list load, so rows removed through it are lost on the
     * next reload.
     */
    Adapter_user_group_action mAdapter;
    ImageView iv_groupIcon;
    private ProgressDialog ringProgressDialog;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The three codes let the single WebserviceResponse callback tell the responses apart.
     * requestCode_exitGroup serves both the user leaving and the removal of another member.
     */
    private final int requestCode_GroupMemberList = 120;
    private final int requestCode_exitGroup = 121;
    private final int requestCode_deleteGroup = 122;
    TextView tv_group_name,tv_group_created,tv_action;
    ProgressBar pb_load;
    RecyclerView recyclerView;
    /**
     * Reassigned, not cleared, on each member-list response, so the add-members button always
     * sends the list from the latest response.
     */
    ArrayList<Model_em_user_group_member> list_groupMember = new ArrayList<>();
    /**
     * Holds the adapter row picked for removal. -1 means the exit request is the current user
     * leaving, so a successful response goes home instead of removing a row.
     */
    int Remove_user_postion = -1;
    /**
     * Filled from the "group_role" extra. "user" gets Leave Group; every other value gets Delete
     * Group and the add button.
     */
    String Group_user_type;
    Model_em_user_group obj_group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_group_action);
        // The order matters. getIntentdata writes to tv_action and btn_addMembers, which
        // initialize must look up first, and setGroupDetail reads obj_group, which getIntentdata
        // fills.
        initialize();
        getIntentdata();
        setGroupDetail();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_addMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds an array with one {"mobile": ...} object per current member, so a group
                // of three members gives three objects, and passes it with action "add" and the
                // group to the create-group screen.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list_groupMember.size(); i++) {
                    Model_em_user_group_member obj = list_groupMember.get(i);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mobile", obj.getMobile());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent go = new Intent(Activity_em_user_group_action.this,Activity_em_user_create_group.class);
                go.putExtra("action","add");
                go.putExtra("list",jsonArray.toString());
                go.putExtra("obj_group",obj_group);
                startActivity(go);

            }
        });
        cv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action by the label that getIntentdata wrote, so these strings must
                // change together with the ones set there.
                if (tv_action.getText().toString().equalsIgnoreCase("Leave Group")){
                    actionLeaveGroup();
                }
                else if (tv_action.getText().toString().equalsIgnoreCase("Delete Group")){
                    actionDeleteGroup();
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the member list is fetched again when the user returns from the
        // add-members screen.
        groupMemberList();
    }

    /**
     * Asks for confirmation first. Only the Yes button sends the delete request.
     */
    private void actionDeleteGroup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure ?");
        builder.setMessage("if you delete this group all the group members will be removed and the group will be inactive.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                deleteGroup();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void deleteGroup() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is just {"GroupIDP": id}. A JSONException is only printed, and the
            // request is still sent.
            jsonObject.put("GroupIDP", obj_group.getGroup_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        String encodedData = Global_variable.encodeBase64(jsonObject.toString());
        showdialogue("Deleting Group");
        webserviceCall.withBodyParameter(Global_variable.URL_delete_group, requestCode_deleteGroup, Activity_em_user_group_action.this, encodedData, true);
    }

    private void actionLeaveGroup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to leave group ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                // Passes the logged-in user's own ID, so the exit service removes the current
                // user.
                leaveGroup(Global_variable.getIDP(),"Leaving group");
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void setGroupDetail() {
        // Draws a letter tile from the group name at the letter_tile_size dimension, then crops it
        // to a circle for the header icon.
        final int thumbnailSize = getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        LetterTileProvider tileProvider = new LetterTileProvider(getApplicationContext());
        Bitmap letterTile = tileProvider.getLetterTile(obj_group.getGroup_name(),
                String.valueOf(0), thumbnailSize, thumbnailSize);
        Bitmap bitmap = Global_variable.getCircularBitmap(letterTile);
        iv_groupIcon.setImageBitmap(bitmap);
        tv_group_name.setText(obj_group.getGroup_name());
        // formateDate returns an empty string on a parse failure, which leaves only the "Created
        // on : " prefix.
        tv_group_created.setText("Created on : "+formateDate(obj_group.getGroupCreated()));
    }

    private void groupMemberList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupIDP", obj_group.getGroup_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        String encodedData = Global_variable.encodeBase64(jsonObject.toString());
        // Uses the inline progress bar rather than the blocking dialog, so the screen stays usable
        // while the list loads.
        pb_load.setVisibility(View.VISIBLE);
        webserviceCall.withBodyParameter(Global_variable.URL_group_member_list, requestCode_GroupMemberList, Activity_em_user_group_action.this, encodedData, true);
    }

    /**
     * Shared by leave and remove. The body carries both IDs, as {"GroupIDP": g, "UserIDP": u}, and
     * msg becomes the text of the progress dialog.
     */
    private void leaveGroup(String UserIDP,String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupIDP", obj_group.getGroup_id());
            jsonObject.put("UserIDP", UserIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        String encodedData = Global_variable.encodeBase64(jsonObject.toString());
        showdialogue(msg);
        webserviceCall.withBodyParameter(Global_variable.URL_exit_group, requestCode_exitGroup, Activity_em_user_group_action.this, encodedData, true);
    }

    private void getIntentdata() {
        Group_user_type = getIntent().getStringExtra("group_role");
        obj_group = getIntent().getExtras().getParcelable("obj_group");
        // Only the exact string "user" counts as a plain member here. Any other role shows the
        // add-members button.
        if (Group_user_type.equals("user")) {
            tv_action.setText("Leave Group");
            btn_addMembers.setVisibility(View.GONE);
        }
        else {
            btn_addMembers.setVisibility(View.VISIBLE);
            tv_action.setText("Delete Group");
        }
    }

    private void initialize() {
        recyclerView = findViewById(R.id.rv_userList);
        recyclerView.setHasFixedSize(true);
        // The layout manager is built from the application-wide PracticeManager.mContext, not from
        // this activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // Created here so that closeDialogue can call isShowing even when showdialogue has never
        // run.
        ringProgressDialog = new ProgressDialog(Activity_em_user_group_action.this);
        btn_addMembers = findViewById(R.id.btn_add_member);
        cv_action = findViewById(R.id.cv_action);
        tv_action = findViewById(R.id.tv_action);
        tv_group_created = findViewById(R.id.tv_createGroup);
        tv_group_name = findViewById(R.id.tv_group_name);
        iv_groupIcon = findViewById(R.id.iv_userProfile);
        ll_record = findViewById(R.id.ll_record);
        pb_load = findViewById(R.id.pb_load);
        pb_load.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Group detail");
        // The member section stays hidden until setData runs after a non-empty member list.
        ll_record.setVisibility(View.GONE);
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String errorMessage, int requestCode) {
        // Both loading indicators are cleared for every response, success or failure, before it is
        // routed.
        pb_load.setVisibility(View.GONE);
        closeDialogue();
        if (status) {
            switch (requestCode) {
                case requestCode_GroupMemberList:
                    ProcessResponseMemberList(response);
                    break;
                case requestCode_exitGroup:
                    ProcessResponseexitGroup(response);
                    break;
                case requestCode_deleteGroup:
                    ProcessResponseDeleteGroup(response);
                    break;
            }
        } else {
            // Only the exact error text "internet unavailable" gets the offline dialog. Every
            // other failure gets the generic timeout message.
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

    private void ProcessResponseDeleteGroup(String response) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            // On "OK" the screen opens the home activity and finishes, because the group no longer
            // exists. Any other status only shows a toast.
            if (jsonObject.getString("Status").equals("OK")) {
                Intent go = new Intent(Activity_em_user_group_action.this,Activity_pm_home.class);
                startActivity(go);
                finish();

            }
            else {
                Toast.makeText(Activity_em_user_group_action.this, "Some problem occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponseexitGroup(String response) {
        Global_variable.PrintData("Response...." + response);
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                // -1 means the request came from actionLeaveGroup, so a successful response leaves
                // the screen. Otherwise the stored row is dropped from the adapter and the marker
                // is reset.
                if (Remove_user_postion == -1) {
                    Intent go = new Intent(Activity_em_user_group_action.this,Activity_pm_home.class);
                    startActivity(go);
                    finish();
                }
                else {
                    mAdapter.removeUser(Remove_user_postion);
                    Remove_user_postion = -1;
                }
            }
            else {
                Toast.makeText(Activity_em_user_group_action.this, "Some problem occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponseMemberList(String response) {
        Global_variable.PrintData("Response...." + response);
        // Replaced before parsing. If the status is not OK or the data is bad, the list stays
        // empty, and the add-members button then sends an empty array.
        list_groupMember = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                // Data holds a Base64-encoded JSON array. It is decoded here for logging and
                // decoded again for parsing.
                String data = Global_variable.decodeBase64(jsonObject.getString("Data"));
                Global_variable.PrintData("Data...." + data);
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);

                // This local variable shadows the field obj_group, so setData still passes the
                // group from the intent to the adapter.
                Model_em_user_group_member obj_group;
                // An empty array skips setData, so the section stays hidden and any earlier
                // adapter stays in place.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        obj_group = new Model_em_user_group_member(
                                jObject.getString("UserIDP"),
                                jObject.getString("Salutation"),
                                jObject.getString("FirstName"),
                                jObject.getString("LastName"),
                                jObject.getString("Photo"),
                                (Group_user_type.equals("admin")) ? "true" : "false",
                                jObject.getString("Mobile")
                        );
                        list_groupMember.add(obj_group);
                    }
                    setData();
                }

            } else {
                Toast.makeText(Activity_em_user_group_action.this, "Some problem occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        // A new adapter is built on each load, and the click listener must be attached again
        // afterwards.
        mAdapter = new Adapter_user_group_action(list_groupMember, Activity_em_user_group_action.this,obj_group);
        recyclerView.setAdapter(mAdapter);
        ll_record.setVisibility(View.VISIBLE);
        mAdapter.setOnItemClickListener(new Adapter_user_group_action.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only taps on the remove icon are handled. Every other click in a row is ignored.
                if (v.getId() == R.id.iv_em_user_remove) {
                    clickOnRemoveUser(position,v);
                }
            }
        });
    }

    private void clickOnRemoveUser(int position, View view) {
        final Model_em_user_group_member obj = (Model_em_user_group_member) mAdapter.getmemberList().get(position);
        // The position is stored before the dialog, so the exit response can find the row to
        // remove.
        Remove_user_postion = position;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure ?");
        builder.setMessage("do you want to remove this user from group ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                // Uses the tapped member's ID, not the current user's, with the same exit service.
                leaveGroup(obj.getUserIDP(),"Removing User");
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog connectionDialog = new CustomeMessageDialog(Activity_em_user_group_action.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        connectionDialog.setDialogTye("internetUnavailable");
        connectionDialog.ShowDialog();
    }

    private void showErrorDialog(String message) {
        CustomeMessageDialog connectionDialog = new CustomeMessageDialog(Activity_em_user_group_action.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        connectionDialog.setDialogTye("Error");
        connectionDialog.setDialogMssage(message);
        connectionDialog.ShowDialog();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and rewrites it as "dd MMM ,yyyy HH:mm", dropping the seconds.
     * Both formatters use the same time zone, so the hour is not shifted.
     */
    private String formateDate(String date) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("India"));
            Date value = sdf.parse(date);
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM ,yyyy HH:mm", Locale.getDefault());
            dateFormatter.setTimeZone(TimeZone.getTimeZone("India"));
            result = dateFormatter.format(value);
        } catch (ParseException e) {
            // A ParseException is only printed, and result stays "".
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending on webserviceCall when the screen is destroyed.
        webserviceCall.cancelRequest();
    }

    private void showdialogue(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                // A new cancelable dialog replaces the field on each call. closeDialogue dismisses
                // whichever dialog is current.
                ringProgressDialog = ProgressDialog.show(Activity_em_user_group_action.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }
}
