/*
 * Builds a monthly statement screen with three tabbed fragments, where the user picks a month and
 * one of their approved hospitals, and each change is broadcast as an EventGetDailyCalls on the
 * default EventBus. onCreate runs initialize (views, starting month, pager), then getHospitalList
 * sends a request whose reply comes back through WebserviceResponse into
 * ProcessResponseCareProviderList, which fills the hospital arrays, picks the first entry and
 * posts the first event. Later changes come from the back and next buttons
 * (getPreviousAndNextDate, then getPrivouseDate), the month picker, or the hospital dialog. Every
 * post carries the same shared state: selectedPosition, currentDate, str_selected_hospital and
 * both hospital arrays.
 */
package com.zenvitor.practicemanagement;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import events.EventGetDailyCalls;

import interfaces.WebserviceCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.MonthYearPicker;
import utils.NavigationTabStrip;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_pm_my_statement extends AppCompatActivity implements WebserviceCallback {
    SimpleDateFormat mFormatter;
    Button btn_select_date, btn_select_hospital;
    RelativeLayout ll_select_hospital;
    Toolbar toolbar;
    TextView tv_back, tv_next;
    /**
     * currentDate is the month being shown. Every change assigns a new Date rather than mutating
     * it, so maxDate, which starts as the same object, keeps the start value.
     */
    Date currentDate, maxDate;
    /**
     * Index into the hospital arrays of the current choice. It is also the preselected row in the
     * selection dialog.
     */
    int selectedPosition = 0;
    /**
     * Tag passed with the hospital-list request and matched in WebserviceResponse to route the
     * reply.
     */
    private final int requestCode_HospitalList = 0;
    /**
     * Parallel to Hospital_id_Array: index i in both describes the same hospital. Both stay null
     * until the first successful list reply.
     */
    CharSequence[] Hospital_name_Array;
    CharSequence[] Hospital_id_Array;
    WebserviseCall webserviceCall = new WebserviseCall();

    private NavigationTabStrip mTopNavigationTabStrip;
    private MonthYearPicker monthYearPicker;
    ViewPager viewPager;
    /**
     * Id of the selected hospital, sent in every event. It is empty when no approved hospital was
     * returned.
     */
    String str_selected_hospital = "";
    /**
     * Tab opened at start. It stays 0 unless a stored preference other than -1 overrides it in
     * setupViewPager.
     */
    int int_defaultTab = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ThemeCheck runs ahead of super.onCreate and setContentView, so whatever it applies to
        // the activity is in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_my_statement);
        currentDate = new Date();
        maxDate = new Date();
        initialize();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker();
            }
        });

        btn_select_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHospitalSelectionDialoge();
            }
        });

        // The hospital list is requested once per creation. Until the reply arrives, the hospital
        // arrays are null and str_selected_hospital is empty.
        getHospitalList();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.PrintData("back is pressed :::::::::::::::::::::::" + currentDate);
                getPreviousAndNextDate("back");
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.PrintData("next is pressed :::::::::::::::::::::::" + maxDate);
                getPreviousAndNextDate("next");
            }
        });
        // This listener is set after initialize has already installed an empty one in
        // setupViewPager.
        mTopNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Global_variable.PrintData("Position........." + position);
                // Position 2 is the third title, "All Calls". The hospital selector is hidden
                // there and shown on the other two tabs.
                if (position == 2) {
                    ll_select_hospital.setVisibility(View.GONE);
                } else {
                    ll_select_hospital.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void WebserviceResponse(String response, Boolean resultStatus, String resultRespMessage, int RequestCode) {
        Global_variable.PrintData("Request Code...." + RequestCode);
        // Only successful replies carrying requestCode_HospitalList are handled. A failed reply
        // leaves the arrays and selection unchanged and shows nothing.
        if (resultStatus) {
            if (RequestCode == requestCode_HospitalList) {
                ProcessResponseCareProviderList(response);
            }
        }
    }

    /**
     * Parses replies shaped as {"Status": "OK", "Data": <encoded text>}. Data is passed through
     * Global_variable.decodeBase64 and then read as a JSON array of hospital objects. Any other
     * Status is ignored, and a JSONException is only printed, which leaves earlier state in place.
     */
    private void ProcessResponseCareProviderList(String response) {

        try {
            JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
            String status = jsonRootObject.getString("Status");
            if (status.equals("OK")) {

                String Data = jsonRootObject.getString("Data");
                JSONArray jsonArrayList = new JSONArray(Global_variable.decodeBase64(Data));
                Global_variable.PrintData("Gift...." + jsonArrayList);

                Global_variable.PrintData("json data :::::::::: " + jsonArrayList);
                // Both arrays hold only the entries whose DisplayStatus is "Approved", in list
                // order, so names and ids share the same index.
                List<CharSequence> nameList = new ArrayList<>();
                List<CharSequence> idList = new ArrayList<>();
                if (jsonArrayList.length() > 0) {
                    for (int i = 0; i < jsonArrayList.length(); i++) {
                        JSONObject hospitalJson = jsonArrayList.getJSONObject(i);
                        // For example, a list of three entries where only the second is "Approved"
                        // yields one-element arrays holding that entry's HospitalName and
                        // HospitalIDP.
                        if (hospitalJson.get("DisplayStatus").equals("Approved")) {
                            nameList.add(hospitalJson.get("HospitalName").toString());
                            idList.add(hospitalJson.get("HospitalIDP").toString());
                        }
                    }// end for
                } else {
                    // The toast appears only for an empty array. A non-empty list with no approved
                    // entries falls through silently to the empty case below.
                    Toast.makeText(Activity_pm_my_statement.this, "Data not found.", Toast.LENGTH_SHORT).show();
                }
                Hospital_name_Array = nameList.toArray(new CharSequence[0]);
                Hospital_id_Array = idList.toArray(new CharSequence[0]);

                // With no approved hospital, nothing is posted. With at least one, index 0 becomes
                // the default without resetting selectedPosition, and the first event goes out.
                if (Hospital_name_Array.length == 0) {
                    str_selected_hospital = "";
                    btn_select_hospital.setText("");
                } else if (Hospital_name_Array.length > 0) {
                    str_selected_hospital = Hospital_id_Array[0].toString();
                    btn_select_hospital.setText(Hospital_name_Array[0].toString()+" "+Global_variable.fromHTML("&#9660;"));
                    EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition, currentDate, str_selected_hospital, Hospital_name_Array, Hospital_id_Array));
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves currentDate one month back for "back" or forward for "next". Calendar clamps the day,
     * so 31 Mar minus one month gives 28 or 29 Feb. The result is then formatted as "dd MMM yyyy"
     * and parsed again, which keeps only the day and drops the time of day.
     */
    private void getPreviousAndNextDate(String data) {
        String time_date = null;
        SimpleDateFormat s = new SimpleDateFormat("dd MMM yyyy");
        s.setTimeZone(TimeZone.getTimeZone("India"));
        if (data.equals("back")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.MONTH, -1);
            currentDate = cal.getTime();
            time_date = s.format(currentDate.getTime());

        } else if (data.equals("next")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.MONTH, 1);
            currentDate = cal.getTime();
            time_date = s.format(currentDate.getTime());

        }
        SimpleDateFormat s1 = new SimpleDateFormat("dd MMM yyyy");
        s1.setTimeZone(TimeZone.getTimeZone("India"));
        Date day_date = new Date();
        try {
            // If parsing fails, day_date keeps the new Date() set above, so currentDate falls back
            // to now rather than the shifted month.
            day_date = s1.parse(time_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentDate = day_date;
        Global_variable.PrintData("Currnent date :::::::::::: " + currentDate);

        // Refreshes the button label for the new month and posts the event.
        getPrivouseDate();
    }

    /**
     * Relabels the date button from currentDate and posts an event with the current hospital and
     * position.
     */
    private void getPrivouseDate() {
        mFormatter = new SimpleDateFormat("dd MMM yyyy ", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("India"));
        btn_select_date.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"));
        EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition, currentDate, str_selected_hospital, Hospital_name_Array, Hospital_id_Array));
    }

    /**
     * Returns only the "MMM yyyy" form of the date, so the label depends on month and year alone.
     * The whole-day difference from today is computed by truncating both times to multiples of
     * 86400000 ms and dividing; it is only written to the log. For example, two instants 36 hours
     * apart across one UTC midnight give DAY = 1.
     */
    private String getrelativeDay(Date date) {
        long now = Global_variable.getCurrentDate().getTime();
        long todayStart = now - now % 86400000;

        // for Calculate day different
        long dateMillis = date.getTime();
        long dateStart = dateMillis - dateMillis % 86400000;
        long diff = dateStart - todayStart;
        long DAY = diff / 86400000;
        SimpleDateFormat mFormatter = new SimpleDateFormat("MMM dd ,yyyy", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("India"));

        Global_variable.PrintData("Data....." + DAY + " " + date + " " + mFormatter.format(Global_variable.getCurrentDate().getTime()));
        SimpleDateFormat mFormatter1 = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        mFormatter1.setTimeZone(TimeZone.getTimeZone("India"));
        return mFormatter1.format(date);
    }

    /**
     * The request body is the JSON {"UserIDP": ...} passed through Global_variable.encodeBase64.
     * The reply is tagged with requestCode_HospitalList.
     */
    private void getHospitalList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_hospitals, requestCode_HospitalList, Activity_pm_my_statement.this, Global_variable.encodeBase64(jsonObject.toString()), true);
        Log.e("URL User hospital", "URL " + Global_variable.URL_user_hospitals);
    }

    /**
     * The dialog is not cancelable, so it closes only through Cancel or by picking a row. Picking
     * a row updates the id, label and selectedPosition together before posting, so all three stay
     * in step.
     */
    private void showHospitalSelectionDialoge() {
        // Creating and Building the Dialog
        TextView textView = new TextView(Activity_pm_my_statement.this);
        textView.setText("Select Care provider");
        textView.setBackgroundColor(Global_variable.fetchAccentColor(this));
        textView.setPadding(20, 30, 20, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(textView);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // selectedPosition preselects the last choice. It is 0 until the user picks, which
        // matches the default set when the list loaded.
        builder.setSingleChoiceItems(Hospital_name_Array, selectedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Global_variable.PrintData("sp_type_selection_id :::: " + Hospital_id_Array[which]);
                Global_variable.PrintData("sp_type_selection_name :::: " + Hospital_name_Array[which]);
                str_selected_hospital = Hospital_id_Array[which].toString();
                btn_select_hospital.setText(Hospital_name_Array[which].toString()+" "+Global_variable.fromHTML("&#9660;"));
                selectedPosition = which;
                EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition, currentDate, str_selected_hospital, Hospital_name_Array, Hospital_id_Array));

                dialog.dismiss();
            }
        });

        // Create the alert dialog
        builder.show();
    }

    /**
     * The picker opens on currentDate. Only its first listener updates the month, relabels the
     * button and posts.
     */
    private void showDateTimePicker() {
        monthYearPicker = new MonthYearPicker(Activity_pm_my_statement.this);
        monthYearPicker.build(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                // MONTH is set before YEAR and the day of month is kept, clamped to the chosen
                // month's length, so day 31 set to a 30-day month becomes day 30.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The day is set to 1 before the month changes, so getActualMaximum reads the
                // chosen month. Otherwise a kept day 31 would roll June over into July before the
                // check.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, monthYearPicker.getSelectedMonth());
                calendar.set(Calendar.YEAR, monthYearPicker.getSelectedYear());
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                currentDate = calendar.getTime();
                btn_select_date.setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"));
                EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition, currentDate, str_selected_hospital, Hospital_name_Array, Hospital_id_Array));

            }
        }, null, currentDate);
        monthYearPicker.show();
        // While the picker is open, the label's trailing marker is swapped by splitting on the
        // three-space separator. The confirm path above restores the &#9660; marker. No other path
        // in this class resets it.
        String s = btn_select_date.getText().toString().split("   ")[0];
        btn_select_date.setText(s + "   " + Global_variable.fromHTML("&#9650;"));

    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My statement");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Alpha 0 on the toolbar background drawable makes the toolbar background fully
        // transparent.
        toolbar.getBackground().setAlpha(0);

        viewPager = findViewById(R.id.viewPager);
        btn_select_date = findViewById(R.id.btn_select_date);
        btn_select_hospital = findViewById(R.id.btn_select_hospital);
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        ll_select_hospital = findViewById(R.id.ll_select_hospital);

        // for calendar
        maxDate = Global_variable.getCurrentDate();
        // Both fields start as the same Date from Global_variable.getCurrentDate, and the first
        // label shows its "MMM yyyy" form.
        currentDate = maxDate;
        mFormatter = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        mFormatter.setTimeZone(TimeZone.getTimeZone("India"));
        btn_select_date.setText(mFormatter.format(maxDate) + "   " + Global_variable.fromHTML("&#9660;"));
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels through webserviceCall when the activity is destroyed, since the hospital
        // request may still be pending.
        webserviceCall.cancelRequest();
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        PrefManager pref_default = new PrefManager(getApplicationContext());
        // The stored tab is read once, then reset to -1, so a preset tab applies only to this
        // opening. A value of -1 means none is stored, and tab 0 stays.
        if (pref_default.getdefaultAppointmentTab() != -1) {
            int_defaultTab = pref_default.getdefaultAppointmentTab();
        }
        pref_default.setdefaultAppointmentTab(-1);
        mTopNavigationTabStrip = findViewById(R.id.nts_top);
        // The titles must stay in the same order as the addFragment calls below, since both are
        // indexed by position, and onPageSelected treats position 2 as "All Calls".
        mTopNavigationTabStrip.setTitles(new String[]{"Pending Payment", "My Payments", "All Calls"});

        adapter.addFragment(new Fragment_my_statement_add_charges(), "Pending Payment");
        adapter.addFragment(new Fragment_my_statement_pending_invoice(), "My Payments");
        adapter.addFragment(new Fragment_Completed_Appointments(), "All Calls");

        // With the offscreen limit equal to the page count (3), all three fragments are kept alive
        // whichever tab is showing.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        mTopNavigationTabStrip.setViewPager(viewPager, int_defaultTab);

        mTopNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Holds the fragments and titles in two parallel lists indexed by position. All addFragment
     * calls must happen before setAdapter, because getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
