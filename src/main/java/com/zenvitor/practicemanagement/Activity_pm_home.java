package com.zenvitor.practicemanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zenvitor.practicemanagement.DiscussionForum.Fargment_user_group;

import java.util.HashMap;

import model.Model_user_profile_view;
import utils.PrefManager;

public class Activity_pm_home extends AppCompatActivity implements View.OnClickListener {

    public static String iconFontColor = "";
    public static String AppMessageMarquee = "";
    public static String flagMarqueeShow = "";

    Toolbar toolbar;
    String currentFragment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_home);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        findViewById(R.id.btn_pm_home_home).setOnClickListener(this);
        findViewById(R.id.btn_pm_home_notification).setOnClickListener(this);
        findViewById(R.id.btn_pm_home_qr).setOnClickListener(this);
        findViewById(R.id.btn_pm_home_group).setOnClickListener(this);
        startService(new Intent(this, services.CallConflictCheckService.class));

        // NotificationCheckService sets this flag before its notification opens this screen.
        PrefManager pref = new PrefManager(this);
        if (pref.getNotificationStatus()) {
            pref.setNotificationStatus(false);
            switchFragment("notification");
        } else {
            switchFragment("home");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pm_home_notification:
                switchFragment("notification");
                break;
            case R.id.btn_pm_home_qr:
                switchFragment("qr");
                break;
            case R.id.btn_pm_home_group:
                switchFragment("group");
                break;
            default:
                switchFragment("home");
                break;
        }
    }

    public void switchFragment(String name) {
        Fragment fragment;
        String title;
        switch (name) {
            case "notification":
                fragment = new Fragment_notification();
                title = "Notifications";
                break;
            case "qr":
                fragment = new Fragment_my_qr();
                title = "My QR";
                break;
            case "group":
                fragment = new Fargment_user_group();
                fragment.setArguments(forumUser());
                title = "Forum";
                break;
            default:
                name = "home";
                fragment = new Fragment_home_screen();
                title = "Home";
                break;
        }
        currentFragment = name;
        setTitle(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pm_home_container, fragment).commit();
    }

    // The forum greets the signed-in doctor, from the profile stored at login.
    private Bundle forumUser() {
        HashMap<String, String> user = new PrefManager(this).getUserLoginData();
        Bundle args = new Bundle();
        args.putParcelable("userObject", new Model_user_profile_view(user.get("UserIDP"), user.get("Salutation"), user.get("FName"),
                user.get("LName"), user.get("Contact1"), user.get("Contact2"), user.get("Email1"), user.get("Email2"), user.get("Designation"),
                user.get("Photo"), user.get("Profile"), user.get("RegistrationNumber"), user.get("Address"), user.get("Username"),
                user.get("Password"), user.get("CityIDP"), user.get("CityName"), user.get("PanNo"), user.get("Area"), user.get("PinCode"),
                user.get("Address2"), user.get("Address3"), user.get("HaveHospital"), user.get("HaveCareProvider"), user.get("HaveGroup")));
        return args;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pm_home, menu);
        // Only a doctor who is a hospital's admin manages a hospital.
        menu.findItem(R.id.menu_pm_home_manage_hospital)
                .setVisible(new PrefManager(this).getHaveHospitalAdmin().equals("true"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pm_home_profile:
                startActivity(new Intent(this, Activity_pm_profile.class));
                return true;
            case R.id.menu_pm_home_change_password:
                startActivity(new Intent(this, Activity_pm_change_password.class));
                return true;
            case R.id.menu_pm_home_manage_hospital:
                startActivity(new Intent(this, Activity_Hospital_List_For_Manage_Hospital.class));
                return true;
            case R.id.menu_pm_home_schedule:
                startActivity(new Intent(this, Activity_pm_user_schedule.class));
                return true;
            case R.id.menu_pm_home_documents:
                startActivity(new Intent(this, Activity_Documents.class));
                return true;
            case R.id.menu_pm_home_logout:
                signOut();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void signOut() {
        PracticeManager.SocketDisconnect();
        // Theme and token are read before clearSession, because clearing removes them.
        String themeColor = themeColor();
        PrefManager pref = new PrefManager(this);
        String token = pref.getFcmTokan();
        pref.clearSession();

        PrefManager prefNew = new PrefManager(this);
        prefNew.setTheme(themeColor);
        if (token != null && !"null".equals(token)) {
            prefNew.setFcmTokan(token);
            prefNew.setFcmTokenStatus("false");
        }

        finish();
        startActivity(new Intent(this, Activity_pm_login.class));
    }

    public String themeColor() {
        PrefManager pr = new PrefManager(getApplicationContext());
        return pr.getTheme();
    }

    @Override
    public void onBackPressed() {
        if (!currentFragment.equals("home")) {
            switchFragment("home");
        } else {
            finish();
        }
    }
}
