/*
 * Shows a two-page screen of daily calls and doctors on leave, and drives it by broadcasting the
 * chosen date and care provider over EventBus. On create it finds the views, builds the pager and
 * then requests the provider list. WebserviceResponse parses that list, selects the first provider
 * and posts the first EventGetDailyCalls. After that, the date picker, the back and next arrows
 * and the provider dialog each change currentDate, the selected provider ID or selectedPosition,
 * then post a new event that carries all of them plus both provider arrays. The outstanding
 * request is cancelled when the activity is destroyed.
 */
package com.zenvitor.practicemanagement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomDateTimePicker;
import utils.Global_variable;
import utils.NavigationTabStrip;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Receives the provider-list result through WebserviceCallback, and keeps the selection state that
 * every posted EventGetDailyCalls is built from.
 */
public class Activity_daily_call_detail extends AppCompatActivity implements WebserviceCallback {
    ViewPager viewPager;
    private NavigationTabStrip mTopNavigationTabStrip;
    int int_defaultTab = 0;
    Button btn_select_date;
    CustomDateTimePicker custom;
    /**
     * The day shown on the date button and sent in each event. The arrows move it by whole days,
     * and the picker replaces it outright.
     */
    Date currentDate = new Date();
    /**
     * Set in initialize to Global_variable.getCurrentDate() and used as the starting value of
     * currentDate.
     */
    Date maxDate = new Date();
    Toolbar toolbar;
    /**
     * ID of the selected provider. It stays empty until the list is parsed, and it is cleared
     * again when the list comes back empty.
     */
    String str_selected_careprovider_company = "";
    /**
     * Passed with the request and compared in WebserviceResponse so that the reply is routed to
     * the provider-list parser.
     */
    private final int requestCode_careProviderList = 0;
    TextView tv_back;
    TextView tv_next;
    Button btn_select_careprovider;
    /**
     * Index into both provider arrays. It is preselected in the choice dialog and sent in every
     * event.
     */
    int selectedPosition = 0;
    /**
     * Parallel arrays, so index k gives one provider's name and its ID. Both are null until the
     * first successful response is parsed.
     */
    CharSequence[] CareProvider_Company_Array;
    CharSequence[] CareProvider_CompanyID_Array;
    WebserviseCall webserviceCall = new WebserviseCall();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_call_detail);
        // Must come before the listeners below, because they are attached to views that initialize
        // looks up.
        initialize();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker();
            }
        });
        btn_select_careprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanySelectionDialoge();
            }
        });
        // The reply arrives later in WebserviceResponse. Until then the arrows post events with an
        // empty provider ID and null arrays.
        getCareProviderList();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("back is pressed :::::::::::::::::::::::"+currentDate);
                getPreviousAndNextDate("back");
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.PrintData("next is pressed :::::::::::::::::::::::"+maxDate);
                getPreviousAndNextDate("next");
            }
        });


    }

    @Override
    public void WebserviceResponse(String Response, Boolean Status, String message, int RequestCode) {
        // Responses with a false Status or any other request code are ignored without notice.
        Global_variable.PrintData("Request Code...."+RequestCode);
        if(Status && RequestCode == requestCode_careProviderList){
            ProcessResponseCareProviderList(Response);
        }
    }

    private void ProcessResponseCareProviderList(String response) {

        try {

            // The reply is expected to hold Status "OK" and a Data field, which is Base64 of a
            // JSON array whose objects carry CareProviderName and CareProviderIDP. Any other
            // Status is skipped.
            JSONObject jsonMainObj = new JSONObject(String.valueOf(response));

            if (jsonMainObj.getString("Status").equals("OK")) {

                JSONArray jsonDataArray = new JSONArray(Global_variable.decodeBase64(jsonMainObj.getString("Data")));
                Global_variable.PrintData("Gift...."+jsonDataArray);
                Global_variable.PrintData("json data :::::::::: "+jsonDataArray);

                // Both arrays are sized from the same length, so an empty list gives zero-length
                // arrays, not null.
                CareProvider_Company_Array = new CharSequence[jsonDataArray.length()];
                CareProvider_CompanyID_Array = new CharSequence[jsonDataArray.length()];

                if(jsonDataArray.length()>0){
                    for (int k = 0; k < jsonDataArray.length(); k++) {
                        JSONObject jsonObject = jsonDataArray.getJSONObject(k);
                        CareProvider_Company_Array[k] = jsonObject.get("CareProviderName").toString();
                        CareProvider_CompanyID_Array[k] = jsonObject.get("CareProviderIDP").toString();

                    }
                }else {
                    Toast.makeText(this,"Data not found.",Toast.LENGTH_SHORT).show();
                }

                // With no providers the selection and button text are cleared and no event is
                // posted.
                if(CareProvider_Company_Array.length==0){
                    str_selected_careprovider_company = "";
                    btn_select_careprovider.setText("");
                }
                else if(CareProvider_Company_Array.length>0){
                    // The first provider becomes the selection and the date resets to now. Note
                    // that selectedPosition is not reset here.
                    str_selected_careprovider_company = CareProvider_CompanyID_Array[0].toString();
                    btn_select_careprovider.setText(CareProvider_Company_Array[0].toString()+" "+Global_variable.fromHTML("&#9660;"));
                    currentDate = new Date();
                    EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition,currentDate,str_selected_careprovider_company,
                            CareProvider_Company_Array,CareProvider_CompanyID_Array));
                }

            }

        } catch (JSONException e) {
            // A parse failure is only printed. Any provider arrays already created stay as they
            // are, possibly only partly filled.
            e.printStackTrace();
        }

    }

    /**
     * One Calendar shared by the arrow handler. setTime is called before each add, so no earlier
     * value carries over.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Calendar day arithmetic keeps the time of day and crosses month ends. For example, 10:00 on
     * 1 March moved "back" gives 10:00 on the last day of February. Any other type string leaves
     * the date unchanged but still relabels the button and reposts.
     */
    private void getPreviousAndNextDate(String type){
      if(type.equals("back")){
          cal.setTime(currentDate);
          cal.add(Calendar.DAY_OF_MONTH, -1);
          currentDate = cal.getTime();
      }  else if(type.equals("next")){
          cal.setTime(currentDate);
          cal.add(Calendar.DAY_OF_MONTH, +1);
          currentDate = cal.getTime();
      }
        Global_variable.PrintData("Currnent date :::::::::::: "+currentDate);

        btn_select_date.setText(getrelativeDay(currentDate) +"   "+Global_variable.fromHTML("&#9660;"));
        // Each step reposts the full state, so listeners always receive the current provider
        // together with the new date.
        EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition,currentDate,str_selected_careprovider_company,
                CareProvider_Company_Array,CareProvider_CompanyID_Array));
    }
    private String getrelativeDay(Date followup_date) {

        // Both times are taken relative to Global_variable.getCurrentDate(), not the system clock
        // directly.
        long now = Global_variable.getCurrentDate().getTime();
        now += TimeZone.getDefault().getOffset(now);
        // Both instants are shifted by the local zone offset and then floored to whole days, so the
        // day boundary is local midnight. For example, a shifted now = 90,000,000 ms floors to
        // 86,400,000 (day 1).
        long diff = now - now % (1000 * 60 * 60 * 24);
        long followup = followup_date.getTime() + TimeZone.getDefault().getOffset(followup_date.getTime());
        long diff_date = followup - followup % (1000 * 60 * 60 * 24);
        // Both values are floored to whole days, so the division is exact. For example, day 19001
        // minus day 19000 gives 1, which is "Tomorrow". Any gap other than -1, 0 or 1 falls
        // through to a formatted date.
        long days_between_tasks = (diff_date - diff) / (1000 * 60 * 60 * 24);
        if (days_between_tasks == -1) {
            return "Yesterday";
        } else if (days_between_tasks == 0) {
            return "Today";
        }else if (days_between_tasks == 1) {
            return "Tomorrow";
        } else {
            return Global_variable.DateToString(followup_date, "dd MMM yyyy ");
        }
    }
    private void getCareProviderList(){
        // The request body is Base64 of a JSON object holding only UserIDP.
        JSONObject jsonMain = new JSONObject();
        try {
            jsonMain.put("UserIDP", Global_variable.getIDP());
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with whatever the object
            // holds.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: "+jsonMain);

        webserviceCall.withBodyParameter(Global_variable.URL_aqc_care_provider_list,requestCode_careProviderList,
                Activity_daily_call_detail.this,
                Global_variable.encodeBase64(jsonMain.toString()), true);
    }
    /**
     * Single-choice dialog over the provider names, preselecting selectedPosition. It is not
     * cancelable, so it closes only through Cancel or a selection.
     */
    private void showCompanySelectionDialoge() {
        // Builds the title as a centred white label on the accent colour.
        TextView title = new TextView(this);
        title.setText("Select Care provider");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // selectedPosition marks the current provider as checked when the dialog opens.
        builder.setSingleChoiceItems(CareProvider_Company_Array, selectedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                Global_variable.PrintData("sp_type_selection_id :::: " + CareProvider_CompanyID_Array[item]);
                Global_variable.PrintData("sp_type_selection_name :::: " + CareProvider_Company_Array[item]);

                    // A pick updates the ID, the button label and the position, then posts with
                    // the unchanged currentDate before closing.
                    str_selected_careprovider_company = CareProvider_CompanyID_Array[item].toString();
                    btn_select_careprovider.setText(CareProvider_Company_Array[item].toString()+" "+Global_variable.fromHTML("&#9660;"));
                selectedPosition = item;
                EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition,currentDate,str_selected_careprovider_company,
                        CareProvider_Company_Array,CareProvider_CompanyID_Array));
                dialog.dismiss();


            }
        });
        builder.show();

    }

    /**
     * Opens a date-only picker that starts on currentDate. Only onSet changes the date.
     */
    private void showDateTimePicker() {
        custom = new CustomDateTimePicker(this,
                new CustomDateTimePicker.ICustomDateTimeListener() {
                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {
                        Global_variable.PrintData("Date.....Selected...."+dateSelected);

                        // The picked date replaces currentDate as it is, so its time of day may
                        // differ from the one the arrows were stepping.
                        Activity_daily_call_detail.this.currentDate = dateSelected;
                        btn_select_date.setText(getrelativeDay(currentDate) +"   "+Global_variable.fromHTML("&#9660;"));
                        // Posted with the existing provider selection, so a date change never
                        // resets the chosen provider.
                        EventBus.getDefault().post(new EventGetDailyCalls(selectedPosition,currentDate,str_selected_careprovider_company,
                                CareProvider_Company_Array,CareProvider_CompanyID_Array));

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling keeps currentDate and only puts back the usual arrow suffix.
                        btn_select_date.setText(getrelativeDay(currentDate) +"   "+Global_variable.fromHTML("&#9660;"));
                    }
                });
        /**
         * Pass true if you want to show 24 hours format or else false for 12
         * hours format.
         */
        custom.set24HourFormat(false);
        /**
         * pass true if you want to hide time part from picker dialog.
         */
        custom.hideTime(true);
        /**
         * Pass the date to show in the picker dialog box.
         */
        custom.setDate(currentDate);
        /**
         * Display dialog box to pick date
         */
        custom.showDialog();
        // While the picker is open the button shows a different arrow entity. onSet and onCancel
        // both restore the &#9660; suffix.
        btn_select_date.setText(getrelativeDay(currentDate) +"   "+Global_variable.fromHTML("&#9650;"));
    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My daily_call_details");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Makes the toolbar background fully transparent.
        toolbar.getBackground().setAlpha(0);
        viewPager = findViewById(R.id.viewpager);
        btn_select_date = findViewById(R.id.btn_select_date);
        btn_select_careprovider = findViewById(R.id.btn_select_careprovider);
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        maxDate = Global_variable.getCurrentDate();
        // Both fields hold the same instant, so the difference below is 0 and the button starts as
        // "Today".
        currentDate =  maxDate;
        if(((Global_variable.getCurrentDate().getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24))==0){
            btn_select_date.setText("Today" +"   "+Global_variable.fromHTML("&#9660;"));
        }else if(((Global_variable.getCurrentDate().getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24))==1){
            btn_select_date.setText("Yesterday"  +"   "+Global_variable.fromHTML("&#9660;"));
        }
        else btn_select_date.setText(Global_variable.DateToString(maxDate, "dd MMM yyyy ")  +"   "+Global_variable.fromHTML("&#9660;"));
        // Runs last, after the views it depends on have been looked up.
        setupViewPager();
    }

    private void setupViewPager() {
        Activity_daily_call_detail.ViewPagerAdapter adapter = new Activity_daily_call_detail.ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new Fragment_all_calls_detail(), "Daily Calls");
        adapter.addFragment(new Fragment_doctors_on_leave(), "Doctors on leave");

        PrefManager pref = new PrefManager(getApplicationContext());
        // A stored tab other than -1 overrides the default first tab. It is then reset to -1, so
        // it applies only to this one opening.
        if (pref.getdefaultAppointmentTab() != -1) {
            int_defaultTab = pref.getdefaultAppointmentTab();
        }
        pref.setdefaultAppointmentTab(-1);
        // The limit equals the page count (2), so neither fragment is destroyed when it goes off
        // screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        mTopNavigationTabStrip = findViewById(R.id.nts_top);
        mTopNavigationTabStrip.setTitles("Daily Calls", "Doctors on leave");
        // The tab strip is bound to the pager here, and the page listener is set on the strip
        // rather than on the pager.
        mTopNavigationTabStrip.setViewPager(viewPager, int_defaultTab);
        mTopNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The toolbar is hidden only on the second page, "Doctors on leave".
                if (i == 1) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * getItem returns the fragment instances built in setupViewPager, so all of them must be added
     * before setAdapter is called.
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
            // The two lists are appended together, which keeps each title at the same index as its
            // fragment.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancelRequest on the shared WebserviseCall after the base teardown has run.
        webserviceCall.cancelRequest();
    }
}
