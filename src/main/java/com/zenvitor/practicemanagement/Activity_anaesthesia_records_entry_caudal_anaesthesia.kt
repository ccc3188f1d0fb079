/*
 * Shows and edits a caudal block anaesthesia record for one appointment. onCreate wires the
 * checkbox listeners, sets up the toolbar and buttons, and reads the appointment id and patient
 * model from the intent. It then posts a base64-encoded JSON request to load any saved record.
 * WebserviceResponse receives both the load and the save replies and routes them by request code:
 * the load reply fills the form, and ticking a drug, adjuvant or nasal oxygen option reveals its
 * detail field through onCheckedChanged. The Done button gathers every field into one JSON body
 * and posts it, and a reply with Status OK closes the screen.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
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

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Implements the checked-change listener for the four drug and adjuvant checkboxes and the
 * nasal-oxygen yes button, and the web service callback that receives both the load and the save
 * replies.
 */
class Activity_anaesthesia_records_entry_caudal_anaesthesia : BasePatientActivity(),
    CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * Holds the most recent progress dialog; each showdialogue call replaces it, and closeDialogue
     * dismisses only the one created last.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Appointment key sent in every request; it stays empty until getIntentData copies it from the
     * intent extra.
     */
    private var AppoinmentIDP: String = ""

    /**
     * WebserviceResponse compares reply codes against 454 (save) and 64 (load). A successful reply
     * with any other code is ignored once the dialog closes.
     */
    private val requestCode_submitSpinal_aenesthesiaData = 454
    private val requestCode_getDrugMaster = 457
    private val REQUESTCODE_DRUG_SELECTION = 20

    private val requestCode_getSpinal_aenesthesiaData = 64

    /**
     * Set in getIntentData. getPicUrl and updatePatientPicUrl read and write it, and they throw if
     * they are called before that assignment.
     */
    internal lateinit var modelPatientInfo: ModelPatientInfo


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so any theme it sets is already in place
        // when the layout is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anaesthesia_records_entry_caudal_anaesthesia)

        // Listeners are attached before the saved record loads, so when the load reply ticks a
        // box, the same handler reveals its detail field.
        findViewById<CheckBox>(R.id.rb_lignocaine).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_bupivacaine).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_clonidine).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.rb_fentanyl).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rb_nasal_yes).setOnCheckedChangeListener(this)

        // Order matters here. initialize installs the toolbar that getIntentData retitles, and
        // getIntentData fills AppoinmentIDP before the load request reads it.
        initialize()
        getIntentData()
        getSpinal_aenesthesia()
    }

    /**
     * Requests the saved record for this appointment. The body carries AppoinmentIDP plus UserIDP
     * for a "user" login or HospitalIDP for a "hospital" login; any other user type sends only the
     * appointment id. The JSON text is base64-encoded before posting, and the reply arrives in
     * WebserviceResponse under requestCode_getSpinal_aenesthesiaData.
     */
    private fun getSpinal_aenesthesia() {
        showdialogue("Loading data")
        val json = JSONObject()
        try {
            json.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                json.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelHospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                json.put("HospitalIDP", modelHospital_Login_Data.hospitalIDP)
            }

        } catch (e: JSONException) {
            // A failed put is only logged; the request still goes out with whatever keys were
            // added before it.
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $json")

        webserviceCall.withBodyParameter(Global_variable.URL_record_caudal, requestCode_getSpinal_aenesthesiaData,
            this, Global_variable.encodeBase64(json.toString()), false)
    }

    /**
     * Builds the save body from the form and posts it to the update URL. Each checkbox becomes "1"
     * or "0" and each text field is trimmed. For example, a ticked lignocaine box with " 2 ml "
     * typed gives Drug1 "1" and Drug1Value "2 ml". Unticking a box only hides its field, so any
     * text left in it is still sent alongside a "0" flag.
     */
    private fun submitSpinalaenesthesiaData() {

        // Hides the keyboard before the progress dialog opens over the form.
        Global_variable.hideKeyBoard(this)

        showdialogue("Submitting data")
        val json = JSONObject()
        try {

            json.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                json.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelHospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                json.put("HospitalIDP", modelHospital_Login_Data.hospitalIDP)
            }

            json.put("Needle", findViewById<TextInputEditText>(R.id.ed_needle).text.toString().trim())
            json.put("Drug1", if (findViewById<CheckBox>(R.id.rb_lignocaine).isChecked) "1" else "0")
            json.put("Drug1Value", findViewById<TextInputEditText>(R.id.ed_lignocaine).text.toString().trim())
            json.put("Drug2", if (findViewById<CheckBox>(R.id.rb_bupivacaine).isChecked()) "1" else "0")
            json.put("Drug2Value", findViewById<TextInputEditText>(R.id.ed_bupivacaine).text.toString().trim())
            json.put("Volume", findViewById<TextInputEditText>(R.id.ed_volume).text.toString().trim())
            json.put("Adjuvant1", if (findViewById<CheckBox>(R.id.rb_clonidine).isChecked()) "1" else "0")
            json.put("Adjuvant1Value", findViewById<TextInputEditText>(R.id.ed_clonidine).text.toString().trim())
            json.put("Adjuvant2", if (findViewById<CheckBox>(R.id.rb_fentanyl).isChecked()) "1" else "0")
            json.put("Adjuvant2Value", findViewById<TextInputEditText>(R.id.ed_fentanyl).text.toString().trim())
            json.put("Effect", findViewById<TextInputEditText>(R.id.ed_effect).text.toString().trim())
            json.put("Complication", findViewById<TextInputEditText>(R.id.ed_complication).text.toString().trim())
            // Only the yes button is read, so the value is "0" both when no is selected and when
            // neither button is selected.
            json.put("NasalOxygen",  if(findViewById<RadioButton>(R.id.rb_nasal_yes).isChecked()) "1" else "0")
            json.put("NasalOxygenDetails", findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).text.toString().trim())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $json")

        webserviceCall.withBodyParameter(Global_variable.URL_record_caudal_update,
            requestCode_submitSpinal_aenesthesiaData,
            this, Global_variable.encodeBase64(json.toString()), false)

    }

    /**
     * Reads the launch extras. AppoinmentIDP is required, and the !! throws if it is missing.
     * TitleName replaces the "Caudal Block" title set in initialize. The patient model drives the
     * header picture, the name line and the second line.
     */
    private fun getIntentData() {
        val intent = intent
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")!!
        val titleName = intent.getStringExtra("TitleName")
        supportActionBar!!.title = titleName
        modelPatientInfo = intent.getParcelableExtra<Parcelable>("modelPatientInfo") as ModelPatientInfo

        // Loads the patient picture cropped to a circle; tapping it opens the pager viewer on the
        // same URL.
        Glide.with(this).load(modelPatientInfo.picUrl)
            .apply(RequestOptions().dontAnimate().dontTransform()
                .transform(CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(findViewById<ImageView>(R.id.ivPatientPic))
        findViewById<ImageView>(R.id.ivPatientPic).setOnClickListener {
            Global_variable.viewImagePager(this, modelPatientInfo.picUrl)
        }

        val patientNameAgeGenderWeight: String? = modelPatientInfo.patientNameAgeGenderWeight
        findViewById<TextView>(R.id.tvPatientName).text = patientNameAgeGenderWeight

        // The second header line shows the model's operation text.
        val genderAge: String? = modelPatientInfo.operation
        findViewById<TextView>(R.id.tvPatientGenderAge).text = genderAge
    }

    /**
     * Creates a new cancelable progress dialog on the UI thread. The user can dismiss it with back
     * while the request is still running, and the reply is still delivered and handled afterwards.
     */
    private fun showdialogue(message: String) {
        runOnUiThread {
            ringProgressDialog = ProgressDialog.show(this@Activity_anaesthesia_records_entry_caudal_anaesthesia, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)
        }
    }

    /**
     * Dismisses the latest dialog only if it is still showing, so a dialog the user already
     * cancelled is left alone.
     */
    private fun closeDialogue() {

        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }

    }

    /**
     * Installs the toolbar as the action bar with an up arrow that simply finishes the activity.
     * It also wires the Done button to the save request and focuses the needle field with the
     * keyboard requested.
     */
    private fun initialize() {
        setSupportActionBar(findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Caudal Block"
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar).setTitleTextColor(Color.WHITE)
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar).setNavigationOnClickListener { finish() }

        findViewById<Button>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_btn_done).setOnClickListener {

            submitSpinalaenesthesiaData()

        }

        findViewById<TextInputEditText>(R.id.ed_needle).requestFocus()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT lets the system decline to show the keyboard, so it may stay hidden until
        // the user taps the field.
        imm.showSoftInput(findViewById<TextInputEditText>(R.id.ed_needle), InputMethodManager.SHOW_IMPLICIT)

        // Opens the patient history screen without extras and finishes this one, so anything typed
        // but not yet saved is discarded.
        findViewById<ImageView>(R.id.ivHistory).setOnClickListener {

            val intent = Intent(this@Activity_anaesthesia_records_entry_caudal_anaesthesia, ActivityPatientHistory::class.java)
            startActivity(intent)
            finish()

        }
    }

    /**
     * Each option follows the same pattern. Checking it makes its input layout visible, moves
     * focus into its edit field and asks for the keyboard. Unchecking hides the layout with GONE,
     * moves focus back onto the checkbox and hides the keyboard. Programmatic isChecked changes
     * from the load reply also come through here, but only when the state actually changes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {


        // Show the detail field of the toggled option, or hide it when unchecked
        when (buttonView.id) {
            R.id.rb_lignocaine ->
                if ((buttonView).isChecked) {

                    findViewById<TextInputLayout>(R.id.til_lignocaine).visibility = View.VISIBLE

                    findViewById<TextInputEditText>(R.id.ed_lignocaine).requestFocus()
                    findViewById<TextInputEditText>(R.id.ed_lignocaine).requestFocusFromTouch()

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<TextInputEditText>(R.id.ed_lignocaine), InputMethodManager.SHOW_IMPLICIT)


                } else {

                    findViewById<TextInputLayout>(R.id.til_lignocaine).visibility = View.GONE
                    findViewById<CheckBox>(R.id.rb_lignocaine).requestFocus()
                    findViewById<CheckBox>(R.id.rb_lignocaine).requestFocusFromTouch()
                    Global_variable.hideKeyBoard(this)
                }

            R.id.rb_bupivacaine ->

                if ((buttonView).isChecked()) {


                    findViewById<TextInputLayout>(R.id.til_bupivacaine).visibility = View.VISIBLE

                    findViewById<TextInputEditText>(R.id.ed_bupivacaine).requestFocus()
                    findViewById<TextInputEditText>(R.id.ed_bupivacaine).requestFocusFromTouch()

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<TextInputEditText>(R.id.ed_bupivacaine), InputMethodManager.SHOW_IMPLICIT)


                } else {

                    findViewById<TextInputLayout>(R.id.til_bupivacaine).visibility = View.GONE
                    findViewById<CheckBox>(R.id.rb_bupivacaine).requestFocus()
                    findViewById<CheckBox>(R.id.rb_bupivacaine).requestFocusFromTouch()
                    Global_variable.hideKeyBoard(this)
                }

            R.id.rb_clonidine ->
                if ((buttonView).isChecked()) {


                    findViewById<TextInputLayout>(R.id.til_clonidine).visibility = View.VISIBLE

                    findViewById<TextInputEditText>(R.id.ed_clonidine).requestFocus()
                    findViewById<TextInputEditText>(R.id.ed_clonidine).requestFocusFromTouch()

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<TextInputEditText>(R.id.ed_clonidine), InputMethodManager.SHOW_IMPLICIT)


                } else {

                    findViewById<TextInputLayout>(R.id.til_clonidine).visibility = View.GONE
                    findViewById<CheckBox>(R.id.rb_clonidine).requestFocus()
                    findViewById<CheckBox>(R.id.rb_clonidine).requestFocusFromTouch()
                    Global_variable.hideKeyBoard(this)
                }

            R.id.rb_fentanyl ->
                if ((buttonView).isChecked()) {

                    findViewById<TextInputLayout>(R.id.til_fentanyl).visibility = View.VISIBLE

                    findViewById<TextInputEditText>(R.id.ed_fentanyl).requestFocus()
                    findViewById<TextInputEditText>(R.id.ed_fentanyl).requestFocusFromTouch()

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<TextInputEditText>(R.id.ed_fentanyl), InputMethodManager.SHOW_IMPLICIT)


                } else {

                    findViewById<TextInputLayout>(R.id.til_fentanyl).visibility = View.GONE
                    findViewById<CheckBox>(R.id.rb_fentanyl).requestFocus()
                    findViewById<CheckBox>(R.id.rb_fentanyl).requestFocusFromTouch()
                    Global_variable.hideKeyBoard(this)
                }

            // This branch runs only when rb_nasal_yes changes state. On unchecking, focus moves to
            // the no button rather than the yes button.
            R.id.rb_nasal_yes ->
                if ((buttonView).isChecked()) {

                    findViewById<LinearLayout>(R.id.llNasalOxygen).visibility = View.VISIBLE

                    findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).requestFocus()
                    findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).requestFocusFromTouch()

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(findViewById<TextInputEditText>(R.id.ed_nasal_oxygen), InputMethodManager.SHOW_IMPLICIT)

                } else {

                    findViewById<LinearLayout>(R.id.llNasalOxygen).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_nasal_no).requestFocus()
                    findViewById<RadioButton>(R.id.rb_nasal_no).requestFocusFromTouch()
                    Global_variable.hideKeyBoard(this)
                }
        }
    }

    /**
     * Closes the progress dialog first for every outcome, then on success routes the body by
     * request code. On failure, the exact error text "internet unavailable" picks the connectivity
     * dialog; every other error shows the generic timeout message.
     */
    override fun WebserviceResponse(response: String, success: Boolean?, error: String, requestCode: Int) {
        closeDialogue()
        if (success!!) {
            if (requestCode == requestCode_submitSpinal_aenesthesiaData) {
                ProcessResponsesubmitTopicalaenesthesiaData(response)
            } else if (requestCode == requestCode_getSpinal_aenesthesiaData) {
                ProcessResponsegetaCaudalAenesthesiaData(response)
            }
        } else {
            if (error == "internet unavailable") {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }

    /**
     * Fills the form from the load reply. An empty response or a Status other than OK leaves the
     * form blank. Data is a base64-encoded JSON array and only its first object is used. An empty
     * array makes getJSONObject(0) throw; the exception is caught and logged, leaving the form as
     * it was.
     */
    private fun ProcessResponsegetaCaudalAenesthesiaData(response: String) {

        if (response != "") {
            try {
                val json = JSONObject(response)
                if (json.getString("Status") == "OK") {

                    val aenesthesiaDataArray = JSONArray(Global_variable.decodeBase64(json.getString("Data")))

                    Global_variable.PrintData("json data :::::::::: $aenesthesiaDataArray")

                    findViewById<TextInputEditText>(R.id.ed_needle)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Needle"))

                    // Flags are compared case-insensitively to "1" and "0", and any other value
                    // leaves the box untouched. Ticking a box here fires onCheckedChanged, which
                    // reveals the field before its value is filled in below.
                    if (aenesthesiaDataArray.getJSONObject(0).getString("Drug1").equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_lignocaine).isChecked = true
                    } else if (aenesthesiaDataArray.getJSONObject(0).getString("Drug1").equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_lignocaine).isChecked = false
                    }

                    findViewById<TextInputEditText>(R.id.ed_lignocaine)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Drug1Value"))


                    if (aenesthesiaDataArray.getJSONObject(0).getString("Drug2").equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_bupivacaine).isChecked = true
                    } else if (aenesthesiaDataArray.getJSONObject(0).getString("Drug2").equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_bupivacaine).isChecked = false
                    }

                    findViewById<TextInputEditText>(R.id.ed_bupivacaine)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Drug2Value"))

                    findViewById<TextInputEditText>(R.id.ed_volume)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Volume"))

                    if (aenesthesiaDataArray.getJSONObject(0).getString("Adjuvant1").equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_clonidine).isChecked = true
                    } else if (aenesthesiaDataArray.getJSONObject(0).getString("Adjuvant1").equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_clonidine).isChecked = false
                    }

                    findViewById<TextInputEditText>(R.id.ed_clonidine)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Adjuvant1Value"))

                    if (aenesthesiaDataArray.getJSONObject(0).getString("Adjuvant2").equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_fentanyl).isChecked = true
                    } else if (aenesthesiaDataArray.getJSONObject(0).getString("Adjuvant2").equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.rb_fentanyl).isChecked = false
                    }

                    findViewById<TextInputEditText>(R.id.ed_fentanyl)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Adjuvant2Value"))

                    findViewById<TextInputEditText>(R.id.ed_effect)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Effect"))

                    findViewById<TextInputEditText>(R.id.ed_complication)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("Complication"))

                    // Unlike the drug flags, "0" ticks the separate no button instead of unticking
                    // yes.
                    if (aenesthesiaDataArray.getJSONObject(0).getString("NasalOxygen").equals("1", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_nasal_yes).isChecked = true
                    } else if (aenesthesiaDataArray.getJSONObject(0).getString("NasalOxygen").equals("0", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_nasal_no).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_nasal_oxygen)
                        .setText(aenesthesiaDataArray.getJSONObject(0).getString("NasalOxygenDetails"))

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Handles the save reply. Status OK shows a toast and finishes the activity; any other status
     * shows a failure toast and keeps the form open for another try. A body that is not valid JSON
     * or lacks Status is only logged, so the user sees no message.
     */
    private fun ProcessResponsesubmitTopicalaenesthesiaData(response: String) {

        try {
            val json = JSONObject(response)
            if (json.getString("Status") == "OK") {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Both dialog helpers pass an empty click listener, so pressing the dialog's button triggers
     * no further action here. The type string selects which CustomeMessageDialog variant is shown.
     */
    private fun showinternetUnavailableDialog() {
        val obj_messageDialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {
            }
        })
        obj_messageDialog.setDialogTye("internetUnavailable")
        obj_messageDialog.ShowDialog()
    }

    private fun showErrorDialog(ErrorMessage: String) {
        val obj_messageDialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {
            }
        })
        obj_messageDialog.setDialogTye("Error")
        obj_messageDialog.setDialogMssage(ErrorMessage)
        obj_messageDialog.ShowDialog()
    }

    /**
     * These overrides give BasePatientActivity the header image view, the current picture URL and
     * the appointment id.
     */
    override fun getImageView(): ImageView {
        return findViewById(R.id.ivPatientPic)
    }

    override fun getPicUrl(): String {
        return modelPatientInfo.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    /**
     * Stores a new picture URL in the patient model so later calls to getPicUrl return it.
     */
    override fun updatePatientPicUrl(picUrl: String) {
        modelPatientInfo.picUrl = picUrl
    }



}
