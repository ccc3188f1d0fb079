/*
 * Shows the user's appointments as swipeable tabs in a ViewPager, driven by a NavigationTabStrip.
 * The tabs depend on the "HaveCareProvider" shared preference: "true" gives Pending, Confirmed,
 * Ended and Completed, and "false" gives Confirmed and Ended. The starting tab comes from a
 * one-shot value in PrefManager, which is read and then reset to -1 both in setupViewPager and in
 * onResume. While started, the activity is registered on EventBus so
 * EventSwitchAppointmentFragment messages can change the visible tab by name. It forwards results
 * for request code 10 to the confirmed-appointments fragment, and both back and toolbar navigation
 * go to Activity_pm_home.
 */
package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import events.EventSwitchAppointmentFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.NavigationTabStrip;
import utils.PrefManager;

public class Activity_pm_all_appointments extends AppCompatActivity {

    ViewPager viewPager;
    private NavigationTabStrip mTopNavigationTabStrip;
    SharedPreferences pref;
    Toolbar toolbar;
    /**
     * Kept so onActivityResult can forward results to it; it stays null when the preference is
     * missing or holds anything other than "true" or "false".
     */
    Fragment_Confirmed_Appointments fragmentConfirmed;

    /**
     * Index of the tab selected when the strip is bound; it stays 0 unless PrefManager holds a
     * value other than -1.
     */
    int int_defaultTab = 0;
    /**
     * Passed as the mode to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_all_appointments);
        initialize();
    }

    private void initialize() {

        viewPager = findViewById(R.id.viewPager);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setTitle("All appointments");
        toolbar.setTitleTextColor(Color.WHITE);

        // Starts the home screen and finishes, instead of only finishing, so home is shown even
        // when this screen was reached from somewhere else.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_pm_all_appointments.this, Activity_pm_home.class);
                startActivity(intent);
                finish();
            }
        });



        setupViewPager();

    }

    @Override
    public void onBackPressed() {

        Intent intent = new  Intent(this, Activity_pm_home.class);
        startActivity(intent);
        finish();
    }

    private void setupViewPager() {
        mTopNavigationTabStrip = findViewById(R.id.nts_top);

        pref = getSharedPreferences("MyPREFERENCES", PRIVATE_MODE);
        String value = pref.getString("HaveCareProvider", null);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // With a null or unrecognised value no fragment is added, the adapter's count is 0 and no
        // titles are set on the strip.
        if (value != null) {

            if (value.equals("true")) {

                fragmentConfirmed = new Fragment_Confirmed_Appointments();

                // Titles and addFragment calls must stay in the same order, because the strip and
                // the adapter are matched by index; switchFragment's indexes 0 to 3 follow this
                // four-tab order.
                mTopNavigationTabStrip.setTitles("Pending","Confirmed","Ended", "Completed");
                adapter.addFragment(new Fragment_Pending_appointments(), "Pending");
                adapter.addFragment(fragmentConfirmed, "Confirmed");
                adapter.addFragment(new Fragment_Ended_Appointments(), "Ended");
                adapter.addFragment(new Fragment_Completed_Appointments(), "Completed");

            } else if (value.equals("false")) {

                fragmentConfirmed = new Fragment_Confirmed_Appointments();

                mTopNavigationTabStrip.setTitles("Confirmed", "Ended");
                adapter.addFragment(fragmentConfirmed, "Confirmed");
                adapter.addFragment(new Fragment_Ended_Appointments(), "Ended");

            }

        }

        PrefManager prefManager = new PrefManager(this);

        // The stored tab is read once and then reset to -1, so a later opening starts at tab 0
        // unless another screen stores a tab again. For example, a stored 2 opens the Ended tab in
        // the four-tab layout, and the stored value becomes -1.
        if (prefManager.getdefaultAppointmentTab() != -1) {

            int_defaultTab = prefManager.getdefaultAppointmentTab();
        }

        prefManager.setdefaultAppointmentTab(-1);

        // The offscreen limit equals the page count, so every tab's fragment is kept rather than
        // destroyed when the user swipes away from it.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        // Binds the strip only after the adapter is set, and selects int_defaultTab as the initial
        // page.
        mTopNavigationTabStrip.setViewPager(viewPager, int_defaultTab);

        mTopNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Holds two parallel lists, where index i in both lists describes the same tab.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager instead of creating a new one; position
            // must be below getCount().
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Every call happens in setupViewPager before setAdapter, so the count the ViewPager sees
         * never changes afterwards.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("onActivityResult()", Integer.toString(resultCode));

        // Only request code 10 is handled; RESULT_OK and RESULT_CANCELED are forwarded the same
        // way, and any other result code is ignored.
        if (requestCode == 10) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (fragmentConfirmed != null) {
                        fragmentConfirmed.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    if (fragmentConfirmed != null) {
                        fragmentConfirmed.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        PrefManager prefManager = new PrefManager(this);

        // onResume also runs right after onCreate, but setupViewPager has already reset the value
        // to -1 by then. The strip is therefore rebound only when another screen stored a tab
        // while this one was in the background.
        if (prefManager.getdefaultAppointmentTab() != -1) {

            int_defaultTab = prefManager.getdefaultAppointmentTab();

            prefManager.setdefaultAppointmentTab(-1);

            mTopNavigationTabStrip.setViewPager(viewPager, int_defaultTab);

        }

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the ViewPager can be changed
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSwitchAppointmentFragment event) {
        System.out.println("dsdfsfasdf" + event.message);

        switchFragment(event.message);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so tab-switch events are received
        // only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Maps the lowercase names "pending", "confirmed", "ended" and "completed" to indexes 0 to 3;
     * any other name, including a different case, leaves -1 and changes nothing. For example,
     * "ended" gives 2 and calls setCurrentItem(2). tabName must not be null, since a switch on a
     * null String throws NullPointerException.
     */
    void switchFragment(String tabName) {

        int value = -1;

        switch (tabName) {
            case "pending":
                    value = 0;
                break;
            case "confirmed":
                value = 1;
                break;
            case "ended":
                value = 2;
                break;
            case "completed":
                value = 3;
                break;

        }

        switch (value) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;


        }
    }

}
