/*
 * Shows the signed-in user's message groups in a list and opens a chat screen for the row that is
 * tapped. The list is fetched from a web service on every start and on pull-to-refresh. The
 * request carries the user id as Base64-encoded JSON. The reply arrives in WebserviceResponse,
 * whose Base64 Data field is decoded into Model_my_message rows bound to a fresh adapter;
 * otherwise an error panel is shown. A floating button starts a new conversation through selection
 * dialogs chosen from stored login flags, and EventBus selection events, handled only between
 * onStart and onStop, either open a further dialog or build a group and open the chat screen.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_my_message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import events.EventCareproviderHospitalSelection;
import events.EventCareproviderSelection;
import events.EventHospitalSelection;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;

import model.Model_my_message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.RecyclerTouchListener;
import utils.WebserviseCall;

public class Activity_my_messages extends AppCompatActivity implements WebserviceCallback {

    Toolbar toolbar;
    PrefManager pref;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    ImageView iv_error;
    TextView tv_error;
    LinearLayout ll_error, ll_recordFound;
    FloatingActionButton fab_new_converiosn;

    Adapter_my_message mAdapter;
    RecyclerView recyclerView;

    /**
     * One WebserviseCall instance serves every request, and any request still pending on it is
     * cancelled in onDestroy.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Passed with the group-list request and matched in WebserviceResponse to route the reply; it
     * is the only request code this activity sends.
     */
    private final int requestCode_GroupList = 0;
    /**
     * Read by the row tap handler and replaced with a new list on each successful load; the same
     * list object is handed to the adapter, so tap positions index the rows shown.
     */
    ArrayList<Model_my_message> list_group = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);

        // init must run first because the listeners below use the views it looks up.
        init();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request that onStart sends.
                getGroupList();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(Activity_my_messages.this, Activity_my_messages_chat_screen.class);
                // The group travels under the same "MessageGroup_obj" key that the selection event
                // handlers below use.
                intent.putExtra("MessageGroup_obj", list_group.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        fab_new_converiosn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNeConversion();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the button and scrolling up shows it again. The
                // visibility checks skip the call when the button is already in that state.
                if (dy > 0 && fab_new_converiosn.getVisibility() == View.VISIBLE) {
                    fab_new_converiosn.hide();
                } else if (dy < 0 && fab_new_converiosn.getVisibility() != View.VISIBLE) {
                    fab_new_converiosn.show();
                }
            }
        });
    }

    /**
     * Narrows a hospital-or-care-provider choice to the matching single-type selection dialog. Any
     * other message value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCareproviderHospitalSelection event) {
        Global_variable.PrintData("selected..." + event.message);

        if (event.message.equals("Hospital")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment_dailog_selection_hospital alertDialog = Fragment_dailog_selection_hospital.newInstance("Some Title");
            alertDialog.show(fragmentManager, "Message selection");
        } else if (event.message.equals("Careprovider")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment_dailog_selection_careprovider alertDialog = Fragment_dailog_selection_careprovider.newInstance("Some Title");
            alertDialog.show(fragmentManager, "Message selection");
        }
    }

    /**
     * Builds a group in the constructor order IDP, Name, IsCareProvider, From, To,
     * NewNotification. Here that is the hospital id and name, "0", the current user id, the
     * event's message user and "0". It then opens the chat screen exactly as a tapped row does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventHospitalSelection event) {
        Global_variable.PrintData("Hospital Object Recieved..." + event.obj);

        Model_my_message obj_group = new Model_my_message(
                event.obj.getHospitalIDP(), event.obj.getHospitalName(),
                "0", Global_variable.getIDP(), event.obj.getMessageUser(), "0");
        Intent intent = new Intent(this, Activity_my_messages_chat_screen.class);
        intent.putExtra("MessageGroup_obj", obj_group);
        startActivity(intent);
    }

    /**
     * Same as the hospital handler, but with the care provider's id and name and "1" in the
     * IsCareProvider slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCareproviderSelection event) {
        Global_variable.PrintData("Careprovider Object Recieved..." + event.obj);

        Model_my_message obj_group = new Model_my_message(
                event.obj.getCareProviderIDP(), event.obj.getCareProviderName(),
                "1", Global_variable.getIDP(), event.obj.getMessageUser(), "0");
        Intent intent = new Intent(this, Activity_my_messages_chat_screen.class);
        intent.putExtra("MessageGroup_obj", obj_group);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means selection events are delivered only
        // while the activity is started. The list also reloads on every start, for example when
        // coming back from the chat screen.
        EventBus.getDefault().register(this);
        getGroupList();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Compares the HaveHospital and HaveCareProvider login flags as strings. Both "true" shows the
     * combined dialog, and exactly one "true" with the other "false" shows that type's dialog.
     * Both "false", or any other pair of values, shows nothing. Both keys are expected to be
     * present, since equals is called on each.
     */
    private void createNeConversion() {
        HashMap<String, String> user = pref.getUserLoginData();
        String hospital = user.get("HaveHospital");
        String careprovider = user.get("HaveCareProvider");

        Global_variable.PrintData("hi...." + careprovider + "...." + hospital);
        if (hospital.equals("true") && careprovider.equals("true")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment_dailog_selection_hospital_careprovider alertDialog = Fragment_dailog_selection_hospital_careprovider.newInstance("Some Title");
            alertDialog.show(fragmentManager, "Message selection");
        } else if (hospital.equals("true") && careprovider.equals("false")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment_dailog_selection_hospital alertDialog = Fragment_dailog_selection_hospital.newInstance("Some Title");
            alertDialog.show(fragmentManager, "Message selection");
        } else if (hospital.equals("false") && careprovider.equals("true")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment_dailog_selection_careprovider alertDialog = Fragment_dailog_selection_careprovider.newInstance("Some Title");
            alertDialog.show(fragmentManager, "Message selection");
        }
    }

    private void getGroupList() {
        // The spinner stays on until WebserviceResponse turns it off, on success and failure
        // alike.
        mSwipeRefreshLayout.setRefreshing(true);

        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent.
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);

        // The request body is sent Base64-encoded
        String encodedString = Global_variable.encodeBase64(jsonObject.toString());
        // The reply comes back through WebserviceResponse tagged with requestCode_GroupList.
        webserviceCall.withBodyParameter(Global_variable.URL_user_messages_group, requestCode_GroupList, this, encodedString, false);

    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("My Messages");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.swipe);
        // The spinner shows at once because onStart begins a load right after onCreate.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED,
                Color.CYAN
        );

        ll_recordFound = findViewById(R.id.ll_recordFound);
        fab_new_converiosn = findViewById(R.id.fab_new_converiosn);

        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        iv_error = findViewById(R.id.iv_error);

        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(PracticeManager.mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both panels start hidden; the response decides which one becomes visible.
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        // pref is read only by createNeConversion.
        pref = new PrefManager(this);
    }

    @Override
    public void WebserviceResponse(String response, Boolean success, String status_message, int requestCode) {
        // The refresh indicator is stopped for every response before the code branches on success.
        mSwipeRefreshLayout.setRefreshing(false);
        if (success == true) {
            if (requestCode == requestCode_GroupList) {
                ProcessResponseGroupList(response);
            }
        } else {
            // When the internet is unavailable, the layout's current error image is kept. Other
            // failures switch to the no-result image and try to show the server's Message field,
            // keeping "Some error occurred" when the body is not JSON or lacks that key.
            if (status_message.equals("internet unavailable")) {
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText("Please check internet connectivity");
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some error occurred");

                try {
                    JSONObject parent = new JSONObject(String.valueOf(response));
                    tv_error.setText(parent.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects a body like {"Status":"OK","Data":"<Base64 of a JSON array>"}. Each element must
     * carry IDP, Name, IsCareProvider, From, To and NewNotification as strings. A missing key
     * throws into the catch below, so setRecycleView is not reached. Any Status other than "OK"
     * shows the server's Message in the error panel.
     */
    private void ProcessResponseGroupList(String response) {
        try {
            JSONObject parent = new JSONObject(String.valueOf(response));

            if (parent.getString("Status").equals("OK")) {
                // Data is itself Base64 text, so it is decoded before being parsed as an array.
                // For example, a decoded array of three objects yields three rows.
                JSONArray Data = new JSONArray(Global_variable.decodeBase64(parent.getString("Data")));

                if (Data.length() > 0) {

                    list_group = new ArrayList<>();
                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject data_group = Data.getJSONObject(i);
                        Global_variable.PrintData("data_group...." + data_group);
                        Model_my_message obj_group = new Model_my_message(
                                data_group.getString("IDP"), data_group.getString("Name"),
                                data_group.getString("IsCareProvider"), data_group.getString("From"),
                                data_group.getString("To"), data_group.getString("NewNotification"));
                        list_group.add(obj_group);
                    }
                    setRecycleView(list_group);
                } else {
                    // An empty array shows the error panel with whatever image and text it last
                    // held. The list panel is not hidden here.
                    ll_error.setVisibility(View.VISIBLE);
                }
            } else {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(parent.getString("Message"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw response is logged on every path, including after a parse failure.
        Global_variable.PrintData("Response....." + response);
    }

    /**
     * Hides the error panel and builds a new adapter on each load rather than updating the
     * previous one.
     */
    private void setRecycleView(ArrayList<Model_my_message> list_group) {
        ll_error.setVisibility(View.GONE);
        ll_recordFound.setVisibility(View.VISIBLE);

        mAdapter = new Adapter_my_message(list_group, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending on the shared WebserviseCall once the activity is
        // destroyed.
        webserviceCall.cancelRequest();
    }
}
