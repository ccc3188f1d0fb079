/*
 * Shows the approved leaves of one user as a tab of Activity_pm_leave. Once the activity exists,
 * the views are wired from the host activity and a JSON body (UserIDP, ApproveStatus, UserType,
 * IDF) is sent base64-encoded to the leave status URL. The reply comes back through
 * WebserviceResponse, which routes it by request code. An "OK" reply is base64-decoded into a JSON
 * array, turned into Model_leave rows for Adapter_leave, and its count is written into the third
 * tab's title. The list is fetched again on swipe-to-refresh, when the tab becomes visible, and
 * after a care provider is picked in the selection dialog.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_leave;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import utils.ToastMessage;
import utils.WebserviseCall;

public class Fragment_approved_leave extends Fragment implements WebserviceCallback {

    /**
     * Tags the leave list request so that the switch in WebserviceResponse sends the reply to
     * ProcessResponseLeaveList. It must differ from requestCode_careProviderList (0), because both
     * are case labels in one switch and Java rejects duplicate labels.
     */
    private final int requestCode_LeaveList = 25;
    Activity_pm_leave activity;
    LinearLayout ll_recordFound;
    Button btn_select_care_provider;
    /**
     * Parallel arrays with display names and matching IDs: entry i of one belongs to entry i of
     * the other. Both are replaced together in ProcessResponseCareProviderList. They start empty,
     * so the selection dialog shows no rows until a care provider reply arrives.
     */
    CharSequence[] CareProvider_Company_Array = new CharSequence[0];
    CharSequence[] CareProvider_CompanyID_Array = new CharSequence[0];
    LinearLayout ll_error;
    TextView tv_error;
    ImageView iv_error;
    //webservice
    WebserviseCall webserviceCall = new WebserviseCall();
    private final int requestCode_careProviderList = 0;
    private final String message_no_notifications = "No approved leaves to show";
    List<Model_leave>   list_leave;
    RecyclerView        recyclerView;
    Adapter_leave       mAdapter;
    //refresh layout
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ToastMessage toastMessage;
    int selectedPosition = 0;
    /**
     * ID of the chosen care provider, taken from CareProvider_CompanyID_Array. It is an empty
     * string when the reply lists no care providers.
     */
    String str_selected_careprovider_company        = "";


    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // The fields type, idf, name and mTopNavigationTabStrip are read from this reference
        // later.
        activity = (Activity_pm_leave) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_approved_leave, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before getLeaveList, because getLeaveList uses mSwipeRefreshLayout,
        // ll_recordFound and ll_error, which init looks up. Those views come from getActivity(),
        // so the fragment layout must already be in the activity's view tree at this point.
        init();
        getLeaveList();
        btn_select_care_provider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCompanySelectionDialoge();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getLeaveList();
                    }
                }
        );
    }

    /**
     * Builds a single-choice list from CareProvider_Company_Array under a custom title coloured
     * with the app's accent colour.
     */
    private void showCompanySelectionDialoge() {
        TextView title = new TextView(getActivity());
        title.setText("Select CareProvider");
        title.setBackgroundColor(Global_variable.fetchAccentColor(getActivity()));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        // With cancelable set to false, back and outside taps are ignored, so the dialog closes
        // only through Cancel or a pick.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // selectedPosition is the preselected row; it stays the last picked index, so if a later
        // care provider list is shorter it can point past the end.
        builder.setSingleChoiceItems(CareProvider_Company_Array, selectedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Global_variable.PrintData("sp_type_selection_id :::: " + CareProvider_CompanyID_Array[item]);
                Global_variable.PrintData("sp_type_selection_name :::: " + CareProvider_Company_Array[item]);
                str_selected_careprovider_company = CareProvider_CompanyID_Array[item].toString();
                btn_select_care_provider.setText(CareProvider_Company_Array[item].toString());
                // The picked index is stored, the leave list is reloaded and then the dialog
                // closes. For example, picking row 2 sets the button text to name 2 and the
                // selected ID to ID 2.
                selectedPosition = item;
                getLeaveList();
                dialog.dismiss();
            }
        });
        builder.show();
    }
    private void getLeaveList() {
        // The spinner turns on and both result panels hide until a reply arrives;
        // WebserviceResponse turns the spinner off.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            // ApproveStatus is fixed to "1" for this tab; UserType and IDF come from the host
            // activity.
            jsonObject.put("ApproveStatus", "1");
            jsonObject.put("UserType",activity.type);
            jsonObject.put("IDF",activity.idf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        // The body is the base64 text of the JSON. The reply arrives in WebserviceResponse with
        // requestCode 25.
        webserviceCall.withBodyParameter(Global_variable.URL_leave_status, requestCode_LeaveList, this,Global_variable.encodeBase64(jsonObject.toString()),false);
    }

    private void init() {
        // Views are looked up in the whole activity, not in the view inflated by onCreateView. The
        // IDs must therefore resolve to this tab's widgets inside the activity.
        recyclerView = getActivity().findViewById(R.id.notif_incoming_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ll_recordFound      = getActivity().findViewById(R.id.notif_incoming_linear_layout);

        btn_select_care_provider = getActivity().findViewById(R.id.pm_btn_care_provider_selection);

        ll_error = getActivity().findViewById(R.id.ll_error);
        tv_error  = getActivity().findViewById(R.id.tv_error);
        iv_error  = getActivity().findViewById(R.id.iv_error);
        ll_error.setVisibility(View.GONE);

        mSwipeRefreshLayout         =getActivity().findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        toastMessage = new ToastMessage(getContext());

        //set care provider name
        btn_select_care_provider.setEnabled(false);
        btn_select_care_provider.setText(activity.name);
    }

    @Override
    public void WebserviceResponse(String respo, Boolean success, String error, int requestCode) {
        Global_variable.PrintData("respo ::::::::::::::::::" + respo);
        // This runs on both success and failure, so the spinner always stops and the button always
        // becomes usable after a reply.
        btn_select_care_provider.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        if(success){
            switch (requestCode){
                case requestCode_LeaveList:
                    ProcessResponseLeaveList(respo);
                    break;
                case requestCode_careProviderList:
                    ProcessResponseCareProviderList(respo);
                    break;

            }

        }else{
            // The error text is compared exactly; any other error text shows the slow-server toast
            // instead.
            if(error.equals("internet unavailable")){
                Toast.makeText(getContext(),
                        "Internet unavailable", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getContext(),
                        "Server taking to long to respond", Toast.LENGTH_SHORT).show();
            }

        }
    }
    private void ProcessResponseLeaveList(String respo) {
        try {
            // The list is rebuilt on every reply, so rows from an earlier reply are dropped.
            list_leave = new ArrayList<>();
            JSONObject  jsonObject = new JSONObject(String.valueOf(respo));
            String status = jsonObject.getString("Status");
            if(status.equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                String decodedData = Global_variable.decodeBase64(jsonObject.getString("Data"));
                JSONArray jsonArray = new JSONArray(decodedData);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                if (jsonArray.length() > 0) {
                    // Tab index 2 shows the row count, for example "Approved leave(3)" for three
                    // rows. An empty array resets the title to "Approved leave".
                    activity.mTopNavigationTabStrip.getTabAt(2).setText("Approved leave(" + jsonArray.length() + ")");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job       = jsonArray.getJSONObject(i);
                        // Every row must have LeaveDate, ApproveStatus and LeaveCategory. A
                        // missing key throws JSONException, which is only printed, leaving
                        // ll_recordFound visible and the old adapter in place.
                        Model_leave leave = new Model_leave(job.getString("LeaveDate"), job.getString("ApproveStatus"),
                                job.getString("LeaveCategory"));
                        list_leave.add(leave);
                    }
                    setRecycleView();
                } else {
                    activity.mTopNavigationTabStrip.getTabAt(2).setText("Approved leave");
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText(message_no_notifications);
                }
            }else{
                // A non-OK status shows the generic error panel and leaves the tab title
                // unchanged.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setRecycleView() {
        if (list_leave.size() > 0) {
            // A new Adapter_leave is built over the freshly filled list on every call and replaces
            // the previous adapter.
            mAdapter = new Adapter_leave(list_leave, getActivity());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new Adapter_leave.ClickListener() {
            });
        } else {
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_notifications);
            ll_recordFound.setVisibility(View.GONE);
        }
    }
    /**
     * Fills both care provider arrays from an "OK" reply. Selection then falls back to entry 0,
     * which triggers a reload of the leave list.
     */
    private void ProcessResponseCareProviderList(String sRespo) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(sRespo));
            String status = jsonObject.getString("Status");
            if (status.equals("OK")) {
                String decode = Global_variable.decodeBase64(jsonObject.getString("Data"));
                JSONArray jsonArray = new JSONArray(decode);
                Global_variable.PrintData("Gift...." + jsonArray);
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                // Both arrays are reallocated to the exact reply length. For example, with 0 rows
                // both arrays become empty, a toast is shown and the button reads "CareProvider
                // Not available".
                CareProvider_Company_Array = new CharSequence[jsonArray.length()];
                CareProvider_CompanyID_Array = new CharSequence[jsonArray.length()];
                if (jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        CareProvider_Company_Array[j] = jsonObject1.get("CareProviderName").toString();
                        CareProvider_CompanyID_Array[j] = jsonObject1.get("CareProviderIDP").toString();
                    }
                } else {
                    Toast.makeText(getActivity(), "Data not found.", Toast.LENGTH_SHORT).show();
                }
                if (CareProvider_Company_Array.length == 0) {
                    str_selected_careprovider_company = "";
                    btn_select_care_provider.setText("CareProvider Not available");
                } else if (CareProvider_Company_Array.length > 0) {
                    // Taking entry 0 resets the selection shown on the button, but
                    // selectedPosition is left unchanged.
                    str_selected_careprovider_company = CareProvider_CompanyID_Array[0].toString();
                    btn_select_care_provider.setText(CareProvider_Company_Array[0].toString());
                    //reload leave list
                    getLeaveList();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any request still pending is cancelled when the fragment leaves its activity.
        webserviceCall.cancelRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onActivityCreated. Until init has set
        // mSwipeRefreshLayout, getLeaveList would dereference null views, so the fetch is skipped
        // then.
        if (isVisibleToUser && mSwipeRefreshLayout != null) {
            getLeaveList();
        }
    }
}
