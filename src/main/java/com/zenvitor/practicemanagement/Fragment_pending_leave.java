/*
 * Loads leave records with one approval status from the leave-status service and shows them in a
 * swipe-to-refresh list. It also writes the record count into a tab title on the host
 * Activity_pm_leave. The host is captured in onAttach, and its name, type and idf feed the header
 * and the request. approveStatus, tabIndex and tabTitle are plain fields that a subclass sets in
 * its constructor, so one body of code serves several tabs. A load runs on creation, on
 * pull-to-refresh, and whenever setUserVisibleHint reports the fragment visible once its views
 * exist. The reply returns to WebserviceResponse under request code 25.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_leave;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.util.ArrayList;
import java.util.List;

import model.Model_leave;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Fragment under Activity_pm_leave that lists pending leave (ApproveStatus "0", tab 1) for the
 * activity's type and idf; Fragment_rejected_leave reuses it for another status and tab.
 */
public class Fragment_pending_leave extends Fragment implements WebserviceCallback {

    private final int requestCode_LeaveList = 25;
    /**
     * These three are read only after attachment, so values a subclass sets in its constructor are
     * in place in time. approveStatus is sent as ApproveStatus, tabIndex picks the tab to relabel,
     * and tabTitle forms both the label and the empty message.
     */
    String approveStatus = "0";
    int tabIndex = 1;
    String tabTitle = "Pending leave";
    Activity_pm_leave activity;
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    WebserviseCall webserviceCall = new WebserviseCall();
    List<Model_leave> list_leave;
    RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        // The cast throws if the host is not an Activity_pm_leave. The fragment reads name, type,
        // idf and the tab strip from that host.
        activity = (Activity_pm_leave) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leave_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The first load comes after init, because getLeaveList uses mSwipeRefreshLayout and
        // ll_error.
        getLeaveList();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getLeaveList();
                    }
                }
        );
    }

    private void init() {
        // getView is non-null here, since this runs from onActivityCreated after onCreateView.
        View view = getView();
        recyclerView = view.findViewById(R.id.rv_leave);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ll_error = view.findViewById(R.id.ll_leave_error);
        tv_error = view.findViewById(R.id.tv_leave_error);
        iv_error = view.findViewById(R.id.iv_leave_error);
        mSwipeRefreshLayout = view.findViewById(R.id.srl_leave);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        ((TextView) view.findViewById(R.id.tv_leave_org)).setText(activity.name);
    }

    private void getLeaveList() {
        mSwipeRefreshLayout.setRefreshing(true);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("ApproveStatus", approveStatus);
            jsonObject.put("UserType", activity.type);
            jsonObject.put("IDF", activity.idf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_leave_status, requestCode_LeaveList, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    @Override
    public void WebserviceResponse(String respo, Boolean success, String error, int requestCode) {
        Global_variable.PrintData("respo ::::::::::::::::::" + respo);
        // The spinner stops for every outcome. Failures only show a toast and leave the current
        // rows on screen.
        mSwipeRefreshLayout.setRefreshing(false);
        if (success) {
            if (requestCode == requestCode_LeaveList) {
                ProcessResponseLeaveList(respo);
            }
        } else if (error.equals("internet unavailable")) {
            Toast.makeText(getContext(), "Internet unavailable", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Server taking to long to respond", Toast.LENGTH_SHORT).show();
        }
    }

    private void ProcessResponseLeaveList(String respo) {
        try {
            // A new list each time, so the rows from the previous load are dropped.
            list_leave = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(String.valueOf(respo));
            // This stays the message when Status is not OK. For an OK reply with tabTitle "Pending
            // leave", it becomes "No pending leaves to show".
            String message = "Some Error Occurred";
            if (jsonObject.getString("Status").equals("OK")) {
                message = "No " + tabTitle.toLowerCase() + "s to show";
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject job = jsonArray.getJSONObject(i);
                    list_leave.add(new Model_leave(job.getString("LeaveDate"), job.getString("ApproveStatus"),
                            job.getString("LeaveCategory")));
                }
                // For example, 3 rows relabel the tab as "Pending leave(3)", and 0 rows give the
                // plain title. A non-OK reply never reaches this line, so the tab keeps its old
                // label.
                activity.mTopNavigationTabStrip.getTabAt(tabIndex).setText(list_leave.size() > 0 ? tabTitle + "(" + list_leave.size() + ")" : tabTitle);
            }
            // Set even after a non-OK reply, so the old rows are cleared and the empty panel shows
            // the error text.
            recyclerView.setAdapter(new Adapter_leave(list_leave, getActivity()));
            if (list_leave.size() == 0) {
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText(message);
            }
        } catch (JSONException e) {
            // A parse failure leaves the previous adapter and rows in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        webserviceCall.cancelRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls made before init has assigned the views. In that case the
        // first load comes from onActivityCreated instead.
        if (isVisibleToUser && mSwipeRefreshLayout != null) {
            getLeaveList();
        }
    }
}
