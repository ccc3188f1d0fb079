/*
 * Backs a general-anaesthesia record screen for one appointment. It loads the saved record from
 * the server, fills radio buttons, checkboxes and text fields from it, lets the user edit them,
 * and posts the whole form back. onCreate runs init (listeners and defaults), then getIntentData
 * (appointment key and patient model), then getGAData; the fetch must come last because it sends
 * AppoinmentIDP. Replies to the fetch and to the full submit both arrive in WebserviceResponse and
 * are routed by request code, while each time-picker change is posted at once through its own
 * inline callback. Choices travel as fixed upper-case strings, and the submit and load code must
 * use the same literals for a choice to survive a round trip.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import interfaces.WebserviceCallback

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import model.ModelPatientInfo
import model.Model_Hospital_Login_Data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Acts as its own WebserviceCallback for the record fetch and the full submit. It also serves as
 * the CompoundButton listener for the circuit, ventilator and other-position buttons, while the
 * airway and special-technique buttons use lambdas instead. It supplies the picture URL, image
 * view and appointment key to BasePatientActivity through the overrides below.
 */
class Activity_anaesthesia_records_entry_general_anaesthesia : BasePatientActivity(), WebserviceCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Index into Size_name_Array for the ET size dialog. It starts at 0, so init shows "2". It
     * changes only when the user picks from the dialog, not when a saved ETSize is loaded.
     */
    private var ci_plan_position: Int = 0
    /**
     * Filled in getIntentData from the parcelable extra. getPicUrl, the picture click and
     * updatePatientPicUrl all read it, so none of them may run before onCreate reaches
     * getIntentData.
     */
    internal lateinit var modelPatientInfo: ModelPatientInfo
    /**
     * Holds only the most recent progress dialog. showdialogue replaces it and closeDialogue
     * dismisses whatever it points to, so a null value just means no dialog has been shown yet.
     */
    private var ringProgressDialog: ProgressDialog? = null
    internal var set_hour: Int = 0
    internal var set_minute: Int = 0
    /**
     * Appointment key from the launching intent. It stays empty until getIntentData runs, is sent
     * with every request and is passed on to the drug and vital screens.
     */
    private var AppoinmentIDP = ""
    /**
     * Request codes tag each webservice call so WebserviceResponse can tell the submit reply from
     * the fetch reply; the time-update code goes to a separate inline callback instead.
     */
    private val requestCode_submitGAData = 454
    private val requestCode_getGAData = 455
    private val requestCode_timeUpdate = 210
    /**
     * Fifteen ET tube sizes from "2" to "9" in steps of 0.5, shown by selectSize; for example,
     * index 3 maps to "3.5".
     */
    private val Size_name_Array = arrayOf<String>("2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9")

    /**
     * Supplies the base class with the current picture URL, which updatePatientPicUrl can replace
     * after loading.
     */
    override fun getPicUrl(): String
        = modelPatientInfo.picUrl

    /**
     * Looks up the header image view on each call, so it only works after setContentView in
     * onCreate.
     */
    override fun getImageView(): ImageView
        = findViewById<ImageView>(R.id.ivPatientPic)

    /**
     * Gives the base class the appointment key, which is the empty string until getIntentData has
     * run.
     */
    override fun getAppointmentIDP(): String
        = AppoinmentIDP

    /**
     * ThemeCheck runs before super.onCreate and setContentView. The order init, getIntentData,
     * getGAData matters: init sets default choices that the fetched record later overrides, and
     * getGAData needs the appointment key that getIntentData stores.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anaesthesia_records_entry_general_anaesthesia)
        init()
        getIntentData()
        getGAData()
    }

    /**
     * Opens a non-cancelable single-choice list of tube sizes with an accent-coloured custom
     * title. The only way out without choosing is the Cancel button, which leaves ed_size_et
     * unchanged.
     */
    private fun selectSize() {
        val title = TextView(this)
        title.setText("Select Size")
        title.setBackgroundColor(Global_variable.fetchAccentColor(this))
        title.setPadding(20, 30, 20, 30)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.WHITE)
        title.textSize = 15f
        val dialog = AlertDialog.Builder(this)
        dialog.setCustomTitle(title)
        dialog.setCancelable(false)
        dialog.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
        // The list preselects ci_plan_position. Picking item `which` stores it, writes the
        // matching size into ed_size_et and closes the dialog, so picking index 4 shows "4".
        dialog.setSingleChoiceItems(Size_name_Array, ci_plan_position, DialogInterface.OnClickListener { dialog, which ->
            ci_plan_position = which
            findViewById<TextInputEditText>(R.id.ed_size_et).setText(Size_name_Array[ci_plan_position])
            dialog.dismiss()
        })
        dialog.show()
    }

    /**
     * Requests the saved record for this appointment without showing a progress dialog. The reply
     * comes back to WebserviceResponse under requestCode_getGAData, where closeDialogue finds
     * nothing to dismiss.
     */
    private fun getGAData() {
        val json = JSONObject()
        try {
            json.put("AppoinmentIDP", AppoinmentIDP)
            // A "user" login adds UserIDP, a "hospital" login adds HospitalIDP, and any other user
            // type sends only the appointment key.
            if (Global_variable.getUserType() == "user") {
                json.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelDataHospital: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                json.put("HospitalIDP", modelDataHospital.hospitalIDP)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $json")
        // The JSON text is passed through Global_variable.encodeBase64 and sent as the request
        // body.
        webserviceCall.withBodyParameter(Global_variable.URL_record_ga, requestCode_getGAData, this, Global_variable.encodeBase64(json.toString()), false);
    }

    /**
     * Collects every form field into one JSON object and posts it, showing a progress dialog that
     * WebserviceResponse closes. Radio choices are read as if-else chains in a fixed order, so the
     * first checked button in a chain decides the value, and a chain with nothing checked sends an
     * empty string. Text fields are sent trimmed.
     */
    private fun submitGAData() {
        Global_variable.hideKeyBoard(this)
        showdialogue("Submitting data")
        val json = JSONObject()
        try {
            json.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                json.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelDataHospital: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                json.put("HospitalIDP", modelDataHospital.hospitalIDP)
            }
            // Each time field is read as text and trimmed; a time that was never picked sends an
            // empty string.
            var Inductiontime = (findViewById<TextInputEditText>(R.id.ed_time)).getText().toString()
            json.put("InductionTime", Inductiontime.trim())
            Inductiontime = (findViewById<TextInputEditText>(R.id.ed_incision_time)).getText().toString()
            json.put("IncisionTime", Inductiontime.trim())
            Inductiontime = (findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString()
            json.put("ReversalTime", Inductiontime.trim())
            // Airway sends one of four fixed labels. ProcessResponsegetGAData matches these same
            // literals to restore the radio button, so both sides must change together.
            json.put("Airway", if (findViewById<RadioButton>(R.id.rb_onMask).isChecked) "ON MASK" else if (findViewById<RadioButton>(R.id.rb_endotrachealIntubation).isChecked) "ENDOTRACHEAL INTUBATION" else if (findViewById<RadioButton>(R.id.rb_supragloticDevice).isChecked) "SUPRAGLOTIC DEVICE" else if (findViewById<RadioButton>(R.id.rb_tracheostomy).isChecked) "TRACHEOSTOMY" else "")
            // OnMaskSize is free text from ed_size, not the dialog-driven ed_size_et that is used
            // for ETSize below.
            var ED = (findViewById<TextInputEditText>(R.id.ed_size)).getText().toString()
            json.put("OnMaskSize", ED.trim())
            json.put("ETType", if (findViewById<RadioButton>(R.id.rb_portex).isChecked) "PORTEX" else if (findViewById<RadioButton>(R.id.rb_raeOral).isChecked) "RAE ORAL" else if (findViewById<RadioButton>(R.id.rb_raeNasal).isChecked) "RAE NASAL" else if (findViewById<RadioButton>(R.id.rb_flexoMetallic).isChecked) "FLEXOMETALLIC" else if (findViewById<RadioButton>(R.id.rb_mls).isChecked) "MLS" else "")
            ED = (findViewById<TextInputEditText>(R.id.ed_size_et)).getText().toString()
            json.put("ETSize", ED.trim())
            json.put("ETCuff", if (findViewById<RadioButton>(R.id.rb_cuff).isChecked) "CUFF" else if (findViewById<RadioButton>(R.id.rb_plain).isChecked) "PLAIN" else "")
            json.put("ETOral", if (findViewById<RadioButton>(R.id.rb_oral).isChecked) "ORAL" else if (findViewById<RadioButton>(R.id.rb_nasalR).isChecked) "NASAL(R)" else if (findViewById<RadioButton>(R.id.nasalL).isChecked) "NASAL(L)" else "")
            json.put("ETTapped", findViewById<TextInputEditText>(R.id.ed_taped).getText().toString().trim())
            json.put("ETLaryngoscopy", if (findViewById<RadioButton>(R.id.rb_mannual).isChecked) "MANUAL" else if (findViewById<RadioButton>(R.id.rb_vidLaryngoscopy).isChecked) "VIDEO LARYNGOSCOPY" else if (findViewById<RadioButton>(R.id.rb_fibreOpticLaryngoscopy).isChecked) "FIBEROPTIC LARYNGOSCOPY" else "")
            json.put("ETEasy", if (findViewById<RadioButton>(R.id.rb_easy).isChecked) "EASY" else if (findViewById<RadioButton>(R.id.rb_difficult).isChecked) "DIFFICULT" else "")
            json.put("ETAtromatic", if (findViewById<RadioButton>(R.id.rb_atraumatic).isChecked) "ATRAUMATIC" else if (findViewById<RadioButton>(R.id.rb_injury).isChecked) "INJURY" else "")
            json.put("ETAttempt", if (findViewById<RadioButton>(R.id.rb_singleAttmpt).isChecked) "SINGLE ATTEMPT" else if (findViewById<RadioButton>(R.id.rb_twoAttmpt).isChecked) "2 ATTEMPT" else if (findViewById<RadioButton>(R.id.rb_mulAttmpt).isChecked) "MULTIPLE ATTEMPT" else "")
            json.put("ETBlade", if (findViewById<RadioButton>(R.id.rb_macIntosh).isChecked) "MACINTOSH" else if (findViewById<RadioButton>(R.id.rb_millar).isChecked) "MILLER" else "")
            // ETTechnique is sent as the string "1" or "0", while the three positioning checkboxes
            // further down send the integers 1 and 0. The loader reads both with getString, which
            // turns a JSON number into its text, so either form restores.
            json.put("ETTechnique", if (findViewById<CheckBox>(R.id.cb_specialTech).isChecked) "1" else "0")
            json.put("ETTechniqueDetail", findViewById<TextInputEditText>(R.id.ed_specialTech).getText().toString().trim())
            // The supraglottic device type and the size and cuff fields below are sent whatever
            // airway is chosen, so values typed into a hidden panel are still posted.
            json.put("SDType", if (findViewById<RadioButton>(R.id.rb_lmaClassic).isChecked) "LMA CLASSIC" else if (findViewById<RadioButton>(R.id.rb_lmaSupreme).isChecked) "LMA SUPREME" else if (findViewById<RadioButton>(R.id.rb_proseal).isChecked) "PROSEAL" else if (findViewById<RadioButton>(R.id.rb_intubatingLma).isChecked) "INTUBATING LMA" else if (findViewById<RadioButton>(R.id.rb_iGel).isChecked) "I GEL" else "")

            json.put("SDSize", findViewById<TextInputEditText>(R.id.ed_size_su).getText().toString().trim())
            json.put("SDCuff", findViewById<TextInputEditText>(R.id.ed_cuff_vol_su).getText().toString().trim())
            json.put("TSSize", findViewById<TextInputEditText>(R.id.ed_size_tr).getText().toString().trim())
            json.put("TSCuff", findViewById<TextInputEditText>(R.id.ed_cuff_vol_tr).getText().toString().trim())
            // The loader matches SPONTENEOUS letter for letter. Changing the spelling on only one
            // side would stop the choice from restoring.
            json.put("Breathing", if (findViewById<RadioButton>(R.id.rb_spontaneous).isChecked) "SPONTENEOUS" else if (findViewById<RadioButton>(R.id.rb_assisted).isChecked) "ASSISTED" else if (findViewById<RadioButton>(R.id.rb_controlled).isChecked) "CONTROLLED" else "")
            json.put("Circuit", if (findViewById<RadioButton>(R.id.rb_semiCLosed).isChecked) "SEMI CLOSED" else if (findViewById<RadioButton>(R.id.rb_closed).isChecked) "CLOSED" else "")
            json.put("Type", if (findViewById<RadioButton>(R.id.rb_bainCircuit).isChecked) "BAIN CIRCUIT" else if (findViewById<RadioButton>(R.id.rb_jrCircuit).isChecked) "JR CIRCUIT" else if (findViewById<RadioButton>(R.id.rb_circleSystem).isChecked) "CIRCLE SYSTEM" else "")
            // Ventilation sends the radio button's own label text, untrimmed, so the stored value
            // depends on the layout string. The loader compares against the same label, so the
            // round trip holds as long as the label does not change.
            json.put("Ventilation", if (findViewById<RadioButton>(R.id.rb_ventilation_manual).isChecked) findViewById<RadioButton>(R.id.rb_ventilation_manual).getText().toString() else if (findViewById<RadioButton>(R.id.rb_ventilation_ventilator).isChecked) findViewById<RadioButton>(R.id.rb_ventilation_ventilator).getText().toString() else "")
            json.put("VentilationTidal", findViewById<TextInputEditText>(R.id.ed_tidal_volume).getText().toString().trim())
            json.put("VentilationRR", findViewById<TextInputEditText>(R.id.ed_rr).getText().toString().trim())
            json.put("VentilationPeep", findViewById<TextInputEditText>(R.id.ed_peep).getText().toString().trim())
            json.put("VentilationIE", findViewById<TextInputEditText>(R.id.ed_ieRatio).getText().toString().trim())
            json.put("Air", findViewById<TextInputEditText>(R.id.ed_air).getText().toString().trim())
            json.put("PositionOtherDetails", findViewById<TextInputEditText>(R.id.ed_other_details).getText().toString().trim())
            json.put("O2", findViewById<TextInputEditText>(R.id.ed_o2).getText().toString().trim())
            json.put("N2O", findViewById<TextInputEditText>(R.id.ed_n20).getText().toString().trim())
            json.put("Inhalation", if (findViewById<RadioButton>(R.id.rb_halothane).isChecked) "HALOTHANE" else if (findViewById<RadioButton>(R.id.rb_isoflurane).isChecked) "ISOFLURANE" else if (findViewById<RadioButton>(R.id.rb_sevoflurane).isChecked) "SEVOFLURANE" else if (findViewById<RadioButton>(R.id.rb_desflurane).isChecked) "DESFLURANE" else "")
            // Sitting and other positions send their trimmed label text instead of a literal, and
            // the loader matches them the same way; PositionOtherDetails above carries the
            // free-text detail.
            json.put("Position", if (findViewById<RadioButton>(R.id.rb_supine).isChecked) "SUPINE" else if (findViewById<RadioButton>(R.id.rb_lateralL).isChecked) "LATERAL L" else if (findViewById<RadioButton>(R.id.rb_lateralR).isChecked) "LATERAL R" else if (findViewById<RadioButton>(R.id.rb_lithotomy).isChecked) "LITHOTOMY" else if (findViewById<RadioButton>(R.id.rb_prone).isChecked) "PRONE" else if (findViewById<RadioButton>(R.id.rb_sitting).isChecked) findViewById<RadioButton>(R.id.rb_sitting).getText().toString().trim() else if (findViewById<RadioButton>(R.id.rb_pos_other).isChecked) findViewById<RadioButton>(R.id.rb_pos_other).getText().toString().trim() else "")

            // Each of the three positioning checkboxes becomes 1 when checked and 0 otherwise, so
            // an unchecked box is still sent explicitly.
            if (findViewById<CheckBox>(R.id.cb_eyeTaped).isChecked) {
                json.put("EyeTapped", 1)
            } else {
                json.put("EyeTapped", 0)
            }
            if (findViewById<CheckBox>(R.id.cb_pressure_point_padded).isChecked) {
                json.put("PressurePoint", 1)
            } else {
                json.put("PressurePoint", 0)
            }
            if (findViewById<CheckBox>(R.id.cb_arm_protected).isChecked) {
                json.put("ArmProtected", 1)
            } else {
                json.put("ArmProtected", 0)
            }

            // init sets no Extubation default, so this value comes from the layout, the saved
            // record or the user; with nothing checked it is an empty string.
            json.put("Extubation", if (findViewById<RadioButton>(R.id.rb_smooth).isChecked) "SMOOTH" else if (findViewById<RadioButton>(R.id.rb_bronchospasm).isChecked) "BRONCHOSPASM" else if (findViewById<RadioButton>(R.id.rb_laryngospasm).isChecked) "LARYNGOSPASM" else if (findViewById<RadioButton>(R.id.rb_vomitting).isChecked) "VOMITTING" else if (findViewById<RadioButton>(R.id.rb_tongueFall).isChecked) "TONGUE FALL" else "")
            json.put("Remarks", findViewById<TextInputEditText>(R.id.ed_remark).getText().toString().trim())

            // These three keys were already put above. JSONObject.put replaces the earlier value
            // for the same key, so each one appears once in the body with the same text.
            var Time = (findViewById<TextInputEditText>(R.id.ed_time)).getText().toString()
            json.put("InductionTime", Time.trim())
            Time = (findViewById<TextInputEditText>(R.id.ed_incision_time)).getText().toString()
            json.put("IncisionTime", Time.trim())
            Time = (findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString()
            json.put("ReversalTime", Time.trim())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ga send ::: $json")
        Log.e("request", "json object ga send ::: $json");
        // The reply arrives in WebserviceResponse under requestCode_submitGAData, and a successful
        // submit closes the activity.
        webserviceCall.withBodyParameter(Global_variable.URL_record_ga_update, requestCode_submitGAData, this, Global_variable.encodeBase64(json.toString()), false);
    }

    /**
     * Reads the launch extras (appointment key, toolbar title and patient model), then fills the
     * header with the patient picture, name line and operation. The title set here replaces the
     * default title that init wrote.
     */
    private fun getIntentData() {
        val intent = intent
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
        val titleName = intent.getStringExtra("TitleName")
        supportActionBar!!.title = titleName
        modelPatientInfo = intent.getParcelableExtra("modelPatientInfo")
        // Glide loads the picture through CircleTransform, with animation and the default
        // transform turned off and automatic disk caching.
        Glide.with(this)
                .load(modelPatientInfo.picUrl)
                .apply(RequestOptions()
                        .dontAnimate()
                        .dontTransform()
                        .transform(CircleTransform(this))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(findViewById<ImageView>(R.id.ivPatientPic))
        // Tapping the picture opens Global_variable.viewImagePager with modelPatientInfo.picUrl
        // read at tap time, so a URL changed by updatePatientPicUrl is used.
        findViewById<ImageView>(R.id.ivPatientPic).setOnClickListener { Global_variable.viewImagePager(this@Activity_anaesthesia_records_entry_general_anaesthesia, modelPatientInfo.picUrl) }
        // tvPatientName receives the combined name, age, gender and weight line, and
        // tvPatientGenderAge receives the operation text.
        findViewById<TextView>(R.id.tvPatientName).setText(modelPatientInfo.patientNameAgeGenderWeight)
        findViewById<TextView>(R.id.tvPatientGenderAge).setText(modelPatientInfo.operation)

    }

    /**
     * Wires the toolbar, every listener and the default choices. The airway lambdas are registered
     * before the defaults are set, so checking the defaults already runs them. The CompoundButton
     * listeners for circuit, ventilator and other position are attached afterwards, so the
     * defaults never reach onCheckedChanged.
     */
    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_general_anaesthesia_toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // This default title stays until getIntentData replaces it with the TitleName extra.
        supportActionBar!!.title = "General Anaesthesia"
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_general_anaesthesia_toolbar).setTitleTextColor(Color.WHITE)
        // Shows the size at ci_plan_position, which is "2" on a fresh start, before any record
        // loads.
        findViewById<TextInputEditText>(R.id.ed_size_et).setText(Size_name_Array[ci_plan_position])
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_general_anaesthesia_toolbar).setNavigationOnClickListener { finish() }
        // Opening history also finishes this screen, so unsaved edits are dropped and going back
        // from history does not return here.
        findViewById<View>(R.id.ivHistory).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_general_anaesthesia, ActivityPatientHistory::class.java)
            startActivity(intent)
            finish()
        }

        // Each airway button shows its own panel and hides the other three when it becomes
        // checked. The unchecked event is ignored because the newly checked button already sets
        // all four panels. On mask and tracheostomy move focus to their size field and ask for the
        // keyboard, while the other two focus the radio button and hide the keyboard.
        findViewById<RadioButton>(R.id.rb_onMask).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                findViewById<View>(R.id.llOnMask).visibility = View.VISIBLE
                findViewById<View>(R.id.llEndotrachealIntubation).visibility = View.GONE
                findViewById<View>(R.id.ll_supragloticDevice).visibility = View.GONE
                findViewById<View>(R.id.ll_tracheostom).visibility = View.GONE
                findViewById<TextInputEditText>(R.id.ed_size).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_size).requestFocusFromTouch()
                // SHOW_IMPLICIT marks this as a request that the user did not make directly, so
                // the input method may decline to show the keyboard.
                val imm = this@Activity_anaesthesia_records_entry_general_anaesthesia.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(findViewById<View>(R.id.ed_size), InputMethodManager.SHOW_IMPLICIT)
            }
        }

        findViewById<RadioButton>(R.id.rb_endotrachealIntubation).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                findViewById<View>(R.id.llOnMask).visibility = View.GONE
                findViewById<View>(R.id.llEndotrachealIntubation).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_supragloticDevice).visibility = View.GONE
                findViewById<View>(R.id.ll_tracheostom).visibility = View.GONE
                findViewById<RadioButton>(R.id.rb_endotrachealIntubation).requestFocus()
                findViewById<RadioButton>(R.id.rb_endotrachealIntubation).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this@Activity_anaesthesia_records_entry_general_anaesthesia)
            }
        }

        findViewById<RadioButton>(R.id.rb_supragloticDevice).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                findViewById<View>(R.id.llOnMask).visibility = View.GONE
                findViewById<View>(R.id.llEndotrachealIntubation).visibility = View.GONE
                findViewById<View>(R.id.ll_supragloticDevice).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_tracheostom).visibility = View.GONE
                findViewById<RadioButton>(R.id.rb_supragloticDevice).requestFocus()
                findViewById<RadioButton>(R.id.rb_supragloticDevice).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this@Activity_anaesthesia_records_entry_general_anaesthesia)
            }
        }

        findViewById<RadioButton>(R.id.rb_tracheostomy).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                findViewById<View>(R.id.llOnMask).visibility = View.GONE
                findViewById<View>(R.id.llEndotrachealIntubation).visibility = View.GONE
                findViewById<View>(R.id.ll_supragloticDevice).visibility = View.GONE
                findViewById<View>(R.id.ll_tracheostom).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_size_tr).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_size_tr).requestFocusFromTouch()
                val imm = this@Activity_anaesthesia_records_entry_general_anaesthesia.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(findViewById<View>(R.id.ed_size_tr), InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Checking special technique reveals its detail field and focuses it with the keyboard.
        // Unchecking hides the field but keeps its text, which submitGAData still sends as
        // ETTechniqueDetail.
        findViewById<CheckBox>(R.id.cb_specialTech).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                findViewById<View>(R.id.til_specialTech).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.ed_specialTech).requestFocus()
                findViewById<TextInputEditText>(R.id.ed_specialTech).requestFocusFromTouch()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(findViewById<View>(R.id.ed_specialTech), InputMethodManager.SHOW_IMPLICIT)
            } else {
                findViewById<View>(R.id.til_specialTech).visibility = View.GONE
                findViewById<CheckBox>(R.id.cb_specialTech).requestFocus()
                findViewById<CheckBox>(R.id.cb_specialTech).requestFocusFromTouch()
                Global_variable.hideKeyBoard(this@Activity_anaesthesia_records_entry_general_anaesthesia)
            }
        }

        // ed_size_et accepts taps only: with focus turned off and TYPE_NULL set below, no keyboard
        // appears, and a tap opens selectSize.
        findViewById<TextInputEditText>(R.id.ed_size_et).setOnClickListener { selectSize() }

        // The form is posted only when validate returns true.
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(View.OnClickListener {
            if (!validate())
                return@OnClickListener
            submitGAData()
        })

        findViewById<TextInputEditText>(R.id.ed_size_et).setFocusable(false)
        findViewById<TextInputEditText>(R.id.ed_size_et).setClickable(true)
        findViewById<TextInputEditText>(R.id.ed_size_et).setInputType(InputType.TYPE_NULL)
        // This focus block runs before the defaults further down are applied. It therefore acts on
        // whatever checked state the layout declares, not on the endotracheal default.
        if (findViewById<RadioButton>(R.id.rb_onMask).isChecked) {
            findViewById<TextInputEditText>(R.id.ed_size).requestFocus()
            findViewById<TextInputEditText>(R.id.ed_size).requestFocusFromTouch()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(findViewById<View>(R.id.ed_size), InputMethodManager.SHOW_IMPLICIT)
        } else if (findViewById<RadioButton>(R.id.rb_endotrachealIntubation).isChecked) {
            findViewById<RadioButton>(R.id.rb_endotrachealIntubation).requestFocus()
            findViewById<RadioButton>(R.id.rb_endotrachealIntubation).requestFocusFromTouch()
            Global_variable.hideKeyBoard(this)
        } else if (findViewById<RadioButton>(R.id.rb_supragloticDevice).isChecked) {
            findViewById<RadioButton>(R.id.rb_supragloticDevice).requestFocus()
            findViewById<RadioButton>(R.id.rb_supragloticDevice).requestFocusFromTouch()
            Global_variable.hideKeyBoard(this)
        } else if (findViewById<RadioButton>(R.id.rb_tracheostomy).isChecked) {
            findViewById<TextInputEditText>(R.id.ed_size_tr).requestFocus()
            findViewById<TextInputEditText>(R.id.ed_size_tr).requestFocusFromTouch()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(findViewById<View>(R.id.ed_size_tr), InputMethodManager.SHOW_IMPLICIT)
        }

        // The three time fields take no typing. A tap opens showTimePicker with a tag that selects
        // which field to fill and which time type to post.
        findViewById<TextInputEditText>(R.id.ed_time).setFocusable(false)
        findViewById<TextInputEditText>(R.id.ed_time).setClickable(true)
        findViewById<TextInputEditText>(R.id.ed_time).setInputType(InputType.TYPE_NULL)
        findViewById<TextInputEditText>(R.id.ed_incision_time).setFocusable(false)
        findViewById<TextInputEditText>(R.id.ed_incision_time).setClickable(true)
        findViewById<TextInputEditText>(R.id.ed_incision_time).setInputType(InputType.TYPE_NULL)
        findViewById<TextInputEditText>(R.id.ed_reversal_time).setFocusable(false)
        findViewById<TextInputEditText>(R.id.ed_reversal_time).setClickable(true)
        findViewById<TextInputEditText>(R.id.ed_reversal_time).setInputType(InputType.TYPE_NULL)

        findViewById<TextInputEditText>(R.id.ed_time).setOnClickListener { showTimePicker("induction") }

        findViewById<TextInputEditText>(R.id.ed_incision_time).setOnClickListener { showTimePicker("incision") }

        findViewById<TextInputEditText>(R.id.ed_reversal_time).setOnClickListener { showTimePicker("reversal") }

        // The induction drug and vital screens receive the appointment key, a "from" value of
        // "Induction", the trimmed induction time as startTime, and the patient model. These
        // buttons work only after enableDisableDrugVitalButtons has enabled them.
        findViewById<Button>(R.id.btnInductionDrugs).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_general_anaesthesia, Activity_anaesthesia_records_entry_drugs_general::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("from", "Induction")

            var timeString = (findViewById<TextInputEditText>(R.id.ed_time)).getText().toString()
            intent.putExtra("startTime", timeString.trim())

            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        }

        // The reversal buttons pass "Reversal" and the reversal time; the incision time is never
        // passed to these screens.
        findViewById<Button>(R.id.btnReversalDrugs).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_general_anaesthesia, Activity_anaesthesia_records_entry_drugs_general::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("from", "Reversal")
            var timeString = (findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString()
            intent.putExtra("startTime", timeString.trim())

            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btnInductionVitals).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_general_anaesthesia, Activity_anaesthesia_records_entry_vitals_general::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("from", "Induction")

            var timeString = (findViewById<TextInputEditText>(R.id.ed_time)).getText().toString()
            intent.putExtra("startTime", timeString.trim())

            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btnreversalVitals).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_general_anaesthesia, Activity_anaesthesia_records_entry_vitals_general::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("from", "Reversal")

            var timeString = (findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString()
            intent.putExtra("startTime", timeString.trim())

            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        }

        // These defaults are applied on every start, before the record arrives. Because the airway
        // lambda is already attached, this line shows the endotracheal panel and hides the
        // keyboard. A saved value that matches a known literal later replaces a default, and an
        // unmatched value leaves the default in place.
        findViewById<RadioButton>(R.id.rb_endotrachealIntubation).isChecked = true
        findViewById<RadioButton>(R.id.rb_portex).isChecked = true
        findViewById<RadioButton>(R.id.rb_cuff).isChecked = true
        findViewById<RadioButton>(R.id.rb_oral).isChecked = true
        findViewById<TextInputEditText>(R.id.ed_taped).setText("22")
        findViewById<RadioButton>(R.id.rb_mannual).isChecked = true
        findViewById<RadioButton>(R.id.rb_easy).isChecked = true
        findViewById<RadioButton>(R.id.rb_atraumatic).isChecked = true
        findViewById<RadioButton>(R.id.rb_singleAttmpt).isChecked = true
        findViewById<RadioButton>(R.id.rb_macIntosh).isChecked = true
        findViewById<RadioButton>(R.id.rb_ventilation_manual).isChecked = true
        findViewById<RadioButton>(R.id.rb_supine).isChecked = true
        findViewById<CheckBox>(R.id.cb_eyeTaped).isChecked = true
        findViewById<CheckBox>(R.id.cb_pressure_point_padded).isChecked = true
        findViewById<CheckBox>(R.id.cb_arm_protected).isChecked = true

        // These listeners are attached after the defaults, so setting the defaults does not call
        // onCheckedChanged. llVentilator and the circuit-type buttons therefore keep their layout
        // visibility until one of these buttons changes, either by the user or by the loaded
        // record.
        findViewById<RadioButton>(R.id.rb_closed).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rb_semiCLosed).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rb_ventilation_ventilator).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rb_pos_other).setOnCheckedChangeListener(this)

        // Sets the four drug and vital buttons from the current time fields, disabling each pair
        // whose time is empty.
        enableDisableDrugVitalButtons()
    }

    private fun validate(): Boolean {
        return true
    }

    /**
     * Always builds the dialog on the UI thread. The dialog is indeterminate and can be dismissed
     * with Back; the request still completes, and closeDialogue then finds the dialog no longer
     * showing.
     */
    private fun showdialogue(text: String) {
        runOnUiThread { ringProgressDialog = ProgressDialog.show(this@Activity_anaesthesia_records_entry_general_anaesthesia, "Please wait ...", text, true); ringProgressDialog!!.setCancelable(true); }
    }

    /**
     * Dismisses the last dialog if it is still on screen. A null reference or an already dismissed
     * dialog makes this a no-op, so calling it for the fetch, which shows no dialog, does nothing.
     */
    private fun closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing) {
                ringProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Handles the fetch and full-submit replies. Every reply first closes the progress dialog. A
     * true status then routes by request code. A false status shows the internet dialog when error
     * is exactly "internet unavailable", and the generic timeout message otherwise. Request codes
     * other than the two known ones are ignored.
     */
    override fun WebserviceResponse(response: String, status: Boolean?, error: String, requestCode: Int) {
        closeDialogue()
        if (status!!) {
            if (requestCode == requestCode_submitGAData) {
                ProcessResponsesubmitGAData(response)
            } else if (requestCode == requestCode_getGAData) {
                ProcessResponsegetGAData(response)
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
     * Shows the shared message dialog in its internetUnavailable style, passing an empty lambda so
     * no extra action is attached.
     */
    private fun showinternetUnavailableDialog() {
        val dialog = CustomeMessageDialog(this@Activity_anaesthesia_records_entry_general_anaesthesia, { })
        dialog.setDialogTye("internetUnavailable")
        dialog.ShowDialog()

    }

    /**
     * Shows the shared message dialog in its Error style with the given text as the message.
     */
    private fun showErrorDialog(Errormessage: String) {
        val dialog = CustomeMessageDialog(this@Activity_anaesthesia_records_entry_general_anaesthesia, { })
        dialog.setDialogTye("Error")
        dialog.setDialogMssage(Errormessage)
        dialog.ShowDialog()
    }

    /**
     * Restores the form from the first record in the reply. The reply must have Status "OK" and a
     * Data string that holds a JSON array, and only element 0 is used. Choice fields are matched
     * case-insensitively against the literals that submitGAData sends, and an unmatched value
     * leaves the current selection. A missing key or an empty array throws JSONException, which is
     * caught: fields set before that point stay filled, and the rest keep their defaults.
     */
    private fun ProcessResponsegetGAData(response: String?) {
        var jobj: JSONObject? = null
        // An empty reply skips parsing entirely and leaves the defaults from init.
        if (response != "") {
            try {
                jobj = JSONObject(response)
                if (jobj!!.getString("Status").equals("OK")) {
                    Log.e("response", "response ga :" + jobj!!)
                    // Data is a string that is passed through Global_variable.decodeBase64 before
                    // being parsed as a JSON array.
                    val jarray = JSONArray(Global_variable.decodeBase64(jobj.getString("Data")))
                    Global_variable.PrintData("json data :::::::::: $jarray")
                    // Checking an airway button here fires the init lambda, so the matching panel
                    // appears exactly as if the user had tapped it.
                    if ((jarray.getJSONObject(0).getString("Airway")).equals("ON MASK", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_onMask).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Airway")).equals("SUPRAGLOTIC DEVICE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_supragloticDevice).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Airway")).equals("TRACHEOSTOMY", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_tracheostomy).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Airway")).equals("ENDOTRACHEAL INTUBATION", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_endotrachealIntubation).isChecked = true
                    }
                    // Plain text fields are overwritten even when the stored value is empty. The
                    // three times below replace their field only when the stored value is
                    // non-empty.
                    findViewById<TextInputEditText>(R.id.ed_size).setText(jarray.getJSONObject(0).getString("OnMaskSize"))

                    if (!(jarray.getJSONObject(0).getString("InductionTime")).equals("", ignoreCase = true))
                        findViewById<TextInputEditText>(R.id.ed_time).setText(jarray.getJSONObject(0).getString("InductionTime"))
                    if (!(jarray.getJSONObject(0).getString("IncisionTime")).equals("", ignoreCase = true))
                        findViewById<TextInputEditText>(R.id.ed_incision_time).setText(jarray.getJSONObject(0).getString("IncisionTime"))
                    if (!(jarray.getJSONObject(0).getString("ReversalTime")).equals("", ignoreCase = true))
                        findViewById<TextInputEditText>(R.id.ed_reversal_time).setText(jarray.getJSONObject(0).getString("ReversalTime"))
                    // Runs right after the times are restored, so the drug and vital buttons
                    // reflect the loaded induction and reversal times.
                    enableDisableDrugVitalButtons()
                    // ETSize goes straight into the field without updating ci_plan_position, so
                    // the size dialog still preselects the last index chosen in this session.
                    findViewById<TextInputEditText>(R.id.ed_size_et).setText(jarray.getJSONObject(0).getString("ETSize"))

                    if ((jarray.getJSONObject(0).getString("ETType")).equals("PORTEX", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_portex).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETType")).equals("RAE ORAL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_raeOral).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETType")).equals("RAE NASAL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_raeNasal).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETType")).equals("FLEXOMETALLIC", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_flexoMetallic).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETType")).equals("MLS", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_mls).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("ETCuff")).equals("CUFF", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_cuff).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETCuff")).equals("PLAIN", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_plain).isChecked = true
                    }
                    if ((jarray.getJSONObject(0).getString("ETOral")).equals("ORAL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_oral).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETOral")).equals("NASAL(R)", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_nasalR).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETOral")).equals("NASAL(L)", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.nasalL).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_taped).setText(jarray.getJSONObject(0).getString("ETTapped"))

                    if ((jarray.getJSONObject(0).getString("ETLaryngoscopy")).equals("MANUAL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_mannual).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETLaryngoscopy")).equals("VIDEO LARYNGOSCOPY", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_vidLaryngoscopy).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETLaryngoscopy")).equals("FIBEROPTIC LARYNGOSCOPY", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_fibreOpticLaryngoscopy).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("ETEasy")).equals("EASY", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_easy).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETEasy")).equals("DIFFICULT", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_difficult).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("ETAtromatic")).equals("ATRAUMATIC", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_atraumatic).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETAtromatic")).equals("INJURY", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_injury).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("ETAttempt")).equals("SINGLE ATTEMPT", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_singleAttmpt).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETAttempt")).equals("2 ATTEMPT", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_twoAttmpt).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETAttempt")).equals("MULTIPLE ATTEMPT", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_mulAttmpt).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("ETBlade")).equals("MACINTOSH", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_macIntosh).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETBlade")).equals("MILLER", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_millar).isChecked = true
                    }

                    // Restoring "1" checks the box and runs the special-technique listener, which
                    // shows the detail field and requests the keyboard; "0" hides the field again.
                    if ((jarray.getJSONObject(0).getString("ETTechnique")).equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_specialTech).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ETTechnique")).equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_specialTech).isChecked = false
                    }

                    findViewById<TextInputEditText>(R.id.ed_specialTech).setText(jarray.getJSONObject(0).getString("ETTechniqueDetail"))

                    if ((jarray.getJSONObject(0).getString("SDType")).equals("LMA CLASSIC", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_lmaClassic).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("SDType")).equals("LMA SUPREME", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_lmaSupreme).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("SDType")).equals("PROSEAL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_proseal).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("SDType")).equals("INTUBATING LMA", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_intubatingLma).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("SDType")).equals("I GEL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_iGel).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_size_su).setText(jarray.getJSONObject(0).getString("SDSize"))
                    findViewById<TextInputEditText>(R.id.ed_cuff_vol_su).setText(jarray.getJSONObject(0).getString("SDCuff"))
                    findViewById<TextInputEditText>(R.id.ed_size_tr).setText(jarray.getJSONObject(0).getString("TSSize"))
                    findViewById<TextInputEditText>(R.id.ed_cuff_vol_tr).setText(jarray.getJSONObject(0).getString("TSCuff"))

                    if ((jarray.getJSONObject(0).getString("Breathing")).equals("SPONTENEOUS", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_spontaneous).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Breathing")).equals("ASSISTED", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_assisted).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Breathing")).equals("CONTROLLED", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_controlled).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("Circuit")).equals("SEMI CLOSED", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_semiCLosed).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Circuit")).equals("CLOSED", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_closed).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("Type")).equals("BAIN CIRCUIT", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_bainCircuit).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Type")).equals("JR CIRCUIT", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_jrCircuit).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Type")).equals("CIRCLE SYSTEM", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_circleSystem).isChecked = true
                    }

                    // Ventilation is matched against the radio buttons' label text, the same way
                    // submitGAData stores it. Checking the ventilator button here reaches
                    // onCheckedChanged and shows llVentilator.
                    if ((jarray.getJSONObject(0).getString("Ventilation")).equals(findViewById<RadioButton>(R.id.rb_ventilation_manual).text.toString(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_ventilation_manual).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Ventilation")).equals(findViewById<RadioButton>(R.id.rb_ventilation_ventilator).text.toString(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_ventilation_ventilator).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_tidal_volume).setText(jarray.getJSONObject(0).getString("VentilationTidal"))
                    findViewById<TextInputEditText>(R.id.ed_rr).setText(jarray.getJSONObject(0).getString("VentilationRR"))
                    findViewById<TextInputEditText>(R.id.ed_peep).setText(jarray.getJSONObject(0).getString("VentilationPeep"))
                    findViewById<TextInputEditText>(R.id.ed_ieRatio).setText(jarray.getJSONObject(0).getString("VentilationIE"))
                    findViewById<TextInputEditText>(R.id.ed_air).setText(jarray.getJSONObject(0).getString("Air"))
                    findViewById<TextInputEditText>(R.id.ed_other_details).setText(jarray.getJSONObject(0).getString("PositionOtherDetails"))
                    findViewById<TextInputEditText>(R.id.ed_o2).setText(jarray.getJSONObject(0).getString("O2"))
                    findViewById<TextInputEditText>(R.id.ed_n20).setText(jarray.getJSONObject(0).getString("N2O"))

                    if ((jarray.getJSONObject(0).getString("Inhalation")).equals("HALOTHANE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_halothane).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Inhalation")).equals("ISOFLURANE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_isoflurane).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Inhalation")).equals("SEVOFLURANE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_sevoflurane).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Inhalation")).equals("DESFLURANE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_desflurane).isChecked = true
                    }

                    if ((jarray.getJSONObject(0).getString("Position")).equals("SUPINE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_supine).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Position")).equals("LATERAL L", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_lateralL).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Position")).equals("LATERAL R", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_lateralR).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Position")).equals("LITHOTOMY", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_lithotomy).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Position")).equals("PRONE", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_prone).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Position")).equals(findViewById<RadioButton>(R.id.rb_sitting).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_sitting).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Position")).equals(findViewById<RadioButton>(R.id.rb_pos_other).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_pos_other).isChecked = true
                    }

                    // A stored "1" checks a box and a stored "0" clears it. Any other value keeps
                    // the default that init() set.
                    if ((jarray.getJSONObject(0).getString("EyeTapped")).equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_eyeTaped).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("EyeTapped")).equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_eyeTaped).isChecked = false
                    }
                    if ((jarray.getJSONObject(0).getString("PressurePoint")).equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_pressure_point_padded).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("PressurePoint")).equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_pressure_point_padded).isChecked = false
                    }
                    if ((jarray.getJSONObject(0).getString("ArmProtected")).equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_arm_protected).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("ArmProtected")).equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cb_arm_protected).isChecked = false
                    }

                    if ((jarray.getJSONObject(0).getString("Extubation")).equals("SMOOTH", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_smooth).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Extubation")).equals("BRONCHOSPASM", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_bronchospasm).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Extubation")).equals("LARYNGOSPASM", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_laryngospasm).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Extubation")).equals("VOMITTING", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_vomitting).isChecked = true
                    } else if ((jarray.getJSONObject(0).getString("Extubation")).equals("TONGUE FALL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_tongueFall).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_remark).setText(jarray.getJSONObject(0).getString("Remarks"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Enables the induction drug and vital buttons only when ed_time has text, and the reversal
     * pair only when ed_reversal_time has text. The text is compared untrimmed, and the incision
     * time has no effect. For example, induction "09:05" with an empty reversal time leaves only
     * the two induction buttons enabled.
     */
    private fun enableDisableDrugVitalButtons() {
        if ((findViewById<TextInputEditText>(R.id.ed_time)).getText().toString().equals("")) {
            findViewById<Button>(R.id.btnInductionDrugs).isEnabled = false
            findViewById<Button>(R.id.btnInductionVitals).isEnabled = false
        } else {
            findViewById<Button>(R.id.btnInductionDrugs).isEnabled = true
            findViewById<Button>(R.id.btnInductionVitals).isEnabled = true
        }
        if ((findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString().equals("")) {
            findViewById<Button>(R.id.btnReversalDrugs).isEnabled = false
            findViewById<Button>(R.id.btnreversalVitals).isEnabled = false
        } else {
            findViewById<Button>(R.id.btnReversalDrugs).isEnabled = true
            findViewById<Button>(R.id.btnreversalVitals).isEnabled = true
        }
    }

    /**
     * Handles the full-submit reply. Status "OK" shows a success toast and closes the screen; any
     * other status shows a failure toast and keeps the form open for another try. A reply that is
     * not a JSON object throws JSONException, which is only logged, so the user sees no message.
     */
    private fun ProcessResponsesubmitGAData(response: String?) {
        var jobj: JSONObject? = null
        try {
            jobj = JSONObject(response)
            if (jobj!!.getString("Status").equals("OK")) {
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
     * Opens a 24-hour time picker for the field named by `from` ("induction", "incision" or
     * "reversal"). The picker starts at the current clock time and moves to the field's existing
     * value when that value parses as HH:mm. When the user picks a time, it is written back as
     * HH:mm and posted at once through submitTimeToWebService, and the drug and vital buttons are
     * re-evaluated.
     */
    private fun showTimePicker(from: String) {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)
        var mTimePicker: TimePickerDialog
        mTimePicker = TimePickerDialog(this@Activity_anaesthesia_records_entry_general_anaesthesia, TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
            val time = "$selectedHour:$selectedMinute:00"
            val fmt = SimpleDateFormat("HH:mm")
            val date1: Date
            try {
                date1 = fmt.parse(time)
                Global_variable.PrintData("date obj is :::::::::::::::$date1")
                val new_time = SimpleDateFormat("HH:mm").format(date1)
                Global_variable.PrintData("date obj is in another form:::::::::::$new_time")
                // Each tag maps to a field and a position code: induction to ed_time and "1",
                // incision to ed_incision_time and "2", reversal to ed_reversal_time and "3". Any
                // other tag changes nothing and posts nothing.
                if (from.equals("induction", ignoreCase = true)) {
                    findViewById<TextInputEditText>(R.id.ed_time).setText(SimpleDateFormat("HH:mm").format(date1))
                    submitTimeToWebService("1")
                } else if (from.equals("incision", ignoreCase = true)) {
                    findViewById<TextInputEditText>(R.id.ed_incision_time).setText(SimpleDateFormat("HH:mm").format(date1))
                    submitTimeToWebService("2")
                } else if (from.equals("reversal", ignoreCase = true)) {
                    findViewById<TextInputEditText>(R.id.ed_reversal_time).setText(SimpleDateFormat("HH:mm").format(date1))
                    submitTimeToWebService("3")
                }

                enableDisableDrugVitalButtons()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            set_hour = selectedHour
            set_minute = selectedMinute
        }, hour, minute, true)

        // Reads the field's current text to seed the picker; an unknown tag leaves this empty.
        var newTime = ""
        if (from.equals("induction", ignoreCase = true)) {
            newTime = (findViewById<TextInputEditText>(R.id.ed_time)).getText().toString()
            newTime = newTime.trim()
        } else if (from.equals("incision", ignoreCase = true)) {
            newTime = (findViewById<TextInputEditText>(R.id.ed_incision_time)).getText().toString()
            newTime = newTime.trim()
        } else if (from.equals("reversal", ignoreCase = true)) {
            newTime = (findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString()
            newTime = newTime.trim()
        }

        enableDisableDrugVitalButtons()
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        try {
            val calendar = Calendar.getInstance()
            // An empty or unparseable value throws ParseException, which is caught, so the picker
            // keeps the current clock time. A field holding "14:30" opens the picker at 14:30
            // instead.
            val d = simpleDateFormat.parse(newTime)
            calendar.time = d
            mTimePicker.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        mTimePicker.show()
    }

    /**
     * Handles the four buttons registered at the end of init. Choosing closed circuit leaves only
     * the circle-system type visible, and choosing semi-closed shows Bain and JR while hiding
     * circle system. Their unchecked events do nothing because the other button's check sets all
     * three. Hiding a type button does not uncheck it, so a checked but hidden type is still sent
     * as Type. The ventilator and other-position buttons show their detail section when checked
     * and hide it when unchecked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.rb_closed ->
                if (isChecked) {
                    findViewById<RadioButton>(R.id.rb_bainCircuit).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_jrCircuit).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rb_circleSystem).visibility = View.VISIBLE
                }
            R.id.rb_semiCLosed -> if (isChecked) {
                findViewById<RadioButton>(R.id.rb_bainCircuit).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.rb_jrCircuit).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.rb_circleSystem).visibility = View.GONE
            }
            R.id.rb_ventilation_ventilator -> if (isChecked) {
                findViewById<LinearLayout>(R.id.llVentilator).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llVentilator).visibility = View.GONE
            }
            R.id.rb_pos_other -> if (isChecked) {
                findViewById<TextInputLayout>(R.id.til_other_details).visibility = View.VISIBLE
            } else {
                findViewById<TextInputLayout>(R.id.til_other_details).visibility = View.GONE
            }
        }
    }

    /**
     * Posts a single time change immediately, separate from the full submit. TimeType is
     * "Anaesthesiain", "Incisision" or "Anaesthesiaout" for positions "1" to "3"; any other
     * position sends no TimeType. The reply closes the dialog and logs the outcome; a failure is
     * also shown to the user.
     */
    private fun submitTimeToWebService(position: String) {
        // Shows a progress dialog that the inline callback below closes when the reply arrives.
        showdialogue("Submitting data")
        val json = JSONObject()
        try {
            // Same user-type rule as getGAData, with the appointment key added after the id.
            if (Global_variable.getUserType() == "user") {
                json.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelDataHospital: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                json.put("HospitalIDP", modelDataHospital.hospitalIDP)
            }
            json.put("AppoinmentIDP", AppoinmentIDP)
            if (position.equals("1", ignoreCase = true)) {
                json.put("TimeType", "Anaesthesiain")
                val enteredtime = (findViewById<TextInputEditText>(R.id.ed_time)).getText().toString()
                json.put("Selected_time", enteredtime.trim())
            } else if (position.equals("2", ignoreCase = true)) {
                json.put("TimeType", "Incisision")
                val enteredtime = (findViewById<TextInputEditText>(R.id.ed_incision_time)).getText().toString()
                json.put("Selected_time", enteredtime.trim())
            } else if (position.equals("3", ignoreCase = true)) {
                json.put("TimeType", "Anaesthesiaout")
                val enteredtime = (findViewById<TextInputEditText>(R.id.ed_reversal_time)).getText().toString()
                json.put("Selected_time", enteredtime.trim())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // This call passes its own anonymous callback rather than the activity, so the reply never
        // reaches WebserviceResponse. The status flag is not checked. Status "OK" only logs,
        // "ERROR" also shows a toast, and any other status is silent. A reply that is not JSON,
        // such as an empty string, shows the failure toast.
        webserviceCall.withBodyParameter(Global_variable.URL_Anaesthesia_Time_Update, requestCode_timeUpdate, object : WebserviceCallback {
            override fun WebserviceResponse(response: String, status: Boolean?, error: String, requestCode: Int) {
                closeDialogue()
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.getString("Status").equals("OK")) {
                        Log.e("Time Update", "Time update done")
                    } else if (jsonObject.getString("Status") == "ERROR") {
                        Log.e("Time Update", "Time update failed")
                        Toast.makeText(this@Activity_anaesthesia_records_entry_general_anaesthesia, "Time update failed", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(this@Activity_anaesthesia_records_entry_general_anaesthesia, "Time update failed", Toast.LENGTH_SHORT).show()
                }

            }
        }, Global_variable.encodeBase64(json.toString()), false)
    }

    /**
     * Stores a new picture URL, which later getPicUrl calls and picture taps use. This method does
     * not reload the image view that is already showing.
     */
    override fun updatePatientPicUrl(url: String) {
        modelPatientInfo.picUrl = url
    }
}
