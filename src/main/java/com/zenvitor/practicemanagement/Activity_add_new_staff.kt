/*
 * Collects a new staff member's details on a form, checks them, and posts them as a Base64-encoded
 * JSON body to the hospital add-staff endpoint. On creation, init wires the click listeners, fills
 * in salutation and city from the stored login, and requests the staff category list.
 * WebserviceResponse receives both server replies and routes them by request code to
 * processUserCategory or processSubmitNewHospital. The category arrays and category_position
 * filled by that first reply are shared state read by validate, the category dialog and the submit
 * method, so a submit can only pass once the list has loaded. City comes back from a separate
 * selection screen through onActivityResult, and a successful submit closes the activity with
 * RESULT_OK.
 */
package com.zenvitor.practicemanagement

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import interfaces.WebserviceCallback

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import model.Model_Hospital_Login_Data
import model.Model_city

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

/**
 * Implements WebserviceCallback so that webserviceCall hands each reply back to this instance
 * through WebserviceResponse.
 */
class Activity_add_new_staff : AppCompatActivity(), WebserviceCallback {
    /**
     * Only one progress dialog is tracked. showdialogue replaces this reference each time it runs,
     * and closeDialogue dismisses whichever dialog is stored.
     */
    private var ringProgressDialog: ProgressDialog? = null

    /**
     * onActivityResult acts only on results that carry this code, which the city field's click
     * listener passes when it starts the selection screen.
     */
    val REQUEST_CODE_FOR_CITY_SELECTION = 1
    private val REQUEST_CODE_FOR_SPECIALITY_SELECTION = 2
    private val requestCode_SubmitNewHospital = 108

    /**
     * One client carries both the category request and the submit request, and onDestroy calls
     * cancelRequest on it.
     */
    private val webserviceCall = WebserviseCall()

    /**
     * City ID sent as CityIDP on submit. init sets it from the stored hospital login, and
     * onActivityResult replaces it with the city picked on the selection screen.
     * submitNewSurgeonForHospital dereferences it with !!, so it must be set before a submit runs.
     */
    private var model_city: Model_city? = null

    private var json_array_service_data: JSONArray = JSONArray()
    private var json_array_speciality = JSONArray()
    /**
     * Index into salutation_Array that the salutation dialog shows as checked. It starts at 0 to
     * match the "Dr." that init writes into the field.
     */
    internal var salutation_position = 0
    internal var salutation_Array = arrayOf<CharSequence>("Dr.", "Mr.", "Mrs.", "Miss")

    private var url_requestOTP = ""

    /**
     * Trimmed copies of the form fields. They are refreshed on each submit just before they are
     * put into the JSON body.
     */
    private var str_salutation = ""
    private var str_first_name = ""
    private var str_last_name = ""
    private var str_mobile_number = ""
    private var str_email = ""
    private val requestCode_SubmitNewSurgeon = 108

    internal var selected_user_category = ""
    internal var selected_user_categoryIDP = ""
    /**
     * Shared index into both category arrays. Only the category dialog changes it, and the submit
     * sends the ID found at this index.
     */
    internal var category_position: Int = 0
    /* user_category list ID */

    internal var user_categoryListID_Array: Array<CharSequence?>? = null

    /* user_category list */
    internal var user_categoryList_Array: Array<CharSequence?>? = null
    /**
     * Separates the category-list reply from the submit reply (code 108) in WebserviceResponse.
     */
    private val requestCode_user_category = 109
    internal var selected_date = ""
    internal var str_currentDate = ""
    /**
     * Last date chosen in the date picker. When it is set, showDatePicker opens the calendar on
     * this date instead of today.
     */
    internal var set_date: Date? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, so whatever it changes on the activity
        // is in place before the layout is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_staff)
        init()
    }

    /**
     * Requests the category list with the stored user name and password and the type "user". A
     * progress dialog is shown first, and the reply arrives in WebserviceResponse under
     * requestCode_user_category.
     */
    private fun getUserCategory() {
        val map = HashMap<String, String>()
        map["u"] = Global_variable.getUserName()
        map["p"] = Global_variable.getPassword()
        map["type"] = "user"
        showdialogue("Loading")
        webserviceCall.withParameter(Global_variable.URL_user_categoryForStaff, 1, requestCode_user_category, this, map, "", true)
    }

    /**
     * Shows an indeterminate progress dialog. Because it is cancelable, the user can dismiss it
     * with back instead of waiting for closeDialogue.
     */
    private fun showdialogue(msg: String) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true)
        ringProgressDialog!!.setCancelable(true)
    }

    /**
     * Checks the fields in form order and returns false at the first failure, so only one error is
     * shown at a time. Errors on the four name, mobile and email layouts are cleared first, so a
     * corrected field loses its old message. The keyboard is hidden before any message appears.
     */
    private fun validate(): Boolean {
        Global_variable.hideKeyBoard(this)
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).isErrorEnabled = false
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).isErrorEnabled = false
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).isErrorEnabled = false
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).isErrorEnabled = false

        //validate salutation
        val str_ed_salutation = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).text!!.toString().trim { it <= ' ' }
        // Salutation has no error layout, so a failure here is shown as a toast. Because init
        // fills in "Dr.", this fails only if the text was cleared.
        if (str_ed_salutation.length < 1) {
            Toast.makeText(this, "Select salutation", Toast.LENGTH_SHORT).show()
            return false
        }

        //validate First Name
        val str_ed_first_name = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_first_name).text!!.toString().trim { it <= ' ' }
        if (str_ed_first_name.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).error = "First name should not be empty"
            return false
        } else if (!isAlpha(str_ed_first_name)) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).error = "Only characters allowed in name"
            return false
        }

        //validate Last Name
        val str_ed_last_name = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_last_name).text!!.toString().trim { it <= ' ' }
        if (str_ed_last_name.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).error = "Last name should not be empty"
            return false
        } else if (!isAlpha(str_ed_last_name)) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).error = "Only characters allowed in name"
            return false
        }

        //validate Mobile Number
        val str_ed_mobile_number = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_mobile_number).text!!.toString().trim { it <= ' ' }
        if (str_ed_mobile_number.length < 1) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).error = "Mobile number should not be empty"
            return false
        } else if (str_ed_mobile_number.length != 10) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).error = "Mobile number should have 10 digits"
            return false
        }

        //validate Email
        val str_ed_email = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_email).text!!.toString().trim { it <= ' ' }
        // Email is optional: an empty field passes, and any other text must match
        // Patterns.EMAIL_ADDRESS.
        if (str_ed_email.length >= 1) {
            if (!str_ed_email.isValidEmail()) {
                findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).isErrorEnabled = true
                findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).error = "Invalid email"
                return false
            }
        }

        //validate City
        if (findViewById<EditText>(R.id.pm_user_registration_ed_city).getText().toString().equals("")) {
            findViewById<TextInputLayout>(R.id.pm_user_registration_til_city).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.pm_user_registration_til_city).error = "city required"
            return false
        }

        // Requires the category list to have loaded and category_position to be a valid index. For
        // example, with 3 categories loaded, positions 0 to 2 pass. The check fails while the
        // array is still null, and it also fails when the server returned an empty list, because
        // that list has no indices.
        val categoryIds = user_categoryListID_Array
        if (categoryIds == null || category_position !in categoryIds.indices) {
            Toast.makeText(this, "Please select category", Toast.LENGTH_LONG).show()
            return false
        }

        // One of the two pay-type radio buttons must be checked. submitNewSurgeonForHospital maps
        // that choice to "hourly" or "fix".
        if (!findViewById<RadioButton>(R.id.rbHourly).isChecked() && !findViewById<RadioButton>(R.id.rbFix).isChecked()) {
            Toast.makeText(this, "Please select Pay type", Toast.LENGTH_LONG).show()
            return false
        }
        // Only an exact empty string fails here. The amount is neither trimmed nor parsed before
        // it is sent.
        if (findViewById<TextInputEditText>(R.id.tetPayAmount).text.toString().equals("")) {
            Toast.makeText(this, "Pay Amount should not be empty", Toast.LENGTH_LONG).show()
            return false
        }

        // This field is filled through showDatePicker, so it stays empty until a date has been
        // chosen.
        if (findViewById<TextInputEditText>(R.id.tetDateOfJoining).text.toString().equals("")) {
            Toast.makeText(this, "Please select Date of joining", Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    companion object {
        /**
         * An extension on a nullable CharSequence: it returns false for null or for text that does
         * not fully match Patterns.EMAIL_ADDRESS.
         */
        fun CharSequence?.isValidEmail() = this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * The pattern must match the whole string, and + needs at least one character, so an empty
     * string returns false. Only ASCII letters count, so an accented name such as "José" fails.
     */
    fun isAlpha(name: String): Boolean {
        val expr = "[a-zA-Z ]+"
        return name.matches(expr.toRegex())
    }


    /**
     * Runs once from onCreate after setContentView, so every findViewById here finds an inflated
     * view. It ends by requesting the categories, and the category field is filled only when that
     * reply arrives.
     */
    private fun init() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Add New Staff"
        toolbar.setTitleTextColor(Color.WHITE)
        // The back arrow finishes the activity without setting a result.
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).setOnClickListener {
            Global_variable.hideKeyBoard(this);
            salutationDialog()
        }

        // The submit starts only when validate returns true, and validate has already hidden the
        // keyboard.
        findViewById<Button>(R.id.pm_user_registration_btn_register).setOnClickListener {
            if (validate()) {
                submitNewSurgeonForHospital()
            }
        }

        // Opens the city selection screen. The chosen city comes back in onActivityResult under
        // REQUEST_CODE_FOR_CITY_SELECTION.
        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).setOnClickListener {
            val intent = Intent(this, Activity_pm_city_selection::class.java);
            startActivityForResult(intent, REQUEST_CODE_FOR_CITY_SELECTION)
        }

        // This default matches salutation_position 0, so the salutation dialog opens with "Dr."
        // checked.
        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).setText("Dr.")

        // The pre-fill depends on the login type. For "hospital" and for "user", model_city takes
        // the city ID and name from the stored hospital login details. For any other type,
        // model_city stays null, so a city must be picked before submitting.
        if (Global_variable.getUserType().equals("hospital")) {
            var obj_hospital_login_for_hospital: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
            findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).setText(obj_hospital_login_for_hospital!!.getCityName())

            model_city = Model_city(obj_hospital_login_for_hospital!!.getCityIDP(), obj_hospital_login_for_hospital!!.getCityName())
        } else if (Global_variable.getUserType().equals("user")) {
            findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).setText(Global_variable.hospitalIdpForManageHospital)
            var obj_hospital_login_for_hospital: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
            model_city = Model_city(obj_hospital_login_for_hospital!!.getCityIDP(), obj_hospital_login_for_hospital!!.getCityName())
        }

        findViewById<TextInputEditText>(R.id.pm_user_registration_ed_category).setOnClickListener {
            Global_variable.hideKeyBoard(this)
            // The category list can only be chosen from after processUserCategory has filled
            // user_categoryList_Array.
            CaetegoryDialog()
        }
        findViewById<TextInputEditText>(R.id.tetDateOfJoining).setOnClickListener { showDatePicker() }
        // Requests the categories last, after all listeners are set up.
        getUserCategory()
    }

    /**
     * Shows the loaded category names as a single-choice list with category_position checked.
     * Picking an item writes its name into the field, stores its name and ID in the shared fields,
     * and closes the dialog.
     */
    private fun CaetegoryDialog() {
        // A custom title with the accent color as background and white, centered text;
        // salutationDialog builds the same title.
        var title = TextView(this);
        title.setText("Choose Category");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 50, 20, 50);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20F);

        val builder = androidx.appcompat.app.AlertDialog.Builder(this)

        builder.setCustomTitle(title)

        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        builder.setSingleChoiceItems(user_categoryList_Array, category_position, DialogInterface.OnClickListener { dialog, which ->
            category_position = which

            findViewById<TextInputEditText>(R.id.pm_user_registration_ed_category).setText(user_categoryList_Array!![which].toString())
            selected_user_category = user_categoryList_Array!![which].toString()
            selected_user_categoryIDP = user_categoryListID_Array!![which].toString()
            dialog.dismiss()
        })

        builder.show()

    }

    /**
     * Reads the form again instead of reusing validate's values, clears the text errors, shows a
     * progress dialog, builds the JSON body and posts it. The reply comes back in
     * WebserviceResponse under requestCode_SubmitNewSurgeon. If a put throws JSONException, the
     * fields added before it are still sent, because the request is made after the catch block.
     */
    private fun submitNewSurgeonForHospital() {
        str_salutation = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).text!!.toString().trim { it <= ' ' }
        str_first_name = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_first_name).text!!.toString().trim { it <= ' ' }
        str_last_name = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_last_name).text!!.toString().trim { it <= ' ' }
        str_mobile_number = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_mobile_number).text!!.toString().trim { it <= ' ' }
        str_email = findViewById<TextInputEditText>(R.id.pm_user_registration_ed_email).text!!.toString().trim { it <= ' ' }

        findViewById<TextInputLayout>(R.id.pm_user_registration_in_first_name).isErrorEnabled = false
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_last_name).isErrorEnabled = false
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_mobile_number).isErrorEnabled = false
        findViewById<TextInputLayout>(R.id.pm_user_registration_in_email).isErrorEnabled = false
        showdialogue("Adding the Staff")

        val json_object = JSONObject()
        try {
            json_object.put("salutation", str_salutation)

            json_object.put("fname", str_first_name)
            json_object.put("lname", str_last_name)
            json_object.put("mobile", str_mobile_number)
            json_object.put("email", str_email)
            // The !! throws if no city was ever set; see model_city.
            json_object.put("CityIDP", model_city!!.getCityIDP())
            // The category ID is taken by position, not by name. category_position starts at 0, so
            // if the dialog is never opened, the first loaded category is sent. validate has
            // already checked that processUserCategory filled the ID array up to that position.
            json_object.put("CategoryIDP", user_categoryListID_Array!![category_position].toString())
            // validate has already ensured that one of the two buttons is checked, so payType is
            // "hourly" or "fix" by the time it is put.
            var payType: String = ""
            if (findViewById<RadioButton>(R.id.rbHourly).isChecked()) {
                payType = "hourly"
            } else if (findViewById<RadioButton>(R.id.rbFix).isChecked()) {
                payType = "fix"
            }
            json_object.put("Paytype", payType)
            json_object.put("PayAmount", findViewById<TextInputEditText>(R.id.tetPayAmount).text.toString().trim())
            json_object.put("AC_NO", findViewById<TextInputEditText>(R.id.tetAccountNumber).text.toString().trim())
            json_object.put("DateOfJoining", findViewById<TextInputEditText>(R.id.tetDateOfJoining).text.toString().trim())
            // Sends the current value of the minimum-hours number picker.
            json_object.put("MinimumWorkingHours", findViewById<com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker>(R.id.snpMinimumHours).value)
            // HospitalIDP follows the same login-type split as init. For any other type, the key
            // is left out of the body.
            if (Global_variable.getUserType() == "hospital") {
                var obj_hospital_login_for_hospital: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                json_object.put("HospitalIDP", obj_hospital_login_for_hospital!!.getHospitalIDP())
            } else if (Global_variable.getUserType() == "user") {
                json_object.put("HospitalIDP", Global_variable.hospitalIdpForManageHospital)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: " + json_object)
        // The whole JSON text is Base64-encoded with Global_variable.encodeBase64 and sent as the
        // request body, unlike the category call, which sends a parameter map.
        webserviceCall.withBodyParameter(Global_variable.URL_Hospital_Add_New_Staff, requestCode_SubmitNewSurgeon, this, Global_variable.encodeBase64(json_object.toString()), false)
    }

    /**
     * Uses the same single-choice pattern as CaetegoryDialog, over the fixed salutation_Array. The
     * choice goes only into the text field and salutation_position, and the submit reads it back
     * from the field.
     */
    private fun salutationDialog() {
        var title = TextView(this);
        title.setText("Choose Salutation");
        title.setBackgroundColor(Global_variable.fetchAccentColor(this));
        title.setPadding(20, 50, 20, 50);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20F);


        val builder = androidx.appcompat.app.AlertDialog.Builder(this)

        builder.setCustomTitle(title)

        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        builder.setSingleChoiceItems(salutation_Array, salutation_position, DialogInterface.OnClickListener { dialog, which ->
            salutation_position = which
            Global_variable.PrintData("selected salutation ::: " + salutation_Array[which])
            findViewById<TextInputEditText>(R.id.pm_user_registration_ed_salutation).setText(salutation_Array[which])
            dialog.dismiss()
        })

        builder.show()

    }

    /**
     * Any exception is caught and ignored. This includes the one thrown by data!! when the
     * selection screen closes without returning an intent, so a cancelled pick leaves the previous
     * city in place.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            super.onActivityResult(requestCode, resultCode, data)
            val extras = data!!.extras
            if (requestCode == REQUEST_CODE_FOR_CITY_SELECTION) {
                if (resultCode == RESULT_OK) {
                    // The selection screen returns the chosen city as a Parcelable under the key
                    // "value".
                    model_city = extras!!.getParcelable<Model_city>("value")

                    Global_variable.PrintData("data recivedddd" + model_city!!.getCityName())
                    findViewById<TextInputEditText>(R.id.pm_user_registration_ed_city).setText(model_city!!.getCityName())
                    // Clears the "city required" error that validate may have set.
                    findViewById<TextInputLayout>(R.id.pm_user_registration_til_city).setErrorEnabled(false)
                }
            }
        } catch (err: Exception) {

        }
    }

    /**
     * Every reply closes the progress dialog first. When done is true, the reply is routed by
     * request code. On failure, the exact message "internet unavailable" opens the internet
     * dialog, and any other message shows the generic timeout text.
     */
    override fun WebserviceResponse(response: String, done: Boolean?, errormsg: String, requestCode: Int) {

        Global_variable.PrintData("respo ::::::::::::::::::" + response)
        closeDialogue()
        // done is dereferenced with !!, so a null value throws here.
        if (done!!) {
            if (requestCode == requestCode_user_category) {
                processUserCategory(response)
            } else if (requestCode == requestCode_SubmitNewSurgeon) {
                processSubmitNewHospital(response)
            }
        } else { //  show error dialog
            if (errormsg == "internet unavailable") {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }

    /**
     * Expects an object whose Status is "OK" and whose Data is the Base64 text of a JSON array.
     * Each element holds Category and CategoryIDP; for example, two elements fill both arrays with
     * 2 entries at matching indices. Both arrays are replaced even when the list is empty, and
     * validate then rejects the form. A status other than OK leaves the arrays as they were, and a
     * JSONException is only printed.
     */
    private fun processUserCategory(response: String) {
        try {

            val json_object = JSONObject(response)
            if (json_object.getString("Status").equals("OK")) {
                val data = Global_variable.decodeBase64(json_object.getString("Data"))
                val json_array = JSONArray(data)

                Global_variable.PrintData("Gift...." + json_array)
                Global_variable.PrintData("json data :::::::::: $json_array")

                user_categoryList_Array = arrayOfNulls<CharSequence>(json_array.length())
                user_categoryListID_Array = arrayOfNulls<CharSequence>(json_array.length())

                if (json_array.length() <= 0) {
                    Toast.makeText(this, "Data not found.", Toast.LENGTH_SHORT).show()
                } else {
                    for (i in 0 until json_array.length()) {
                        val jobj = json_array.getJSONObject(i)
                        user_categoryList_Array!![i] = jobj.get("Category").toString()
                        user_categoryListID_Array!![i] = jobj.get("CategoryIDP").toString()

                    }
                    // Shows the first name so the field agrees with category_position, which is
                    // still 0 at this point.
                    findViewById<TextInputEditText>(R.id.pm_user_registration_ed_category).setText(user_categoryList_Array!![0])
                    selected_user_categoryIDP = user_categoryListID_Array!!.indexOf("Office Staff").toString()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the server's Message in the success dialog when Status is "OK" and in the error dialog
     * otherwise. A missing Message or a malformed reply throws JSONException, which is only
     * printed, so no dialog appears.
     */
    private fun processSubmitNewHospital(response: String) {
        try {
            val json_object = JSONObject(response)
            if (json_object.getString("Status").equals("OK")) {
                val message = json_object.getString("Message")
                showSucessDialog(message)
            } else {
                val message = json_object.getString("Message")
                showErrorDialog(message)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only a click on the success dialog ends the screen, returning RESULT_OK with the activity's
     * own launching intent.
     */
    private fun showSucessDialog(message: String) {
        val cd = CustomeMessageDialog(this, CustomeMessageDialog.DialgClickListener {
            val returnIntent = intent
            setResult(RESULT_OK, returnIntent)
            finish()
        })
        cd.setDialogTye("Sucess")
        cd.setDialogMssage(message)
        cd.ShowDialog()
    }

    /**
     * The empty listener leaves the user on the form, where fields can be corrected and submitted
     * again.
     */
    private fun showErrorDialog(message: String) {
        val cd = CustomeMessageDialog(this, CustomeMessageDialog.DialgClickListener { })
        cd.setDialogTye("Error")
        cd.setDialogMssage(message)
        cd.ShowDialog()
    }

    private fun showinternetUnavailableDialog() {
        val cd = CustomeMessageDialog(this, CustomeMessageDialog.DialgClickListener { })
        cd.setDialogTye("internetUnavailable")
        cd.ShowDialog()
    }

    /**
     * Does nothing when no dialog was ever created or when it is already dismissed, for example
     * after the user cancelled it.
     */
    private fun closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing) {
                ringProgressDialog!!.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so that a request still in progress is cancelled through
        // the shared client.
        webserviceCall.cancelRequest()
    }

    /**
     * Opens a date picker on set_date, or on today when nothing has been chosen. Choosing a date
     * stores it in set_date, writes it as dd-MM-yyyy into the joining-date field, and records
     * today's date in str_currentDate in the same format. selectedMonth is zero-based, so day 5
     * with month 2 is written as 05-03 followed by the four-digit year.
     */
    private fun showDatePicker() {
        val calendar: Calendar
        if (set_date == null) {
            calendar = Calendar.getInstance()
        } else {
            calendar = Calendar.getInstance()
            calendar.time = set_date
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)


        val datePickerDialog = DatePickerDialog(
                this@Activity_add_new_staff,
                DatePickerDialog.OnDateSetListener { datePicker, selectedYear, selectedMonth, selectedDay ->
                    val selected_calendar = Calendar.getInstance();
                    // getInstance keeps the current time of day, and only the year, month and day
                    // are replaced.
                    selected_calendar.set(selectedYear, selectedMonth, selectedDay);

                    val selected_date = selected_calendar.time
                    set_date = selected_calendar.getTime();
                    val sdf_selected_date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    this@Activity_add_new_staff.selected_date = sdf_selected_date.format(selected_date)

                    val current_date = sdf_selected_date.format(Global_variable.getCurrentDate())
                    this@Activity_add_new_staff.str_currentDate = current_date


                    val sdf_sh = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    val str_current_time = sdf_sh.format(selected_date);
                    findViewById<TextInputEditText>(R.id.tetDateOfJoining).setText(str_current_time)

                    calendar.set(selectedYear, selectedMonth, selectedDay);
                    val current = Global_variable.getCurrentDate();
                    println("Date..." + selected_date.after(current!!));

                }, year, month, day)
        datePickerDialog.getDatePicker();
        val time = findViewById<TextInputEditText>(R.id.tetDateOfJoining).text!!.toString().trim { it <= ' ' }
        if (time != "") {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            try {
                val calendar = Calendar.getInstance()
                val d = sdf.parse(time)
                calendar.time = d
                datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }

        datePickerDialog.show()
    }
}
