/*
 * Shows the signed-in hospital's profile in read-only text fields by sending the login request
 * again with the stored credentials. init wires the toolbar and the edit button, then calls
 * getHospitalProfile, which takes values from getUserName and getPassword, shows a progress dialog
 * and posts to Global_variable.LOGIN. The reply comes back through WebserviceResponse, which
 * closes the dialog and passes replies with code 210 to ProcessResponseLogin. That method decodes
 * the Base64 Data array and stores its first record with saveHospitalLoginDetails. The fields are
 * then filled from the model read back from storage.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import interfaces.WebserviceCallback
import java.util.HashMap
import model.Model_Hospital_Login_Data
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.PrefManager
import utils.WebserviseCall

class Activity_Profile_Hospital : AppCompatActivity(), WebserviceCallback {

    /**
     * Stays null until a successful response has been saved and read back.
     */
    private var modelHospital: Model_Hospital_Login_Data? = null
    private var pref: PrefManager?=null
    private var webserviceCall = WebserviseCall();
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Marks login replies so that WebserviceResponse can pick them out by request_code.
     */
    private val requestCode_LOGIN = 210;
    /**
     * 0 equals Context.MODE_PRIVATE, so the preferences file is private to this app.
     */
    private var PRIVATE_MODE = 0
    private var pref_: SharedPreferences? = null
    companion object {

        private var PREF_NAME = "MyPREFERENCES"

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_hospital)
        init()

    }

    private fun init() {
        pref = PrefManager(this);
        pref_ = getSharedPreferences(PREF_NAME, PRIVATE_MODE);


        findViewById<Toolbar>(R.id. pm_my_profile_toolbar).setTitle("Hospital Profile");
        findViewById<Toolbar>(R.id. pm_my_profile_toolbar).setTitleTextColor(-1);
        setSupportActionBar( findViewById(R.id. pm_my_profile_toolbar));

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true);
            supportActionBar!!.setDisplayShowHomeEnabled(true);
        }

        setSupportActionBar( findViewById(R.id. pm_my_profile_toolbar));
        findViewById<Toolbar>(R.id. pm_my_profile_toolbar).setNavigationOnClickListener {
            finish()
        }

        // Finishing after startActivity means that pressing back in the editor does not return to
        // this screen.
        findViewById<Button>(R.id.btnEditProfile).setOnClickListener {
                startActivity(Intent(this@Activity_Profile_Hospital, Activity_Edit_Profile_Hospital::class.java));
                finish()
        }

        getHospitalProfile()
    }

    private fun getHospitalProfile() {

        var values = HashMap<String, String>();
        // Its return value is discarded here. The call is made before getUserName and getPassword
        // are read.
        Global_variable.getHospitalLoginDetails(this);
        // The !! throws NullPointerException if no user name is stored, and then no request is
        // sent.
        val value = Global_variable.getUserName()!!
        values["u"] = value
        val padding = Global_variable.getPassword()!!
        values["p"] = padding
        values["type"] = "hospital"

        showdialogue("Loading");
        // requestCode_LOGIN comes back as request_code in WebserviceResponse, and this activity
        // receives the callback.
        webserviceCall.withParameter(Global_variable.LOGIN, 1, requestCode_LOGIN, this, values, "", true);
    }


    private fun showdialogue(message: String) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true)
        // Being cancelable means back closes the dialog while the request keeps running.
        ringProgressDialog!!.setCancelable(true)
    }

    /**
     * The dialog is closed before any branch, so it goes away on every outcome. status!! throws if
     * status is null. Only the exact error "internet unavailable" gets its own dialog, and every
     * other failure shows the generic timeout message. Successful replies with any other request
     * code are ignored.
     */
    override fun WebserviceResponse(response: String, status: Boolean?, error: String, request_code: Int) {

        closeDialogue()
        if (status!!) {
            if (request_code == requestCode_LOGIN) {
                ProcessResponseLogin(response);
            }

        } else {
            if (error .equals( "internet unavailable")) {
                showinternetUnavailableDialog();

            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later");

            }
        }
    }
    private fun showErrorDialog(error: String) {
        val dialog = CustomeMessageDialog(this@Activity_Profile_Hospital, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("Error");
        dialog.setDialogMssage(error);
        dialog.ShowDialog();
    }

    private fun showinternetUnavailableDialog() {
        val dialog = CustomeMessageDialog(this@Activity_Profile_Hospital, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {
            }

        });
        dialog.setDialogTye("internetUnavailable");
        dialog.ShowDialog();
    }
    private fun closeDialogue() {
        // Relies on showdialogue having run first, because the !! throws if no dialog was created.
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss();
        }
    }

    /**
     * Expects {"Status":"OK","Data":<Base64 of a JSON array>} on success, or a Message otherwise.
     * Only element 0 is used. A malformed body, a missing key or an empty array raises
     * JSONException, which is logged, and the fields stay blank.
     */
    private fun ProcessResponseLogin(response: String) {
        try {
            val jsonObject = JSONObject(response);
            if (jsonObject.getString("Status") .equals( "OK")) {
                val Data = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                ProcessLoginSuccessfully(Data.getJSONObject(0));

            } else {
                // If Message is missing, getString throws, and the catch below handles it.
                Toast.makeText(this@Activity_Profile_Hospital, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }


        } catch (e: JSONException) {
            e.printStackTrace();
        }

    }



    /**
     * Every key is read with getString, so one missing key throws before anything is saved. The
     * Username value is stored encrypted, and the password is re-encrypted from getPassword rather
     * than taken from the response.
     */
    private fun ProcessLoginSuccessfully(jsonObject: JSONObject) {
        try{
            Global_variable.saveHospitalLoginDetails(this, jsonObject.getString("HospitalIDP"),jsonObject.getString("HospitalName"), jsonObject.getString("ShortName"), jsonObject.getString("Logo"), Global_variable.encrypt(this,jsonObject.getString("Username")), jsonObject.getString("HospitalDetails"), jsonObject.getString("Address1"), jsonObject.getString("Address2"), jsonObject.getString("Address3"), jsonObject.getString("Pincode"), jsonObject.getString("TimeStamp"), jsonObject.getString("FirstLoginStatus"), jsonObject.getString("Mobile"), jsonObject.getString("Email"), jsonObject.getString("CityIDP"), jsonObject.getString("CityName"), jsonObject.getString("AppMessageMarqueeShow"), jsonObject.getString("AppMessageMarquee"), jsonObject.getString("BackgroundImage"), jsonObject.getString("IconFontColor"), jsonObject.getString("OpecityLevel"),Global_variable.encrypt(this,Global_variable.getPassword()))
            pref!!.userType = "hospital"

            // The fields are filled from the stored model rather than straight from the JSON, so
            // they show exactly what was saved.
            modelHospital  = Global_variable.getHospitalLoginDetails(this);
            findViewById<TextInputEditText>(R.id.tetHospitalName).setText(modelHospital!!.hospitalName );
            findViewById<TextInputEditText>(R.id.tetShortName).setText(modelHospital!!.shortName);
            // decrypt reverses the encrypt applied to Username when it was saved above.
            findViewById<TextInputEditText>(R.id.tetUserName).setText(Global_variable.decrypt(this,modelHospital!!.username));
            findViewById<TextInputEditText>(R.id.tetHospitalDetails).setText(modelHospital!!.hospitalDetails);
            findViewById<TextInputEditText>(R.id.tetAddress1).setText(modelHospital!!.address1);
            findViewById<TextInputEditText>(R.id.tetAddress2).setText(modelHospital!!.address2);
            findViewById<TextInputEditText>(R.id.tetAddress3).setText(modelHospital!!.address3);
            findViewById<TextInputEditText>(R.id.tetPinCode).setText(modelHospital!!.pincode);
            findViewById<TextInputEditText>(R.id.tetMobileNo).setText(modelHospital!!.mobile);
            findViewById<TextInputEditText>(R.id.tetEmail).setText(modelHospital!!.email);
            findViewById<TextInputEditText>(R.id.tetCityName).setText(modelHospital!!.cityName);


        } catch (e: JSONException) {
            e.printStackTrace();
        }

    }


}
