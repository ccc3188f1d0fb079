/*
 * Shows, edits and saves the spinal anaesthesia record of one appointment. onCreate wires the
 * checkbox listeners, then runs initialize for the toolbar and buttons, then getIntentData to read
 * the appointment id and patient model, and finally getSpinal_aenesthesia to fetch the saved
 * record. Both the fetch and the save send a Base64-encoded JSON body through webserviceCall. Both
 * answers come back to WebserviceResponse, which dismisses the shared progress dialog and routes
 * by request code. The load handler and the submit method use the same JSON keys and the same
 * fixed strings, so a saved record loads back into the same widgets.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import interfaces.WebserviceCallback

import model.ModelPatientInfo
import model.Model_Hospital_Login_Data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Acts as both the check listener for the five drug checkboxes and the nasal-oxygen yes button,
 * and the callback for both network requests. The overrides at the end give BasePatientActivity
 * the patient picture view, its URL and the appointment id.
 */
class Activity_anaesthesia_records_entry_spinal_anaesthesia : BasePatientActivity(), CompoundButton.OnCheckedChangeListener,
    WebserviceCallback {

    //objects
    internal var modelPatientInfo: ModelPatientInfo? = null
        private set
    /**
     * One reference shared by the load and the submit; each showdialogue call replaces it, and
     * closeDialogue dismisses whichever dialog it currently holds.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Empty until getIntentData fills it, which is why getIntentData must run before
     * getSpinal_aenesthesia puts it in the request body.
     */
    private var AppoinmentIDP = ""

    //request codes
    private val requestCode_submitSpinal_aenesthesiaData = 454
    private val requestCode_getDrugMaster = 457
    private val requestCode_getSpinal_aenesthesiaData = 64
    private val REQUESTCODE_DRUG_SELECTION = 20

    /**
     * PracticeManager.ThemeCheck runs before super.onCreate and setContentView, so whatever it
     * applies is in place before the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anaesthesia_records_entry_spinal_anaesthesia)

        // The listeners are attached before the fetch starts, so when the load handler later sets
        // isChecked on these boxes, onCheckedChanged also runs and reveals the matching dose
        // fields.
        findViewById<CheckBox>(R.id.rb_lignocaine).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_bupivacaine).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_clorquick).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_clonidine).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_fentanyl).setOnCheckedChangeListener(this)


        // Only the yes button is registered; its hide branch runs when yes loses its check, so no
        // separate listener is needed on the no button.
        findViewById<RadioButton>(R.id.rb_nasal_yes).setOnCheckedChangeListener(this)


        // initialize runs first so the toolbar exists when its title is set; getIntentData must
        // run before getSpinal_aenesthesia because the request needs AppoinmentIDP.
        initialize()
        getIntentData()
        getSpinal_aenesthesia()
    }

    /**
     * Builds {"AppoinmentIDP": id} and adds UserIDP when the user type is "user" or HospitalIDP
     * when it is "hospital"; any other type sends only the appointment id. The body goes to
     * URL_record_spinal, and the reply arrives in WebserviceResponse with code 64.
     */
    private fun getSpinal_aenesthesia() {
        // The dialog opens before the request is sent and is closed in WebserviceResponse whatever
        // the outcome.
        showdialogue("Loading data")

        val jsonObject = JSONObject()
        try {

            jsonObject.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {

                val modelHospitalLoginDetails: Model_Hospital_Login_Data =
                    Global_variable.getHospitalLoginDetails(this)
                jsonObject.put(
                    "HospitalIDP",
                    modelHospitalLoginDetails.hospitalIDP
                )
            }
        } catch (e: JSONException) {
            // A failed put is only logged, and the request is still sent with whatever keys were
            // added before the failure.
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")

        webserviceCall
            .withBodyParameter(
                Global_variable.URL_record_spinal, requestCode_getSpinal_aenesthesiaData, this, Global_variable.encodeBase64(
                    jsonObject.toString()
                ), false
            )
    }

    /**
     * Runs from the done button. Reads every widget into one flat JSON object whose keys match the
     * ones ProcessResponsegetSpinalaenesthesiaData reads, then posts it to
     * URL_record_spinal_update under code 454.
     */
    private fun submitSpinalAenesthesiaData() {

        // The keyboard is hidden before the dialog opens so it does not stay over the dialog while
        // the request runs.
        Global_variable.hideKeyBoard(this)
        showdialogue("Submitting data")

        val jsonObject = JSONObject()
        try {

            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            jsonObject.put("UserIDP", Global_variable.getIDP())

            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {

                val modelHospitalLoginDetails: Model_Hospital_Login_Data =
                    Global_variable.getHospitalLoginDetails(this)
                jsonObject.put(
                    "HospitalIDP",
                    modelHospitalLoginDetails.hospitalIDP
                )
            }


            // Maps the chosen radio button to a fixed string, and to an empty string when neither
            // is checked. The load handler compares against the same "SEATTING" spelling, so the
            // two must change together.
            val Position: String = if (findViewById<RadioButton>(R.id.rb_seating).isChecked) {
                "SEATTING"
            } else if (findViewById<RadioButton>(R.id.rb_lateral_position).isChecked) {
                "LATERAL"
            } else {
                ""
            }
            jsonObject.put("Position", Position)


            // The first checked button in the chain wins; with rb_l3_l4 checked the value is
            // "L3-L4", and with none checked it is "".
            val Level: String = if (findViewById<RadioButton>(R.id.rb_l1_l2).isChecked) {
                "L1-L2"
            } else if (findViewById<RadioButton>(R.id.rb_l2_l3).isChecked) {
                "L2-L3"
            } else if (findViewById<RadioButton>(R.id.rb_l3_l4).isChecked) {
                "L3-L4"
            } else if (findViewById<RadioButton>(R.id.rb_l4_l5).isChecked) {
                "L4-L5"
            } else {
                ""
            }
            jsonObject.put("Level", Level)

            // Free text is trimmed, so "  22G " is sent as "22G".
            val Needle = findViewById<TextInputEditText>(R.id.ed_needle).text.toString()
            jsonObject.put("Needle", Needle.trim())


            // "LATERAL" is also used for Position, but it goes under the separate Approach key, so
            // the two values do not clash.
            val Approach: String = if (findViewById<RadioButton>(R.id.rb_midline).isChecked) {
                "MIDLINE"
            } else if (findViewById<RadioButton>(R.id.rb_lateral_approach).isChecked) {
                "LATERAL"
            } else {
                ""
            }
            jsonObject.put("Approach", Approach)

            // Each drug flag is the string "1" or "0". Its dose text is sent as well, even when
            // the box is unchecked and the field is hidden, so a dose typed earlier still reaches
            // the server.
            val Drug1: String = if (findViewById<CheckBox>(R.id.rb_lignocaine).isChecked) {
                "1"
            } else {
                "0"
            }
            jsonObject.put("Drug1", Drug1)

            val Drug1Value =
                findViewById<TextInputEditText>(R.id.ed_lignocaine).text.toString()
            jsonObject.put("Drug1Value", Drug1Value.trim())

            val Drug2: String = if (findViewById<CheckBox>(R.id.rb_bupivacaine).isChecked) {
                "1"
            } else {
                "0"
            }
            jsonObject.put("Drug2", Drug2)


            val Drug2Value =
                findViewById<TextInputEditText>(R.id.ed_bupivacaine).text.toString()
            jsonObject.put("Drug2Value", Drug2Value.trim())

            val Drug3: String = if (findViewById<CheckBox>(R.id.rb_clorquick).isChecked) {
                "1"
            } else {
                "0"
            }
            jsonObject.put("Drug3", Drug3)

            val Drug3Value =
                findViewById<TextInputEditText>(R.id.ed_clorquick).text.toString()
            jsonObject.put("Drug3Value", Drug3Value.trim())

            val Adjuvant1: String = if (findViewById<CheckBox>(R.id.rb_clonidine).isChecked) {
                "1"
            } else {
                "0"
            }
            jsonObject.put("Adjuvant1", Adjuvant1)

            val Adjuvant1Value =
                findViewById<TextInputEditText>(R.id.ed_clonidine).text.toString()
            jsonObject.put("Adjuvant1Value", Adjuvant1Value.trim())

            val Adjuvant2: String = if (findViewById<CheckBox>(R.id.rb_fentanyl).isChecked) {
                "1"
            } else {
                "0"
            }
            jsonObject.put("Adjuvant2", Adjuvant2)


            val Adjuvant2Value =
                findViewById<TextInputEditText>(R.id.ed_fentanyl).text.toString()
            jsonObject.put("Adjuvant2Value", Adjuvant2Value.trim())

            val Effect = findViewById<TextInputEditText>(R.id.ed_effect).text.toString()
            jsonObject.put("Effect", Effect.trim())


            val Complication = findViewById<TextInputEditText>(R.id.ed_complication).text.toString()
            jsonObject.put("Complication", Complication.trim())

            // "1" only when the yes button is checked; a checked no button and an unanswered
            // question both send "0".
            val NasalOxygen: String = if (findViewById<RadioButton>(R.id.rb_nasal_yes).isChecked) {
                "1"
            } else {
                "0"
            }
            jsonObject.put("NasalOxygen", NasalOxygen)

            val NasalOxygenDetails =
                findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).text.toString()
            jsonObject.put("NasalOxygenDetails", NasalOxygenDetails.trim())

            val Remarks = findViewById<TextInputEditText>(R.id.ed_remark).text.toString()
            jsonObject.put("Remarks", Remarks.trim())


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall
            .withBodyParameter(
                Global_variable.URL_record_spinal_update, requestCode_submitSpinal_aenesthesiaData, this, Global_variable.encodeBase64(
                    jsonObject.toString()
                ), false
            )
    }

    /**
     * Needs the string extra "AppoinmentIDP" and the parcelable "modelPatientInfo"; without the
     * first, the !! throws here, and without the second, the first !! on the model throws. It then
     * loads the picture through Glide as a circle, makes a tap open the image pager, and fills the
     * two header texts.
     */
    private fun getIntentData() {
        val intent = intent
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")!!
        modelPatientInfo =
            intent.getParcelableExtra("modelPatientInfo")


        //update ui as per modelPatientInfo
        Glide.with(this)
            .load(modelPatientInfo!!.picUrl)
            .apply(
                RequestOptions().dontAnimate().dontTransform()
                    .transform(CircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(findViewById<ImageView>(R.id.ivPatientPic))
        // The lambda reads picUrl when it is clicked, not when it is set up, so a URL changed
        // later through updatePatientPicUrl is the one shown.
        findViewById<ImageView>(R.id.ivPatientPic).setOnClickListener { Global_variable.viewImagePager(this, modelPatientInfo!!.picUrl) }

        var test = findViewById<TextView>(R.id.tvPatientName)
        test.text= modelPatientInfo!!.patientNameAgeGenderWeight
        // The view with id tvPatientGenderAge receives the operation field of the model.
        test = findViewById<TextView>(R.id.tvPatientGenderAge)
        test.text= modelPatientInfo!!.operation
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread. Because the dialog is
     * cancelable, the user can dismiss it with back while the request is still running; each call
     * makes a new dialog and overwrites ringProgressDialog.
     */
    private fun showdialogue(message: String) {

        runOnUiThread {
            ringProgressDialog = ProgressDialog.show(
                this@Activity_anaesthesia_records_entry_spinal_anaesthesia,
                "Please wait ...",
                message,
                true
            )
            ringProgressDialog?.setCancelable(true)
        }
    }

    /**
     * The isShowing check covers a dialog the user has already cancelled; the !! relies on
     * showdialogue having assigned the field before the response arrives.
     */
    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    /**
     * Sets up the toolbar with an up arrow that finishes the activity, a white title, the done
     * button that submits, the initial focus on the seating radio button, and the history icon.
     */
    private fun initialize() {

        //toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Called after the null check and outside it; the !! relies on setSupportActionBar having
        // installed the toolbar just above.
        supportActionBar!!.setTitle("Spinal Anaesthesia")
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar).setTitleTextColor(
            Color.WHITE
        )
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar).setNavigationOnClickListener { finish() }

        //button done
        findViewById<Button>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_btn_done).setOnClickListener {
            submitSpinalAenesthesiaData()
        }

        //focus the seating radio button
        findViewById<RadioButton>(R.id.rb_seating).requestFocus()
        findViewById<RadioButton>(R.id.rb_seating).requestFocusFromTouch()

        //patient history
        findViewById<ImageView>(R.id.ivHistory).setOnClickListener {

            // The history screen is started without extras, and this activity finishes, so unsaved
            // edits are lost and back does not return here.
            val intentnew =
                Intent(
                    this@Activity_anaesthesia_records_entry_spinal_anaesthesia,
                    ActivityPatientHistory::class.java
                )
            startActivity(intentnew)
            finish()
        }
    }

    /**
     * Each drug checkbox shows its TextInputLayout, focuses the edit field and asks for the soft
     * keyboard. Unchecking hides the layout, moves focus back to the checkbox and hides the
     * keyboard. For example, ticking rb_fentanyl makes til_fentanyl VISIBLE and focuses
     * ed_fentanyl, and unticking sets it to GONE. The nasal yes button toggles the whole
     * llNasalOxygen row the same way.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        // Read from the button; it holds the same value as the isChecked argument.
        val checked: Boolean = buttonView.isChecked
        when (buttonView.id) {
            R.id.rb_lignocaine -> if (checked) {
                findViewById<TextInputLayout>(R.id.til_lignocaine).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_lignocaine).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_lignocaine).requestFocusFromTouch()

                // SHOW_IMPLICIT is only a request, and the input method may choose not to open.
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(
                    findViewById<TextInputEditText>(R.id.ed_lignocaine),
                    InputMethodManager.SHOW_IMPLICIT
                )
            } else {
                findViewById<TextInputLayout>(R.id.til_lignocaine).visibility = View.GONE
                findViewById<CheckBox>(R.id.rb_lignocaine).requestFocus()
                findViewById<CheckBox>(R.id.rb_lignocaine).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this)
            }
            R.id.rb_bupivacaine -> if (checked) {
                findViewById<TextInputLayout>(R.id.til_bupivacaine).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_bupivacaine).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_bupivacaine).requestFocusFromTouch()

                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(
                    findViewById<TextInputEditText>(R.id.ed_bupivacaine),
                    InputMethodManager.SHOW_IMPLICIT
                )
            } else {
                findViewById<TextInputLayout>(R.id.til_bupivacaine).visibility = View.GONE
                findViewById<CheckBox>(R.id.rb_bupivacaine).requestFocus()
                findViewById<CheckBox>(R.id.rb_bupivacaine).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this)
            }
            R.id.rb_clorquick -> if (checked) {
                findViewById<TextInputLayout>(R.id.til_clorquick).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_clorquick).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_clorquick).requestFocusFromTouch()

                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(
                    findViewById<TextInputEditText>(R.id.ed_clorquick),
                    InputMethodManager.SHOW_IMPLICIT
                )
            } else {
                findViewById<TextInputLayout>(R.id.til_clorquick).visibility = View.GONE
                findViewById<CheckBox>(R.id.rb_clorquick).requestFocus()
                findViewById<CheckBox>(R.id.rb_clorquick).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this)
            }
            R.id.rb_clonidine -> if (checked) {
                findViewById<TextInputLayout>(R.id.til_clonidine).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_clonidine).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_clonidine).requestFocusFromTouch()

                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(
                    findViewById<TextInputEditText>(R.id.ed_clonidine),
                    InputMethodManager.SHOW_IMPLICIT
                )
            } else {
                findViewById<TextInputLayout>(R.id.til_clonidine).visibility = View.GONE
                findViewById<CheckBox>(R.id.rb_clonidine).requestFocus()
                findViewById<CheckBox>(R.id.rb_clonidine).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this)
            }
            R.id.rb_fentanyl -> if (checked) {
                findViewById<TextInputLayout>(R.id.til_fentanyl).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_fentanyl).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_fentanyl).requestFocusFromTouch()

                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(
                    findViewById<TextInputEditText>(R.id.ed_fentanyl),
                    InputMethodManager.SHOW_IMPLICIT
                )
            } else {
                findViewById<TextInputLayout>(R.id.til_fentanyl).visibility = View.GONE
                findViewById<CheckBox>(R.id.rb_fentanyl).requestFocus()
                findViewById<CheckBox>(R.id.rb_fentanyl).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this)
            }
            R.id.rb_nasal_yes -> if (checked) {
                findViewById<LinearLayout>(R.id.llNasalOxygen).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).requestFocusFromTouch()

                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.showSoftInput(
                    findViewById<TextInputEditText>(R.id.ed_nasal_oxygen),
                    InputMethodManager.SHOW_IMPLICIT
                )
            } else {
                // Focus goes to the no button, not to the yes button whose state changed, and the
                // keyboard is closed.
                findViewById<LinearLayout>(R.id.llNasalOxygen).visibility = View.GONE
                findViewById<RadioButton>(R.id.rb_nasal_no).requestFocus()
                findViewById<RadioButton>(R.id.rb_nasal_no).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this)
            }
        }
    }

    /**
     * The dialog is closed first on every path. On success the request code selects the handler.
     * On failure, only the exact error text "internet unavailable" gets the connectivity dialog,
     * and every other error gets the generic timeout message.
     */
    override fun WebserviceResponse(
        result: String,
        status: Boolean?,
        error_msg: String,
        requestCode: Int
    ) {

        closeDialogue()
        if (status!!) {
            if (requestCode == requestCode_submitSpinal_aenesthesiaData) {
                ProcessResponsesubmitTopicalaenesthesiaData(result)
            } else if (requestCode == requestCode_getSpinal_aenesthesiaData) {
                ProcessResponsegetSpinalaenesthesiaData(result)
            }
        } else {
            if (error_msg == "internet unavailable") {
                showinternetUnavailableDialog()
            } else {
                val errormessgae =
                    "The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later"
                showErrorDialog(errormessgae)
            }
        }
    }

    /**
     * An empty result is ignored. Otherwise it expects {"Status":"OK","Data":<Base64 of a JSON
     * array>} and fills the form from element 0 only. Any other Status leaves the form untouched.
     */
    private fun ProcessResponsegetSpinalaenesthesiaData(result: String) {
        if (result != "") {
            try {
                val jsonObject = JSONObject(result)
                val Status = jsonObject.getString("Status")
                if (Status == "OK") {
                    // Any JSONException, for example from an empty array at getJSONObject(0) or
                    // from a missing key in getString, jumps to the catch. The widgets filled
                    // before that point keep their values, and the rest stay blank.
                    val decode = Global_variable.decodeBase64(jsonObject.getString("Data"))
                    val jsonArray = JSONArray(decode)
                    Global_variable.PrintData("json data :::::::::: $jsonArray")

                    // Comparisons ignore case, so "lateral" checks rb_lateral_position. A value
                    // that matches neither string leaves both buttons as they were.
                    if (jsonArray.getJSONObject(0).getString("Position")
                            .equals("SEATTING", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_seating).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Position")
                            .equals("LATERAL", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_lateral_position).isChecked = true
                    }
                    if (jsonArray.getJSONObject(0).getString("Level")
                            .equals("L1-L2", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_l1_l2).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Level")
                            .equals("L2-L3", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_l2_l3).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Level")
                            .equals("L3-L4", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_l3_l4).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Level")
                            .equals("L4-L5", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_l4_l5).isChecked = true
                    }
                    findViewById<TextInputEditText>(R.id.ed_needle).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Needle")
                    )

                    if (jsonArray.getJSONObject(0).getString("Approach")
                            .equals("MIDLINE", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_midline).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Approach")
                            .equals("LATERAL", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_lateral_approach).isChecked = true
                    }

                    // Setting isChecked to true fires onCheckedChanged, which opens and focuses
                    // the dose field. Setting false on an already unchecked box does not notify,
                    // because CompoundButton reports only real changes.
                    if (jsonArray.getJSONObject(0).getString("Drug1")
                            .equals("1", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_lignocaine).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Drug1")
                            .equals("0", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_lignocaine).isChecked = false
                    }
                    // The dose text is restored even when the flag is "0"; it then sits in a
                    // hidden field and is sent again on submit.
                    findViewById<TextInputEditText>(R.id.ed_lignocaine).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Drug1Value")
                    )

                    if (jsonArray.getJSONObject(0).getString("Drug2")
                            .equals("1", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_bupivacaine).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Drug2")
                            .equals("0", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_bupivacaine).isChecked = false
                    }
                    findViewById<TextInputEditText>(R.id.ed_bupivacaine).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Drug2Value")
                    )

                    if (jsonArray.getJSONObject(0).getString("Drug3")
                            .equals("1", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_clorquick).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Drug3")
                            .equals("0", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_clorquick).isChecked = false
                    }
                    findViewById<TextInputEditText>(R.id.ed_clorquick).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Drug3Value")
                    )

                    if (jsonArray.getJSONObject(0).getString("Adjuvant1")
                            .equals("1", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_clonidine).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Adjuvant1")
                            .equals("0", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_clonidine).isChecked = false
                    }
                    findViewById<TextInputEditText>(R.id.ed_clonidine).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Adjuvant1Value")
                    )

                    if (jsonArray.getJSONObject(0).getString("Adjuvant2")
                            .equals("1", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_fentanyl).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Adjuvant2")
                            .equals("0", ignoreCase = true)
                    ) {
                        findViewById<CheckBox>(R.id.rb_fentanyl).isChecked = false
                    }
                    findViewById<TextInputEditText>(R.id.ed_fentanyl).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Adjuvant2Value")
                    )

                    findViewById<TextInputEditText>(R.id.ed_effect).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Effect")
                    )
                    findViewById<TextInputEditText>(R.id.ed_complication).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Complication")
                    )

                    // "0" checks the no button explicitly, so a saved "no" is shown as answered
                    // rather than left blank.
                    if (jsonArray.getJSONObject(0).getString("NasalOxygen")
                            .equals("1", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_nasal_yes).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("NasalOxygen")
                            .equals("0", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_nasal_no).isChecked = true
                    }
                    findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("NasalOxygenDetails")
                    )
                    findViewById<TextInputEditText>(R.id.ed_remark).setText(
                        jsonArray.getJSONObject(
                            0
                        ).getString("Remarks")
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On Status "OK" a toast is shown and the activity finishes. Any other status shows a failure
     * toast and keeps the form open so the user can try again. A body that is not JSON, or has no
     * Status key, only logs the stack trace.
     */
    private fun ProcessResponsesubmitTopicalaenesthesiaData(result: String) {

        try {
            val jsonObject = JSONObject(result)
            val status = jsonObject.getString("Status")
            if (status == "OK") {
                Toast.makeText(
                    this@Activity_anaesthesia_records_entry_spinal_anaesthesia,
                    "Data submitted successfully",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            } else {
                Toast.makeText(
                    this@Activity_anaesthesia_records_entry_spinal_anaesthesia,
                    "Problem occurred in submitting data ",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog type "internetUnavailable" selects the dialog's connectivity layout. The
     * listener's onSucess is empty, so closing the dialog does not repeat the request.
     */
    private fun showinternetUnavailableDialog() {
        val dialgClick: CustomeMessageDialog.DialgClickListener =
            object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {

                }
            }

        val customMsgDialog = CustomeMessageDialog(
            this@Activity_anaesthesia_records_entry_spinal_anaesthesia,
            dialgClick
        )
        customMsgDialog.dialogTye = "internetUnavailable"
        customMsgDialog.ShowDialog()
    }

    /**
     * The same dialog class with type "Error" shows the message passed in. As above, confirming it
     * does not retry.
     */
    private fun showErrorDialog(errormessgae: String) {
        val dialgClick: CustomeMessageDialog.DialgClickListener =
            object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {

                }
            }

        val customMsgDialog = CustomeMessageDialog(
            this@Activity_anaesthesia_records_entry_spinal_anaesthesia,
            dialgClick
        )
        customMsgDialog.dialogTye = "Error"
        customMsgDialog.dialogMssage = errormessgae
        customMsgDialog.ShowDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Gives BasePatientActivity the header picture view that getIntentData fills.
     */
    override fun getImageView(): ImageView {
        return findViewById<ImageView>(R.id.ivPatientPic)
    }

    /**
     * The !! relies on getIntentData having set the model.
     */
    override fun getPicUrl(): String? {
        return modelPatientInfo!!.picUrl
    }

    /**
     * The same id that both requests send as AppoinmentIDP.
     */
    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    /**
     * Changes the URL in place on the shared model, so getPicUrl and the picture's tap handler
     * both use the new URL from then on.
     */
    override fun updatePatientPicUrl(picUrl: String) {
        modelPatientInfo!!.picUrl =
            picUrl
    }
}
