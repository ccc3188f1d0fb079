/*
 * Shows a user's booked appointment slots for one day as 24 hourly rows of four slots each, and
 * lets the user step a day back or forward, pick a date, or pull to refresh. Each path that
 * changes the day updates currentDate and the date button label, then calls getTimeSlots, which
 * posts the user ID and that date to the schedule service. The reply comes back through
 * WebserviceResponse; ProcessTimeList collects the booked slot numbers, and generateSlots turns
 * them into Model_schedule rows for the adapter. Dates are formatted and compared in the
 * Asia/Kolkata zone, and several methods share mFormatter, each setting it again before use.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_user_schedule;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Model_schedule;
import model.Model_temp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomDateTimePicker;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implementing WebserviceCallback lets webserviceCall hand each response back to
 * WebserviceResponse here, tagged with the request code it was sent with.
 */
public class Activity_pm_user_schedule extends AppCompatActivity implements WebserviceCallback {

    /**
     * The pattern differs by caller: "dd MMM yyyy " with a trailing space for labels and
     * "yyyy-MM-dd" for the request, so every user assigns a new formatter before formatting.
     */
    SimpleDateFormat mFormatter;
    TextView tv_error, tv_back, tv_next;
    Button btn_select_date;
    ImageView iv_error;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout ll_recordFound;
    LinearLayout ll_error;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Adapter_user_schedule mAdapter;
    CustomDateTimePicker custom;
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Rows for the adapter; generateSlots replaces this list with a new one on each run.
     */
    List<Model_schedule> timeslotList = new ArrayList<>();
    List<Model_temp> bookedSlots = new ArrayList<>();
    /**
     * Slot numbers from the last response, kept as strings; generateSlots matches them by exact
     * string equality, so "9" is found but "09" would not be.
     */
    List<String> bookedSlotNumbers = new ArrayList<>();
    /**
     * Sent with each schedule request and checked in WebserviceResponse, so only replies to this
     * request reach ProcessTimeList.
     */
    private final int requestCode_getTimeSlot = 13;
    /**
     * The day whose slots are shown; every navigation path sets it before calling getTimeSlots.
     */
    Date currentDate = new Date();
    /**
     * Set to the current date in initialize; the shown code reads it only for logging and the
     * first label.
     */
    Date maxDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_user_schedule);
        // initialize must run first because the listeners below and getTimeSlots use the views it
        // looks up.
        initialize();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going up opens the home screen and finishes this one, so this screen does not
                // stay on the back stack.
                Intent intent = new Intent(Activity_pm_user_schedule.this, Activity_pm_home.class);
                startActivity(intent);
                finish();
            }
        });
        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });
        Global_variable.PrintData("call ::::::::: 1");
        // Loads today's slots as soon as the screen is built, using the currentDate set in
        // initialize.
        getTimeSlots();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh requests the same day again without changing currentDate.
                getTimeSlots();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("back is pressed :::::::::::::::::::::::" + currentDate);
                getPreviousAndNextDate("back");
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("next is pressed :::::::::::::::::::::::" + maxDate);
                getPreviousAndNextDate("next");
            }
        });
    }

    /**
     * Moves currentDate one day back for "back" or one day forward for "next", the only values the
     * shown callers pass. The shifted instant is formatted as a bare date and parsed back, which
     * drops the time of day: an instant at 17:30 local becomes 00:00 local on the day before or
     * after. If parsing fails, date keeps its starting value of now.
     */
    private void getPreviousAndNextDate(String param) {
        String newDate = null;
        SimpleDateFormat mFormatter22 = new SimpleDateFormat("dd MMM yyyy");
        // An ID the time zone database does not recognise makes getTimeZone return GMT, so these
        // formatters use the full region ID.
        mFormatter22.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        if (param.equals("back")) {
            newDate = mFormatter22.format(currentDate.getTime() - DateUtils.DAY_IN_MILLIS);
        } else if (param.equals("next")) {
            newDate = mFormatter22.format(currentDate.getTime() + DateUtils.DAY_IN_MILLIS);
        }
        SimpleDateFormat mFormatter2 = new SimpleDateFormat("dd MMM yyyy");
        mFormatter2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Date date = new Date();
        try {
            date = mFormatter2.parse(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentDate = date;
        Global_variable.PrintData("Currnent date :::::::::::: " + currentDate);
        mFormatter = new SimpleDateFormat("dd MMM yyyy ", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // The label is the relative day or the date, then three spaces and a down arrow; the
        // picker code splits on those three spaces to get the text back.
        btn_select_date.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"));
        getTimeSlots();
    }

    /**
     * Returns "Yesterday", "Today" or "Tomorrow" when the given date falls one day before, on the
     * same day as, or one day after the current date from Global_variable. Any other date is
     * returned as "dd MMM yyyy " with a trailing space. For example, a gap of three whole days
     * gives diff2 = 3, which falls through to the formatted date.
     */
    private String getrelativeDay(Date currentDate) {
        Date d1 = Global_variable.getCurrentDate();
        long curentTime = d1.getTime();
        // Both instants are shifted by the zone offset and truncated to a whole day before they
        // are compared, so Yesterday, Today and Tomorrow follow day boundaries in the formatter's
        // time zone. For example, two instants 10 minutes apart on the same local day give diff2 =
        // 0.
        TimeZone zone = TimeZone.getTimeZone("Asia/Kolkata");
        curentTime = curentTime + zone.getOffset(curentTime);
        curentTime = curentTime - curentTime % DateUtils.DAY_IN_MILLIS;
        long dateTime = currentDate.getTime();
        dateTime = dateTime + zone.getOffset(dateTime);
        dateTime = dateTime - dateTime % DateUtils.DAY_IN_MILLIS;
        long diff = (dateTime - curentTime);
        long diff2 = diff / DateUtils.DAY_IN_MILLIS;
        SimpleDateFormat mFormatter22 = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
        mFormatter22.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Global_variable.PrintData("Data....." + diff2 + " " + currentDate + " " + mFormatter22.format(Global_variable.getCurrentDate().getTime()));
        if (diff2 == -1) {
            return "Yesterday";
        } else if (diff2 == 0) {
            return "Today";
        } else if (diff2 == 1) {
            return "Tomorrow";
        }

        mFormatter22 = new SimpleDateFormat("dd MMM yyyy ", Locale.getDefault());
        mFormatter22.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return mFormatter22.format(currentDate);
    }

    /**
     * Starts the refresh spinner and hides both the result and error layouts, so neither shows
     * until a response arrives. The JSON body holds the user ID and the shown day as yyyy-MM-dd in
     * the Kolkata zone, and it is Base64-encoded before it is posted. The result comes back later
     * through WebserviceResponse with requestCode_getTimeSlot.
     */
    private void getTimeSlots() {
        Global_variable.PrintData("call ::::::::: 2");
        mSwipeRefreshLayout.setRefreshing(true);
        ll_recordFound.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        mFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
            jsonObject.put("slotdate", mFormatter.format(currentDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_schedule, requestCode_getTimeSlot, this, Global_variable.encodeBase64(jsonObject.toString()), false);
    }

    /**
     * Looks up the views, sets up the toolbar and the list, and sets both maxDate and currentDate
     * to the current date, so the first label and the first request are for today.
     */
    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("schedule");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ll_recordFound = findViewById(R.id.ll_recordFound);
        ll_error = findViewById(R.id.ll_error);
        tv_error = findViewById(R.id.tv_error);
        tv_back = findViewById(R.id.tv_back_ac);
        tv_next = findViewById(R.id.tv_next_ac);
        iv_error = findViewById(R.id.iv_error);
        btn_select_date = findViewById(R.id.btn_select_date);
        // Global_variable.pref is assigned here, so it holds a PrefManager built from this
        // activity's application context.
        Global_variable.pref = new PrefManager(getApplicationContext());
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout_user_schedule);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN);
        maxDate = Global_variable.getCurrentDate();
        currentDate = maxDate;
        mFormatter = new SimpleDateFormat("dd MMM yyyy ", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        // currentDate was set from getCurrentDate just above, so this compares two readings of it;
        // integer division gives 0 for any gap under a day, which picks "Today".
        if (((Global_variable.getCurrentDate().getTime() - currentDate.getTime()) / (DateUtils.DAY_IN_MILLIS)) == 0) {
            btn_select_date.setText("Today   " + Global_variable.fromHTML("&#9660;"));
        } else if (((Global_variable.getCurrentDate().getTime() - currentDate.getTime()) / (DateUtils.DAY_IN_MILLIS)) == 1) {
            btn_select_date.setText("Yesterday   " + Global_variable.fromHTML("&#9660;"));
        } else {
            btn_select_date.setText(mFormatter.format(maxDate) + "   " + Global_variable.fromHTML("&#9660;"));
        }
    }

    /**
     * Builds a new adapter over the current timeslotList and attaches it; the click listener reads
     * the view ID and does nothing else with it.
     */
    private void setRecycleView() {
        mAdapter = new Adapter_user_schedule(timeslotList, Activity_pm_user_schedule.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Adapter_user_schedule.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                v.getId();
            }
        });
    }

    /**
     * Opens the picker in date-only mode, starting at currentDate.
     */
    private void showDateTimePicker() {
        custom = new CustomDateTimePicker(Activity_pm_user_schedule.this,
                new CustomDateTimePicker.ICustomDateTimeListener() {


                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {
                        mFormatter = new SimpleDateFormat("dd MMM yyyy ", Locale.getDefault());
                        mFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        // The picked date is stored as the picker returns it, time included;
                        // getTimeSlots sends only its date part in the Kolkata zone.
                        currentDate = dateSelected;
                        // Only "Today" and "Yesterday" get a word here. A picked tomorrow falls to
                        // the else branch and shows the formatted date, while the back and next
                        // buttons would show "Tomorrow".
                        if (getrelativeDay(currentDate).equals("Today")) {
                            btn_select_date.setText("Today   " + Global_variable.fromHTML("&#9660;"));
                        } else if (getrelativeDay(currentDate).equals("Yesterday")) {
                            btn_select_date.setText("Yesterday   " + Global_variable.fromHTML("&#9660;"));
                        } else {
                            btn_select_date.setText(mFormatter.format(dateSelected) + "   " + Global_variable.fromHTML("&#9660;"));
                        }
                        getTimeSlots();
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, currentDate is unchanged and no request is made; only the
                        // arrow is turned back down.
                        if (getrelativeDay(currentDate).equals("Today")) {
                            btn_select_date.setText("Today   " + Global_variable.fromHTML("&#9660;"));
                        } else if (getrelativeDay(currentDate).equals("Yesterday")) {
                            btn_select_date.setText("Yesterday   " + Global_variable.fromHTML("&#9660;"));
                        } else {
                            // Keeps the text before the three-space separator, which is the date
                            // already shown, and swaps the up arrow for a down arrow.
                            btn_select_date.setText(btn_select_date.getText().toString().split("   ")[0] + "   " + Global_variable.fromHTML("&#9660;"));

                        }
                    }
                });

        custom.set24HourFormat(false);
        custom.hideTime(true);
        custom.setDate(currentDate);
        custom.showDialog();
        // While the picker is open the arrow points up (&#9650;), and onSet or onCancel puts it
        // back to down (&#9660;). This block runs right after showDialog, so the dialog is shown
        // before the label changes.
        if (getrelativeDay(currentDate).equals("Today")) {
            btn_select_date.setText("Today   " + Global_variable.fromHTML("&#9650;"));
        } else if (getrelativeDay(currentDate).equals("Yesterday")) {
            btn_select_date.setText("Yesterday   " + Global_variable.fromHTML("&#9650;"));
        } else {
            btn_select_date.setText(btn_select_date.getText().toString().split("   ")[0] + "   " + Global_variable.fromHTML("&#9650;"));

        }
    }

    @Override
    public void WebserviceResponse(String result, Boolean success, String message, int requestCode) {
        Global_variable.PrintData("Request Code...." + requestCode);
        // The spinner stops for every response, failed or not; on failure the layouts stay hidden,
        // as getTimeSlots left them.
        mSwipeRefreshLayout.setRefreshing(false);
        if (success) {
            if (requestCode == requestCode_getTimeSlot) {
                ProcessTimeList(result);
            }
        }
    }

    /**
     * Clears both booked lists first, so slots from the day shown before never carry over. A
     * "Status" of "OK" means "Data" holds a Base64-encoded JSON array of bookings, each with
     * AppoinmentIDF, Slot and Status; any other status shows the error layout. A JSONException,
     * including one from a missing key, is only logged, and the layouts keep whatever visibility
     * was set before the throw.
     */
    private void ProcessTimeList(String result) {
        try {
            bookedSlots = new ArrayList<>();
            bookedSlotNumbers = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(String.valueOf(result));
            if (jsonObj.getString("Status").equals("OK")) {
                ll_recordFound.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObj.getString("Data")));
                Global_variable.PrintData("json data :::::::::: " + jsonArray);
                // An empty array shows "No Data to show" in place of a grid with no bookings.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Model_temp bookedSlot = new Model_temp(jsonObject.getString("AppoinmentIDF"), jsonObject.getString("Slot"), jsonObject.getString("Status"));
                        bookedSlots.add(bookedSlot);
                        bookedSlotNumbers.add(jsonObject.getString("Slot"));
                    }
                    // generateSlots only reads the slot strings, so the Status and AppoinmentIDF
                    // kept in bookedSlots take no part in what is shown here.
                    generateSlots();
                } else {
                    ll_recordFound.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                    iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                    tv_error.setText("No Data to show");
                }

            } else {
                ll_recordFound.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_no_result_found, null));
                tv_error.setText("Some Error Occurred");
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Builds 24 rows, one per hour from "12 am" to "11 pm", and marks each of a row's four slots
     * "true" if its number is booked. Slot n falls in row n / 4 at position n % 4, which covers 0
     * to 95. For example, a booked slot "9" is in row 2 ("2 am") at the second position, so
     * oneClock is "true" there. Numbers above 95 match no row.
     */
    private void generateSlots() {
        timeslotList = new ArrayList<>();
        // Each hour row covers four consecutive slot numbers, counted by j
        int j = 0;
        String[] hmsString = new String[]{"12 am", "1 am", "2 am", "3 am", "4 am", "5 am", "6 am", "7 am", "8 am", "9 am", "10 am", "11 am", "12 pm", "1 pm", "2 pm", "3 pm", "4 pm", "5 pm", "6 pm", "7 pm", "8 pm", "9 pm", "10 pm", "11 pm"};
        for (int i = 0; i <= 23; i++) {
            String zeroClock, oneClock, twoClock, threeClock;
            // j++ yields j before incrementing, so a row's four checks test j, j+1, j+2 and j+3 in
            // that order.
            if (bookedSlotNumbers.contains(String.valueOf(j++))) {
                zeroClock = "true";
            } else {
                zeroClock = "false";
            }
            if (bookedSlotNumbers.contains(String.valueOf(j++))) {
                oneClock = "true";
            } else {
                oneClock = "false";
            }
            if (bookedSlotNumbers.contains(String.valueOf(j++))) {
                twoClock = "true";
            } else {
                twoClock = "false";
            }
            if (bookedSlotNumbers.contains(String.valueOf(j++))) {
                threeClock = "true";
            } else {
                threeClock = "false";
            }
            Model_schedule model_schedule = new Model_schedule(hmsString[i], zeroClock, oneClock, twoClock, threeClock);
            Global_variable.PrintData("Dataslot..." + j + " " + hmsString[i] + " " + zeroClock + " " + oneClock + " " + twoClock + " " + threeClock);
            timeslotList.add(model_schedule);

            // Runs once per hour row and attaches a new adapter each time; after the last pass the
            // adapter holds all 24 rows.
            setRecycleView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the screen is destroyed.
        webserviceCall.cancelRequest();
    }
}
