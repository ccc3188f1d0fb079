/*
 * Shows the signed-in user's notifications from a web service in a pull-to-refresh list, and lets
 * the user open one, delete one or clear them all. All three requests go through one shared
 * WebserviseCall, and each reply comes back to WebserviceResponse tagged with its request code,
 * which sends it to the matching ProcessResponse method. The views are bound once in init before
 * any request starts, and the list is fetched again on every onStart and every swipe. Status-bar
 * notifications from the app are cleared when the screen opens, and the pending request is
 * cancelled on detach.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_notification;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.List;

import model.Model_notification_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.ToastMessage;
import utils.WebserviseCall;

public class Fragment_notification extends Fragment implements WebserviceCallback {

    LinearLayout ll_recordFound;
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ll_error;
    ImageView iv_error;
    TextView tv_error;
    /**
     * Rebuilt from scratch on every list reply, so entries never pile up across refreshes; the
     * "clear all" row is shown only when it has more than 10 entries.
     */
    List<Model_notification_list> list_notification;

    /**
     * A new adapter is created each time setRecycleView runs with entries; single delete reads
     * rows and removes them through this adapter, not through list_notification.
     */
    Adapter_user_notification mAdapter;

    /**
     * One instance carries all three request types, so replies can only be told apart by the
     * request code passed with each call.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Row index of the single delete in flight, kept from deleteNotification until
     * ProcessResponseDeleteNotification uses it to remove that row.
     */
    int position;
    /**
     * These codes are the switch keys in WebserviceResponse; each must stay distinct.
     */
    private final int requestCode_NotificationList = 0;
    private final int requestCode_Delete_Single_Notification = 1;
    private final int requestCode_Delete_All_Notification = 2;
    ToastMessage toastMessage;
    LinearLayout ll_delete_all;
    Button btn_delete_all;
    ProgressBar pb_delete_all;
    /**
     * Shown whenever the list ends up empty: an empty server list, the last row deleted, or a
     * successful clear-all.
     */
    private final String message_no_notifications = "No notification to show";

    public Fragment_notification() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    /**
     * init must run first because the listeners below and every later request use the views it
     * binds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        // Cancels every status-bar notification the app has posted, since the user is now looking
        // at them in this list.
        clearAllNotification();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNotificationList();
            }
        });


        btn_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserConfirmationDialog();
            }
        });
    }

    /**
     * Runs on each start, so coming back to this screen reloads the list; onActivityCreated itself
     * does not fetch.
     */
    @Override
    public void onStart() {
        super.onStart();
        getNotificationList();
    }

    /**
     * Asks webserviceCall to cancel its request once the fragment leaves its activity, since the
     * response handlers touch this fragment's views and resources.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        webserviceCall.cancelRequest();
    }

    /**
     * Only "Yes" starts the clear-all request; both buttons just close the dialog otherwise.
     */
    private void showUserConfirmationDialog()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        //delete all notification
                        deleteAllNotification();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to Clear All Notification.").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    /**
     * Uses the same endpoint as single delete, but with ClearAll "true" and no notification id;
     * the reply is handled by ProcessResponseDeleteAllNotification.
     */
    private void deleteAllNotification() {

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("UserIDP", Global_variable.getIDP());
            jobj.put("NotificationAppoinmentIDP", "");
            jobj.put("ClearAll", "true");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);
        String url = Global_variable.URL_user_delete_notification;
        Global_variable.PrintData("url_deleteNotification ::: " + url);

        // The button is swapped for a progress bar while the request runs.
        // ProcessResponseDeleteAllNotification puts the button back when the server does not reply
        // "OK", and WebserviceResponse does so when the request fails.
        pb_delete_all.setVisibility(View.VISIBLE);
        btn_delete_all.setVisibility(View.GONE);
        webserviceCall.withBodyParameter(url, requestCode_Delete_All_Notification, Fragment_notification.this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    /**
     * Views are looked up through the activity rather than the fragment's own view, so these ids
     * must be in the activity's view tree by the time this runs.
     */
    private void init() {
        getActivity().findViewById(R.id.view_dummy).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        recyclerView = getActivity().findViewById(R.id.lv_notifcation);
        recyclerView.setHasFixedSize(true);// item changes don't change the list's own size
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_recordFound = getActivity().findViewById(R.id.ll_recordFound);
        ll_error = getActivity().findViewById(R.id.ll_error);
        tv_error = getActivity().findViewById(R.id.tv_error);
        iv_error = getActivity().findViewById(R.id.iv_error);
        ll_error.setVisibility(View.GONE);
        mSwipeRefreshLayout = getActivity().findViewById(R.id.swipe_refresh_layout);
        // The spinner shows from the start so the screen looks busy before onStart's first request
        // goes out.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        toastMessage = new ToastMessage(getContext());

        ll_delete_all = getActivity().findViewById(R.id.ll_delete_all);
        btn_delete_all = getActivity().findViewById(R.id.btn_delete_all);
        pb_delete_all = getActivity().findViewById(R.id.pb_delete_all);
        // Stays hidden until setRecycleView finds more than 10 entries.
        ll_delete_all.setVisibility(View.GONE);

    }

    /**
     * Calls cancelAll on the system NotificationManager.
     */
    private void clearAllNotification() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Hides both the list panel and the error panel, so only the spinner shows until the reply
     * picks one of them.
     */
    private void getNotificationList() {
        mSwipeRefreshLayout.setRefreshing(true);

        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);

        // The body is the JSON object Base64-encoded, e.g. {"UserIDP":…} becomes one encoded
        // string.
        webserviceCall.withBodyParameter(Global_variable.URL_user_notification_list, requestCode_NotificationList, Fragment_notification.this, Global_variable.encodeBase64(jobj.toString()), false);

    }

    /**
     * Every reply, including the delete replies, stops the swipe spinner first.
     */
    @Override
    public void WebserviceResponse(String data, Boolean status, String message, int requestCode) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (status) {
            switch (requestCode) {
                case requestCode_NotificationList:
                    ProcessResponseNotificationList(data);
                    break;
                case requestCode_Delete_Single_Notification:
                    ProcessResponseDeleteNotification(data);

                    break;
                case requestCode_Delete_All_Notification:
                    ProcessResponseDeleteAllNotification(data);
                    break;
            }
        } else {
            // A failed clear-all must bring the button back, or the row would be stuck showing the
            // progress bar.
            if (requestCode == requestCode_Delete_All_Notification) {
                btn_delete_all.setVisibility(View.VISIBLE);
                pb_delete_all.setVisibility(View.GONE);
            }
            // Any failed request, even a single delete, hides the list and shows the error panel.
            ll_recordFound.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            // Only this exact message picks the no-internet picture and text; any other failure
            // text gets the generic one.
            if (message.equals("internet unavailable")) {
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nointernet, null));
                tv_error.setText("Please check internet connectivity");
            } else {
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some problem occurred");
            }

        }

    }

    /**
     * Expects {"Status":"OK","Data":<Base64 of a JSON array>}; each array item must have
     * NotificationAppoinmentIDP, type, title, message and appoinmentidf as strings, or getString
     * throws.
     */
    private void ProcessResponseNotificationList(String data) {
        Model_notification_list model_notification_list;
        try {
            // Reset before parsing, so a failed parse still leaves an empty list rather than the
            // old one.
            list_notification = new ArrayList<>();
            JSONObject get_main_response = new JSONObject(String.valueOf(data));
            if (get_main_response.getString("Status").equals("OK")) {

                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                // "Data" is decoded from Base64 before it is parsed as an array.
                JSONArray array = new JSONArray(Global_variable.decodeBase64(get_main_response.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + array);
                // An empty array, e.g. [], skips the adapter and shows the "no notification"
                // message instead.
                if (array.length() > 0) {
                    for (int loop = 0; loop < array.length(); loop++) {
                        JSONObject jobj = array.getJSONObject(loop);
                        model_notification_list = new Model_notification_list(jobj.getString("NotificationAppoinmentIDP"), jobj.getString("type")
                                , jobj.getString("title"), jobj.getString("message"), jobj.getString("appoinmentidf"));
                        list_notification.add(model_notification_list);

                    }
                    setRecycleView();

                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_notifications);
                }
            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }

        } catch (JSONException e) {
            // A JSONException is only printed; whatever visibility was set before the failing step
            // stays as it is.
            e.printStackTrace();
        }

    }

    /**
     * Also has its own empty branch, which matches the empty-array case in
     * ProcessResponseNotificationList.
     */
    private void setRecycleView() {
        if (list_notification.size() > 0) {
            // Builds a fresh adapter on every call, which also drops the previous click listener.
            mAdapter = new Adapter_user_notification(list_notification, getActivity());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new Adapter_user_notification.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Tapping the title or the message does the same thing; only the delete icon
                    // acts on that one row.
                    switch (v.getId()) {
                        case R.id.tv_notification_title:// for layout container event
                            passIntent(position);
                            break;
                        case R.id.tv_notification_msg:// for notification item click
                            passIntent(position);
                            break;
                        case R.id.iv_notification_delete:// for deleting a single notification
                            deleteNotification(position);
                            break;
                    }


                }
            });
            //if there is more notification show the delete icon
            if (list_notification.size() > 10) {
                // Shown only for 11 or more entries; with exactly 10 the row stays hidden.
                ll_delete_all.setVisibility(View.VISIBLE);
            } else {
                ll_delete_all.setVisibility(View.GONE);
            }
        } else {
            ll_delete_all.setVisibility(View.GONE);

            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_notifications);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped position is not used; every tap leads to the same home switch.
     */
    private void passIntent(int pos) {
        passIntentToHome();
    }

    /**
     * Casts the host to Activity_pm_home, so this fragment must be hosted by that activity.
     */
    private void passIntentToHome() {
         ((Activity_pm_home) getActivity()).switchFragment("home");
    }

    /**
     * Sends ClearAll "false" with the row's notification id; the index is saved so the reply
     * handler knows which row to remove.
     */
    private void deleteNotification(int position) {
        this.position = position;
        // Reads from the adapter's list, which is the list the clicked position refers to.
        Model_notification_list model_notification_list = mAdapter.getNotificationList().get(position);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("UserIDP", Global_variable.getIDP());
            jobj.put("NotificationAppoinmentIDP", model_notification_list.getNotificationIDP());
            jobj.put("ClearAll", "false");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jobj);

        webserviceCall.withBodyParameter(Global_variable.URL_user_delete_notification, requestCode_Delete_Single_Notification, Fragment_notification.this, Global_variable.encodeBase64(jobj.toString()), false);
    }

    /**
     * Removes the row only after the server confirms with Status "OK"; otherwise the list is
     * redrawn unchanged and a toast asks the user to retry.
     */
    private void ProcessResponseDeleteNotification(String data) {
        try {
            Global_variable.PrintData("response data :::::::::: " + data);
            JSONObject get_main_response = new JSONObject(String.valueOf(data));// for getting the main response
            if (get_main_response.getString("Status").equals("OK")) {

                mAdapter.removeNotification(position);
                // When the last row goes, the empty message replaces the list.
                if (mAdapter.getNotificationList().size() <= 0) {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_notifications);
                }
            } else {
                mAdapter.notifyDataSetChanged();
                toastMessage.message("Some error occurred. Try Again");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //if there is more notification show the delete icon
        if (list_notification.size() > 10) {
            // Rechecks the 10-entry threshold after the delete, using list_notification.
            ll_delete_all.setVisibility(View.VISIBLE);
        } else {
            ll_delete_all.setVisibility(View.GONE);
        }

    }

    /**
     * On "OK" both the button and the progress bar are hidden and the empty message is shown; on
     * any other status the button comes back for another try.
     */
    private void ProcessResponseDeleteAllNotification(String data) {
        try {
            Global_variable.PrintData("response data :::::::::: " + data);
            JSONObject get_main_response = new JSONObject(String.valueOf(data));// for getting the main response
            if (get_main_response.getString("Status").equals("OK")) {
                btn_delete_all.setVisibility(View.GONE);
                pb_delete_all.setVisibility(View.GONE);
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(message_no_notifications);
            } else {
                btn_delete_all.setVisibility(View.VISIBLE);
                pb_delete_all.setVisibility(View.GONE);
                toastMessage.message("Some error occurred. Try again");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
