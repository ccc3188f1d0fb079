/*
 * Hospital home screen: a three-column grid of module tiles, a navigation drawer, and a header
 * filled from the stored hospital login data. init builds a fixed list of twelve Model_module
 * entries, and setRecycleview binds that list to the adapter, whose tile taps go through
 * startModule by position. onResume refreshes the drawer header, marquee and background on every
 * return, and starts a speech recognizer once microphone permission is held. Drawer items open
 * profile, password, privacy policy and about screens, or sign out by clearing stored preferences,
 * emptying the app directory and returning to login.
 */
package com.zenvitor.practicemanagement;

import Adapter.Adapter_home_module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.thefinestartist.finestwebview.FinestWebView;

import java.io.File;
import java.util.ArrayList;

import model.Model_Hospital_Login_Data;
import model.Model_module;

import utils.CircleTransform;
import utils.CreateDir;
import utils.Global_variable;
import utils.PrefManager;
import utils.PrivacyPolicyDialog;
import utils.WebserviseCall;

public class Activity_Home_Hospital extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    RecyclerView recyclerView;
    WebserviseCall webserviceCall = new WebserviseCall();
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    DrawerLayout drawer;
    ImageView ivBgd;
    TextView tvMarquee;
    NavigationView navigationView;
    private View navHeader;
    TextView nav_txt_Email, nav_txt_userName;
    ImageView nav_iv_profile;
    ArrayList<Model_module> list = new ArrayList<>();
    Adapter_home_module mAdapter;
    PrefManager pref;
    SharedPreferences sp;
    TextView tv_toolbar_title;
    Model_Hospital_Login_Data modelHospital;
    /**
     * Shared by the header refresh in onResume, which posts runnable on it to start the marquee
     * scrolling.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Double-back flag: true only during the three seconds after the first back press.
     */
    private Boolean exit = false;
    private Intent recognizerIntent;
    private SpeechRecognizer speech = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so anything it sets on the activity is in
        // place before the layout is inflated.
        PracticeManager.ThemeCheck(Activity_Home_Hospital.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_hospital);

        Log.i("Share before login","Not Called");
        init();
    }

    private void init() {
        sp = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        pref = new PrefManager(getApplicationContext());
        drawer = findViewById(R.id.drawer_layout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("All events");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setSupportActionBar(toolbar);

        if (!pref.getIsPrivacyPolicyAccepted()) {
            new PrivacyPolicyDialog().showDialog(this);
        }

        ivBgd = findViewById(R.id.ivBgd);
        tvMarquee = findViewById(R.id.tvMarquee);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navHeader = navigationView.getHeaderView(0);

        appBarLayout = findViewById(R.id.appBarLayout);

        nav_txt_Email = navHeader.findViewById(R.id.txt_Email);
        nav_txt_userName = navHeader.findViewById(R.id.txt_userName);
        nav_iv_profile = navHeader.findViewById(R.id.iv_profile);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("Home");


        // Starts fully opaque; the background loader in setNavigationDrawerTitleText later
        // replaces this alpha with the hospital's opacity level.
        drawer.setAlpha(1.0f);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Three columns, so the twelve tiles below lay out as four rows of three.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Tile order matters: startModule looks tiles up by adapter position in this list. A null
        // class means the tile only works if startModule handles its label by name, as it does for
        // Add Call and Investigation List.
        list.add(new Model_module(Activity_pm_my_Anaesthetists.class, "Add Anaesthetist", R.mipmap.ic_add_anaesthetist_light));
        list.add(new Model_module(Activity_pm_my_Staff.class, "Add Staff", R.mipmap.ic_add_staff_light));
        list.add(new Model_module(Activity_pm_my_Surgeons.class, "Add Surgeon", R.mipmap.ic_add_surgeon_light));

        list.add(new Model_module(Activity_Add_Patient.class, "Add Patient", R.mipmap.ic_add_patient_light));
        list.add(new Model_module(null, "Add Call", R.mipmap.ic_add_calls_light));
        list.add(new Model_module(Activity_add_records_list.class, "Add Records", R.mipmap.ic_add_records_light));

        list.add(new Model_module(Activity_PAC_List.class, "PAC List", R.mipmap.ic_pac_list_light));
        list.add(new Model_module(Activity_My_Calls_Hospital.class, "OT List", R.mipmap.ic_add_calls_light));
        // Its class is never launched: startModule matches the label Surgical Records first and
        // opens Activity_add_records_list instead.
        list.add(new Model_module(Activity_Surgical_Records.class, "Surgical Records", R.mipmap.ic_add_records_light));

        list.add(new Model_module(Activity_Masters.class, "Masters", R.mipmap.ic_masters_light));
        list.add(new Model_module(null, "Investigation List", R.mipmap.ic_investiogation_list_light));
        list.add(new Model_module(Activity_OPD_Registration.class, "OPD Registration", R.mipmap.ic_opd_reg_list_light));


        // Must run before onResume, because setNavigationDrawerTitleText calls
        // notifyDataSetChanged on the adapter created here.
        setRecycleview();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // Clears every menu item's checked state on close, so no entry stays highlighted the
            // next time the drawer opens.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                int size = navigationView.getMenu().size();
                for (int i = 0; i < size; i++) {
                    navigationView.getMenu().getItem(i).setChecked(false);
                }
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };
        drawer.addDrawerListener(toggle);
        // Draws the toolbar's drawer icon in the state that matches the drawer's current open or
        // closed position.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so changes to the stored hospital data show
        // after returning from another screen.
        setNavigationDrawerTitleText();

        // The recognizer is only created here. If permission is missing, a request with code 1000
        // is made, and since the result callback adds nothing, listening begins only on a later
        // onResume that finds the permission granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            speech = SpeechRecognizer.createSpeechRecognizer(this);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for at most three candidate transcriptions in free-form English.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            speech.startListening(recognizerIntent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000);
        }
    }

    private void setRecycleview() {
        // The list is always filled by init first, so in practice the adapter and click listener
        // are always set up.
        if (list.size() > 0) {
            mAdapter = new Adapter_home_module(list, Activity_Home_Hospital.this, "hospital");
            recyclerView.setAdapter(mAdapter);
            RecycleViewItemClickListner();
        }
    }

    private void RecycleViewItemClickListner() {
        mAdapter.setOnItemClickListener(new Adapter_home_module.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only taps whose view id is cv_main open a module; other clickable views the
                // adapter reports are ignored.
                if (v.getId() == R.id.cv_main) {
                    startModule(position);
                }
            }
        });
    }

    /**
     * Routing matches the tile label first and falls back to the tile's class. For example,
     * position 4 is Add Call and opens the quick call type picker, while position 0 has no special
     * label and launches Activity_pm_my_Anaesthetists. Renaming a label in init changes which
     * branch runs.
     */
    private void startModule(int position) {
        Model_module model = list.get(position);
        if (model.getModule_name().equals("Add Call")) {
            // Marks that the call flow was started from home rather than from a patient screen.
            Global_variable.fromPatientScreen=false;
            startActivity(new Intent(this, Activity_pm_select_quick_call_type.class));
        } else if (model.getModule_name().equals("Surgical Records")) {
            Intent i = new Intent(this, Activity_add_records_list.class);
            i.putExtra("from", "SurgicalRecords");
            startActivity(i);
        } else if (model.getModule_name().equals("Masters")) {
            showMasterSelectionDialog();

        } else if (model.getModule_name().equals("Investigation List")) {
            Intent i = new Intent(this, Activity_My_Templates.class);
            i.putExtra("from", "InvestigationList");
            // Empty strings go in the PAC, appointment and hospital extras because this entry is
            // not tied to any appointment.
            i.putExtra("fromPAC", "");
            i.putExtra("AppoinmentIDP", "");
            i.putExtra("hospitalIDP", "");
            startActivity(i);
        } else {
            // Guards tiles with a null class whose label matches none of the names above; they do
            // nothing when tapped.
            if (model.getGoto_Class() != null) {
                Intent i = new Intent(this, model.getGoto_Class());
                startActivity(i);
            }
        }
    }

    private void showMasterSelectionDialog() {
        final AlertDialog.Builder b = new AlertDialog.Builder(this);

        TextView title = new TextView(this);
        title.setText("Select Master");
        // A custom title view lets the header use the app's accent colour with white centred text.
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 30, 20, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);
        b.setCustomTitle(title);

        // The display labels double as keys: the chosen label is passed unchanged as the from
        // extra to Activity_Masters.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        arrayAdapter.add("Chief Complaint");
        arrayAdapter.add("Diagnosis");
        arrayAdapter.add("Position");
        arrayAdapter.add("Procedure");
        arrayAdapter.add("Condition On Discharge");
        arrayAdapter.add("IOL Company");
        arrayAdapter.add("IOL Lens");
        arrayAdapter.add("IOL Power");
        arrayAdapter.add("IOL Type");
        arrayAdapter.add("Eye Drops");
        arrayAdapter.add("Diet");
        arrayAdapter.add("Bed Number");
        arrayAdapter.add("OPD Procedures");
        arrayAdapter.add("Drug Dosage");
        arrayAdapter.add("Drug Advice");

        b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Activity_Home_Hospital.this, Activity_Masters.class);
                // which is the tapped row index, so for example tapping the second row sends from
                // = Diagnosis.
                i.putExtra("from", arrayAdapter.getItem(which).toString());
                startActivity(i);
            }
        });
        b.show();
    }

    public boolean onNavigationItemSelected(MenuItem menuItem) {
        displaySelectedScreen(menuItem.getItemId());
        // Returning false leaves the tapped item unselected in the drawer, in line with the
        // unchecking done in onDrawerClosed.
        return false;
    }

    private void displaySelectedScreen(int itemId) {
        switch (itemId) {
            case R.id.nav_profile:
                startActivity(new Intent(this, Activity_Profile_Hospital.class));
                break;
            case R.id.nav_change_pass:
                Intent i = new Intent(this, Activity_pm_change_password.class);
                startActivity(i);
                break;
            case R.id.nav_logout:
                signOut();
                break;
            case R.id.nav_back_to_home:
                // Opens the device home screen in a new task without finishing this activity, so
                // the app stays in its current state.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                break;
            case R.id.privacy_policy:
                new FinestWebView.Builder(this)
                        .toolbarColor(ContextCompat.getColor(this, R.color.blue))
                        .titleColorRes(R.color.white)
                        .urlColorRes(R.color.card_bg_color)
                        .statusBarColorRes(R.color.blue)
                        .iconDefaultColorRes(R.color.white)
                        .showIconMenu(false)
                        .showUrl(false)
                        .titleDefault("Privacy Policy")
                        .backPressToClose(false)
                        .show("http://policies.example/privacypolicy_apm.html");

                break;
            case R.id.nav_about_us:
                startActivity(new Intent(this, Activity_pm_about_us.class));
                break;
        }
        // Runs for every item, including sign out, so the drawer is never left open.
        drawer.closeDrawer(GravityCompat.START);
    }

    private void signOut() {
        // The theme and the FCM token are read before clearSession, because clearing the session
        // would lose them.
        String themeColor = themeColor();
        PrefManager pref = new PrefManager(this);
        String token = pref.getFcmTokan();
        pref.clearSession();

        // Keep the theme and the FCM token across the session reset
        PrefManager prefNew = new PrefManager(this);
        prefNew.setTheme(themeColor);
        // A missing token and the literal text null are both treated as no token. A token that is
        // kept is marked with status false.
        if (token != null && !"null".equals(token)) {
            prefNew.setFcmTokan(token);
            prefNew.setFcmTokenStatus("false");
        }

        // Files are removed before the login screen starts, so the next user does not see this
        // session's cached files. finish removes this screen from the back stack, so back from
        // login does not return here.
        deleteDirectory();
        finish();
        startActivity(new Intent(this, Activity_pm_login.class));
    }

    public String themeColor() {
        PrefManager pr = new PrefManager(getApplicationContext());
        return pr.getTheme();
    }

    /**
     * Only direct children of the app directory are removed. File.delete returns false instead of
     * throwing when an entry cannot be deleted, such as a non-empty subdirectory, and that result
     * is not checked.
     */
    private void deleteDirectory() {
        CreateDir cr = new CreateDir();
        // Makes sure the directory exists before its path is read and listed.
        cr.createdirectory();
        String root_sd = cr.getDirectory();
        File dir = new File(root_sd);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // dir.list returns null on an I/O error, in which case nothing is deleted.
            if (children == null) {
                return;
            }
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (drawer.isShown()) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // First press shows a toast and opens a three-second window. A second press inside that
        // window sends the user to the device home screen rather than finishing the activity.
        if (exit) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // After 3000 ms the flag falls back to false, so a later press starts the cycle again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    private void setNavigationDrawerTitleText() {
        // All header, marquee and background values come from the saved hospital login data, which
        // is read again on each call.
        modelHospital = Global_variable.getHospitalLoginDetails(this);
        nav_txt_Email.setText(modelHospital.getEmail());
        nav_txt_userName.setText(modelHospital.getHospitalName());
        // The logo URL is the fixed base URL with the stored logo file name appended.
        LoadProfileImage(Global_variable.URL_HOSPITAL_LOGO + modelHospital.getLogo());
        tvMarquee.setText(modelHospital.getAppMessageMarquee());
        mAdapter.notifyDataSetChanged();
        // The marquee is shown only when the show flag is exactly the string 1; any other value
        // hides it.
        if (modelHospital.getAppMessageMarqueeShow().equals("1")) {
            tvMarquee.setVisibility(View.VISIBLE);
        } else {
            tvMarquee.setVisibility(View.GONE);
        }
        // A TextView marquee scrolls only while selected. Selecting it a second after the text is
        // set starts the scrolling after the layout has settled.
        runnable = new Runnable() {
            public void run() {
                tvMarquee.setSelected(true);
            }
        };
        handler.postDelayed(runnable, 1000);

        Glide.with(this)
                .load(Global_variable.URL_HOME_IMG_BGD + modelHospital.getBackgroundImage())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        // View.setBackground exists from API 16 on, hence the version check.
                        if (Build.VERSION.SDK_INT >= 16) {
                            drawer.setBackground(resource);
                            // The opacity level arrives as text and is parsed as a float, so for
                            // example 0.5 makes the whole drawer half transparent. Text that is
                            // not a number makes Float.parseFloat throw NumberFormatException.
                            drawer.setAlpha(Float.parseFloat(modelHospital.getOpecityLevel()));
                        }
                    }
                });
    }

    private void LoadProfileImage(String logo) {
        // Cropped to a circle, with the empty-user drawable shown while the logo loads or if no
        // image is set.
        Glide.with(this).load(logo).apply(
                new RequestOptions().dontAnimate()
                        .dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .placeholder(R.drawable.ic_emptyuser)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        ).into(nav_iv_profile);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
