/*
 * Collects a new surgeon's salutation, name, mobile number, email and city, checks them on screen,
 * and sends them as a Base64-encoded JSON body to the hospital add-surgeon endpoint. The register
 * button runs validate and then submitNewSurgeonForHospital, which shows a progress dialog and
 * passes the request to WebserviseCall with this activity as the callback. WebserviceResponse
 * closes that dialog and routes the reply to processSubmitNewHospital. The city comes from the
 * login details at startup or from the city picker through onActivityResult, and is held in
 * obj_city until submission. A server status of "OK" leads to RESULT_OK being returned to the
 * caller.
 */
package com.zenvitor.practicemanagement

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_add_new_surgeon.*

import model.Model_city

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

class Activity_add_new_surgeon : AppCompatActivity(),WebserviceCallback {
    override fun WebserviceResponse(response: String, isSuccessful: Boolean?, error: String, requestCode: Int) {

        Global_variable.PrintData("respo ::::::::::::::::::"+response)
        // The progress dialog is dismissed before any branching, so it closes whether the call
        // succeeded or failed.
        closeDialogue()
        // isSuccessful is force-unwrapped, so a callback with a null success flag throws here
        // before any branch runs; closeDialogue has already run by then.
        if (isSuccessful!!){
            // Only a reply carrying the submit request code (108) is parsed; a successful reply
            // with any other code is ignored.
            if (requestCode == requestCode_SubmitNewSurgeon){

                processSubmitNewHospital(response)
            }
        }else{
            // Only the exact text "internet unavailable" selects the connectivity dialog; any
            // other error text, including an empty one, gets the generic timeout message.
            if (error == "internet unavailable")
                showinternetUnavailableDialog()
            else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
        }
    }

    /**
     * Expects a JSON object with "Status" and "Message". Status "OK" shows Message in a success
     * dialog, and any other status shows it as an error. A body that is not JSON, or lacks either
     * key, throws JSONException, which is only printed, so no dialog appears.
     */
    private fun processSubmitNewHospital(response: String) {
        try {
            val mainObj = JSONObject(response)
            if (mainObj.getString("Status") == "OK"){

                val messge = mainObj.getString("Message")
                showSucessDialog(messge)
            }else{
                val messge = mainObj.getString("Message")
                showErrorDialog(messge)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun showSucessDialog(s: String) {
        // Pressing the dialog button returns RESULT_OK with the intent this activity was started
        // with, then finishes, so the caller learns the surgeon was added.
        val dia = CustomeMessageDialog(this, CustomeMessageDialog.DialgClickListener {

            val intent = intent
            setResult(Activity.RESULT_OK, intent)

            finish()

        })
        dia.setDialogTye("Sucess")
        dia.setDialogMssage(s)
        dia.ShowDialog()

    }

    private fun showErrorDialog(s: String) {
        // The empty listener leaves the form open so the user can correct the input and submit
        // again.
        val dia = CustomeMessageDialog(this,CustomeMessageDialog.DialgClickListener {

        })
        dia.setDialogTye("Error")
        dia.setDialogMssage(s)
        dia.ShowDialog()
    }

    private fun showinternetUnavailableDialog() {
        val dia = CustomeMessageDialog(this, CustomeMessageDialog.DialgClickListener {

        })
        // Only the dialog type is set here; no message text is passed.
        dia.setDialogTye("internetUnavailable")
        dia.ShowDialog()
    }

    /**
     * Does nothing when no progress dialog was ever created or it is already hidden.
     */
    private fun closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing) {
                ringProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Matched in onActivityResult to recognise the city picker's result.
     */
    val REQUEST_CODE_FOR_CITY_SELECTION:Int = 1
    private val REQUEST_CODE_FOR_SPECIALITY_SELECTION:Int = 2
    /**
     * Supplies CityIDP at submission. It is set in init for the "hospital" and "user" types and
     * replaced by any picker result. submitNewSurgeonForHospital dereferences it with !!, so it
     * must be non-null by then.
     */
    private var obj_city: Model_city? = null
    private var ringProgressDialog :ProgressDialog? = null
    /**
     * Index of the checked salutation in salutation_Array. It starts at 0, which matches the "Dr."
     * text set in init.
     */
    internal var salutation_position:Int = 0
    private var webserviceCall:WebserviseCall = WebserviseCall()
    private val requestCode_SubmitNewHospital = 108
    private var jArrayServiceData = JSONArray()
    private var jsonArraySpeciality:JSONArray = JSONArray()
    /**
     * Sent with the web call and compared in WebserviceResponse to recognise this reply.
     */
    private val requestCode_SubmitNewSurgeon:Int = 108
    internal var salutation_Array = arrayOf<CharSequence>("Dr.", "Mr.", "Mrs.", "Miss")
    private var url_requestOTP = ""
    private var str_salutation = ""
    private var str_first_name = ""
    private var str_last_name = ""
    private var str_mobile_number = ""
    private var str_email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_surgeon)
        init()
    }

    private fun showdialogue(message: String) {
        // The dialog is indeterminate and cancelable. Dismissing it with back does not cancel the
        // web request here.
        ringProgressDialog = ProgressDialog.show(this@Activity_add_new_surgeon, "Please wait ...", message, true);
        ringProgressDialog!!.setCancelable(true)
    }

    /**
     * Clears earlier field errors, then checks the fields in a fixed order and stops at the first
     * failure, so only one error shows at a time. Both emptiness checks run before the mobile
     * length and email format checks. For example, mobile "98765" with a non-empty email fails at
     * the 10-digit check. The city error is never cleared here; only a picker result clears it.
     */
    private fun validate(): Boolean {
        Global_variable.hideKeyBoard(this)
        pm_user_registration_in_first_name.isErrorEnabled = false
        pm_user_registration_in_last_name.isErrorEnabled = false
        pm_user_registration_in_mobile_number.isErrorEnabled = false
        pm_user_registration_in_email.isErrorEnabled = false

        // Trimming with it <= ' ' strips control characters as well as spaces from both ends.
        val salutation = pm_user_registration_ed_salutation.text!!.toString().trim { it <= ' ' }
        val first_name = pm_user_registration_ed_first_name.text!!.toString().trim { it <= ' ' }
        val last_name = pm_user_registration_ed_last_name.text!!.toString().trim { it <= ' ' }
        val mobile_number = pm_user_registration_ed_mobile_number.text!!.toString().trim { it <= ' ' }
        val email = pm_user_registration_ed_email.text!!.toString().trim { it <= ' ' }

        if (salutation.length < 1) {
            Toast.makeText(this, "Select salutation", Toast.LENGTH_SHORT).show()
            return false
        } else if (first_name.length < 1) {
            pm_user_registration_in_first_name.isErrorEnabled = true
            pm_user_registration_in_first_name!!.error = "First name should not be empty"
            return false
        } else if (!isAlpha(first_name)) {
            pm_user_registration_in_first_name.isErrorEnabled = true
            pm_user_registration_in_first_name!!.error = "Only characters allowed in name"
            return false
        } else if (last_name.length < 1) {
            pm_user_registration_in_last_name.isErrorEnabled = true
            pm_user_registration_in_last_name!!.error = "Last name should not be empty"
            return false
        } else if (!isAlpha(last_name)) {
            pm_user_registration_in_last_name.isErrorEnabled = true
            pm_user_registration_in_last_name!!.error = "Only characters allowed in name"
            return false
        } else if (mobile_number.length < 1) {
            pm_user_registration_in_mobile_number.isErrorEnabled = true
            pm_user_registration_in_mobile_number!!.error = "Mobile number should not be empty"
            return false
        } else if (email.length < 1) {
            pm_user_registration_in_email.isErrorEnabled = true
            pm_user_registration_in_email!!.error = "Email should not be empty"
            return false
        } else if (mobile_number.length != 10) {
            pm_user_registration_in_mobile_number.isErrorEnabled = true
            pm_user_registration_in_mobile_number!!.error = "Mobile number should have 10 digits"
            return false
        }else if (! isValidEmail(email)){
            pm_user_registration_in_email.isErrorEnabled = true
            pm_user_registration_in_email!!.error = "Invalid email"
            return false
        }else {
            // The city text is not trimmed, so only a completely empty field fails.
            val city = pm_user_registration_ed_city.text!!.toString()
            if (city == "") {
                pm_user_registration_til_city.isErrorEnabled = true
                pm_user_registration_til_city!!.error = "city required"
                return false
            } else
                return true
        }
    }

    companion object {
        /**
         * A null target returns false. Otherwise the whole string must match Android's
         * EMAIL_ADDRESS pattern.
         */
        fun isValidEmail(target: CharSequence?): Boolean {
            return if (target == null) {
                false
            } else {
                Patterns.EMAIL_ADDRESS.matcher(target).matches()
            }
        }
    }

    /**
     * Requires at least one character, all ASCII letters or spaces. For example, "Anne Marie"
     * passes, while "O'Neil" or accented names fail.
     */
    fun isAlpha(name: String): Boolean {
        return name.matches("[a-zA-Z ]+".toRegex())
    }

    private fun init() {

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        supportActionBar!!.setTitle("Add New Surgeon")
        toolbar.setTitleTextColor(Color.WHITE)
        // Toolbar navigation finishes without setting a result, so the caller sees a cancel.
        toolbar.setNavigationOnClickListener { finish() }

        pm_user_registration_ed_salutation.setOnClickListener {
            Global_variable.hideKeyBoard(this)
            SalutationDialog()
        }

        pm_user_registration_btn_register.setOnClickListener {
            if (validate())
                submitNewSurgeonForHospital()
        }

        pm_user_registration_ed_city.setOnClickListener {
            val i2 = Intent(this@Activity_add_new_surgeon, Activity_pm_city_selection::class.java)
            startActivityForResult(i2, REQUEST_CODE_FOR_CITY_SELECTION)
        }
        pm_user_registration_ed_salutation.setText("Dr.")


        // For "hospital" users the city field is pre-filled and obj_city is set from the login
        // details. For "user", obj_city is set from the same details but the field stays empty, so
        // validate forces a pick, which replaces obj_city. Other user types leave obj_city null
        // until a city is picked.
        if (Global_variable.getUserType() == "hospital"){
            pm_user_registration_ed_city.setText(Global_variable.getHospitalLoginDetails(this).cityName)
            obj_city = Model_city(Global_variable.getHospitalLoginDetails(this).cityIDP,Global_variable.getHospitalLoginDetails(this).cityName)
        }else if (Global_variable.getUserType() == "user"){
            obj_city = Model_city(Global_variable.getHospitalLoginDetails(this).cityIDP,Global_variable.getHospitalLoginDetails(this).cityName)
        }
    }

    /**
     * Reads the fields again rather than reusing validate's values, so it relies on validate
     * having passed just before.
     */
    private fun submitNewSurgeonForHospital() {
        str_salutation = pm_user_registration_ed_salutation.text!!.toString().trim { it <= ' ' }
        str_first_name = pm_user_registration_ed_first_name.text!!.toString().trim { it <= ' ' }
        str_last_name = pm_user_registration_ed_last_name.text!!.toString().trim { it <= ' ' }
        str_mobile_number = pm_user_registration_ed_mobile_number.text!!.toString().trim { it <= ' ' }
        str_email = pm_user_registration_ed_email.text!!.toString().trim { it <= ' ' }


        pm_user_registration_in_first_name.isErrorEnabled = false
        pm_user_registration_in_last_name.isErrorEnabled = false
        pm_user_registration_in_mobile_number.isErrorEnabled = false
        pm_user_registration_in_email.isErrorEnabled = false

        showdialogue("Adding the Surgeon")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("salutation", str_salutation)
            jsonObject.put("fname", str_first_name)
            jsonObject.put("lname", str_last_name)
            jsonObject.put("mobile", str_mobile_number)
            jsonObject.put("email",str_email)
            jsonObject.put("CityIDP", obj_city!!.cityIDP)

            // HospitalIDP comes from the login details for "hospital" and from
            // hospitalIdpForManageHospital for "user". Any other type omits the key.
            if (Global_variable.getUserType() == "hospital") {
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).hospitalIDP)
            }else if (Global_variable.getUserType() == "user") {
                jsonObject.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")
        // The JSON text is Base64-encoded before sending. The reply arrives in WebserviceResponse
        // with code 108.
        webserviceCall.withBodyParameter(Global_variable.URL_Hospital_Add_New_Surgeon,
            requestCode_SubmitNewSurgeon,
            this,
            Global_variable.encodeBase64(jsonObject.toString()),
            false
        )
    }

    /**
     * Builds a single-choice list with the current salutation_position checked. Picking an entry
     * stores its index, so reopening shows it checked, writes the text to the field, and closes
     * the dialog.
     */
    private fun SalutationDialog() {
        val tv = TextView(this)
        tv.text = "Choose Salutation"
        tv.setBackgroundColor(Global_variable.fetchAccentColor(this))
        tv.setPadding(20, 50, 20, 50)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        tv.textSize = 20f
        val ba = AlertDialog.Builder(this)
        ba.setCustomTitle(tv)
        ba.setNegativeButton("Cancel") { dialog, id -> dialog.dismiss() }

        ba.setSingleChoiceItems(salutation_Array, salutation_position) { dialog, id ->

            salutation_position = id
            Global_variable.PrintData("selected salutation ::: ${salutation_Array[id]}")
            pm_user_registration_ed_salutation.setText(salutation_Array[id])

            dialog.dismiss()
        }
        ba.show()
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            super.onActivityResult(requestCode, resultCode, data)

            // If the picker returns no data intent, the !! throws. The catch below then ignores
            // it, and the current city is kept.
            var b:Bundle? = data!!.extras
            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION) {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a Model_city parcelable under the key "value". This
                    // replaces the city set in init.
                    obj_city = b!!.getParcelable<Model_city?>("value")
                    Global_variable.PrintData("data recivedddd"+obj_city!!.cityName)
                    pm_user_registration_ed_city.setText(obj_city!!.cityName)
                    pm_user_registration_til_city.isErrorEnabled = false

                }
            }
        } catch (e:Exception) {

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Any pending request is cancelled when the activity is destroyed.
        webserviceCall!!.cancelRequest()
    }

}
