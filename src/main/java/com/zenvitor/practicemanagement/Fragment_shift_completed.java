/*
 * Shows the signed-in user's completed shifts for a chosen date range, loaded from a web service
 * into a list. onActivityCreated runs initialize, which looks up the views, reads the current date
 * from PrefManager into startDate, endDate and currentDate, and builds the date range picker.
 * onStart and swipe-to-refresh call getShiftCompletedList, and so does a new picker selection.
 * That method shows shimmer placeholders and posts the user id and both dates. The reply comes
 * back through WebserviceResponse, which hides the loaders and hands the payload to
 * ProcessResponse_Shift_Completed; that method fills list_completedShift and either binds a new
 * adapter or shows the error panel.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_completed_shift;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitor.practicemanagement.skeleton.RecyclerViewSkeletonScreen;
import com.zenvitor.practicemanagement.skeleton.Skeleton;
import com.zenvitor.practicemanagement.skeleton.SkeletonScreen;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import model.Model_completedShift;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that the shared WebserviseCall instance can deliver replies to
 * WebserviceResponse.
 */
public class Fragment_shift_completed extends Fragment implements WebserviceCallback {

    /**
     * Tags the completed-shift request so that WebserviceResponse handles only replies that carry
     * this code.
     */
    private static final int REQUEST_CODE_CURR = 100;

    Button btn_select_date;
    RecyclerView recyclerView;
    LinearLayout ll_error,ll_recordFound;
    ImageView iv_error;
    TextView tv_error;
    PrefManager pref;
    WebserviseCall webserviceCall = new WebserviseCall();
    ArrayList<Model_completedShift> list_completedShift = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    SimpleDateFormat mFormatter;
    String message_no_completed_shift = "You have no completed shift to show";
    /**
     * Each field starts at the moment the fragment is constructed, and initialize overwrites it
     * with the stored current date.
     */
    Date startDate = new Date(), endDate= new Date(), currentDate = new Date();


    SmoothDateRangePickerFragment smoothDateRangePickerFragment;
    Adapter_user_completed_shift mAdapter;
    SkeletonScreen skeletonScreen = null;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shift_completed, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();

        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown through the activity's getFragmentManager(), not through
                // this fragment's own fragment manager.
                smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the same request again with the range already selected.
                getShiftCompletedList();
            }
        });
    }

    private void getShiftCompletedList() {
        // Wraps recyclerView in four shimmering placeholder rows angled at 20 and cycling every
        // 1200. The returned SkeletonScreen is kept so that WebserviceResponse can hide it.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(mAdapter);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(1200);
        builder.count(4);
        builder.load(R.layout.item_skeleton_temp);

        skeletonScreen = builder.show();

        mSwipeRefreshLayout.setRefreshing(true);
        // Any error panel left over from an earlier load is hidden while the new request runs.
        ll_error.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            // Both dates use the dd-MM-yyyy pattern, so day 5 of month 3 is sent with a two-digit
            // day and month, separated by hyphens.
            jsonObject.put("fromdate", mFormatter.format(startDate).replace(" ",""));
            jsonObject.put("todate", mFormatter.format(endDate).replace(" ",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: "+jsonObject);

        // The JSON body goes as Base64 text. The reply arrives asynchronously in
        // WebserviceResponse with REQUEST_CODE_CURR.
        webserviceCall.withBodyParameter(Global_variable.URL_user_completed_shifts, REQUEST_CODE_CURR, Fragment_shift_completed.this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    private void initialize() {
        // Ids the current-shift tab also has are looked up in this fragment's own root.
        recyclerView = getActivity().findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Unlike recyclerView, btn_select_date and swipe_container, which are looked up through
        // getActivity(), these four views are taken from this fragment's own root via getView().
        ll_recordFound = getView().findViewById(R.id.ll_recordFound);
        ll_error = getView().findViewById(R.id.ll_error);
        tv_error = getView().findViewById(R.id.tv_error);
        iv_error = getView().findViewById(R.id.iv_error);

        btn_select_date = getActivity().findViewById(R.id.btn_select_date);
        pref = new PrefManager(getContext());

        // The same pattern parses the stored date, formats the request dates and formats the
        // button label, so all three stay consistent.
        mFormatter =new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        mSwipeRefreshLayout =  getActivity().findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);

        // All three fields parse the same stored string. If it fails to parse, the first parse
        // throws, the remaining assignments are skipped, and the fields keep their
        // construction-time values.
        try {
            startDate = mFormatter.parse(pref.getCurrentDate());
            endDate = mFormatter.parse(pref.getCurrentDate());
            currentDate = mFormatter.parse(pref.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        updateDateText(true);
        ll_recordFound.setVisibility(View.VISIBLE);
        smoothDateRangePickerFragment = SmoothDateRangePickerFragment
                .newInstance(new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(SmoothDateRangePickerFragment view,
                                               int yearStart, int monthStart,
                                               int dayStart, int yearEnd,
                                               int monthEnd, int dayEnd) {
                        // The +1 turns the picker's month into the pattern's month number. For
                        // example, dayEnd 7 with monthEnd 0 builds "7-1-" followed by the year
                        // before StringToDate converts it.
                        endDate = Global_variable.StringToDate(dayEnd + "-" + (monthEnd + 1) + "-" + yearEnd, "dd-MM-yyyy");
                        startDate = Global_variable.StringToDate(dayStart + "-" + (monthStart + 1) + "-" + yearStart, "dd-MM-yyyy");

                        // The label is refreshed first and the list reloaded second, so the button
                        // already shows the new range while the placeholders run.
                        updateDateText(true);
                        getShiftCompletedList();
                    }
                });
    }

    /**
     * The flag only chooses the arrow shown after the range: &#9660; when true and &#9650; when
     * false. Every call shown here passes true.
     */
    private void updateDateText(Boolean isFromStart) {
        if (isFromStart) {
            Global_variable.PrintData("call ::: if");
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9660;"));
        } else {
            Global_variable.PrintData("call ::: else");
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9650;"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched again each time the fragment starts, always with the range held in
        // startDate and endDate.
        getShiftCompletedList();
    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String message, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // The spinner and placeholders are cleared before status is checked, so a failed call also
        // stops the loading state.
        mSwipeRefreshLayout.setRefreshing(false);
        skeletonScreen.hide();
        // When status is false or the code does not match, the views are left exactly as the hide
        // calls above left them.
        if (status && requestCode == REQUEST_CODE_CURR) {
            ProcessResponse_Shift_Completed(response);
        }
    }

    private void ProcessResponse_Shift_Completed(String response) {
        Global_variable.PrintData("ProcessResponse_Shift_Completed ::: "+response);
        try {
            // A fresh list is used so that a reload replaces the earlier rows instead of appending
            // to them.
            list_completedShift = new ArrayList<>();
            JSONObject json = new JSONObject(String.valueOf(response));
            if (json.getString("Status").equals("OK")) {
                // The Data field holds Base64 text that decodes to a JSON array with one object
                // per completed shift.
                JSONArray json_data = new JSONArray(Global_variable.decodeBase64(json.getString("Data")));
                Global_variable.PrintData("ProcessResponse_Shift_Completed json data :::::::::: "+json_data);

                if (json_data.length() > 0) {
                    for (int i = 0; i < json_data.length(); i++) {
                        JSONObject dataObecj = json_data.getJSONObject(i);
                        // Each key is read with getString, so a missing key throws JSONException.
                        // That ends the loop early, setRecycleView is not reached, and the catch
                        // only prints the trace.
                        Model_completedShift pendingObject = new Model_completedShift(
                                dataObecj.getString("ShiftIDP"),
                                dataObecj.getString("IsCareProvider"),
                                dataObecj.getString("CareProviderIDF"),
                                dataObecj.getString("HospitalIDP"),
                                dataObecj.getString("HospitalName"),
                                dataObecj.getString("ShiftCategoryIDP"),
                                dataObecj.getString("ShiftCaregory"),
                                dataObecj.getString("ShiftType"),
                                dataObecj.getString("StartTime"),
                                dataObecj.getString("StartDateTime"),
                                dataObecj.getString("EndTime"),
                                dataObecj.getString("EndDateTime")
                        );
                        // binding the data in Modelobject
                        list_completedShift.add(pendingObject);
                    }
                    setRecycleView();
                } else {
                    Global_variable.PrintData("json data length ::: else "+json_data.length());
                    // An OK status with an empty array is shown as the no-completed-shift message
                    // rather than as an error.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_no_result_found,null));
                    tv_error.setText(message_no_completed_shift);
                }
            } else {
                // Any Status other than OK shows a generic error text with the same no-result
                // image.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_no_result_found,null));
                tv_error.setText("Some Error Occurred");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecycleView() {
        if (list_completedShift.size() > 0) {
            Global_variable.PrintData("call ::: setRecycleView if");
            ll_recordFound.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            // A new adapter is built on each load over the freshly filled list. It also becomes
            // the adapter the next skeleton binding wraps.
            mAdapter = new Adapter_user_completed_shift(list_completedShift, getActivity());
            recyclerView.setAdapter(mAdapter);
        }else{
            Global_variable.PrintData("call ::: setRecycleView else");
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_no_result_found,null));
            tv_error.setText(message_no_completed_shift);
            ll_recordFound.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Asks webserviceCall to cancel its pending request once the fragment leaves its activity.
        webserviceCall.cancelRequest();
    }
}
