/*
 * Lets a signed-in user or hospital set a new password. The submit button validates two fields,
 * then sends a change-password request whose body carries either the user id from the launching
 * intent or the stored hospital id. The reply comes back through WebserviceResponse and is matched
 * by request code 100. On status OK, the login JSON passed in the "json" extra is read again and
 * saved with the new password encrypted, and the matching home screen opens. PrefManager's user
 * type ("user" or "hospital") chooses the branch both when building the request and when handling
 * the reply.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.util.HashMap;

import model.Model_Hospital_Login_Data;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

/**
 * Implements WebserviceCallback so that webserviceCall can hand its results back to
 * WebserviceResponse in this activity.
 */
public class Activity_pm_login_change_password extends AppCompatActivity  implements WebserviceCallback {

    /**
     * Created in init and read both when building the request and when handling the reply, so init
     * has to run before either.
     */
    PrefManager pref;

    Toolbar toolbar;
    Button btn_submit;
    TextInputLayout til_new_password,til_confirm_password;
    TextInputEditText ed_new_password,ed_confirm_password;

    /**
     * One request helper per activity instance; onDestroy cancels its request.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * Assigned on the UI thread by showdialogue and dismissed by closeDialogue when a reply
     * arrives.
     */
    private ProgressDialog ringProgressDialog;
    /**
     * Passed with the request and echoed back to WebserviceResponse, which only processes replies
     * carrying this value.
     */
    private final int requestCode_ChangePassword = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity
        // comes before any view is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_login_change_password);

       // Must come before the listener is attached, because btn_submit is only looked up inside
       // init.
       init();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global_variable.hideKeyBoard(Activity_pm_login_change_password.this);
                // The request is sent only when every check passes; otherwise validate has already
                // put an error on the first failing field.
                if (validate()){
                    Global_variable.PrintData("validation perfect");
                    submit_ChangePassword();
                }
            }
        });
    }

    private void submit_ChangePassword() {
        til_new_password.setErrorEnabled(false);
        til_confirm_password.setErrorEnabled(false);

        showdialogue("Changing password");

        JSONObject params = new JSONObject();
        try {
            // Loaded for both user types, but only the hospital branch reads it.
            Model_Hospital_Login_Data model_hospital_login_data = Global_variable.getHospitalLoginDetails(this);

            // A user's id comes from the "UserIDP" intent extra and a hospital's from the stored
            // login details; for any other user type the body carries only the new password.
            if (pref.getUserType().equals("user")){
                params.put("UserIDP",getIntent().getStringExtra("UserIDP"));
            }else if (pref.getUserType().equals("hospital")){
                params.put("HospitalIDP",model_hospital_login_data.getHospitalIDP());
            }

            // The confirm field is sent, which validate has already required to equal the trimmed
            // new password; for example, "  abc " and "abc" both trim to "abc" and pass.
            params.put("newpassword",ed_confirm_password.getText().toString().trim());

        } catch (JSONException e) {
            // The exception is only printed, and the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }

        // The request carries the stored credentials under the keys u, p and type, with appcode
        // fixed to "0".
        HashMap<String,String> mapsend = new HashMap<>();
        mapsend.put("u",Global_variable.getUserName());
        mapsend.put("p",Global_variable.getPassword());
        mapsend.put("type",Global_variable.getUserType());
        mapsend.put("appcode","0");
        // Logs only the key names, not their values.
        Global_variable.PrintData("json obj ::: "+mapsend.keySet().toString());
        Global_variable.PrintData("url  ::: "+Global_variable.URL_user_changePassword);

        // The JSON body goes through Global_variable.encodeBase64 before sending; the reply
        // arrives in WebserviceResponse tagged with requestCode_ChangePassword.
        webserviceCall.withParameter(Global_variable.URL_user_changePassword,1,
                requestCode_ChangePassword,this,mapsend,Global_variable.encodeBase64(params.toString()),true);
    }

    /**
     * Checks run in this order: new password empty, confirm empty, then mismatch. All of them
     * compare trimmed text, so a field holding only spaces counts as empty. For example, new
     * "pass1" and confirm "pass2" pass the first two checks and fail the third, which puts the
     * error on the confirm field.
     */
    private boolean validate() {
        // Clears errors left by an earlier attempt, so only the current failure is shown.
        til_new_password.setErrorEnabled(false);
        til_confirm_password.setErrorEnabled(false);

        if (ed_new_password.getText().toString().trim().length() < 1){
            til_new_password.setErrorEnabled(true);
            til_new_password.setError("New password should not be empty");
            return false;
        }

        if (ed_confirm_password.getText().toString().trim().length() < 1){
            til_confirm_password.setErrorEnabled(true);
            til_confirm_password.setError("Confirm password should not be empty");
            return false;
        }
        if (!ed_confirm_password.getText().toString().trim().equals(ed_new_password.getText().toString().trim())){
            til_confirm_password.setErrorEnabled(true);
            til_confirm_password.setError("Passwords does not matching");
            return false;
        }
        return true;
    }

    private void init() {
        pref = new PrefManager(this);

        toolbar = findViewById(R.id.toolbar);
        // Sets the toolbar title text to white before the toolbar becomes the action bar.
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just installed by the previous line.
        getSupportActionBar().setTitle("Change Password");

        btn_submit = findViewById(R.id.btn_submit);
        til_new_password = findViewById(R.id.til_new_password);
        ed_new_password = findViewById(R.id.ed_new_password);
        til_confirm_password = findViewById(R.id.til_confirm_password);
        ed_confirm_password = findViewById(R.id.ed_confirm_password);

    }


    @Override
    public void WebserviceResponse(String result, Boolean flag, String details, int requestCode) {
        // The progress dialog is closed for every reply, successful or not, before any branching.
        closeDialogue();
        if (flag == true) {
            if (requestCode == requestCode_ChangePassword){
                ProcessResponseChangePassword(result);
            }
        } else {
            // Only the exact details text "internet unavailable" leads to the connection dialog;
            // every other failure shows the generic timeout message.
            if (details.equals("internet unavailable")){
                showinternetUnavailableDialog();
            }else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n" +
                        " Please try again later");
            }

        }
    }

    /**
     * A Status of "OK" saves the login data again and leaves this screen, and "ERROR" shows the
     * server's Message. Any other status, or a JSONException, does nothing beyond printing the
     * exception, so the user stays on this screen.
     */
    private void ProcessResponseChangePassword(String result) {

        try {
            JSONObject responce = new JSONObject(String.valueOf(result));
            if (responce.getString("Status").equals("OK")) {


                // The login JSON handed over by the launching screen is the source of every stored
                // profile field.
                JSONObject login_details = new JSONObject(getIntent().getStringExtra("json"));

                // A JSON null is read back by getString as the text "null", and each field below
                // turns that text into an empty string; for example, "Email2": null is saved as
                // "". A missing key throws JSONException, and then nothing is saved.
                if (pref.getUserType().equals("user")){
                    String UserName = login_details.getString("FirstName")+" "+
                            login_details.getString("LastName");
                    String UserIDP = login_details.getString("UserIDP").equals("null") ? "" :
                            login_details.getString("UserIDP");
                    String Salutation = login_details.getString("Salutation").equals("null") ? "" :
                            login_details.getString("Salutation");
                    String FirstName = login_details.getString("FirstName").equals("null") ? "" :
                            login_details.getString("FirstName");
                    String LastName = login_details.getString("LastName").equals("null") ? "" :
                            login_details.getString("LastName");
                    String Contact1 = login_details.getString("Contact1").equals("null") ? "" :
                            login_details.getString("Contact1");
                    String Contact2 = login_details.getString("Contact2").equals("null") ? "" :
                            login_details.getString("Contact2");
                    String Email1 = login_details.getString("Email1").equals("null") ? "" :
                            login_details.getString("Email1");
                    String Email2 = login_details.getString("Email2").equals("null") ? "" :
                            login_details.getString("Email2");
                    String Designation = login_details.getString("Designation").equals("null") ? "" :
                            login_details.getString("Designation");
                    String Photo = login_details.getString("Photo").equals("null") ? "" :
                            login_details.getString("Photo");
                    String Profile = login_details.getString("Profile").equals("null") ? "" :
                            login_details.getString("Profile");
                    String RegistrationNumber = login_details.getString("RegistrationNumber")
                            .equals("null") ? "" : login_details.getString("RegistrationNumber");
                    String Address = login_details.getString("Address").equals("null") ? ""
                            : login_details.getString("Address");
                    // The user name is the one typed on the login screen; the password is the new one.
                    String Username = getIntent().getStringExtra("username");
                    String Password = ed_new_password.getText().toString().trim();
                    String CityIDP = login_details.getString("CityIDP").equals("null") ? ""
                            : login_details.getString("CityIDP");
                    String CityName = login_details.getString("CityName").equals("null") ? ""
                            : login_details.getString("CityName");
                    String PanCardNo = login_details.getString("PanCardNo").equals("null") ? ""
                            : login_details.getString("PanCardNo");
                    String Area = login_details.getString("Area").equals("null") ? ""
                            : login_details.getString("Area");
                    String Pincode = login_details.getString("Pincode").equals("null") ? ""
                            : login_details.getString("Pincode");
                    String Address2 = login_details.getString("Address2").equals("null") ? ""
                            : login_details.getString("Address2");
                    String Address3 = login_details.getString("Address3").equals("null") ? ""
                            : login_details.getString("Address3");
                    // These three flags are saved exactly as read, without the "null" mapping.
                    String havehospital = login_details.getString("havehospital");
                    String havecareprovider = login_details.getString("havecareprovider");
                    String havegroup = login_details.getString("havegroup");


                    // Username and password are encrypted with Global_variable.encrypt before
                    // being saved, while the other fields are saved as plain text.
                    pref.createUserLogin(UserIDP,Salutation,FirstName,LastName,Contact1,Contact2,Email1,Email2,
                            Designation,Photo,Profile,RegistrationNumber,Address, Global_variable.encrypt(this,Username),
                            Global_variable.encrypt(this,Password),CityIDP,CityName,PanCardNo,Area,Pincode,Address2,Address3,
                            havehospital,havecareprovider,havegroup);

                    startActivity(new Intent(this,Activity_pm_home.class));
                    // Finishing removes this screen, so going back from home does not return to
                    // the password form.
                    finish();
                }else if (pref.getUserType().equals("hospital")){
                    // The new password is stored; every hospital field is stored as returned.
                    String Password = ed_new_password.getText().toString().trim();
                    String HospitalIDP = login_details.getString("HospitalIDP");
                    String HospitalName = login_details.getString("HospitalName");
                    String ShortName = login_details.getString("ShortName");
                    String Logo = login_details.getString("Logo");
                    // The hospital user name comes from the login JSON, not from an intent extra
                    // as in the user branch, and is encrypted before saving.
                    String Username = Global_variable.encrypt(this,login_details.getString("Username"));
                    String HospitalDetails = login_details.getString("HospitalDetails");
                    String Address1 = login_details.getString("Address1");
                    String Address2 = login_details.getString("Address2");
                    String Address3 = login_details.getString("Address3");
                    String Pincode = login_details.getString("Pincode");
                    String TimeStamp = login_details.getString("TimeStamp");
                    String FirstLoginStatus = login_details.getString("FirstLoginStatus");
                    String Mobile = login_details.getString("Mobile");
                    String Email = login_details.getString("Email");
                    String CityIDP = login_details.getString("CityIDP");
                    String CityName = login_details.getString("CityName");
                    String AppMessageMarqueeShow = login_details.getString("AppMessageMarqueeShow");
                    String AppMessageMarquee = login_details.getString("AppMessageMarquee");
                    String BackgroundImage = login_details.getString("BackgroundImage");
                    String IconFontColor = login_details.getString("IconFontColor");
                    String OpecityLevel = login_details.getString("OpecityLevel");
                    // The new password is encrypted and passed as the last argument to
                    // saveHospitalLoginDetails.
                    String password_= Global_variable.encrypt(this,Password);

                    Global_variable.saveHospitalLoginDetails(this,HospitalIDP,HospitalName,ShortName,Logo,Username,
                            HospitalDetails,Address1,Address2,Address3,Pincode,TimeStamp,FirstLoginStatus,Mobile,
                            Email,CityIDP,CityName,AppMessageMarqueeShow,AppMessageMarquee,BackgroundImage,
                            IconFontColor,OpecityLevel,password_);

                    // The password is changed now, so the hospital goes to its home
                    Intent intent = new Intent(this, Activity_Home_Hospital.class);
                    // Sets the user type to "hospital" before the hospital home screen starts.
                    pref.setUserType("hospital");
                    startActivity(intent);
                }

            } else if (responce.getString("Status").equals("ERROR")) {

                // Shows the server's own message text in the error dialog.
                showErrorDialog(responce.getString("Message"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showdialogue(final String message) {
        // Posted to the UI thread so the dialog is created there, whichever thread calls this
        // method.
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_pm_login_change_password.this, "Please wait ...", message, true);
                // Cancelable, so the user can dismiss the spinner with back while the request is
                // still running.
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    private void showinternetUnavailableDialog() {
        // The click listener is empty, so pressing the dialog's button runs no code of this
        // activity.
        CustomeMessageDialog dialog = new CustomeMessageDialog(this,
                new CustomeMessageDialog.DialgClickListener() {
                    @Override
                    public void onSucess() {

                    }
                });

        dialog.setDialogTye("internetUnavailable");
        // Not cancelable, so the dialog cannot be dismissed by touching outside it or pressing
        // back.
        dialog.setCancelable(false);
        dialog.ShowDialog();
    }
    private void showErrorDialog(String message) {
        CustomeMessageDialog dialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });

        // The button text is set to "Retry", but the listener passed above runs no code.
        dialog.setButtonOkText("Retry");
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(message);
        dialog.setCancelable(false);
        dialog.ShowDialog();
    }

    private void closeDialogue() {
        // Dismisses only a dialog that is still showing, since the user may already have cancelled
        // it.
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels webserviceCall's request when the activity is destroyed.
        webserviceCall.cancelRequest();

    }
}
