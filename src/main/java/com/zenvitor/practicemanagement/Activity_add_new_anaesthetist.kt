/*
 * Collects a new anaesthetist's salutation, first and last name, mobile number, email and city,
 * checks them, and posts them as a Base64-encoded JSON body to the hospital add-anaesthetist
 * endpoint. The register button runs validate and then submitNewSurgeonForHospital, which shows a
 * progress dialog and hands the body to the shared WebserviseCall together with a request code.
 * The reply comes back through WebserviceResponse, which closes that dialog and passes the text to
 * processSubmitNewHospital, which shows a success or error dialog. The city travels separately:
 * init or the city picker's result in onActivityResult sets obj_city, and the submit step reads
 * its id from there. The success dialog returns RESULT_OK and finishes; onDestroy cancels any
 * pending request.
 */
package com.zenvitor.practicemanagement

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import interfaces.WebserviceCallback

import model.Model_city

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

/**
 * Implements WebserviceCallback so the WebserviseCall instance can report each reply to
 * WebserviceResponse along with the request code it was started with.
 */
class Activity_add_new_anaesthetist : AppCompatActivity(), WebserviceCallback {
    /**
     * Supplies CityIDP for the request. It is set in init from the hospital login details, or
     * replaced by the parcelable returned from the city picker. submitNewSurgeonForHospital
     * dereferences it with !!, so it must be non-null by the time validation passes.
     */
    private var obj_city: Model_city? = null
    /**
     * Created by showdialogue when a request starts and dismissed by closeDialogue when any reply
     * arrives.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Index into salutation_Array that the chooser shows as checked. It starts at 0, which is
     * "Dr.", the value init writes into the field.
     */
    internal var salutation_position: Int = 0
    /**
     * Matched in onActivityResult to recognise the city picker's result.
     */
    val REQUEST_CODE_FOR_CITY_SELECTION = 1
    private val REQUEST_CODE_FOR_SPECIALITY_SELECTION = 2
    /**
     * A single instance per activity, so that onDestroy can cancel the request this screen
     * started.
     */
    private var webserviceCall = WebserviseCall()
    private val requestCode_SubmitNewHospital = 108
    private var jArrayServiceData = JSONArray()
    private var jsonArraySpeciality = JSONArray()
    internal val salutation_Array = arrayOf<CharSequence>("Dr.", "Mr.", "Mrs.", "Miss")
    private var url_requestOTP = ""
    private var str_salutation = ""
    private var str_first_name = ""
    private var str_last_name = ""
    private var str_mobile_number = ""
    private var str_email = ""
    /**
     * Passed with the submit call and compared in WebserviceResponse to route the reply to
     * processSubmitNewHospital.
     */
    private val requestCode_SubmitNewSurgeon = 108
    private var selected_user_category = ""
    private var selected_user_categoryIDP = ""
    private val requestCode_user_category = 109
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate and setContentView; a theme set on an activity only affects
        // views inflated after it.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_surgeon)
        init()
    }
    //---------To show dialogue ---------
    private fun showdialogue(status: String) {
        val title = "Please wait ..."
        // The dialog is indeterminate and cancelable, so Back can hide it. Nothing here cancels
        // the request, and its reply is still handled.
        ringProgressDialog = ProgressDialog.show(this, title, status, true)
        ringProgressDialog!!.setCancelable(true)
    }
    //--------Validation checking------------
    private fun validate(): Boolean {

        // Errors on the four text layouts are cleared first, so a field the user has fixed loses
        // its old message. Checks then run in a fixed order and return at the first failure, so
        // only one error is shown at a time. The city layout's error is cleared only in
        // onActivityResult.
        Global_variable.hideKeyBoard(this)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).setErrorEnabled(false)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).setErrorEnabled(false)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).setErrorEnabled(false)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).setErrorEnabled(false)

        // Salutation has no error layout of its own, so a toast reports it instead. Each trim
        // predicate strips spaces and control characters from both ends.
        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).text!!.toString().trim { it <= ' ' }.length < 1) {
            Toast.makeText(this, "Select salutation", Toast.LENGTH_SHORT).show()
            return false
        }

        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_first_name).text!!.toString().trim { it <= ' ' }.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).setError("First name should not be empty")
            return false
        }
        // Runs on the trimmed name, so "Anne Marie" passes while "O'Neil" fails on the apostrophe.
        if (!isAlpha(findViewById<TextInputEditText>(R.id.pm_user_registration_ed_first_name).text!!.toString().trim { it <= ' ' })) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).setError("Only characters allowed in name")
            return false
        }
        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_last_name).text!!.toString().trim { it <= ' ' }.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).setError("Last name should not be empty")
            return false
        }
        if (!isAlpha(findViewById<TextInputEditText>(R.id.pm_user_registration_ed_last_name).text!!.toString().trim { it <= ' ' })) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).setError("Only characters allowed in name")
            return false
        }
        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_mobile_number).text!!.toString().trim { it <= ' ' }.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).setError("Mobile number should not be empty")
            return false
        }
        // This check counts characters rather than digits: "12345" fails here with length 5.
        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_mobile_number).text!!.toString().trim { it <= ' ' }.length != 10) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).setError("Mobile number should have 10 digits")
            return false
        }

        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_email).text!!.toString().trim { it <= ' ' }.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).setError("Email should not be empty")
            return false
        }
        if (!isValidEmail(findViewById<TextInputEditText>(R.id.pm_user_registration_ed_email).text!!.toString().trim { it <= ' ' })) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).setError("Invalid email")
            return false
        }
        // Compared untrimmed against the empty string. The field gets text only from init, for
        // hospital users, or from the city picker, since tapping it opens the picker.
        if (findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).text!!.toString() == "") {
            findViewById<TextInputLayout>(R.id.pm_user_registration_til_city).setErrorEnabled(true)
            findViewById<TextInputLayout>(R.id.pm_user_registration_til_city).setError("city required")
            return false
        }
        return true
    }
    //-----------To check alphabetical input-------------
    fun isAlpha(name: String): Boolean {
        // Matches one or more ASCII letters or spaces across the whole string. Accented letters
        // such as "é" fail.
        return name.matches("[a-zA-Z ]+".toRegex())
    }


    private fun init() {
        // Wires the toolbar, whose back arrow finishes the activity. It sets the title and the
        // button label in code, hooks the salutation, register and city listeners, and prefills
        // the defaults.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Add New Anaesthetist"
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.WHITE)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<Button>(R.id.pm_user_registration_btn_register).text = "Add Anaesthetist"


        // Hides the keyboard before the chooser opens, so it does not cover the list.
        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Global_variable.hideKeyBoard(this@Activity_add_new_anaesthetist)
                SalutationDialog()
            }
        })
        findViewById<Button>(R.id.pm_user_registration_btn_register).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (validate()) {
                    submitNewSurgeonForHospital()
                }
            }
        })
        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@Activity_add_new_anaesthetist, Activity_pm_city_selection::class.java)
                startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION)

            }
        })
        // Matches salutation_position 0, so the field and the chooser agree before the user picks.
        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).setText("Dr.")
        // Hospital users get both the city field and obj_city filled from their login. For "user"
        // types obj_city is set but the field stays empty, so validate still makes them pick a
        // city, which then replaces obj_city.
        if (Global_variable.getUserType().equals("hospital")) {
            findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).setText(Global_variable.getHospitalLoginDetails(this).getCityName())
            obj_city = Model_city(Global_variable.getHospitalLoginDetails(this).getCityIDP(), Global_variable.getHospitalLoginDetails(this).getCityName())

        } else if (Global_variable.getUserType().equals("user")) {
            obj_city = Model_city(Global_variable.getHospitalLoginDetails(this).getCityIDP(), Global_variable.getHospitalLoginDetails(this).getCityName())

        }

    }
    //------------Api call to submit new anaesthetist --------
    private fun submitNewSurgeonForHospital() {
        // Reads the trimmed values into the str_ fields, clears the layout errors and shows
        // progress. It then builds JSON with the keys salutation, fname, lname, mobile, email,
        // CityIDP and HospitalIDP.
        str_salutation = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).text!!.toString().trim { it <= ' ' }
        str_first_name = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_first_name).text!!.toString().trim { it <= ' ' }
        str_last_name = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_last_name).text!!.toString().trim { it <= ' ' }
        str_mobile_number = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_mobile_number).text!!.toString().trim { it <= ' ' }
        str_email = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_email).text!!.toString().trim { it <= ' ' }

        findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).setErrorEnabled(false)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).setErrorEnabled(false)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).setErrorEnabled(false)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).setErrorEnabled(false)

        showdialogue("Adding the Anaesthetist")
        val requestJSON = JSONObject()
        try {
            requestJSON.put("salutation", str_salutation)
            requestJSON.put("fname", str_first_name)
            requestJSON.put("lname", str_last_name)
            requestJSON.put("mobile", str_mobile_number)
            requestJSON.put("email", str_email)
            requestJSON.put("CityIDP", obj_city!!.getCityIDP())
            // HospitalIDP comes from the hospital's own login when the user type is "hospital", or
            // from Global_variable.hospitalIdpForManageHospital when it is "user". Any other type
            // sends no HospitalIDP.
            if (Global_variable.getUserType() == "hospital") {
                requestJSON.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP())

            } else if (Global_variable.getUserType() == "user") {
                requestJSON.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital)
            }


        } catch (e: JSONException) {
            // A JSONException is only printed, and the request below still goes out with the keys
            // added before the failure.
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + requestJSON)
        // The body is the Base64 of the JSON text. The request code returns with the reply so
        // WebserviceResponse can route it.
        webserviceCall.withBodyParameter(Global_variable.URL_Hospital_Add_New_Anaesthetist, requestCode_SubmitNewSurgeon, this, Global_variable.encodeBase64(requestJSON.toString()), false)

    }

    /**
     * Builds a single-choice list with a custom accent-coloured title. Tapping an item stores its
     * index, writes the text into the field and dismisses at once, so there is no OK button;
     * Cancel leaves the field unchanged.
     */
    private fun SalutationDialog() {
        val textView = TextView(this)
        textView.text = "Choose Salutation"
        textView.setBackgroundColor(Global_variable.fetchAccentColor(this))
        textView.setPadding(20, 50, 20, 50)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.textSize = 20f
        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(textView)
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }
        builder.setSingleChoiceItems(salutation_Array, salutation_position, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                salutation_position = which
                Global_variable.PrintData("selected salutation ::: " + salutation_Array[which])
                findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).setText(salutation_Array[which])
                dialog.dismiss()
            }
        })
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the city picker. It needs non-null data, RESULT_OK and extras, and reads
        // the chosen city as a parcelable under "value". That replaces obj_city, fills the field
        // and clears the city error. Any exception is swallowed, so a malformed result leaves the
        // field text unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (null != data) {
                val bundle = data.extras

                if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (bundle != null) {
                            obj_city = bundle.getParcelable("value")
                            Global_variable.PrintData("data recivedddd" + obj_city!!.getCityName())
                            findViewById<EditText>(R.id.pm_user_registration_ed_city).setText(obj_city!!.getCityName())
                            findViewById<TextInputLayout>(R.id.pm_user_registration_til_city).setErrorEnabled(false)

                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

    }
    override fun WebserviceResponse(respo: String, status: Boolean?, error: String, requestCode: Int) {
        // Closes the progress dialog first, for every outcome. On success only the submit request
        // code is handled; other codes are ignored. On failure, the error text "internet
        // unavailable" selects the offline dialog; any other error shows the generic timeout
        // message.
        Global_variable.PrintData("respo ::::::::::::::::::$respo")
        closeDialogue()
        if (status!!) {
            if (requestCode == requestCode_SubmitNewSurgeon) {
                processSubmitNewHospital(respo)
            }
        } else {
            if (error == "internet unavailable") {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }

    }

    private fun processSubmitNewHospital(respo: String) {
        // Expects a JSON object with "Status" and "Message". "OK" shows Message as success, and
        // any other status shows it as an error. Non-JSON text or a missing key throws
        // JSONException, which is only printed, so the user sees no dialog after progress closes.
        try {
            val jobj = JSONObject(respo)
            if (jobj.getString("Status") == "OK") {
                val msg = jobj.getString("Message")
                showSucessDialog(msg)
            } else {
                val msg = jobj.getString("Message")
                showErrorDialog(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    //--------Custome success message Dialog-------
    private fun showSucessDialog(message: String) {
        // Confirming the dialog sets RESULT_OK on the launching intent and finishes, so an
        // activity that started this one for a result receives RESULT_OK.
        val obj_customeDialogue = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {
                val intent = intent
                setResult(Activity.RESULT_OK, intent)
                this@Activity_add_new_anaesthetist.finish()
            }
        })
        obj_customeDialogue.setDialogTye("Sucess")
        obj_customeDialogue.setDialogMssage(message)
        obj_customeDialogue.ShowDialog()
    }
    private fun showErrorDialog(msg: String) {
        // The callback does nothing, so the activity stays open with the fields filled and the
        // user can submit again.
        val obj_customeDialogue = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        obj_customeDialogue.setDialogTye("Error")
        obj_customeDialogue.setDialogMssage(msg)
        obj_customeDialogue.ShowDialog()
    }
    private fun showinternetUnavailableDialog() {
        val obj_customeDialogue = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        // No message is set; the dialog type alone selects what is shown.
        obj_customeDialogue.setDialogTye("internetUnavailable")
        obj_customeDialogue.ShowDialog()
    }
    //--------To close dialog------------
    private fun closeDialogue() {
        // Checks for a null or hidden dialog, for replies that arrive when no dialog was created
        // or after the user cancelled it.
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing) {
                ringProgressDialog!!.dismiss()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels whatever request webserviceCall has pending when the activity is destroyed.
        webserviceCall.cancelRequest()
    }

    companion object {
        //----------Email validation------------
        fun isValidEmail(target: CharSequence?): Boolean {
            return if (target == null) false else Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }
}
