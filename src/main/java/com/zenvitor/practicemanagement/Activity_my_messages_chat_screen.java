/*
 * Shows a message thread with one contact and lets the user post replies, loading the thread ten
 * messages at a time from a web service. onCreate binds the views, reads the message group passed
 * in the intent and attaches the refresh, text, reply and scroll listeners, and onStart requests
 * the first page. Both the list request and the reply request send a Base64-encoded JSON body
 * through WebserviseCall and come back through WebserviceResponse, which uses the request code to
 * pick ProcessResponseCommentList or ProcessUpload. The list, the paging offset and the loading
 * flag are shared by the scroll listener, the refresh handler and the response handlers, and
 * together they decide when the next page is fetched.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_pending_call_discussion;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import interfaces.WebserviceCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import model.Model_my_message;
import model.Model_pending_appoinmtmet_comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_my_messages_chat_screen extends AppCompatActivity implements WebserviceCallback {
    RecyclerView recyclerView;
    Button btn_noRecord;
    EditText ed_comment;
    LinearLayout ll_recordFound,ll_recordNotFound,ll_write_comment_reply;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Toolbar toolbar;
    ProgressBar pb,pb_load,pb_submit;
    FloatingActionButton fab_reply;
    /**
     * True from the moment a list request is sent until its response arrives. It is also left true
     * after a page with fewer than 10 items, which stops the scroll listener from asking for more.
     */
    private Boolean loading = false;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Request codes let WebserviceResponse tell a list response from a reply response, since both
     * arrive through the same callback.
     */
    private final int requestCode_CommentList =10;

    private final int requestCode_Upload =1;

    Model_my_message obj_my_message_group ;
    Adapter_user_pending_call_discussion mAdapter;
    /**
     * Offset sent as "positioncount". It grows by 10 after each non-empty page, so after two pages
     * it is 20 and the next request starts there.
     */
    int position_Count = 0;
    /**
     * Index 0 is drawn at the bottom because of the reversed layout, and a newly posted reply is
     * placed at index 0.
     */
    ArrayList<Model_pending_appoinmtmet_comment> list_Comment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages_chat_screen);
        // initialize must run first because it installs the toolbar as the action bar, and
        // getObjectFromIntent sets the title on that action bar.
        initialize();
        getObjectFromIntent();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // SwipeRefreshLayout holds a single refresh listener, so the identical listener set
        // further down replaces this one.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting a new list and resetting the offset to 0 makes setRecycleView build a
                // fresh adapter, because the first page holds at most 10 items.
                list_Comment = new ArrayList<>();
                position_Count = 0;
                getCommentList();
            }
        });
        ed_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming keeps the reply button disabled when the box holds only spaces or line
                // breaks.
                if(ed_comment.getText().toString().trim().length() > 0){
                    enableCommentButton(true);
                }else {
                    enableCommentButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        fab_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.hideKeyBoard(Activity_my_messages_chat_screen.this);
                SubmitComment();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list_Comment = new ArrayList<>();
                position_Count = 0;
                getCommentList();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Global_variable.PrintData("call :: current position......"+mAdapter.getCurrentPosiotion()+"_"+list_Comment.size());
                // The list is reversed, so scrolling up reaches older messages
                if (dy < 0) {
                    if (!loading) {
                        // A new page is requested only when the adapter's reported position plus
                        // one equals the current offset. For example, after the first page the
                        // offset is 10, so a reported position of 9 gives 10 and triggers page
                        // two.
                        final int cnt = mAdapter.getCurrentPosiotion() + 1;
                        Global_variable.PrintData("call :: cnt value :: ......" + cnt);
                        Global_variable.PrintData("call :: list value :: ......" + position_Count);
                        if (cnt == position_Count) {
                            getCommentList();
                        }
                    }
                }
            }
        });
    }

    private void SubmitComment() {
        JSONObject obj = new JSONObject();
        try {
            // The recipient is the other party in the conversation. If the group's From is the
            // current user, the reply goes to To; otherwise it goes to From.
            String ToId = "";
            if(obj_my_message_group.getFrom().equals(Global_variable.getIDP())){
                ToId = obj_my_message_group.getTo();
            }else {
                ToId = obj_my_message_group.getFrom();
            }
            // The text is URL-encoded as UTF-8 inside the JSON, and the whole JSON body is then
            // Base64-encoded when it is sent.
            obj.put("Message", URLEncoder.encode(ed_comment.getText().toString().trim(), "utf-8"));
            obj.put("UserIDP", Global_variable.getIDP());
            obj.put("IDP", obj_my_message_group.getIDP());
            obj.put("IsCareProvider", obj_my_message_group.getIsCareProvider());
            obj.put("ToIDP", ToId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply button is swapped for a spinner here, and WebserviceResponse swaps them back
        // whatever the outcome.
        fab_reply.setVisibility(View.GONE);
        pb_submit.setVisibility(View.VISIBLE);
        webserviceCall.withBodyParameter(Global_variable.URL_add_user_message, requestCode_Upload, this, Global_variable.encodeBase64(obj.toString()),false);
    }
    private void getObjectFromIntent() {
        // The group is read as a Parcelable under "MessageGroup_obj", and its name becomes the
        // screen title.
        obj_my_message_group = getIntent().getExtras().getParcelable("MessageGroup_obj");
        getSupportActionBar().setTitle(obj_my_message_group.getName());
    }

    private void getCommentList() {
       JSONObject obj = new JSONObject();
        // The refresh spinner stays on until WebserviceResponse clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            obj.put("UserIDP",Global_variable.getIDP());
            obj.put("IsCareProvider",obj_my_message_group.getIsCareProvider());
            obj.put("IDP",obj_my_message_group.getIDP());
            obj.put("positioncount",String.valueOf(position_Count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+obj);
        // The flag is set before the request goes out so that further scrolling cannot queue a
        // duplicate request for the same offset.
        loading = true;
        webserviceCall.withBodyParameter(Global_variable.URL_user_messages, requestCode_CommentList, Activity_my_messages_chat_screen.this, Global_variable.encodeBase64(obj.toString()),true);

    }

    private void initialize() {
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        // With a reversed layout, index 0 sits at the bottom. Older messages appended to the end
        // of the list therefore appear above the ones already shown.
        mLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ed_comment = findViewById(R.id.fragmentSingelItem_edComment);
        btn_noRecord = findViewById(R.id.fragmentSingleItem_btnNoRecord);
        ll_recordFound = findViewById(R.id.fragmentSingleItem_llRecordFound);
        ll_recordNotFound = findViewById(R.id.fragmentSingleItem_llRecordNotFound);
        ll_write_comment_reply = findViewById(R.id.ll_WriteReply);
        fab_reply =  findViewById(R.id.fragmentSingleItem_fabComment);
        pb = findViewById(R.id.fragmentSingleItem_progressBar_comment);
        pb_load = findViewById(R.id.fragmentSingleItem_progressBar);
        pb_submit = findViewById(R.id.fragmentSingleItem_progressBar_reply);
        // Only this progress bar gets the blue tint; pb_load and pb_submit keep their default
        // look.
        pb.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The spinner starts on because onStart begins a list load straight after creation.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED,Color.CYAN);

        toolbar = findViewById(R.id.Activity_my_messages_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // An alpha of 0 makes the toolbar background fully transparent while its title and icons
        // stay visible.
        toolbar.getBackground().setAlpha(0);

    }



    @Override
    protected void onStart() {
        super.onStart();
        // A list request is sent every time the activity becomes visible, not only on first
        // launch.
        getCommentList();
    }

    @Override
    public void WebserviceResponse(final String response, final Boolean isSuccessful, final String error_msg, final int RequestCode) {
        // The view updates are posted to the UI thread, because the callback is not required to
        // arrive on it.
        runOnUiThread(new Runnable() {
            @Override
    public void run() {
        // All progress indicators are reset before the request code is checked, so both the list
        // path and the reply path, and every failure, leave the screen idle.
        if (pb_load.isShown()) {
            pb_load.setVisibility(View.GONE);
        }
        fab_reply.setVisibility(View.VISIBLE);
        pb_submit.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        // A true isSuccessful marks a successful call here. False leads to the error toasts below.
        if (isSuccessful) {
            switch (RequestCode) {
                case requestCode_Upload:
                    ProcessUpload(response);
                    break;
                case requestCode_CommentList:
                    // The flag is cleared before the page is parsed, so ProcessResponseCommentList
                    // can set it again when the page turns out to be the last one.
                    loading = false;
                    ProcessResponseCommentList(response);
                    break;
            }

        } else {
            // The failure text is matched against this exact literal; any other message gets the
            // generic toast.
            if (error_msg.equals("internet unavailable")) {
                Toast.makeText(Activity_my_messages_chat_screen.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Activity_my_messages_chat_screen.this, "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        }

    }
});
    }

    private void ProcessUpload(String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(String.valueOf(response));
            if (json.getString("Status").equals("OK")) {
                Global_variable.PrintData("Post success full");
                // "Data" holds a Base64-encoded JSON array, and only its first element is read as
                // the saved reply.
                JSONArray json_data = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                Global_variable.PrintData(json_data.toString());
                JSONObject object = json_data.getJSONObject(0);
                Model_pending_appoinmtmet_comment obj = new Model_pending_appoinmtmet_comment(object.getString("Salutation"),object.getString("FirstName"), object.getString("LastName"), object.getString("Message"));
                // Reversing, appending and reversing again puts the new reply at index 0. For
                // example, [A,B,C] becomes [C,B,A], then [C,B,A,N], then [N,A,B,C], so the reply
                // appears at the bottom of the reversed view.
                Collections.reverse(list_Comment);
                list_Comment.add(obj);
                Collections.reverse(list_Comment);
                setRecycleView();
                recyclerView.scrollToPosition(list_Comment.size());
                // The input box is cleared in both branches; pb is reset only when it is showing.
                if(pb.isShown()) {
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                    ed_comment.setText("");
                }else {
                    ed_comment.setText("");
                }
            } else {
                if(pb.isShown()){
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                }
                Toast.makeText(this, json.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ProcessResponseCommentList(String response) {
        // The not-found layout is the default and stays in place unless the response status is
        // "OK".
        ll_recordNotFound.setVisibility(View.VISIBLE);
        ll_recordFound.setVisibility(View.GONE);
        JSONObject json = null;
        Global_variable.PrintData("Response...."+response);
        try {
            json = new JSONObject(String.valueOf(response));
            if (json.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_recordNotFound.setVisibility(View.GONE);
                JSONArray json_data = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + json_data);
                if (json_data.length() > 0) {
                    for (int i = 0; i < json_data.length(); i++) {
                        JSONObject object = json_data.getJSONObject(i);
                        final Model_pending_appoinmtmet_comment obj = new Model_pending_appoinmtmet_comment(object.getString("Salutation"),object.getString("FirstName"), object.getString("LastName"), object.getString("Message"));
                        list_Comment.add(obj);
                    }
                   // The offset always moves by a fixed 10, however many items the page held.
                   position_Count += 10;
                    // Any page size other than 10 is treated as the end of the thread. For
                    // example, a page of 7 leaves loading true, and no further scroll loads happen
                    // until the next list response resets it.
                    if(json_data.length() != 10){
                        loading = true;
                    }
                    setRecycleView();
                } else if (list_Comment.size() == 0) {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_recordNotFound.setVisibility(View.VISIBLE);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_recordNotFound.setVisibility(View.VISIBLE);
                // The no-record button is hidden only on a non-OK status; an empty thread leaves
                // it as it is.
                btn_noRecord.setVisibility(View.GONE);
                Toast.makeText(this, "Some problem Occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecycleView() {
        Global_variable.PrintData("list size........"+list_Comment.size());
        if(pb_load.isShown()){
            pb_load.setVisibility(View.GONE);
        }
        ll_recordNotFound.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);
        // A list of 10 or fewer items gets a new adapter; a longer list is pushed into the
        // existing one. For example, a reply added to a 10-item list makes 11 and goes through
        // setNewData, while a refresh that returns 10 builds a new adapter.
        if(list_Comment.size() <= 10) {
            mAdapter = new Adapter_user_pending_call_discussion(list_Comment, Activity_my_messages_chat_screen.this);
            recyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.setNewData(list_Comment);
        }
    }

    /**
     * The reply button is enabled only while the input holds non-blank text; this is driven by the
     * text watcher in onCreate.
     */
    private void enableCommentButton(boolean enable) {
        if(enable){
            fab_reply.setEnabled(true);
        }else {
            fab_reply.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any outstanding request is cancelled when the activity is destroyed, so its response
        // does not come back to this screen.
        webserviceCall.cancelRequest();
    }
}
