/*
 * Edits the OT call details of one appointment: insurance, spherical, cylindrical, axis and
 * remarks. init reads the AppoinmentIDP extra, wires the submit button and fetches any saved
 * values. Fetch and submit both post base64-encoded JSON that carries HospitalIDP and
 * AppoinmentIDP. WebserviceResponse routes each reply by request code, either filling the fields
 * from the fetched record or, after a submit, showing the server message and closing on success.
 */
package com.zenvitor.practicemanagement

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import interfaces.WebserviceCallback
import kotlinx.android.synthetic.main.activity_ot_details.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.Global_variable
import utils.WebserviseCall

class Activity_OT_Details : AppCompatActivity(), WebserviceCallback {

    private var appointmentIDP: String? = ""
    private var webserviceCall: WebserviseCall = WebserviseCall()
    /**
     * These codes let the shared WebserviceResponse callback tell the submit reply from the fetch
     * reply.
     */
    private val requestCode_submitOTCallDetails: Int = 13
    private val requestCode_fetchOTCallDetails: Int = 15

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ot_details)
        init()
    }

    fun init() {
        val extras = intent.extras
        // extras!! throws if the intent carries no extras at all. A missing key only gives null,
        // and JSONObject.put with a null value removes that key from the request.
        appointmentIDP = extras!!.getString("AppoinmentIDP")

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        supportActionBar!!.setTitle("OT Details")
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitOTDetails()
            }
        })
        // Fetching at startup fills the fields with previously saved values before the user edits
        // them.
        fetchOTDetails()
    }

    private fun fetchOTDetails() {
        srLayout.isRefreshing = true
        val requestJson = JSONObject()
        try {
            val userDetails = Global_variable.getHospitalLoginDetails(this)
            requestJson.put("HospitalIDP", userDetails.hospitalIDP)
            requestJson.put("AppoinmentIDP", appointmentIDP)
            // Here the request is sent inside the try block, so a put failure skips the call
            // entirely.
            webserviceCall.withBodyParameter(Global_variable.URL_ot_call_details_fetch, requestCode_fetchOTCallDetails, this, Global_variable.encodeBase64(requestJson.toString()), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun submitOTDetails() {
        srLayout.isRefreshing = true
        val requestJson = JSONObject()
        try {
            val userDetails = Global_variable.getHospitalLoginDetails(this)
            requestJson.put("HospitalIDP", userDetails.hospitalIDP)
            requestJson.put("AppoinmentIDP", appointmentIDP)
            // Each field is sent as typed, and the request is built from the current field
            // contents at the moment of the tap.
            requestJson.put("Insurance", tetInsurance.text)
            requestJson.put("Spherical", tetSpherical.text)
            requestJson.put("Cylendrical", tetCylendrical.text)
            requestJson.put("Axis", tetAxis.text)
            requestJson.put("Remarks", tetRemarks.text)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object :::" + " " + requestJson)
        webserviceCall.withBodyParameter(Global_variable.URL_ot_call_details_submit, requestCode_submitOTCallDetails, this, Global_variable.encodeBase64(requestJson.toString()), false)
    }

    /**
     * The spinner is stopped and also disabled after any reply, so from then on the layout no
     * longer reacts to pull gestures.
     */
    override fun WebserviceResponse(response: String?, success: Boolean?, errorMessage: String?, requestCode: Int) {
        srLayout.isRefreshing = false
        srLayout.isEnabled = false
        if (success!!) {
            if (requestCode == requestCode_submitOTCallDetails) {
                // processTimeList handles the result of a submit.
                processTimeList(response!!)
            } else if (requestCode == requestCode_fetchOTCallDetails) {
                processFetchOTDetails(response!!)
            }
        }
    }

    /**
     * Only the first element of the decoded Data array is used. An empty array or a non-OK Status
     * leaves the fields as they are.
     */
    private fun processFetchOTDetails(response: String) {
        val `object` = JSONObject(response)
        if (`object`.getString("Status").equals("OK")) {
            val jsonArray = JSONArray(Global_variable.decodeBase64(`object`.getString("Data")))
            Global_variable.PrintData("json data :::::::::: " + jsonArray)
            if (jsonArray.length() > 0) {
                val jsonObject = jsonArray.getJSONObject(0)
                tetInsurance.setText(jsonObject.getString("Insurance"))
                tetSpherical.setText(jsonObject.getString("Spherical"))
                tetCylendrical.setText(jsonObject.getString("Cylendrical"))
                tetAxis.setText(jsonObject.getString("Axis"))
                tetRemarks.setText(jsonObject.getString("Remarks"))
            }
        }
    }

    /**
     * On OK the screen closes after the toast. Otherwise it stays open, so the entered values
     * remain and can be submitted again.
     */
    private fun processTimeList(response: String) {
        try {
            val `object` = JSONObject(response)
            if (`object`.getString("Status").equals("OK")) {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
