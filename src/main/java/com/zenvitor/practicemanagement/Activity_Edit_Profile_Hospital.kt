/*
 * Loads and edits a hospital's profile. On start it sends the stored username and password to the
 * login service and waits for the reply. The reply is saved through
 * Global_variable.saveHospitalLoginDetails, read back, and used to fill the form. A city picked in
 * Activity_pm_city_selection comes back through onActivityResult and replaces cityIDP. Submitting
 * turns the form into a Base64-encoded JSON body. Both replies arrive in WebserviceResponse, which
 * tells them apart by request code.
 */
package com.zenvitor.practicemanagement

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import interfaces.WebserviceCallback

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_edit_profile_hospital.*

import model.Model_Hospital_Login_Data
import model.Model_city

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomeMessageDialog
import utils.Global_variable
import utils.PrefManager
import utils.WebserviseCall

class Activity_Edit_Profile_Hospital : AppCompatActivity(), WebserviceCallback {

    private var webserviceCall=WebserviseCall()
    /**
     * Created in showdialogue, which getHospitalProfile calls during init, so it exists before the
     * first response reaches closeDialogue and its non-null assertions.
     */
    private var ringProgressDialog: ProgressDialog? = null
    private var modelHospital: Model_Hospital_Login_Data? = null
    private var pref: PrefManager? = null
    private var obj_city: Model_city? = null
    /**
     * Checked again in onActivityResult, so a city result is only applied when it comes back with
     * this code.
     */
    val REQUEST_CODE_FOR_CITY_SELECTION = 1
    /**
     * Both request codes are handed to WebserviceCall and returned in WebserviceResponse, which
     * routes the reply to ProcessResponseLogin or processSubmitEditProfile.
     */
    private val requestCode_LOGIN = 210

    private val requestCode_submitEditProfile = 220

    /**
     * Set by ProcessLoginSuccessfully from the loaded profile, or by onActivityResult after a city
     * pick. If it is still null, org.json's put removes the key, so CityIDP is left out of the
     * submitted body.
     */
    private var cityIDP: String? = null


    private var pref_: SharedPreferences? = null
    private var PRIVATE_MODE = 0
    companion object {
        private var PREF_NAME = "MyPREFERENCES"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile_hospital)

        init()
    }

    /******First Method of this Activity *********/
    private fun init() {
        pref = PrefManager(this)
        pref_ = getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        pm_my_profile_toolbar.setTitle("Edit Hospital Profile")
        pm_my_profile_toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(pm_my_profile_toolbar)
        if ((supportActionBar != null)) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true) //setDisplayHomeAsUpEnabled
            supportActionBar?.setDisplayShowHomeEnabled(true) //setDisplayShowHomeEnabled
        }

        setSupportActionBar(pm_my_profile_toolbar)
        pm_my_profile_toolbar.setNavigationOnClickListener { finish() }

        // The city field is not typed into; tapping it opens the city list and waits for a result.
        tetCityName.setOnClickListener {
            var intent = Intent(this@Activity_Edit_Profile_Hospital, Activity_pm_city_selection::class.java)
            startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION)
        }

        btnEditProfile.setOnClickListener {
           submitProfileDetails()

        }


        // The form starts empty and is filled only when the login response is parsed.
        getHospitalProfile()

    }

    /**
     * Builds the update request. HospitalIDP comes from the saved login details, each text field
     * is trimmed (for example " 400001 " becomes "400001"), and cityIDP is added as it stands. A
     * JSONException ends the method before anything is sent or the button is disabled.
     */
    private fun submitProfileDetails() {
        var jsonObject=JSONObject()
        try {
         var loginDetails=   Global_variable.getHospitalLoginDetails(this@Activity_Edit_Profile_Hospital)

            jsonObject.put("HospitalIDP",loginDetails.hospitalIDP)
            var hospitalDetails=tetHospitalDetails.text.toString()
            jsonObject.put("HospitalDetails",hospitalDetails.trim())

            var add1=tetAddress1.text.toString()
            jsonObject.put("Address1", add1.trim())

            var add2=tetAddress2.text.toString()
            jsonObject.put("Address2", add2.trim())

            var add3=tetAddress3.text.toString()
            jsonObject.put("Address3", add3.trim())

            var pincode=tetPinCode.text.toString()
            jsonObject.put("Pincode",pincode.trim())

            var mobile=tetMobileNo.text.toString()
            jsonObject.put("Mobile",mobile.trim())

           var email=tetEmail.text.toString()
            jsonObject.put("Email",email.trim())

              jsonObject.put("CityIDP",cityIDP )

            Global_variable.PrintData("json object ::: "+jsonObject)

            // The whole JSON string is Base64-encoded and sent as the request body, with
            // requestCode_submitEditProfile so the reply reaches processSubmitEditProfile.
            webserviceCall.withBodyParameter(Global_variable.URL_submitHospitalProfile,requestCode_submitEditProfile,this,Global_variable.encodeBase64(jsonObject.toString()),false)
            pm_complete_call_pb.visibility=View.VISIBLE
            // Disabled to block repeat submits while the request runs; processSubmitEditProfile
            // turns it back on.
            btnEditProfile.isEnabled=false

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /*********Call Login Service and Receive Login Data*********/
    private fun getHospitalProfile() {

        val params = HashMap<String, String>()

        var loginDetails = Global_variable.getHospitalLoginDetails(this)
        val userName = Global_variable.getUserName()!!
        params["u"] = userName
        val password = Global_variable.getPassword()!!
        params["p"] = password
        params["type"] = "hospital"

        showdialogue("Loading")
        webserviceCall.withParameter(Global_variable.LOGIN, 1, requestCode_LOGIN, this, params, "",true)

    }

    /*****show loder Dilogue ********/
    private fun showdialogue(Message: String) {
        ringProgressDialog = ProgressDialog.show(this@Activity_Edit_Profile_Hospital, "Please wait ...", Message, true)
        // Cancelable, so the user can dismiss it with back before the response arrives.
        ringProgressDialog!!.setCancelable(true)
    }

    /*********Web Service*********/
    override fun WebserviceResponse(response: String, isSuccessful: Boolean?, error: String, requestCode: Int) {

        // The dialog is closed first for every reply, whether it succeeded or failed and whichever
        // request it belongs to.
        closeDialogue()

        if (isSuccessful!!) {
            if (requestCode == requestCode_LOGIN)
            {
                ProcessResponseLogin(response)
            }
            else if (requestCode == requestCode_submitEditProfile)
            {
                processSubmitEditProfile(response)
            }

        }
        else {
            // Only the exact error text "internet unavailable" selects the connectivity dialog;
            // any other error shows the generic timeout message.
            if(error.equals("internet unavailable"))
            {
                showinternetUnavailableDialog()
            }
            else {
                val err_msg_time_out = "The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later"
                showErrorDialog(err_msg_time_out)
            }

        }
    }

    /**
     * The progress bar and button are restored before parsing. An empty response stops there.
     * Otherwise the server's Message is toasted whatever the status. Only Status "OK" opens
     * Activity_Profile_Hospital and closes this screen, so after an error the user stays on the
     * form with their edits.
     */
    private fun processSubmitEditProfile(response: String) {

        pm_complete_call_pb.visibility=View.GONE
        btnEditProfile.isEnabled=true
        if (response != "")
        {
            try {
                var obj = JSONObject(response)
                Toast.makeText(this@Activity_Edit_Profile_Hospital, obj.getString("Message"), Toast.LENGTH_SHORT).show()
                if (obj.getString("Status").equals("OK")) {
                    startActivity(Intent(this@Activity_Edit_Profile_Hospital, Activity_Profile_Hospital::class.java))
                    finish()
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }


    }

    /*******Show ErrorDialog in case of Error*************/
    private fun showErrorDialog(Message: String) {
        // The listener does nothing, so the dialog only informs and leaves the screen as it is.
        val dialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("Error")
        dialog.setDialogMssage(Message)
        dialog.ShowDialog()
    }

    /*******Show Internet Dialog in case of Error*************/
    private fun showinternetUnavailableDialog() {
        val dialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("internetUnavailable")
        dialog.ShowDialog()

    }

    /******close ProgressDialog************/
    private fun closeDialogue() {
        // The dialog is dismissed only if still showing, since the user may already have cancelled
        // it.
        if (ringProgressDialog!!.isShowing)
        {
            ringProgressDialog!!.dismiss()

        }
    }


    /*********Process response of Login Service**********/
    private fun ProcessResponseLogin(Response: String) {

        try {
            val data_obj = JSONObject(Response)

            val Status = data_obj.getString("Status")
            if (Status.equals("OK")) {
                val StrData = data_obj.getString("Data")
                val decodestr = Global_variable.decodeBase64(StrData)

                val jsonArray = JSONArray(decodestr)
                // An empty array makes getJSONObject(0) throw a JSONException, which the catch
                // below logs, so the form stays empty.
                val `object` = jsonArray.getJSONObject(0)
                ProcessLoginSuccessfully(`object`)


            } else {
                val err_msg_time_out = data_obj.getString("Message")

                Toast.makeText(this@Activity_Edit_Profile_Hospital, err_msg_time_out, Toast.LENGTH_SHORT).show()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /****Parse Login Successfully Data*******/
    private fun ProcessLoginSuccessfully(`object`: JSONObject) {

        try {
            var HospitalIDP=`object`.getString("HospitalIDP")
            var HospitalName=`object`.getString("HospitalName")
            var ShortName=`object`.getString("ShortName")
            var Logo=`object`.getString("Logo")
            var Username=`object`.getString("Username")
            var HospitalDetails=`object`.getString("HospitalDetails")
            var Address1=`object`.getString("Address1")
            var Address2=`object`.getString("Address2")
            var Address3=`object`.getString("Address3")
            var Pincode=`object`.getString("Pincode")
            var TimeStamp=`object`.getString("TimeStamp")
            var FirstLoginStatus=`object`.getString("FirstLoginStatus")
            var Mobile=`object`.getString("Mobile")
            var Email=`object`.getString("Email")
            var CityIDP=`object`.getString("CityIDP")
            var CityName=`object`.getString("CityName")
            var AppMessageMarqueeShow=`object`.getString("AppMessageMarqueeShow")
            var AppMessageMarquee=`object`.getString("AppMessageMarquee")
            var BackgroundImage=`object`.getString("BackgroundImage")
            var IconFontColor=`object`.getString("IconFontColor")
            var OpecityLevel=`object`.getString("OpecityLevel")

            Global_variable.saveHospitalLoginDetails(this@Activity_Edit_Profile_Hospital,HospitalIDP,
                HospitalName,ShortName,Logo,Global_variable.encrypt(this@Activity_Edit_Profile_Hospital,Username),HospitalDetails,Address1,Address2,Address3,
                  Pincode,TimeStamp,FirstLoginStatus,Mobile,Email,CityIDP,
                  CityName,AppMessageMarqueeShow,AppMessageMarquee,BackgroundImage,IconFontColor,OpecityLevel,Global_variable.encrypt(this@Activity_Edit_Profile_Hospital,Global_variable.getPassword()))

            // Marks the stored session as a hospital user, matching the type sent in
            // getHospitalProfile.
            pref!!.setUserType("hospital")
            modelHospital=Global_variable.getHospitalLoginDetails(this@Activity_Edit_Profile_Hospital)

            tetHospitalDetails.setText(modelHospital!!.hospitalDetails)
            tetAddress1.setText(modelHospital!!.address1)
            tetAddress2.setText(modelHospital!!.address2)
            tetAddress3.setText(modelHospital!!.address3)
            tetPinCode.setText(modelHospital!!.pincode)
            tetMobileNo.setText(modelHospital!!.mobile)
            tetEmail.setText(modelHospital!!.email)
            tetCityName.setText(modelHospital!!.cityName)
            cityIDP=modelHospital!!.cityIDP

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a city only for the city request code with RESULT_OK and a non-null intent. The
     * Model_city is read from the "value" extra. Any exception, such as a missing extra failing
     * the non-null assertions, is swallowed and the form stays unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            super.onActivityResult(requestCode, resultCode, intent)
            if (intent != null) {
                val bundle = intent!!.getExtras()
                if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == Activity.RESULT_OK) {
                    obj_city = bundle!!.getParcelable("value")
                    Global_variable.PrintData("data recivedddd"+obj_city!!.cityName)
                    tetCityName.setText(obj_city!!.cityName)
                    // Replaces the loaded city id, so the next submit sends the city just picked.
                    cityIDP=obj_city!!.cityIDP
                }

            }
        } catch (ex: Exception) {
        }

    }
}
