/*
 * Shows the paged discussion comments for one appointment and lets the user post a new comment.
 * onCreate reads the appointment from the intent and then requests the first page. Each request
 * sends a base64-encoded JSON body. WebserviceResponse runs on the UI thread and routes each reply
 * by request code to ProcessResponseCommentList or ProcessUpload; both append to list_Comment and
 * then call setRecycleView. The scroll listener, the refresh listener and the response handler
 * share the loading flag and position_Count, which together control when the next page may be
 * requested.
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

import model.Model_appointment_detail;
import model.Model_pending_appoinmtmet_comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

public class Activity_pm_pending_call_discussion extends AppCompatActivity implements WebserviceCallback {

    /**
     * Each request is tagged with one of these codes so the single shared callback can tell a
     * comment-list page (10) from a posted comment (1).
     */
    private final int requestCode_CommentList = 10, requestCode_Upload = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to true while a list request is outstanding. After a page shorter than 10 items it also
     * stays true, so scrolling to the end asks for no further pages.
     */
    private Boolean loading = false;
    Adapter_user_pending_call_discussion mAdapter;
    /**
     * Offset sent as "positioncount" with each list request. It grows by 10 after every non-empty
     * page, so successive requests send 0, 10, 20, and so on.
     */
    int position_Count = 0;
    LinearLayout ll_recordFound, ll_recordNotFound, ll_write_comment_reply;
    Button btn_noRecord;
    Toolbar toolbar;
    ProgressBar pb, pb_load, pb_submit;
    RecyclerView recyclerView;

    Model_appointment_detail obj_appointment;
    ArrayList<Model_pending_appoinmtmet_comment> list_Comment = new ArrayList<>();
    FloatingActionButton fab_reply;
    EditText ed_comment;
    WebserviseCall webserviceCall = new WebserviseCall();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_pending_call_discussion);

        initialize();
        // This must run before getCommentList, because the request reads the appointment ID and
        // group flag from obj_appointment.
        getObjectFromIntent();
        getCommentList();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Starting a new list object at offset 0 refetches from the first page. Because
                // the new list then holds at most 10 items, setRecycleView binds it to a fresh
                // adapter. getCommentList sets loading to true for this request, and a successful
                // list reply clears it again.
                list_Comment = new ArrayList<>();
                position_Count = 0;
                getCommentList();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Request the next page once the end of the list is reached and no request is running.
                if (dy > 0 && !loading && !rv.canScrollVertically(1)) {
                    getCommentList();
                }
            }
        });

        ed_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The button is enabled only when the trimmed text is non-empty, so input of only
                // spaces keeps it disabled.
                if (ed_comment.getText().toString().trim().length() > 0) {

                    enableCommentButton(true);

                } else {
                    enableCommentButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fab_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.hideKeyBoard(Activity_pm_pending_call_discussion.this);

                SubmitComment();
            }
        });
    }

    private void SubmitComment() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The message is URL-encoded as UTF-8 inside the JSON, and the whole JSON is then
            // base64-encoded. If either exception is thrown, the request is still sent with only
            // the fields put before the failure.
            jsonObject.put("Message", URLEncoder.encode(ed_comment.getText().toString().trim(), "utf-8"));
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("AppoinmentIDP", obj_appointment.getAppointmentIDP());
            // GroupStatus is "0" only when getGroupCall returns exactly "false"; any other string
            // sends "1".
            jsonObject.put("GroupStatus", obj_appointment.getGroupCall().equals("false") ? "0" : "1");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The send button is swapped for a spinner until WebserviceResponse swaps them back, which
        // it does for every reply, whether it succeeded or failed.
        fab_reply.setVisibility(View.GONE);
        pb_submit.setVisibility(View.VISIBLE);
        webserviceCall.withBodyParameter(Global_variable.URL_user_add_call_discussion, requestCode_Upload, Activity_pm_pending_call_discussion.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }


    private void getObjectFromIntent() {

        Bundle bundle = getIntent().getExtras();
        obj_appointment = bundle.getParcelable("Appointment_obj");

    }

    private void getCommentList() {

        JSONObject jsonObject = new JSONObject();
        // The swipe spinner marks each page request and is cleared in WebserviceResponse.
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("AppoinmentIDP", obj_appointment.getAppointmentIDP());
            jsonObject.put("GroupStatus", obj_appointment.getGroupCall().equals("false") ? "0" : "1");
            jsonObject.put("positioncount", position_Count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // Setting loading before the call stops further scroll events from sending a duplicate
        // request for the same offset.
        loading = true;
        webserviceCall.withBodyParameter(Global_variable.URL_user_view_call_discussion, requestCode_CommentList, Activity_pm_pending_call_discussion.this, Global_variable.encodeBase64(jsonObject.toString()), true);
    }

    private void initialize() {

        recyclerView = findViewById(R.id.list_comment);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ed_comment = findViewById(R.id.ed_comment);

        btn_noRecord = findViewById(R.id.btn_norecord);
        ll_recordFound = findViewById(R.id.ll_record_found);
        ll_recordNotFound = findViewById(R.id.ll_record_notfound);
        ll_write_comment_reply = findViewById(R.id.ll_write_comment_reply);
        fab_reply = findViewById(R.id.fab_reply);
        pb = findViewById(R.id.loading_progress);
        pb_load = findViewById(R.id.pb_load);
        pb_submit = findViewById(R.id.pb_submit);
        pb.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        // The spinner is shown from the start because onCreate requests the first page immediately
        // after this method.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        toolbar = findViewById(R.id.pm_pending_call_discussion_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // An alpha of 0 makes the toolbar background fully transparent while its title stays
        // white.
        toolbar.getBackground().setAlpha(0);
        getSupportActionBar().setTitle("Comments");

    }

    @Override
    public void WebserviceResponse(final String response, final Boolean isSuccessful, final String error, final int RequestCode) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // This reset of the progress views runs for both request codes and for both
                // success and failure.
                if (pb_load.isShown()) {

                    pb_load.setVisibility(View.GONE);
                }
                fab_reply.setVisibility(View.VISIBLE);
                pb_submit.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // isSuccessful true is the success path. The response is routed by the request code
                // given when the call was made.
                if (isSuccessful) {

                    switch (RequestCode) {
                        case requestCode_CommentList:
                            // loading is cleared only on a successful list reply. A failed list
                            // request therefore leaves it true, and paging by scrolling stops
                            // until pull-to-refresh calls getCommentList directly.
                            loading = false;
                            ProcessResponseCommentList(response);
                            break;

                        case requestCode_Upload:
                            ProcessUpload(response);
                            break;

                    }

                } else {

                    // The error is matched as an exact string; any other error text falls through
                    // to the generic message.
                    if (error.equals("internet unavailable")) {
                        Toast.makeText(Activity_pm_pending_call_discussion.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Activity_pm_pending_call_discussion.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    }


                }


            }
        });


    }

    private void ProcessUpload(String response) {

        try {
            // The "Data" field holds a base64-encoded JSON array. Its first element is the stored
            // comment, which is appended at the end of the list and then scrolled into view.
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                Global_variable.PrintData("Post success full");
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                jsonObject = jsonArray.getJSONObject(0);
                Model_pending_appoinmtmet_comment object_comment = new Model_pending_appoinmtmet_comment(jsonObject.getString("Salutation"), jsonObject.getString("FirstName"), jsonObject.getString("LastName"), jsonObject.getString("Message"));
                list_Comment.add(object_comment);
                setRecycleView();

                recyclerView.scrollToPosition(list_Comment.size() - 1);

                // The input is cleared on both branches. The inline progress bar, if shown, is
                // also reset to 0 and hidden.
                if (pb.isShown()) {

                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                    ed_comment.setText("");
                } else {

                    ed_comment.setText("");
                }

            } else {

                // When the status is not OK, the typed text is kept so the user can retry, and the
                // server's "Message" is shown.
                if (pb.isShown()) {

                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                }
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();


            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    private void ProcessResponseCommentList(String response) {

        // The no-record view is shown by default and is flipped only when the status is "OK". A
        // JSONException thrown partway through leaves whichever state was last set.
        ll_recordNotFound.setVisibility(View.VISIBLE);
        ll_recordFound.setVisibility(View.GONE);

        Global_variable.PrintData("Response...." + response);
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            if (jsonObject.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_recordNotFound.setVisibility(View.GONE);
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        Model_pending_appoinmtmet_comment object_comment = new Model_pending_appoinmtmet_comment(jsonObject.getString("Salutation"), jsonObject.getString("FirstName"), jsonObject.getString("LastName"), jsonObject.getString("Message"));
                        list_Comment.add(object_comment);
                    }
                    // The offset advances by 10 whatever the page length. For example, with 23
                    // comments the pages hold 10, 10 and 3 items, the offset goes to 10, 20 and
                    // then 30, and the short third page sets loading to true so no fourth request
                    // is made.
                    position_Count = position_Count + 10;
                    if (jsonArray.length() != 10) {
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
                // A non-OK status also hides the no-record button, unlike the empty-list case
                // above.
                btn_noRecord.setVisibility(View.GONE);
                Toast.makeText(this, "Some problem Occurred", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setRecycleView() {

        Global_variable.PrintData("list size........" + list_Comment.size());

        if (pb_load.isShown()) {

            pb_load.setVisibility(View.GONE);
        }

        ll_recordNotFound.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);

        // With 10 or fewer items (the first page, a refresh, or a post to a short list), a new
        // adapter is built around the current list object. Larger lists are handed to the existing
        // adapter through setNewData, which relies on an adapter having been created by an earlier
        // call.
        if (list_Comment.size() <= 10) {
            mAdapter = new Adapter_user_pending_call_discussion(list_Comment, Activity_pm_pending_call_discussion.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(list_Comment);
        }
    }


    private void enableCommentButton(boolean b) {

        if (b) {
            fab_reply.setEnabled(true);

        } else {
            fab_reply.setEnabled(false);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
