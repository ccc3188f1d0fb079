/*
 * Collects a new user's registration details, checks them on the device, and asks the server to
 * send an OTP before handing the same details to the OTP verification screen. On creation the
 * activity binds its views, restores any chosen city from saved state and requests the category
 * list. WebserviceResponse routes each network reply by its request code to the matching parser.
 * The salutation and category pickers write the visible field and the backing index or ID, and the
 * city screen's result fills obj_city. The register button runs validate and then requestForOTP; a
 * successful reply starts the verification activity with the entered values as extras.
 */
package com.zenvitor.practicemanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import interfaces.WebserviceCallback;

import java.util.HashMap;
import java.util.Map;

import model.Model_city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.WebserviseCall;

/**
 * Registers itself as the callback for every request it issues, so both the category reply and the
 * registration reply come back through WebserviceResponse.
 */
public class Activity_pm_registration extends AppCompatActivity implements WebserviceCallback {

    /**
     * One request helper serves both the category load and the OTP request, and onDestroy cancels
     * through this same instance.
     */
    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The two request codes are passed with each call and handed back to WebserviceResponse, which
     * tells the registration reply (108) from the category list reply (109).
     */
    private final int requestCode_OTPREQUEST = 108;
    private final int requestCode_user_category = 109;
    TextInputLayout til_first_name, til_last_name, til_mobile_number, til_email, til_city, til_password, til_confirm_password;
    TextInputEditText ed_salutation, ed_category, ed_first_name, ed_last_name, ed_mobile_number, ed_email, ed_city, ed_password, ed_confirm_password;
    private boolean sentToSettings = false;
    private ProgressDialog ringProgressDialog;
    /**
     * Trimmed field values captured by requestForOTP. ProcessResponseregister reads these same
     * fields later, so the extras match what was sent rather than anything typed after the
     * request.
     */
    String str_salutation, str_first_name, str_last_name, str_mobile_number, str_email, url_requestOTP, selected_user_categoryIDP, selected_user_category, str_password;
    private SharedPreferences permissionStatus;
    Button btn_register;
    /**
     * Parallel arrays filled by ProcessResponseUserCategory: index i of the ID array holds the
     * CategoryIDP for the name at index i, so a picker choice maps to its ID by position.
     */
    CharSequence[] user_categoryListID_Array;
    CharSequence[] user_categoryList_Array;
    CharSequence[] salutation_Array = {"Dr.", "Mr.", "Mrs.", "Miss"};
    /**
     * Preselected index for the salutation picker; init sets it to 0, so the first entry starts
     * checked.
     */
    int salutation_position = -1;
    /**
     * Starts at 0 to match the first category, which ProcessResponseUserCategory puts into the
     * field after loading.
     */
    int category_position = 0;
    Toolbar toolbar;
    /**
     * City returned by the city selection screen. It is saved and restored across recreation
     * because requestForOTP and the OTP handoff both read its ID.
     */
    Model_city obj_city;
    CheckBox cbAgreePrivacyPolicy;
    public final int REQUEST_CODE_FOR_CITY_SELECTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, the point at which any theme it applies
        // can still affect the inflated views.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_registration);

        // Must run before the listeners below, which are attached to views that init looks up.
        init();

        if (savedInstanceState != null) {
            obj_city = savedInstanceState.getParcelable("obj_city");
        }

        // Fetched on every creation; it shows a "Loading" progress dialog that WebserviceResponse
        // closes when the reply arrives.
        getUserCategory();

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_registration.this);
                // The OTP request is sent only when every check in validate passes; otherwise the
                // first failing field shows its error and nothing is sent.
                if (validate()) {
                    requestForOTP();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_registration.this);
                finish();
            }
        });

        ed_salutation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_registration.this);
                SalutationDialog();
            }
        });

        ed_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global_variable.hideKeyBoard(Activity_pm_registration.this);
                CaetegoryDialog();
            }
        });

        ed_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen city comes back in onActivityResult under
                // REQUEST_CODE_FOR_CITY_SELECTION (1).
                Intent intent = new Intent(Activity_pm_registration.this, Activity_pm_city_selection.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION);
            }
        });

    }


    /**
     * Shows the categories loaded by ProcessResponseUserCategory as a single-choice list. Picking
     * one stores its index, name and ID, and then closes the dialog.
     */
    private void CaetegoryDialog() {
        TextView title = new TextView(this);
        title.setText("Choose Category");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 50, 20, 50);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // category_position preselects the last choice, so reopening the picker shows the current
        // category as checked.
        builder.setSingleChoiceItems(user_categoryList_Array, category_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                category_position = item;
                ed_category.setText(user_categoryList_Array[item]);
                selected_user_category = user_categoryList_Array[item].toString();
                // The ID is taken from the parallel ID array at the same index as the chosen name.
                selected_user_categoryIDP = user_categoryListID_Array[item].toString();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Requests the category list with the stored credentials and fixed type and appcode headers.
     * The reply arrives in WebserviceResponse under requestCode_user_category.
     */
    private void getUserCategory() {

        Map<String, String> headers = new HashMap<>();
        headers.put("u", Global_variable.getUserName());
        headers.put("p", Global_variable.getPassword());
        headers.put("type", "user");
        headers.put("appcode", "0");
        showdialogue("Loading");
        webserviceCall.withParameter(Global_variable.URL_user_category, 1, requestCode_user_category, this, headers, "", true);

    }

    /**
     * Binds every view used elsewhere, sets up the toolbar, makes the privacy text a clickable
     * link and presets the first salutation.
     */
    private void init() {
        btn_register = findViewById(R.id.btn_register);
        til_first_name = findViewById(R.id.til_first_name);
        til_last_name = findViewById(R.id.til_last_name);
        til_mobile_number = findViewById(R.id.til_mobile_number);
        til_email = findViewById(R.id.til_email);
        ed_first_name = findViewById(R.id.ed_first_name);
        ed_last_name = findViewById(R.id.ed_last_name);
        ed_mobile_number = findViewById(R.id.ed_mobile_number);
        ed_email = findViewById(R.id.ed_email);
        til_password = findViewById(R.id.til_password);
        ed_password = findViewById(R.id.ed_password);
        til_confirm_password = findViewById(R.id.til_confirm_password);
        ed_confirm_password = findViewById(R.id.ed_confirm_password);
        ed_salutation = findViewById(R.id.ed_salutation);
        ed_category = findViewById(R.id.ed_category);
        til_city = findViewById(R.id.til_city);
        ed_city = findViewById(R.id.ed_city);
        cbAgreePrivacyPolicy=findViewById(R.id.cb_privacy_policy);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Registration");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // An alpha of 0 makes the toolbar's background fully transparent while leaving its title
        // and icons visible.
        toolbar.getBackground().setAlpha(0);
        // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cbAgreePrivacyPolicy.setText(Html.fromHtml( "I agree to <a href='http://company.example/privacypolicy_apm.html' >APM's Terms of service and Privacy Policy</a>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            cbAgreePrivacyPolicy.setText(Html.fromHtml( "I agree to <a href='http://company.example/privacypolicy_apm.html' >APM's Terms of service and Privacy Policy</a>"));
        }
        cbAgreePrivacyPolicy.setClickable(true);
        // LinkMovementMethod is what makes the anchor inside the checkbox label respond to taps.
        cbAgreePrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // The first entry ("Dr.") is both checked in the picker and shown in the field, so the
        // salutation is never empty unless it is cleared some other way.
        salutation_position = 0;
        Global_variable.PrintData("selected salutation ::: " + salutation_Array[0]);
        ed_salutation.setText(salutation_Array[0]);
    }


    /**
     * Single-choice picker over salutation_Array. A choice updates salutation_position and the
     * field text, then closes the dialog.
     */
    private void SalutationDialog() {

        TextView title = new TextView(this);
        title.setText("Choose Salutation");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 50, 20, 50);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        // salutation_position preselects the current choice; it is 0 after init.
        builder.setSingleChoiceItems(salutation_Array, salutation_position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                salutation_position = item;
                Global_variable.PrintData("selected salutation ::: " + salutation_Array[item]);
                ed_salutation.setText(salutation_Array[item]);
                dialog.dismiss();

            }
        });

        builder.show();


    }


    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (sentToSettings) {
        }
    }

    /**
     * Captures the trimmed inputs, builds the registration JSON and posts it Base64-encoded as the
     * request body. The reply is handled by ProcessResponseregister under requestCode_OTPREQUEST.
     */
    private void requestForOTP() {
        str_salutation = ed_salutation.getText().toString().trim();
        str_first_name = ed_first_name.getText().toString().trim();
        str_last_name = ed_last_name.getText().toString().trim();
        str_mobile_number = ed_mobile_number.getText().toString().trim();
        str_email = ed_email.getText().toString().trim();
        str_password = ed_password.getText().toString().trim();
        url_requestOTP = Global_variable.URL_user_registration;

        til_first_name.setErrorEnabled(false);
        til_last_name.setErrorEnabled(false);
        til_mobile_number.setErrorEnabled(false);
        til_email.setErrorEnabled(false);

        // This progress dialog stays up until WebserviceResponse calls closeDialogue for the
        // reply.
        showdialogue("Sending OTP");

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("salutation", str_salutation);
            jsonBody.put("fname", str_first_name);
            jsonBody.put("lname", str_last_name);
            jsonBody.put("mobile", str_mobile_number);

            jsonBody.put("email", str_email);
            // The otp key is sent empty, since this request comes before any code has been
            // entered.
            jsonBody.put("otp", "");
            // Holds the ID of the first category after loading, or of the one picked later in the
            // category dialog.
            jsonBody.put("CategoryIDF", selected_user_categoryIDP);
            jsonBody.put("password", str_password);
            // obj_city is set by a city selection result or restored from saved state, and
            // validate requires the city field before this call is reached.
            jsonBody.put("CityIDP", obj_city.getCityIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonBody);
        // The whole JSON string is Base64-encoded through Global_variable before it is sent.
        webserviceCall.withBodyParameter(url_requestOTP, requestCode_OTPREQUEST, this, Global_variable.encodeBase64(jsonBody.toString()), false);

    }

    /**
     * Posts to the UI thread so that it can be called from any thread. The dialog is cancelable,
     * and each call replaces the ringProgressDialog reference.
     */
    private void showdialogue(String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                ringProgressDialog = ProgressDialog.show(Activity_pm_registration.this, "Please wait ...", message, true);
                ringProgressDialog.setCancelable(true);
            }
        });
    }

    /**
     * Dismisses only a dialog that is still showing, so a dialog the user has already cancelled is
     * left alone.
     */
    private void closeDialogue() {
        if (ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
        }
    }

    /**
     * Clears the old errors, then checks the fields in a fixed order and returns at the first
     * failure, so only one error shows at a time. For example, an empty first name together with a
     * bad email reports only the first name.
     */
    private boolean validate() {
        til_first_name.setErrorEnabled(false);
        til_last_name.setErrorEnabled(false);
        til_mobile_number.setErrorEnabled(false);
        til_email.setErrorEnabled(false);
        til_password.setErrorEnabled(false);
        til_confirm_password.setErrorEnabled(false);

        // Salutation and category are filled by pickers and have no bound layout here, so their
        // failures are shown as toasts instead of field errors.
        if (ed_salutation.getText().toString().trim().length() < 1) {

            Toast.makeText(this, "Select salutation", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ed_category.getText().toString().trim().length() < 1) {

            Toast.makeText(this, "Select category", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ed_first_name.getText().toString().trim().length() < 1) {

            til_first_name.setErrorEnabled(true);
            til_first_name.setError("First name should not be empty");
            return false;
        }
        // "Anne Marie" passes this check, while "O'Neil" or "Jean-Luc" fails because isAlpha
        // allows only letters and spaces.
        if (!isAlpha(ed_first_name.getText().toString().trim())) {

            til_first_name.setErrorEnabled(true);
            til_first_name.setError("Only characters allowed in name");
            return false;
        }
        if (ed_last_name.getText().toString().trim().length() < 1) {

            til_last_name.setErrorEnabled(true);
            til_last_name.setError("Last name should not be empty");
            return false;
        }
        if (!isAlpha(ed_last_name.getText().toString().trim())) {

            til_last_name.setErrorEnabled(true);
            til_last_name.setError("Only characters allowed in name");
            return false;
        }
        if (ed_mobile_number.getText().toString().trim().length() < 1) {

            til_mobile_number.setErrorEnabled(true);
            til_mobile_number.setError("Mobile number should not be empty");
            return false;
        }
        if (ed_email.getText().toString().trim().length() < 1) {

            til_email.setErrorEnabled(true);
            til_email.setError("Email should not be empty");
            return false;
        }
        if (ed_password.getText().toString().trim().length() < 1) {

            til_password.setErrorEnabled(true);
            til_password.setError("Password should not be empty");
            return false;
        }
        if (ed_confirm_password.getText().toString().trim().length() < 1) {

            til_confirm_password.setErrorEnabled(true);
            til_confirm_password.setError("Password should not be empty");
            return false;
        }
        // Runs only after the field is known to be non-empty. After trimming there must be exactly
        // 10 characters, so 9 or 11 fails.
        if (ed_mobile_number.getText().toString().trim().length() != 10) {

            til_mobile_number.setErrorEnabled(true);
            til_mobile_number.setError("Mobile number should have 10 digits");
            return false;
        }
        if (!isValidEmail(ed_email.getText().toString().trim())) {
            til_email.setErrorEnabled(true);
            til_email.setError("Invalid email");
            return false;
        }
        // Compares the untrimmed text; the field is filled only from the city screen's result.
        if (ed_city.getText().toString().equals("")) {
            til_city.setErrorEnabled(true);
            til_city.setError("city required");
            return false;
        }

        // Both passwords are trimmed before comparing, so "abc " and "abc" count as a match.
        if (!ed_confirm_password.getText().toString().trim().equals(ed_password.getText().toString().trim())) {
            til_confirm_password.setErrorEnabled(true);
            til_confirm_password.setError("Passwords does not matching");
            return false;
        }
        // Checked last, so this toast appears only once every field is valid.
        if(!cbAgreePrivacyPolicy.isChecked()){
            Toast.makeText(this, "You have to Agree to APM's Terms of service and Privacy Policy.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }

    /**
     * Returns false for null; otherwise the whole string must match Android's built-in
     * EMAIL_ADDRESS pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Requires one or more ASCII letters or spaces; an empty string, digits and accented letters
     * all fail.
     */
    public boolean isAlpha(String name) {
        return name.matches("[a-zA-Z ]+");
    }


    /**
     * Closes the progress dialog for every reply, success or not. Successful replies go to the
     * parser chosen by requestCode. For failures, the exact error text "internet unavailable"
     * selects the connectivity dialog, and any other error shows the generic timeout message.
     */
    @Override
    public void WebserviceResponse(String result, Boolean isSuccessful, String error, int requestCode) {
        closeDialogue();
        if (isSuccessful) {
            switch (requestCode) {
                case requestCode_OTPREQUEST:
                    ProcessResponseregister(result);
                    break;
                case requestCode_user_category:

                    ProcessResponseUserCategory(result);
                    break;
            }

        } else {
            if (error.equals("internet unavailable")) {
                showinternetUnavailableDialog();
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your " +
                        "internet connection.\n Please try again later");
            }
        }
    }

    /**
     * On Status "OK", Data holds a Base64-encoded JSON array of objects with Category and
     * CategoryIDP, which are copied into the two parallel arrays. Any other status is ignored
     * without a message, and JSON errors are only printed.
     */
    private void ProcessResponseUserCategory(String result) {
        try {
            JSONObject rootJsonObj = new JSONObject(String.valueOf(result));
            String statusMessage = rootJsonObj.getString("Status");

            if (statusMessage.equals("OK")) {
                JSONArray categoryArray = new JSONArray(Global_variable.decodeBase64(rootJsonObj.getString("Data")));
                Global_variable.PrintData("Gift...." + categoryArray);
                Global_variable.PrintData("json data :::::::::: " + categoryArray);
                // Both arrays get the reply's length, which keeps their indexes aligned for the
                // category picker.
                user_categoryList_Array = new CharSequence[categoryArray.length()];
                user_categoryListID_Array = new CharSequence[categoryArray.length()];
                if (categoryArray.length() > 0) {
                    for (int i = 0; categoryArray.length() > i; i++) {
                        JSONObject oneObject = categoryArray.getJSONObject(i);
                        user_categoryList_Array[i] = oneObject.get("Category").toString();
                        user_categoryListID_Array[i] = oneObject.get("CategoryIDP").toString();

                    }

                    // Presets the first category in both the field and the ID, matching
                    // category_position 0.
                    ed_category.setText(user_categoryList_Array[0]);
                    selected_user_categoryIDP = user_categoryListID_Array[0].toString();

                } else {
                    Toast.makeText(this, "Data not found.", Toast.LENGTH_SHORT).show();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On Status "OK", opens the OTP verification screen with the values captured in requestForOTP.
     * Otherwise it shows the server's Message in an error dialog.
     */
    private void ProcessResponseregister(String result) {
        try {
            JSONObject rootJsonObj = new JSONObject(String.valueOf(result));
            String statusMessage = rootJsonObj.getString("Status");

            if (statusMessage.equals("OK")) {
                Intent intent1 = new Intent(Activity_pm_registration.this, Activity_pm_user_otp_verification.class);
                intent1.putExtra("str_salutation", str_salutation);
                intent1.putExtra("str_password", str_password);
                intent1.putExtra("str_email", str_email);
                intent1.putExtra("str_first_name", str_first_name);
                intent1.putExtra("str_last_name", str_last_name);
                intent1.putExtra("str_mobile_number", str_mobile_number);
                intent1.putExtra("str_category_idp", selected_user_categoryIDP);
                // Reads obj_city again, so the city sent to the verification screen matches the
                // one in the request body.
                intent1.putExtra("str_city_idp", obj_city.getCityIDP());

                startActivity(intent1);

            } else {
                showErrorDialog(rootJsonObj.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the message in an "Error"-type dialog whose button callback does nothing further.
     */
    private void showErrorDialog(String errorMsg) {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("Error");
        customeMessageDialog.setDialogMssage(errorMsg);
        customeMessageDialog.ShowDialog();
    }

    /**
     * Uses the "internetUnavailable" dialog type, which takes no message text.
     */
    private void showinternetUnavailableDialog() {
        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {

            }
        });
        customeMessageDialog.setDialogTye("internetUnavailable");
        customeMessageDialog.ShowDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Model_city is Parcelable, so the chosen city survives recreation and onCreate can read
        // it back under the same key.
        outState.putParcelable("obj_city", obj_city);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops an outstanding request from delivering its reply to a destroyed
        // activity.
        webserviceCall.cancelRequest();
    }

    /**
     * Only a successful city selection result changes state. A cancelled picker may return null
     * data; the exception this raises is caught and ignored, so obj_city and the field stay
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            super.onActivityResult(requestCode, resultCode, data);

            Bundle extras = data.getExtras();

            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == RESULT_OK) {

                obj_city = extras.getParcelable("value");
                Global_variable.PrintData("data recivedddd" + obj_city.getCityName());
                ed_city.setText(obj_city.getCityName());
                // Clears any "city required" error left by an earlier validate.
                til_city.setErrorEnabled(false);

            }
        } catch (Exception e) {

        }

    }
}
