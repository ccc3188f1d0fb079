/*
 * Lets the signed-in user view and edit their profile details. On start it asks the server for the
 * profile, keyed by the user's IDP, and fills the form fields from the reply. Tapping the city
 * field opens a city picker, and the chosen city comes back through onActivityResult. Submit sends
 * the form fields to the server and also writes them to shared preferences. Both server replies
 * arrive through WebserviceResponse and are routed by request code, 1 for the profile fetch and 0
 * for the submit.
 */
package com.zenvitor.practicemanagement

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_edit_profile.*

import model.Model_city

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.Global_variable
import utils.WebserviseCall

class Activity_Edit_Profile : AppCompatActivity(), WebserviceCallback
{
    // One caller object is used for both requests, and `this` is passed in as the callback target.
    private val webserviceCall: WebserviseCall = WebserviseCall()
    private var pref: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var obj_city: Model_city? = null
    // Holds the city ID that is sent on submit. It is set from the fetched profile or from the
    // city picker, whichever came last, and stays null if neither has happened.
    private var cityIDP:String? = null
    // This code is checked only against activity results, so having the same value as
    // requestCode_getProfile does not clash with it.
    val REQUEST_CODE_FOR_CITY_SELECTION = 1
    private val requestCode_getProfile = 1
    // Its value must differ from requestCode_getProfile, or WebserviceResponse would send every
    // reply to processSubmitEditProfile, which is checked first.
    private var requestCode_submitEditProfile = 0

    override fun onCreate(savedInstanceState: Bundle?)
    {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        initialization()
    }

    private fun initialization()
    {
        // The editor is created once here and reused by every later submit.
        pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        editor = pref!!.edit()

        pm_my_profile_toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(pm_my_profile_toolbar)

        if (supportActionBar != null)
        {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Edit profile"

        pm_my_profile_toolbar.setNavigationOnClickListener {
            finish()
        }

        edCity.setOnClickListener {
            val intent = Intent(this, Activity_pm_city_selection::class.java)
            startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION)
        }

        btn_submit.setOnClickListener {
            submitEditProfile()
        }

        getProfileDetails()
    }

    // The request body is the JSON object {"UserIDP": …} encoded as Base64. The reply comes back
    // to WebserviceResponse with request code 1.
    private fun getProfileDetails()
    {
        val obj : JSONObject = JSONObject()
        try
        {
            obj.put("UserIDP", Global_variable.getIDP())
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $obj")
        webserviceCall.withBodyParameter(Global_variable.URL_getUserProfile, requestCode_getProfile, this, Global_variable.encodeBase64(obj.toString()), false)
    }

    private fun submitEditProfile()
    {
        val obj: JSONObject = JSONObject()
        try
        {
            obj.put("UserIDP", Global_variable.getIDP())
            obj.put("RegistrationNumber",edRegNumber.text.toString().trim())
            obj.put("Address1",edAddressLine1.text.toString().trim())
            obj.put("Address2",edAddressLine2.text.toString().trim())
            obj.put("Address3",edAddressLine3.text.toString().trim())
            obj.put("Area",edArea.text.toString().trim())
            // If cityIDP is null, org.json's put removes the key, so the request goes out without
            // any CityIDP field.
            obj.put("CityIDP", cityIDP)
            obj.put("Pincode",edPinCode.text.toString().trim())
            obj.put("Contact2",edMobileNumberOther.text.toString().trim())
            obj.put("Email2",edEmailOther.text.toString().trim())
            obj.put("Designation",edDesignation.text.toString().trim())
            obj.put("PanCardNo",edPanNo.text.toString().trim())

            // These values are saved locally before the server replies, so they are stored
            // whatever the submit outcome. Several key names differ from the request keys, for
            // example "Address" and "Address1", "PinCode" and "Pincode", "PanNo" and "PanCardNo".
            editor!!.putString("RegistrationNumber",edRegNumber.text.toString().trim())
            editor!!.putString("Address",edAddressLine1.text.toString().trim())
            editor!!.putString("Address2",edAddressLine2.text.toString().trim())
            editor!!.putString("Address3",edAddressLine3.text.toString().trim())
            editor!!.putString("Area",edArea.text.toString().trim())
            editor!!.putString("CityIDP", cityIDP)
            editor!!.putString("CityName",edCity.text.toString().trim())
            editor!!.putString("PinCode",edPinCode.text.toString().trim())
            editor!!.putString("Contact2",edMobileNumberOther.text.toString().trim())
            editor!!.putString("Email2",edEmailOther.text.toString().trim())
            editor!!.putString("Designation",edDesignation.text.toString().trim())
            editor!!.putString("PanNo",edPanNo.text.toString().trim())
            editor!!.apply()

            Global_variable.PrintData("json object ::: $obj")
            webserviceCall.withBodyParameter(Global_variable.URL_submitProfile, requestCode_submitEditProfile, this, Global_variable.encodeBase64(obj.toString()), false)
            // The spinner is shown and the button disabled to block repeat submits.
            // processSubmitEditProfile undoes both when the reply arrives.
            pm_complete_call_pb.visibility = View.VISIBLE
            btn_submit.isEnabled = false
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        try
        {
            super.onActivityResult(requestCode, resultCode, data)

            if (data != null)
            {
                val extras = data.extras
                // Results from any other request, or from a cancelled picker, are ignored.
                if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION && resultCode == Activity.RESULT_OK)
                {
                    if (extras != null)
                    {
                        // If the extras have no "value" entry, obj_city becomes null and the `!!`
                        // on the next access throws. The catch below then swallows that, leaving
                        // the field and cityIDP unchanged.
                        obj_city = extras.getParcelable<Parcelable>("value") as Model_city?

                        Global_variable.PrintData("data recivedddd" + obj_city!!.cityName)

                        val edCity : EditText = findViewById(R.id.edCity)
                        edCity.setText(obj_city!!.cityName)
                        cityIDP = obj_city!!.cityIDP
                    }
                }
            }
        }
        catch (e: java.lang.Exception)
        {
            // a missing or malformed city selection is ignored
        }

    }

    // Picks the handler by request code only. An unknown code is dropped.
    override fun WebserviceResponse(response: String, bSuccess: Boolean?, error: String, requestCode: Int)
    {
        if(requestCode == requestCode_submitEditProfile)
        {
            processSubmitEditProfile(response)
        }
        else if(requestCode == requestCode_getProfile)
        {
            processGetProfileDetails(response)
        }
    }

    // Expects {"Status":"OK","Data":<Base64 JSON array>} and fills the form from the array's first
    // element. Any other status leaves the form empty.
    private fun processGetProfileDetails(sResponse: String)
    {
        if(sResponse!="")
        {
            try
            {
                var obj : JSONObject = JSONObject(sResponse)
                var status:String = obj.getString("Status")
                if(status == "OK")
                {
                    var data:String = obj.getString("Data")
                    data = Global_variable.decodeBase64(data)
                    var arr: JSONArray = JSONArray(data)

                    Global_variable.PrintData("json data :::::::::: $arr")

                    // An empty array makes this throw JSONException, which is caught below, so no
                    // fields are filled.
                    var jsonObject =  arr.getJSONObject(0)

                    // getString throws if a key is missing. Fields set before that key keep their
                    // values, and the ones after it, including cityIDP, are not set.
                    edRegNumber.setText(jsonObject.getString("RegistrationNumber"))
                    edAddressLine1.setText(jsonObject.getString("Address"))
                    edAddressLine2.setText(jsonObject.getString("Address2"))
                    edAddressLine3.setText(jsonObject.getString("Address3"))
                    edArea.setText(jsonObject.getString("Area"))
                    edCity.setText(jsonObject.getString("CityName"))
                    edPinCode.setText(jsonObject.getString("Pincode"))
                    edDesignation.setText(jsonObject.getString("Designation"))
                    edMobileNumberOther.setText(jsonObject.getString("Contact2"))
                    edEmailOther.setText(jsonObject.getString("Email2"))
                    edPanNo.setText(jsonObject.getString("PanCardNo"))
                    cityIDP = jsonObject.getString("CityIDP")
                }
            }
            catch (e: JSONException)
            {
                e.printStackTrace()
            }
        }
    }

    private fun processSubmitEditProfile(sResponse: String)
    {
        // The controls are restored before parsing, so an empty or malformed reply still lets the
        // user try again.
        pm_complete_call_pb.visibility = View.GONE
        btn_submit.isEnabled = true
        if(sResponse!="")
        {
            try
            {
                var obj : JSONObject = JSONObject(sResponse)
                // The message is shown whatever the server's status; the profile screen is opened
                // only on "OK".
                var msg:String = obj.getString("Message")

                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                // On success this opens the profile screen and closes this one, so Back does not
                // return to the form.
                if (obj.getString("Status").equals("OK")) {
                    startActivity(Intent(this, Activity_pm_profile::class.java))
                    finish()
                }

            }
            catch (e: JSONException)
            {
                e.printStackTrace()
            }
        }
    }
    // PREF_NAME is the shared-preferences file read and written by this screen.
    companion object
    {
        private val PREF_NAME = "MyPREFERENCES"
    }
}
