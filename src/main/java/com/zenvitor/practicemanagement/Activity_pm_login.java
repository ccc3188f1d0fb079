/*
 * Runs the login screen for two account kinds, "user" and "hospital". It checks the username and
 * password fields and posts them to Global_variable.LOGIN through WebserviseCall. The reply comes
 * back in WebserviceResponse, where an OK status has its Base64 "Data" decoded into a JSON array
 * and its first object saved. A hospital login is saved through
 * Global_variable.saveHospitalLoginDetails and a user login through PrefManager.createUserLogin,
 * after which the screen opens either the change-password screen or the matching home screen. The
 * hospital choice moves from the isHospital field to the "KEYISHOSPITAL" key in "MyPREFERENCES",
 * which ProcessLoginSuccessfully later reads back. Setup also covers the privacy policy, the store
 * redirect, the first-run sign-out and fetching the Firebase token, and onStart skips this screen
 * when a user type is already stored.
 */
package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import interfaces.WebserviceCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import services.Practicemanager_fcmtoken;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.PrivacyPolicyDialog;
import utils.ToastMessage;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that passing this to webserviceCall in submitLoginData routes
 * the server reply into WebserviceResponse.
 */
public class Activity_pm_login extends Activity implements WebserviceCallback {

    Button btn_login, btn_register,btn_forgot_pass;
    /**
     * Filled in submitLoginData from the trimmed fields; the user change-password path forwards
     * username and password as extras.
     */
    String username, password, login_url;
    PrefManager pref;

    /**
     * Made when the activity is constructed, so it exists before init runs; onDestroy calls its
     * cancelRequest.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    RequestQueue requestqueue;
    ToastMessage tmsg;
    /**
     * Tag sent with the login POST; WebserviceResponse processes a successful reply only when it
     * carries this code.
     */
    private final int requestCode_LOGIN = 210;
    private final int requestCode_LOGIN_HOSPITAL = 220;

    /**
     * True only in the 3-second window after a first back press; onBackPressed reads it to tell a
     * first press from a second.
     */
    private Boolean exit = false;
    /**
     * Created fresh by each showdialogue call and dismissed by closeDialogue.
     */
    private ProgressDialog ringProgressDialog;
    TextInputLayout til_password, til_uname;
    TextInputEditText ed_password, ed_uname;
    CheckBox cbHospital;
    /**
     * Handle on the "MyPREFERENCES" file that holds KEYISHOSPITAL; editor writes through it.
     */
    SharedPreferences pref_;
    SharedPreferences.Editor editor;
    /**
     * Passed as the mode to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    /**
     * Empty until submitLoginData sets it to "0" (user) or "1" (hospital); ProcessResponseLogin
     * stores it only after the server answers OK.
     */
    String isHospital = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Receives this activity before super.onCreate and before setContentView inflates the
        // layout.
        PracticeManager.ThemeCheck(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pm_login);

        // Must run before the listeners below, because init is where the buttons and fields are
        // looked up; without it the setOnClickListener calls would hit null views.
        init();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // Hides the keyboard first so it does not cover the field error or the progress
                 // dialog shown next.
                 Global_variable.hideKeyBoard(Activity_pm_login.this);

                // Checks run in order and stop at the first failure, so one click shows one error.
                // length() counts untrimmed text, so a field holding only spaces passes here and
                // becomes an empty string after the trim in submitLoginData.
                if (ed_uname.length()<1) {
                    til_uname.setErrorEnabled(true);
                    til_uname.setError("Username should not be empty");
                }
                else if(ed_password.length()<1) {
                    til_password.setErrorEnabled(true);
                    til_password.setError("Password should not be empty");
                }
                else if(ed_password.length()<1) {
                    til_password.setErrorEnabled(true);
                    til_password.setError("Password should not be empty");
                }
                else {
                    // Clears errors left by earlier failed clicks before the request goes out.
                    til_password.setErrorEnabled(false);
                    til_uname.setErrorEnabled(false);
                    submitLoginData();
                }
            }
        });

        // Starts registration on top of this screen without finishing it, so Back returns here.
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_pm_login.this, Activity_pm_registration.class);
                startActivity(i);
            }
        });

        // Opens the forgot-password screen the same way, leaving login on the back stack.
        btn_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(Activity_pm_login.this, Activity_pm_forgot_password.class);
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return true;
    }

    /**
     * Builds the POST form from the fields and the hospital checkbox, shows the progress dialog
     * and sends the request; the result arrives asynchronously in WebserviceResponse tagged
     * requestCode_LOGIN.
     */
    private void submitLoginData() {
        // Only the in-memory choice is recorded here; it reaches SharedPreferences later, and only
        // if the login succeeds.
        if (cbHospital.isChecked()==false)
        {
            isHospital = "0";
        }
        else
        {
            isHospital = "1";
        }
        editor.apply();



        // Kept in fields rather than locals so the success handling can forward the exact
        // submitted values.
        username = ed_uname.getText().toString().trim();
        password = ed_password.getText().toString().trim();
        login_url =  Global_variable.LOGIN;
        // Form keys are "u", "p", "type" and "appcode"; an unchecked box sends type "user" and a
        // checked box sends "hospital".
        Map<String, String> params = new HashMap<>();
        params.put("u", username);
        params.put("p", password);
        if (cbHospital.isChecked()==false)
        {
            params.put("type", "user");
        }
        else
        {
            params.put("type", "hospital");
        }

        params.put("appcode", "0");

        // Shown before sending, and WebserviceResponse closes it first on both success and
        // failure, so the dialog spans exactly one request.
        showdialogue("Loading");
        webserviceCall.withParameter(login_url, Request.Method.POST, requestCode_LOGIN, this, params,"",true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks webserviceCall to cancel its request once this activity is being torn down.
        webserviceCall.cancelRequest();

    }

    /**
     * A second Back press within 3 seconds launches the home launcher instead of finishing, so
     * this activity stays in the task. Example: press at 0 s shows the toast, press at 2 s goes
     * home, while a press at 4 s shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            startActivity(a);
        } else {
            tmsg.message("Press Back again to Exit.");
            exit = true;
            // A Handler created on the UI thread posts the reset there, so exit is only touched
            // from the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }

    /////////////////////////////////////////////////////////////////////// PROCESS RESPONSE AND REQUEST ////////////////////////////////////////////////////

    private void ProcessResponseLogin(String responseJson) {

        // Any JSON problem (a missing key, Data that is not an array, an empty array) ends in the
        // catch, where it is only printed; the progress dialog is already closed by then.
        try {
            // String.valueOf turns a null response into the text "null", which is not a JSON
            // object, so it also lands in the catch.
            JSONObject dataobj = new JSONObject(String.valueOf(responseJson));
            String status = dataobj.getString("Status");

            // Only the exact status "OK" counts as success; any other status shows the server's
            // "Message" text as a toast.
            if (status.equals("OK")) {
                Global_variable.setIsFirstTime(false);
                // Data is a Base64 string holding a JSON array, and only element 0 is used; an
                // empty array makes getJSONObject(0) throw.
                String encodeData = dataobj.getString("Data");
                String decodedData = Global_variable.decodeBase64(encodeData);
                JSONArray arr = new JSONArray(decodedData);
                JSONObject dataobj2 = arr.getJSONObject(0);

                // Written only now, after success, so ProcessLoginSuccessfully reads back the
                // account kind that was actually sent with this login.
                editor.putString("KEYISHOSPITAL",isHospital);
                editor.apply();
                ProcessLoginSuccessfully(dataobj2);
            } else {
                tmsg.message(dataobj.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void closeDialogue() {
        // The dialog is cancelable, so the user may already have dismissed it with Back; the
        // isShowing check skips a second dismiss.
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    private void showdialogue(String message) {
        // Indeterminate spinner with a fixed title; only the message changes between calls.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true);
        ringProgressDialog.setCancelable(true);
    }


    private void init() {


        // Each time this screen is created KEYISHOSPITAL is reset to "0", so an earlier hospital
        // login does not carry over until a new hospital login succeeds.
        pref_ = getSharedPreferences("MyPREFERENCES", PRIVATE_MODE);
        editor = pref_.edit();
        editor.putString("KEYISHOSPITAL","0");
        editor.apply();


        til_password = findViewById(R.id.til_password);
        til_uname = findViewById(R.id.til_uname);


        ed_password = findViewById(R.id.ed_password);
        ed_uname = findViewById(R.id.ed_uname);

        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        btn_forgot_pass = findViewById(R.id.btn_forgot_pass);
        cbHospital = findViewById(R.id.cbHospital);

        // This pref is shared with onStart's routing, the success handling and the FCM token
        // callback below.
        pref = new PrefManager(this);

        // The privacy dialog appears over the login form only while acceptance is not yet recorded
        // in PrefManager.
        if (!pref.getIsPrivacyPolicyAccepted()){
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
            dialog.showDialog(this);
        }
        requestqueue = Volley.newRequestQueue(this);
        tmsg = new ToastMessage(this);

        // Translucent status bar is requested only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // When fromUpdate is set, the app's store page opens through the market: scheme. If no
        // installed app handles that scheme, the https store page opens instead. The flag is then
        // cleared so the redirect happens once per setting.
        if (Global_variable.fromUpdate){
            Global_variable.setIsFirstTime(false);
            Global_variable.hideKeyBoard(this);
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            Global_variable.fromUpdate = false;
        }

        // On first run the stored session is cleared through signOut, which keeps the theme and
        // FCM token.
        if (Global_variable.isFirstTime()){
            signOut();
        }

        // Get token
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously and is saved with status "true". A failure is only
        // logged, so a login that finishes before this callback can find no token in
        // checkFCMTokenExist.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Constraints", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        pref.setFcmTokan(token);
                        pref.setFcmTokenStatus("true");
                    }
                });
    }

    @Override
    protected void onStart() {
        // Runs on every start, including right after onCreate.
        super.onStart();

        // Only "hospital" or "user" skips the login form. Null, the literal text "null" or any
        // other value leaves the screen shown. Each route finishes this activity so Back does not
        // return to it.
        String userType = Global_variable.getUserType();
        if (userType!=null)
            if (!userType.equals("null")) {

                if (userType.equals("hospital")) {
                    Intent intent = new Intent(this, Activity_Home_Hospital.class);
                    startActivity(intent);
                    this.finish();
                }
                else if (userType.equals("user")) {
                    // The socket is connected only on the user route, before its home screen
                    // starts.
                    PracticeManager.ConnectSocket();
                    Intent intent = new Intent(this, Activity_pm_home.class);
                    startActivity(intent);
                    this.finish();
                }

            }



    }

    /**
     * Clears the whole session but carries over the theme and the FCM token: both are read before
     * clearSession and written back through a new PrefManager afterwards.
     */
    private void signOut() {
        Global_variable.setIsFirstTime(true);
        PracticeManager.SocketDisconnect();
        String oldTheme = themeColor();
        PrefManager tempPref = new PrefManager(this);
        String token = tempPref.getFcmTokan();
        tempPref.clearSession();
        PrefManager pref = new PrefManager(this);
        pref.setTheme(oldTheme);
        // The token is restored only when it is neither null nor the text "null", and its status
        // is set to "false" rather than "true".
        if (token!=null)
            if (!token.equals("null")){
                pref.setFcmTokan(token);
                pref.setFcmTokenStatus("false");
            }
    }

    public String themeColor() {
        // Reads the theme through the application context, so it works independently of this
        // activity's state.
        PrefManager pref = new PrefManager(getApplicationContext());
        return pref.getTheme();
    }

    private void showErrorDialog(String message) {
        // The click listener is empty, so closing the dialog only dismisses it.
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.ShowDialog();
    }

    private void showinternetUnavailableDialog() {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        // No message is set here; only the "internetUnavailable" type is given to the dialog.
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }

    /**
     * Takes the first object of the decoded Data array and branches on the stored KEYISHOSPITAL,
     * where "1" means hospital and a missing key counts as "0". Any missing key throws
     * JSONException, which ends the method in the catch with only a printed trace.
     */
    private void ProcessLoginSuccessfully(JSONObject object) {


        try {
            if (pref_.getString("KEYISHOSPITAL","0").equals("1")) {


                // Every field is read before anything is saved, so a missing key in this list
                // stores nothing for the hospital account.
                String HospitalIDP = object.getString("HospitalIDP");
                String HospitalName = object.getString("HospitalName");
                String ShortName = object.getString("ShortName");
                String Logo = object.getString("Logo");
                // The username comes from the server reply and is encrypted; the password, at the
                // end of this list, comes from the password field.
                String Username = Global_variable.encrypt(this, object.getString("Username"));
                String HospitalDetails = object.getString("HospitalDetails");
                String Address1 = object.getString("Address1");
                String Address2 = object.getString("Address2");
                String Address3 = object.getString("Address3");
                String Pincode = object.getString("Pincode");
                String TimeStamp = object.getString("TimeStamp");
                String FirstLoginStatus = object.getString("FirstLoginStatus");
                String Mobile = object.getString("Mobile");
                String Email = object.getString("Email");
                String CityIDP = object.getString("CityIDP");
                String CityName = object.getString("CityName");
                String AppMessageMarqueeShow = object.getString("AppMessageMarqueeShow");
                String AppMessageMarquee = object.getString("AppMessageMarquee");
                String BackgroundImage = object.getString("BackgroundImage");
                String IconFontColor = object.getString("IconFontColor");
                String OpecityLevel = object.getString("OpecityLevel");
                String Password = Global_variable.encrypt(this, ed_password.getText().toString().trim());

                // Arguments are positional, so their order must match the parameter order of
                // saveHospitalLoginDetails.
                Global_variable.saveHospitalLoginDetails(
                        this,
                        HospitalIDP,
                        HospitalName,
                        ShortName,
                        Logo,
                        Username,
                        HospitalDetails,
                        Address1,
                        Address2,
                        Address3,
                        Pincode,
                        TimeStamp,
                        FirstLoginStatus,
                        Mobile,
                        Email,
                        CityIDP,
                        CityName,
                        AppMessageMarqueeShow,
                        AppMessageMarquee,
                        BackgroundImage,
                        IconFontColor,
                        OpecityLevel,
                        Password
                );




                    Intent intent;

                    // A FirstLoginStatus of "1" sends the hospital to the change-password screen
                    // with the whole reply as the "json" extra; any other value opens the hospital
                    // home.
                    if (object.getString("FirstLoginStatus").equals("1"))
                    {
                        intent = new Intent(this, Activity_pm_login_change_password.class);
                        intent.putExtra("json", object.toString());

                    }
                    else
                    {
                        intent = new Intent(this, Activity_Home_Hospital.class);
                    }

                    // Stores the user type that onStart reads to route straight to the hospital
                    // home on later starts. LinkStatus is read after the save, so a missing key
                    // here throws with the details already stored and no screen started.
                    pref.setUserType("hospital");
                    pref.setLinkStatus(object.getString("LinkStatus"));
                    startActivity(intent);

            }
            else
            {
                // User branch: "1" means first login and leads to the change-password screen, "0"
                // leads to the home screen, and any other value starts no screen.
                if (object.getString("FirstLoginStatus").equals("1"))
                {
                    Intent i = new Intent(this, Activity_pm_login_change_password.class);
                    // The change-password screen gets the user id, the submitted username and
                    // password, and the full reply as "json".
                    i.putExtra("UserIDP", object.getString("UserIDP"));
                    i.putExtra("username", username);
                    i.putExtra("password", password);
                    i.putExtra("json", object.toString());


                    // getString returns a JSON null as the text "null", which is stored as an
                    // empty string. Example: "Photo": null is saved as "".
                    String UserIdp = object.getString("UserIDP").equals("null") ? "" : object.getString("UserIDP");
                    String Salutation = object.getString("Salutation").equals("null") ? "" : object.getString("Salutation");
                    String FirstName = object.getString("FirstName").equals("null") ? "" : object.getString("FirstName");
                    String LastName = object.getString("LastName").equals("null") ? "" : object.getString("LastName");
                    String Contact1 = object.getString("Contact1").equals("null") ? "" : object.getString("Contact1");
                    String Contact2 = object.getString("Contact2").equals("null") ? "" : object.getString("Contact2");
                    String Email1 = object.getString("Email1").equals("null") ? "" : object.getString("Email1");
                    String Email2 = object.getString("Email2").equals("null") ? "" : object.getString("Email2");
                    String Designation = object.getString("Designation").equals("null") ? "" : object.getString("Designation");
                    String Photo = object.getString("Photo").equals("null") ? "" : object.getString("Photo");
                    String Profile = object.getString("Profile").equals("null") ? "" : object.getString("Profile");
                    String RegistrationNumber = object.getString("RegistrationNumber").equals("null") ? "" : object.getString("RegistrationNumber");
                    String Address = object.getString("Address").equals("null") ? "" : object.getString("Address");

                    String CityIDP = object.getString("CityIDP").equals("null") ? "" : object.getString("CityIDP");
                    String CityName = object.getString("CityName").equals("null") ? "" : object.getString("CityName");
                    String PanCardNo = object.getString("PanCardNo").equals("null") ? "" : object.getString("PanCardNo");
                    String Area = object.getString("Area").equals("null") ? "" : object.getString("Area");
                    String Pincode = object.getString("Pincode").equals("null") ? "" : object.getString("Pincode");
                    String Address2 = object.getString("Address2").equals("null") ? "" : object.getString("Address2");
                    String Address3 = object.getString("Address3").equals("null") ? "" : object.getString("Address3");

                    // These have-* flags are stored as sent, with no "null" mapping.
                    String havehospital = object.getString("havehospital");
                    String havecareprovider = object.getString("havecareprovider");
                    String haveadmin = object.getString("haveadmin");
                    String havegroup = object.getString("havegroup");

                    String havestaff = object.getString("havestaff");

                    // Credentials are re-read from the fields and encrypted before being saved;
                    // createUserLogin takes its arguments by position.
                    String Username = ed_uname.getText().toString().trim();
                    String Password = ed_password.getText().toString().trim();


                    pref.createUserLogin(  UserIdp,
                                            Salutation,
                                            FirstName,
                                            LastName,
                                            Contact1,
                                            Contact2,
                                            Email1,
                                            Email2,
                                            Designation,
                                            Photo,
                                            Profile,
                                            RegistrationNumber,
                                            Address,
                                            Global_variable.encrypt(this, Username),
                                            Global_variable.encrypt(this, Password),
                                            CityIDP,
                                            CityName,
                                            PanCardNo,
                                            Area,
                                            Pincode,
                                            Address2,
                                            Address3,
                                            havehospital,
                                            havecareprovider,
                                            havegroup
                    );

                    // haveadmin, havestaff and havehospitaladmin are saved separately from
                    // createUserLogin.
                    pref.setHaveStaff(havestaff);
                    pref.setHaveAdmin(haveadmin);
                    pref.setHaveHospitalAdmin(object.getString("havehospitaladmin"));

                    // Runs only after the session is saved, so startFCMService runs with the new
                    // login stored.
                    checkFCMTokenExist();

                        // Setting the user type here means a later onStart routes to the user
                        // home.
                        pref.setUserType("user");
                    startActivity(i);
                }
                else if (object.getString("FirstLoginStatus").equals("0"))
                {

                    // The user type is set first, before the rest of the reply is read, so it
                    // stays set even when a later key is missing.
                    pref.setUserType("user");


                    String FullName = object.getString("FirstName") + " " + object.getString("LastName");
                    String UserIdp = object.getString("UserIDP").equals("null") ? "" : object.getString("UserIDP");
                    String Salutation = object.getString("Salutation").equals("null") ? "" : object.getString("Salutation");
                    String FirstName = object.getString("FirstName").equals("null") ? "" : object.getString("FirstName");
                    String LastName = object.getString("LastName").equals("null") ? "" : object.getString("LastName");
                    String Contact1 = object.getString("Contact1").equals("null") ? "" : object.getString("Contact1");
                    String Contact2 = object.getString("Contact2").equals("null") ? "" : object.getString("Contact2");
                    String Email1 = object.getString("Email1").equals("null") ? "" : object.getString("Email1");
                    String Email2 = object.getString("Email2").equals("null") ? "" : object.getString("Email2");
                    String Designation = object.getString("Designation").equals("null") ? "" : object.getString("Designation");
                    String Photo = object.getString("Photo").equals("null") ? "" : object.getString("Photo");
                    String Profile = object.getString("Profile").equals("null") ? "" : object.getString("Profile");
                    String RegistrationNumber = object.getString("RegistrationNumber").equals("null") ? "" : object.getString("RegistrationNumber");
                    String Address = object.getString("Address").equals("null") ? "" : object.getString("Address");

                    String CityIDP = object.getString("CityIDP").equals("null") ? "" : object.getString("CityIDP");
                    String CityName = object.getString("CityName").equals("null") ? "" : object.getString("CityName");
                    String PanCardNo = object.getString("PanCardNo").equals("null") ? "" : object.getString("PanCardNo");
                    String Area = object.getString("Area").equals("null") ? "" : object.getString("Area");
                    String Pincode = object.getString("Pincode").equals("null") ? "" : object.getString("Pincode");
                    String Address2 = object.getString("Address2").equals("null") ? "" : object.getString("Address2");
                    String Address3 = object.getString("Address3").equals("null") ? "" : object.getString("Address3");

                    String havehospital = object.getString("havehospital");
                    String havecareprovider = object.getString("havecareprovider");
                    // Same "null"-to-empty mapping and storage as the first-login branch, so both
                    // paths leave the same stored session.
                    String haveadmin = object.getString("haveadmin");
                    String havegroup = object.getString("havegroup");

                    String havestaff = object.getString("havestaff");

                    String Username = ed_uname.getText().toString().trim();
                    String Password = ed_password.getText().toString().trim();


                    pref.createUserLogin(  UserIdp,
                                            Salutation,
                                            FirstName,
                                            LastName,
                                            Contact1,
                                            Contact2,
                                            Email1,
                                            Email2,
                                            Designation,
                                            Photo,
                                            Profile,
                                            RegistrationNumber,
                                            Address,
                                            Global_variable.encrypt(this, Username),
                                            Global_variable.encrypt(this, Password),
                                            CityIDP,
                                            CityName,
                                            PanCardNo,
                                            Area,
                                            Pincode,
                                            Address2,
                                            Address3,
                                            havehospital,
                                            havecareprovider,
                                            havegroup);

                    pref.setHaveStaff(havestaff);
                    pref.setHaveHospitalAdmin(object.getString("havehospitaladmin"));
                    pref.setHaveAdmin(haveadmin);

                    // Runs after the session is saved and before the home screen starts.
                    checkFCMTokenExist();

                    Intent i = new Intent(this, Activity_pm_home.class);
                    // Tags the intent with an action the home screen can check to recognise that
                    // it was opened from login.
                    i.setAction("actionFromLoginToHome");
                    startActivity(i);
                    // Finishes login so Back from home does not return to the form.
                    finish();


                }
            }
        } catch (JSONException e) {
            // A missing key stops the method wherever it occurs, so part of the data may already
            // be saved while no screen has opened.
            e.printStackTrace();
        }

    }

    /**
     * Continues only when a token is stored and is not the text "null"; otherwise nothing happens.
     */
    private void checkFCMTokenExist() {
        String tokan = pref.getFcmTokan();
        if (tokan!=null)
            if (!tokan.equals("null")) {
                checkFCM_status();
            }
    }

    /**
     * Any stored status other than null or "null" leads to startFCMService; a null or "null"
     * status only logs an error.
     */
    private void checkFCM_status() {
        String status = pref.getFcmTokenStatus();
        if (status!=null && !status.equals("null"))
        {
            if (status.equals("false")){
                startFCMService();
            }
            else {
                startFCMService();
            }
        }
        else
            Log.e("Problem","Problem creating token");
    }

    /**
     * Starts the Practicemanager_fcmtoken service only when isMyServiceRunning reports it is not
     * already running.
     */
    private void startFCMService()
    {
        if (isMyServiceRunning(services.Practicemanager_fcmtoken.class) == false)  /* your service to be checked */
        {
            Global_variable.PrintData("service started");
            Intent i = new Intent(this, services.Practicemanager_fcmtoken.class);
            startService(i);
        }
    }

    /**
     * Compares the fully qualified class name against each entry that ActivityManager reports as
     * running; returns false when none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by webserviceCall on completion; the progress dialog is closed before any branch so
     * it never outlives the request.
     */
    @Override
    public void WebserviceResponse(String response, Boolean isSuccessfull, String errorMessage, int requestCode) {
        closeDialogue();
        if (isSuccessfull == true) {
            // Only a reply tagged requestCode_LOGIN is processed; successes with any other code
            // are ignored.
            if (requestCode == requestCode_LOGIN) {
                ProcessResponseLogin(response);
            }
        }
        else {

            // The error text must equal "internet unavailable" exactly to get the connectivity
            // dialog; every other failure shows the generic timeout message.
            if (errorMessage.equals("internet unavailable")){
                showinternetUnavailableDialog();
            }
            else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");
            }
        }
    }

}
