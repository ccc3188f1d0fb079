/*
 * Shows doctors on leave for a date range as cards, one card for each run of consecutive entries
 * that share a leave date. Nothing is requested until an EventGetDailyCalls event arrives carrying
 * a non-empty care-provider list. After that, the event, a swipe refresh or a range picked in the
 * date picker each call getLeaveDoctorList, which posts a Base64-encoded JSON body with request
 * code 25. WebserviceResponse stops the spinner and routes a successful reply for that code to
 * ProcessResponseDoctorsOnLeave, which decodes the Base64 Data array into list_DoctorsOnLeave and
 * passes it to setRecycleView to rebuild llRoot. startDate, endDate and
 * str_selected_careprovider_company are the state each request reads.
 */
package com.zenvitor.practicemanagement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import events.EventGetDailyCalls;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_leave_doctor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.ToastMessage;
import utils.WebserviseCall;

public class Fragment_doctors_on_leave extends Fragment implements WebserviceCallback {


    /**
     * One request helper for the fragment's lifetime; onDetach cancels through it.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    Button btn_select_date;
    LinearLayout ll_recordFound, ll_error;
    ImageView iv_error;
    TextView tv_error;
    LinearLayout.LayoutParams tvDateParams, tvDocNameParams, llInParams;
    /**
     * mFormatter (dd-MM-yyyy) formats the button text and the request dates; mFormatter1
     * (dd/MM/yyyy) parses the LeaveDate strings sent by the server.
     */
    SimpleDateFormat mFormatter, mFormatter1;
    ToastMessage toastMessage;
    List<Model_leave_doctor> list_DoctorsOnLeave;
    /**
     * cv and ll are fields, not loop locals, so a row with the same date as the row before it can
     * be added to the card that earlier row created.
     */
    LinearLayout llRoot, ll;
    CardView cv;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Tags the request so WebserviceResponse can tell this reply apart from others.
     */
    private final int requestCode_DoctorsOnLeave = 25;
    private final String message_no_notifications = "No doctors on leave to show";

    String str_date, str_day;
    int selectedPosition;
    // Number of earlier rows in the current card that share the same leave date
    int newLine = -1;

    SmoothDateRangePickerFragment smoothDateRangePickerFragment;
    /**
     * startDate starts at creation time, and init moves endDate seven days later, so the first
     * range covers one week.
     */
    Date startDate = new Date(), endDate = new Date();
    /**
     * Empty until an event supplies it; sent as CareProviderIDF.
     */
    String str_selected_careprovider_company = "";
    Date currentDate = new Date();

    /**
     * getLeaveDoctorList sends nothing while CareProvider_Company_Array is null or empty, and only
     * onMessageEvent fills it.
     */
    CharSequence[] CareProvider_Company_Array, CareProvider_CompanyID_Array;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctors_on_leave, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLeaveDoctorList();
            }
        });
    }

    private void init() {

        // The empty-list views are looked up in this fragment's own view: the Daily Calls tab
        // beside it in the activity has the same ids.
        llRoot = getActivity().findViewById(R.id.llRoot);
        btn_select_date = getActivity().findViewById(R.id.btn_select_date);
        ll_recordFound = getView().findViewById(R.id.ll_recordFound);
        ll_error = getView().findViewById(R.id.ll_error);
        tv_error = getView().findViewById(R.id.tv_error);
        iv_error = getView().findViewById(R.id.iv_error);
        ll_error.setVisibility(View.GONE);

        mSwipeRefreshLayout = getView().findViewById(R.id.swipe_refresh_layout);
        // Colours the swipe spinner cycles through while refreshing.
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        toastMessage = new ToastMessage(getContext());
        mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        mFormatter1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        mFormatter1.setTimeZone(TimeZone.getTimeZone(("India")));

        // Default end of the range: today plus seven days, so a start on day 10 ends on day 17 of
        // the same month if it has that many days.
        Calendar calendar1 = GregorianCalendar.getInstance();
        calendar1.setTime(new Date());
        calendar1.add(Calendar.DAY_OF_YEAR, 7);
        endDate = calendar1.getTime();

        smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(
                new SmoothDateRangePickerFragment.OnDateRangeSetListener() {

                    @Override
                    public void onDateRangeSet(SmoothDateRangePickerFragment view,
                                               int yearStart, int monthStart,
                                               int dayStart, int yearEnd,
                                               int monthEnd, int dayEnd) {
                        // dayEnd + 1 is int addition done before the string join, so the day is
                        // one past the picked day; the picker's month is zero-based, hence
                        // monthEnd + 1. For dayEnd 5 and monthEnd 2 the string begins "6-3-".
                        String endString = dayEnd + 1 + "-" + (monthEnd + 1) + "-" + yearEnd;
                        String startString = dayStart + 1 + "-" + (monthStart + 1) + "-" + yearStart;
                        // Parsed back with the same dd-MM-yyyy pattern that built the string.
                        endDate = Global_variable.StringToDate(endString, "dd-MM-yyyy");
                        startDate = Global_variable.StringToDate(startString, "dd-MM-yyyy");

                        // Shows the new range on the button, then requests it right away.
                        updateDateText(true);
                        getLeaveDoctorList();
                    }
                });

        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown through the activity's platform fragment manager, as the picker requires.
                smoothDateRangePickerFragment.show(getActivity().getFragmentManager(), "smoothDateRangePicker");
            }
        });
    }

    /**
     * isDown only picks the arrow shown after the range: down (&#9660;) when true, up (&#9650;)
     * otherwise.
     */
    private void updateDateText(Boolean isDown) {
        if (isDown) {
            Global_variable.PrintData("call ::: if");
            // Text reads "From <start> To <end>" with tab gaps, followed by the arrow.
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9660;"));
        } else {
            Global_variable.PrintData("call ::: else");
            btn_select_date.setText("From \t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9650;"));

        }

    }

    @Override
    public void WebserviceResponse(String respo, Boolean isSuccessful, String message, int requestCode) {
        Global_variable.PrintData("respo ::::::::::::::::::" + respo);
        // Stopped before any branch, so the spinner ends on success and on failure alike.
        mSwipeRefreshLayout.setRefreshing(false);

        if (isSuccessful) {
            // Successful replies with any other request code are ignored.
            if (requestCode == requestCode_DoctorsOnLeave) {
                ProcessResponseDoctorsOnLeave(respo);
            }
        } else {
            // Only this exact message counts as no connection; every other failure is reported as
            // a slow server.
            if (message.equals("internet unavailable")) {
                Toast.makeText(getContext(), "Internet unavailable", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Server taking to long to respond", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ProcessResponseDoctorsOnLeave(String respo) {

        list_DoctorsOnLeave = new ArrayList<>();

        try {
            list_DoctorsOnLeave = new ArrayList<>();
            // The reply is a JSON object whose Status decides the branch and whose Data holds the
            // payload.
            JSONObject jsonObject = new JSONObject(String.valueOf(respo));
            String status = jsonObject.getString("Status");

            if (status.equals("OK")) {
                // Set before parsing, so if parsing throws, the list area stays visible with the
                // cards from the previous load.
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);

                // Data is Base64 text that decodes to a JSON array, one object per doctor and
                // leave date.
                String encodedStringResponse = Global_variable.decodeBase64(jsonObject.getString("Data"));


                JSONArray jsonArrayJsonArray;
                jsonArrayJsonArray = new JSONArray(encodedStringResponse);
                Global_variable.PrintData("json data :::::::::: " + jsonArrayJsonArray);
                if (jsonArrayJsonArray.length() > 0) {
                    for (int i = 0; i < jsonArrayJsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArrayJsonArray.getJSONObject(i);

                        // getString throws JSONException when a key is missing, which ends the
                        // loop and skips setRecycleView, so no entry from that reply is drawn.
                        Model_leave_doctor doctorsOnLeave = new Model_leave_doctor(
                                jsonObject1.getString("UserIDP"),
                                jsonObject1.getString("Salutation"),
                                jsonObject1.getString("FirstName"),
                                jsonObject1.getString("LastName"),
                                jsonObject1.getString("LeaveDate"));

                        list_DoctorsOnLeave.add(doctorsOnLeave);
                    }
                    setRecycleView();
                } else {
                    // An OK status with an empty array shows the no-result image and text in place
                    // of the list.
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No doctors on leave to show");
                }

            } else {
                // Any status other than "OK" shows a generic error in the same error view.
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }

        } catch (JSONException e) {
            // Parse errors are only logged; the visibility set earlier is left as it is.
            e.printStackTrace();
        }
    }

    private void setRecycleView() {

        // Cleared first so each reply replaces the old cards instead of adding to them.
        llRoot.removeAllViews();
        if (list_DoctorsOnLeave.size() > 0) {

            // Zero width with a weight lets the weights share the row's width.
            tvDateParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, .3f);
            tvDocNameParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            llInParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            cardParam.setMargins(10, 10, 10, 10);

            for (int i = 0; i < list_DoctorsOnLeave.size(); i++) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Each entry gets its own inflated row, whichever branch places it.
                View view = inflater.inflate(R.layout.raw_doctors_on_leave, null);

                TextView tv_date = view.findViewById(R.id.tv_date);
                TextView tv_day = view.findViewById(R.id.tv_day);
                TextView tv_doc_name = view.findViewById(R.id.tv_doc_name);

                // Doctors on leave on the same date go into the card of the previous entry
                if (i != 0 && list_DoctorsOnLeave.get(i).getLeaveDate().equalsIgnoreCase(list_DoctorsOnLeave.get(i-1).getLeaveDate())){

                    // For three entries on one date, the first row resets newLine to 0, the second
                    // raises it to 1 and the third to 2.
                    newLine++;
                    Date d = null;
                    try {

                        // LeaveDate must match dd/MM/yyyy; on a ParseException the date and day
                        // views keep their layout defaults.
                        d = mFormatter1.parse(list_DoctorsOnLeave.get(i).getLeaveDate());
                        // Short weekday and "dd MMM" labels use the device's default locale.
                        str_day = new SimpleDateFormat("EE").format(d);
                        str_date = new SimpleDateFormat("dd MMM").format(d);
                        tv_date.setText(str_date);
                        tv_day.setText(str_day);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // CardView is a FrameLayout, so rows added to one card sit at the same spot;
                    // prefixing newLine blank lines pushes this name below the names above it,
                    // while the matching date and day text lands in the same place.
                    for (int j = 0; j < newLine; j++) {
                        tv_doc_name.setText(tv_doc_name.getText()+"\n");
                    }

                    tv_doc_name.setText(tv_doc_name.getText() + list_DoctorsOnLeave.get(i).getSalutation() +" " + list_DoctorsOnLeave.get(i).getFirstName() + " " + list_DoctorsOnLeave.get(i).getLastName());
                    tv_doc_name.setLayoutParams(tvDocNameParams);
                    // The row is wrapped in its own vertical layout and added to the card made
                    // earlier for this date.
                    ll = new LinearLayout(getActivity());
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setLayoutParams(lp);
                    ll.addView(view);

                    cv.addView(ll);
                }
                else {
                    // A new date, or the first entry, starts a fresh card and resets the count of
                    // stacked rows.
                    newLine=0;
                    cv = new CardView(getActivity());
                    cv.setLayoutParams(cardParam);
                    cv.setLayoutParams(cardParam);

                    ll = new LinearLayout(getActivity());
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setLayoutParams(lp);

                    Date d = null;
                    try {

                        d = mFormatter1.parse(list_DoctorsOnLeave.get(i).getLeaveDate());
                        str_day = new SimpleDateFormat("EE").format(d);
                        str_date = new SimpleDateFormat("dd MMM").format(d);
                        tv_date.setText(str_date);
                        tv_day.setText(str_day);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    tv_doc_name.setText(list_DoctorsOnLeave.get(i).getSalutation()+" " +list_DoctorsOnLeave.get(i).getFirstName() + " " + list_DoctorsOnLeave.get(i).getLastName());
                    tv_doc_name.setLayoutParams(tvDocNameParams);
                    ll.addView(view);
                    cv.addView(ll);

                    // Only the first row of a date adds its card to llRoot; later rows of that
                    // date go into this card.
                    llRoot.addView(cv);
                }

            }
        } else {
            // Same empty-state view that an empty array produces in ProcessResponseDoctorsOnLeave.
            ll_error.setVisibility(View.VISIBLE);
            iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
            tv_error.setText(message_no_notifications);
            ll_recordFound.setVisibility(View.GONE);
        }
    }

    private void getLeaveDoctorList() {

        // No care-provider list yet, or an empty one: return without a request.
        if (CareProvider_Company_Array != null) {
            if (CareProvider_Company_Array.length == 0) {
                return;
            }
        } else {
            return;
        }

        // Both panes hidden and spinner shown until WebserviceResponse settles them.
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
        // Replaces the formatter created in init, so from here on the button text also uses this
        // time zone.
        mFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone(("India")));

        try {
            // Body carries the user id, the range as dd-MM-yyyy strings, and the chosen care
            // provider.
            object.put("UserIDP", Global_variable.getIDP());
            object.put("slotdate", mFormatter.format(startDate));
            object.put("slotdateto", mFormatter.format(endDate));
            object.put("CareProviderIDF", str_selected_careprovider_company);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + object);
        // The JSON text is Base64-encoded before sending, and request code 25 marks the reply for
        // WebserviceResponse.
        webserviceCall.withBodyParameter(Global_variable.URL_leave_doctors, requestCode_DoctorsOnLeave, this, Global_variable.encodeBase64(object.toString()),false);


    }

    /**
     * Delivered on the main thread, so it can touch views and start the request directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGetDailyCalls eventGetDailyCalls) {
        // Keeps the selection the event carries; the care-provider fields feed the next request.
        selectedPosition = eventGetDailyCalls.selectedPosition;
        currentDate = eventGetDailyCalls.currentDate;
        str_selected_careprovider_company = eventGetDailyCalls.str_selected_careprovider_company;
        CareProvider_Company_Array = eventGetDailyCalls.CareProvider_Company_Array;
        CareProvider_CompanyID_Array = eventGetDailyCalls.CareProvider_CompanyID_Array;

        // Redraws the button with the current range, then reloads with the new selection.
        updateDateText(true);
        getLeaveDoctorList();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach onMessageEvent only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels, through the shared helper, any request still in progress when the fragment
        // detaches.
        webserviceCall.cancelRequest();
    }

}
