/*
 * Edits the post-operative instructions for one appointment: it loads any saved record from the
 * server, lets the user change it, and posts the form back. Creation reads the appointment and
 * patient from the intent, fills the patient header and requests the IV lines. onResume requests
 * the saved instruction record, and once that record parses, the Position masters are fetched to
 * feed the position autocomplete. Every request sends a Base64-encoded JSON body through
 * webserviceCall with a request code, and WebserviceResponse sends each reply to a parser
 * according to that code. The IV line arrays filled from the IV line reply are shared with the
 * checkboxes built for them and with submission, which sends their post-op flags.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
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

import java.util.Date

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.MultiTextInputAutoCompleteTextView

/**
 * Implements OnCheckedChangeListener for the three radio buttons that reveal or enable follow-up
 * fields, and WebserviceCallback to receive every server reply. The BasePatientActivity overrides
 * at the end give the base class the patient picture and appointment.
 */
class Activity_anaesthesia_records_entry_preop_instruction : BasePatientActivity(), CompoundButton.OnCheckedChangeListener, WebserviceCallback {

    /**
     * Set from the intent in getIntentData. It goes into every request body and is passed on to
     * the analgesic drugs screen.
     */
    private var AppoinmentIDP: String = ""
    internal var modelPatientInfo: ModelPatientInfo? = null
    /**
     * The four request codes must stay distinct because WebserviceResponse tells replies apart
     * only by code; for example, a reply tagged 454 goes to the submit parser, which finishes the
     * screen on success.
     */
    private val requestCode_submitPreOpInstructionData = 454
    private val requestCode_getPreOpInstructionData = 64
    private val requestCode_ChiefComplaint = 12
    private val requestCode_getSelectedIVLine = 458
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Parallel arrays: index i of each one describes the server's i-th IV line entry. All five are
     * allocated together with the reply's length and stay null if the reply has no entries.
     */
    private var IV_Line_name_Array: Array<CharSequence?>? = null
    private var IV_Line_id_Array: Array<CharSequence?>? = null
    private var IV_Line_size_Array: Array<CharSequence?>? = null
    private var IV_Line_position_Array: Array<CharSequence?>? = null
    /**
     * Holds each IV line's post-op flag as received, then "1" or "0" once its checkbox is toggled.
     * Submission sends it beside IV_Line_id_Array.
     */
    internal var IV_Line_postOp_Array: Array<CharSequence?>? = null
    /**
     * Empty until the saved record loads and supplies it. For "user" accounts it is the
     * HospitalIDF sent with the masters request, and it is handed to the masters screen.
     */
    private var HospitalIDP = ""
    /**
     * Becomes true only after an OK record reply whose first entry has a HospitalIDP, and onResume
     * branches on it.
     */
    private var isRecordLoaded = false
    private var arrayAdapterPosition: ArrayAdapter<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anaesthesia_records_entry_preop_instruction)

        // initialize runs first so listeners and defaults exist before intent data is applied.
        // onResume follows onCreate, so the record request is sent after the IV line request.
        initialize()
        getIntentData()
        // validate returns true, so each tap on Done submits the form as it stands.
        findViewById<View>(R.id.pm_anaesthesia_records_entry_post_operative_instruction_btn_done).setOnClickListener {
            if (validate()) {
                submitpreop_instructionData()
            }
        }
    }

    /**
     * Asks for masters of type Position, with a body like
     * {"MasterTypeData":[{"MasterType":"Position"}],"HospitalIDF":id}. "hospital" users send their
     * login's hospital ID and "user" users send HospitalIDP; any other user type sends no
     * HospitalIDF. The reply reaches processMastersData under requestCode_ChiefComplaint.
     */
    private fun getMastersData() {
        val jsonObject = JSONObject()
        try {
            val jsonArray = JSONArray()
            val jsonObject1 = JSONObject()
            jsonObject1.put("MasterType", "Position")
            jsonArray.put(jsonObject1)
            jsonObject.put("MasterTypeData", jsonArray)
            if (Global_variable.getUserType() == "hospital") {
                val model_hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDF", model_hospital_login_data.hospitalIDP)
            } else if (Global_variable.getUserType() == "user") {
                jsonObject.put("HospitalIDF", HospitalIDP)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Fetch, requestCode_ChiefComplaint, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * Runs on onResume until the record has loaded once, so a failed first load is retried when
     * the user returns here.
     */
    private fun getPreopStatusData() {
        // WebserviceResponse closes this dialog when the reply arrives, whether it succeeded or
        // failed.
        showdialogue("Loading data")
        val jsonObject = JSONObject()
        try {
            // The caller is identified as UserIDP for "user" accounts or HospitalIDP for
            // "hospital" accounts. The IV line and submit requests use the same pattern.
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val model_hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", model_hospital_login_data.hospitalIDP)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        // The reply is parsed by ProcessResponsegetPreOpInstructionData.
        webserviceCall.withBodyParameter(Global_variable.URL_record_preop_instruction, requestCode_getPreOpInstructionData, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * The modelPatientInfo extra must be present, because every use of it below dereferences it
     * with !!.
     */
    private fun getIntentData() {
        val intent = intent
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
        modelPatientInfo = intent.getParcelableExtra<ModelPatientInfo>("modelPatientInfo")
        // Loads the patient picture into the header as a circle, using automatic disk caching.
        Glide.with(this)
                .load(modelPatientInfo!!.picUrl)
                .apply(RequestOptions().dontAnimate().dontTransform()
                        .transform(CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(findViewById<ImageView>(R.id.ivPatientPic))
        // The URL is read when the picture is tapped, so a change made through updatePatientPicUrl
        // is what the viewer opens.
        findViewById<View>(R.id.ivPatientPic).setOnClickListener { Global_variable.viewImagePager(this@Activity_anaesthesia_records_entry_preop_instruction, modelPatientInfo!!.picUrl) }

        // The name view gets the combined name, age, gender and weight text, and the second view
        // shows the operation.
        findViewById<TextView>(R.id.tvPatientName).text = modelPatientInfo!!.patientNameAgeGenderWeight
        findViewById<TextView>(R.id.tvPatientGenderAge).text = modelPatientInfo!!.operation

        // IV lines are requested once per creation, not on every resume like the saved record.
        getSelectedIVLine()
    }

    /**
     * Builds IVLineData by pairing each RecordFluidDataIDP with its current PostOpStatus. For
     * example, ids ["7","9"] with flags ["1","0"] give
     * [{"RecordFluidDataIDP":"7","PostOpStatus":"1"},{"RecordFluidDataIDP":"9","PostOpStatus":"0"}].
     */
    private fun submitpreop_instructionData() {
        Global_variable.hideKeyBoard(this@Activity_anaesthesia_records_entry_preop_instruction)
        showdialogue("Submitting data")
        val myArray = JSONArray()
        // Both arrays stay null until an IV line reply with at least one entry arrives; until then
        // IVLineData is sent as an empty array.
        if (IV_Line_id_Array != null && IV_Line_postOp_Array != null) {
            for (i in IV_Line_id_Array!!.indices) {
                val jsonObject2 = JSONObject()
                try {
                    jsonObject2.put("RecordFluidDataIDP", IV_Line_id_Array!![i])
                    jsonObject2.put("PostOpStatus", IV_Line_postOp_Array!![i])
                    myArray.put(jsonObject2)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        var shiftedTo = ""
        val jsonObject = JSONObject()
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val model_hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", model_hospital_login_data.hospitalIDP)
            }
            jsonObject.put("IVLineData", myArray)
            var ObservationStoreVal = ""
            // Each radio choice is sent as the trimmed label of the checked button, and loading
            // matches stored values against these same labels without regard to case. Renaming a
            // button's text therefore changes what is stored and stops older records from
            // matching. If no button is checked, an empty string is sent.
            if (findViewById<RadioButton>(R.id.rbNotRequired).isChecked) {
                ObservationStoreVal = findViewById<RadioButton>(R.id.rbNotRequired).text.toString().trim()
            } else if (findViewById<RadioButton>(R.id.rbMonitor).isChecked) {
                ObservationStoreVal = findViewById<RadioButton>(R.id.rbMonitor).text.toString().trim()
            }
            jsonObject.put("Observation", ObservationStoreVal)
            // The hours text is sent whatever observation option is chosen, including while the
            // field is disabled.
            val etHoursObservation = findViewById<EditText>(R.id.etHoursObservation).text.toString()
            jsonObject.put("ObservationDetails", etHoursObservation.trim())
            // Checkboxes are encoded as "1" or "0".
            jsonObject.put("GiveO2", if (findViewById<CheckBox>(R.id.cbGiveO2).isChecked) "1" else "0")
            var OralOrClearFluidBefore = ""
            if (findViewById<RadioButton>(R.id.rbTillFurther).isChecked) {
                OralOrClearFluidBefore = findViewById<RadioButton>(R.id.rbTillFurther).text.toString().trim()
            } else if (findViewById<RadioButton>(R.id.rbStartOrally).isChecked) {
                OralOrClearFluidBefore = findViewById<RadioButton>(R.id.rbStartOrally).text.toString().trim()
            } else if (findViewById<RadioButton>(R.id.rbStartClearFluid).isChecked) {
                OralOrClearFluidBefore = findViewById<RadioButton>(R.id.rbStartClearFluid).text.toString().trim()
            }
            jsonObject.put("NBM", OralOrClearFluidBefore)
            // The fluid and diet hours are sent even while their fields are disabled, so text left
            // from an earlier choice is still submitted.
            val HoursStartFluidBefore = findViewById<EditText>(R.id.etHoursFluidAfter).text.toString()
            jsonObject.put("NBMFluid", HoursStartFluidBefore.trim())
            val HoursDietAfter = findViewById<EditText>(R.id.etHoursDietAfter).text.toString()
            jsonObject.put("NBMDiet", HoursDietAfter.trim())
            // Reads the etOther field, where the masters autocomplete completes comma-separated
            // position tokens.
            val position = findViewById<EditText>(R.id.etOther).text.toString()
            jsonObject.put("Position", position.trim())
            val PositionOtherDetails = findViewById<EditText>(R.id.etOther).text.toString()
            jsonObject.put("PositionOtherDetails", PositionOtherDetails.trim())
            val Analgesic = ""
            jsonObject.put("Analgesic", Analgesic)
            val etIvFluids = findViewById<TextInputEditText>(R.id.etIvFluids).text.toString()
            jsonObject.put("IVFluid", etIvFluids.trim())
            val etInToStaff = findViewById<TextInputEditText>(R.id.etInToStaff).text.toString()
            jsonObject.put("InstructionToStaff", etInToStaff.trim())
            val etInToRelatives = findViewById<TextInputEditText>(R.id.etInToRelatives).text.toString()
            jsonObject.put("InstructionToRelative", etInToRelatives.trim())
            // initialize checks this box by default, so it sends "1" unless the user clears it or
            // a loaded record stored "0".
            jsonObject.put("RelativeCommu", if (findViewById<CheckBox>(R.id.cbRelativesExplained).isChecked) "1" else "0")
            // Ward is preselected in initialize, so ShiftedTo carries the Ward label unless
            // another option is chosen.
            if (findViewById<RadioButton>(R.id.rbRecoveryRoom).isChecked) {
                shiftedTo = findViewById<RadioButton>(R.id.rbRecoveryRoom).text.toString().trim()
            } else if (findViewById<RadioButton>(R.id.rbIcu).isChecked) {
                shiftedTo = findViewById<RadioButton>(R.id.rbIcu).text.toString().trim()
            } else if (findViewById<RadioButton>(R.id.rbWard).isChecked) {
                shiftedTo = findViewById<RadioButton>(R.id.rbWard).text.toString().trim()
            }
            jsonObject.put("ShiftedTo", shiftedTo)
        } catch (e: JSONException) {
            val msg = "Error sending $e"
            e.printStackTrace()
            Toast.makeText(this@Activity_anaesthesia_records_entry_preop_instruction, msg, Toast.LENGTH_SHORT).show()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        // The reply goes to ProcessResponsesubmitPreOpInstructionData, which closes the screen
        // when the status is OK.
        webserviceCall.withBodyParameter(Global_variable.URL_record_preop_instruction_update, requestCode_submitPreOpInstructionData, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    private fun initialize() {
        val toolbar = findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_post_operative_instruction_toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Post Operative Instructions"
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_post_operative_instruction_toolbar).setTitleTextColor(Color.WHITE)

        // The navigation arrow closes the screen without saving.
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_post_operative_instruction_toolbar).setNavigationOnClickListener { finish() }

        // Only these three buttons need the listener, because each one controls a dependent field.
        // When one becomes unchecked the listener runs again with checked false and hides or
        // disables that field.
        findViewById<RadioButton>(R.id.rbMonitor).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rbStartClearFluid).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rbOther).setOnCheckedChangeListener(this)

        // The hours fields start disabled and are enabled only while rbMonitor or
        // rbStartClearFluid is checked. Checking those buttons from a loaded record enables the
        // fields through the same listener.
        findViewById<EditText>(R.id.etHoursObservation).isEnabled = false
        findViewById<EditText>(R.id.etHoursDietAfter).isEnabled = false
        findViewById<EditText>(R.id.etHoursFluidAfter).isEnabled = false

        // These defaults hold unless the loaded record matches a different ShiftedTo label or
        // stores RelativeCommu "0".
        findViewById<CheckBox>(R.id.cbRelativesExplained).isChecked = true
        findViewById<RadioButton>(R.id.rbWard).isChecked = true

        // Opens the drug entry screen in "analgesic" mode, passing the appointment, the current
        // time as HH:mm for startTime, and the patient model.
        findViewById<TextView>(R.id.btnAnalgesicDrugs).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_preop_instruction, Activity_anaesthesia_records_entry_drugs_general::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("from", "analgesic")
            intent.putExtra("startTime", Global_variable.DateToString(Date(), "HH:mm"))
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        }

        // Opening the history screen also finishes this one, so unsaved edits are lost.
        findViewById<View>(R.id.ivHistory).setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_preop_instruction, ActivityPatientHistory::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * The cast means only RadioButtons may register this listener. The state is read from the
     * button itself, which matches b.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        val checked = (compoundButton as RadioButton).isChecked
        when (compoundButton.id) {
            // Shows the tilOther layout only while rbOther is checked.
            R.id.rbOther -> if (checked) {
                findViewById<TextInputLayout>(R.id.tilOther).visibility = View.VISIBLE
            } else {
                findViewById<TextInputLayout>(R.id.tilOther).visibility = View.GONE
            }

            // Checking this button enables both hours fields and moves focus to the fluid hours;
            // unchecking disables them but leaves their text in place.
            R.id.rbStartClearFluid -> if (checked) {
                findViewById<EditText>(R.id.etHoursFluidAfter).isEnabled = true
                findViewById<EditText>(R.id.etHoursFluidAfter).requestFocus()
                findViewById<EditText>(R.id.etHoursDietAfter).isEnabled = true
            } else {
                findViewById<EditText>(R.id.etHoursFluidAfter).isEnabled = false
                findViewById<EditText>(R.id.etHoursDietAfter).isEnabled = false
            }

            // Same pattern for the observation hours field, which only rbMonitor controls.
            R.id.rbMonitor -> if (checked) {
                findViewById<EditText>(R.id.etHoursObservation).isEnabled = true
                findViewById<EditText>(R.id.etHoursObservation).requestFocus()
            } else {
                findViewById<EditText>(R.id.etHoursObservation).isEnabled = false
            }
        }
    }

    private fun getSelectedIVLine() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val model_hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", model_hospital_login_data.hospitalIDP)
            }
            // AllShow "1" is sent with this IV line request and with no other request here.
            jsonObject.put("AllShow", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_record_ivline_selected, requestCode_getSelectedIVLine, this, Global_variable.encodeBase64(jsonObject.toString()), true)
    }

    /**
     * The progress dialog is closed before any reply is handled. Successful replies are routed by
     * request code, and an unknown code is ignored. On failure the error string "internet
     * unavailable" selects the connectivity dialog, and any other error shows the generic timeout
     * message.
     */
    override fun WebserviceResponse(result: String, isSuccessful: Boolean?, error: String, requestCode: Int) {
        closeDialogue()
        if (isSuccessful!!) {
            if (requestCode == requestCode_getSelectedIVLine) {
                ProcessResponsesSelectedIVLineData(result)
            } else if (requestCode == requestCode_submitPreOpInstructionData) {
                ProcessResponsesubmitPreOpInstructionData(result)
            } else if (requestCode == requestCode_getPreOpInstructionData) {
                ProcessResponsegetPreOpInstructionData(result)
            } else if (requestCode == requestCode_ChiefComplaint) {
                processMastersData(result)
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
     * Decodes the Base64 Data into a JSON array and keeps only entries whose MasterType is
     * "Position". For example,
     * [{"MasterType":"Position","MasterValue":"A"},{"MasterType":"X","MasterValue":"B"}] leaves
     * only "A" in the adapter. A status other than OK shows a toast, while malformed JSON is only
     * logged.
     */
    private fun processMastersData(result: String) {
        try {
            val jsonObject = JSONObject(result)
            if (jsonObject.getString("Status") == "OK") {
                val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                Global_variable.PrintData("json data :::::::::: $jsonArray")
                // A new adapter is built for each reply, so fetching again from onResume replaces
                // the suggestions instead of adding to them.
                arrayAdapterPosition = ArrayAdapter(this, R.layout.autocomplete_item)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject1 = jsonArray.getJSONObject(i)
                    if (jsonObject1.getString("MasterType").equals("Position")) {
                        arrayAdapterPosition!!.add(jsonObject1.getString("MasterValue"))
                    }
                }

                // Suggestions appear after one typed character, and the comma tokenizer completes
                // each comma-separated position on its own, so several positions can be entered.
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).threshold = 1
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setAdapter(arrayAdapterPosition)
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
                // Touching the field opens the full suggestion list. Returning false lets the
                // field still handle the touch for focus and cursor placement, and each reply
                // replaces the earlier listener.
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setOnTouchListener { v, event ->
                    findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).showDropDown()
                    false
                }
            } else {
                Toast.makeText(this@Activity_anaesthesia_records_entry_preop_instruction, "Some problem occurred", Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * An empty result, a non-OK status or an empty Data array leaves the arrays null. Otherwise
     * each entry fills slot i of all five arrays and gets a checkbox. The label joins the IV line
     * and its position, so IVLine "Cannula" at Position "Left hand" shows as "Cannula - Left
     * hand".
     */
    private fun ProcessResponsesSelectedIVLineData(result: String) {
        if (result != "") {
            try {
                val jsonObject = JSONObject(result)
                if (jsonObject.getString("Status").equals("OK")) {
                    val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                    Global_variable.PrintData("json data :::::::::: $jsonArray")
                    if (jsonArray.length() > 0) {
                        IV_Line_name_Array = arrayOfNulls(jsonArray.length())
                        IV_Line_id_Array = arrayOfNulls(jsonArray.length())
                        IV_Line_size_Array = arrayOfNulls(jsonArray.length())
                        IV_Line_position_Array = arrayOfNulls(jsonArray.length())
                        IV_Line_postOp_Array = arrayOfNulls(jsonArray.length())
                        for (i in 0 until jsonArray.length()) {
                            val jobj = jsonArray.getJSONObject(i)
                            // JSONObject.get throws JSONException when a key is missing; that
                            // stops the loop, and the exception is logged below.
                            IV_Line_name_Array!![i] = jobj["IVLine"].toString()
                            IV_Line_id_Array!![i] = jobj["RecordFluidDataIDP"].toString()
                            IV_Line_size_Array!![i] = jobj["Size"].toString()
                            IV_Line_position_Array!![i] = jobj["Position"].toString()
                            IV_Line_postOp_Array!![i] = jobj["PostOpStatus"].toString()
                            IV_Line_name_Array!![i] = IV_Line_name_Array!![i].toString() + " - " + IV_Line_position_Array!![i].toString()
                            // The in-situ heading becomes visible as soon as any entry has a
                            // non-empty IVLine.
                            if (jobj["IVLine"].toString().isNotEmpty() && jobj["IVLine"].toString() != null) {
                                findViewById<TextView>(R.id.tvInSitu).visibility = View.VISIBLE
                            }
                            val chk = CheckBox(this)
                            chk.text = IV_Line_name_Array!![i].toString()
                            // The text size comes from a dimension resource and is applied in
                            // pixels.
                            chk.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.cbTextSize).toFloat())
                            chk.setPadding(10, 10, 10, 10)
                            // The listener captures its own index so that each checkbox writes
                            // only its own slot of IV_Line_postOp_Array.
                            val finalI = i
                            chk.setOnCheckedChangeListener { buttonView, isChecked -> IV_Line_postOp_Array!![finalI] = if (isChecked) "1" else "0" }
                            // The listener is attached before the box is checked, so checking it
                            // here writes "1" into the slot that already held "1". Any other
                            // received value stays in the array unchanged until the box is
                            // toggled, and submit sends it as received.
                            if (IV_Line_postOp_Array!![i].toString().equals("1", ignoreCase = true)) {
                                chk.isChecked = true
                            }
                            // Checkboxes are only ever added to llMain, never removed; this
                            // request is made once per onCreate.
                            findViewById<LinearLayout>(R.id.llMain).addView(chk)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Only the first entry of the decoded array is used. Its HospitalIDP is stored and
     * isRecordLoaded is set before the form fields are applied, so a later missing key does not
     * cause a reload on the next resume.
     */
    private fun ProcessResponsegetPreOpInstructionData(result: String) {
        if (result != "") {
            try {
                val jsonObject = JSONObject(result)
                if (jsonObject.getString("Status").equals("OK")) {
                    val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                    Global_variable.PrintData("json data :::::::::: $jsonArray")
                    // An empty array makes getJSONObject(0) throw before isRecordLoaded is set, so
                    // the next onResume requests the record again.
                    HospitalIDP = jsonArray.getJSONObject(0).getString("HospitalIDP")
                    isRecordLoaded = true
                    // The add-position button works only after a record has loaded. It puts
                    // HospitalIDP into the global hospitalIdpForManageHospital at tap time and
                    // then opens the masters screen in Position mode.
                    findViewById<View>(R.id.ivAddMasterPosition).setOnClickListener {
                        val intent = Intent(this@Activity_anaesthesia_records_entry_preop_instruction, Activity_Masters::class.java)
                        intent.putExtra("from", "Position")
                        Global_variable.hospitalIdpForManageHospital = HospitalIDP
                        startActivity(intent)
                    }
                    // The masters request is sent only now because "user" accounts need the
                    // HospitalIDP just read.
                    getMastersData()

                    // A stored value is compared with each button's label without regard to case.
                    // If nothing matches, the radios keep their current state, and checking
                    // rbMonitor here enables the observation hours field through onCheckedChanged.
                    if (jsonArray.getJSONObject(0).getString("Observation").equals(findViewById<RadioButton>(R.id.rbNotRequired).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbNotRequired).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Observation").equals(findViewById<RadioButton>(R.id.rbMonitor).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbMonitor).isChecked = true
                    }
                    // Stored text is restored even when the matching field stays disabled.
                    findViewById<EditText>(R.id.etHoursObservation).setText(jsonArray.getJSONObject(0).getString("ObservationDetails"))
                    // Only "1" changes this box; any other value leaves it as initialize left it.
                    if (jsonArray.getJSONObject(0).getString("GiveO2").equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cbGiveO2).isChecked = true
                    }
                    // Checking rbStartClearFluid here enables both hours fields and moves focus to
                    // the fluid hours.
                    if (jsonArray.getJSONObject(0).getString("NBM").equals(findViewById<RadioButton>(R.id.rbTillFurther).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbTillFurther).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("NBM").equals(findViewById<RadioButton>(R.id.rbStartOrally).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbStartOrally).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("NBM").equals(findViewById<RadioButton>(R.id.rbStartClearFluid).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbStartClearFluid).isChecked = true
                    }
                    findViewById<EditText>(R.id.etHoursFluidAfter).setText(jsonArray.getJSONObject(0).getString("NBMFluid"))
                    findViewById<EditText>(R.id.etHoursDietAfter).setText(jsonArray.getJSONObject(0).getString("NBMDiet"))
                    // The stored Position string, which may hold several comma-separated tokens,
                    // goes back into the autocomplete field.
                    findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setText(jsonArray.getJSONObject(0).getString("Position"))
                    findViewById<TextInputEditText>(R.id.etIvFluids).setText(jsonArray.getJSONObject(0).getString("IVFluid"))
                    findViewById<TextInputEditText>(R.id.etInToStaff).setText(jsonArray.getJSONObject(0).getString("InstructionToStaff"))
                    findViewById<TextInputEditText>(R.id.etInToRelatives).setText(jsonArray.getJSONObject(0).getString("InstructionToRelative"))
                    // The box is checked by default. A stored "0" clears it; any other value keeps
                    // the default.
                    if (jsonArray.getJSONObject(0).getString("RelativeCommu").equals("1", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cbRelativesExplained).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("RelativeCommu").equals("0", ignoreCase = true)) {
                        findViewById<CheckBox>(R.id.cbRelativesExplained).isChecked = false
                    }
                    // If no label matches, the Ward default from initialize stays selected.
                    if (jsonArray.getJSONObject(0).getString("ShiftedTo").equals(findViewById<RadioButton>(R.id.rbRecoveryRoom).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbRecoveryRoom).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("ShiftedTo").equals(findViewById<RadioButton>(R.id.rbIcu).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbIcu).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("ShiftedTo").equals(findViewById<RadioButton>(R.id.rbWard).text.toString().trim(), ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rbWard).isChecked = true
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The click handler is empty, so dismissing this dialog has no further effect.
     */
    private fun showinternetUnavailableDialog() {
        val dialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {}
        })
        dialog.dialogTye = "internetUnavailable"
        dialog.ShowDialog()
    }

    /**
     * Same empty handler as above; the message passed in becomes the dialog body.
     */
    private fun showErrorDialog(msg: String) {
        val dialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {}
        })
        dialog.dialogTye = "Error"
        dialog.setDialogMssage(msg)
        dialog.ShowDialog()
    }

    /**
     * On OK the screen shows a toast and finishes. Any other status shows a toast and stays open
     * so the user can submit again, and malformed JSON is only logged.
     */
    private fun ProcessResponsesubmitPreOpInstructionData(result: String) {
        try {
            val jsonObject = JSONObject(result)
            if (jsonObject.getString("Status").equals("OK")) {
                val msg = "Data submitted successfully"
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                val msg = "Problem occurred in submitting data "
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * The dialog is created on the UI thread. It is cancelable, so the user can dismiss it with
     * back while the request continues.
     */
    private fun showdialogue(msg: String) {
        runOnUiThread {
            ringProgressDialog = ProgressDialog.show(this@Activity_anaesthesia_records_entry_preop_instruction, "Please wait ...", msg, true)
            ringProgressDialog!!.setCancelable(true)
        }
    }

    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) ringProgressDialog!!.dismiss()
    }

    /**
     * The saved instructions are fetched until they have loaded once; after that, returning here,
     * for example from the masters screen, refreshes only the position suggestions, so unsaved
     * edits are kept.
     */
    override fun onResume() {
        super.onResume()
        if (isRecordLoaded) {
            getMastersData()
        } else {
            getPreopStatusData()
        }
    }

    /**
     * The base class reaches the header picture, its URL and the appointment through these
     * overrides.
     */
    override fun getImageView(): ImageView {
        return findViewById<ImageView>(R.id.ivPatientPic)
    }

    override fun getPicUrl(): String {
        return modelPatientInfo!!.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    /**
     * Changes the shared patient model, so later calls to getPicUrl and later header taps use the
     * new URL.
     */
    override fun updatePatientPicUrl(picUrl: String) {
        modelPatientInfo!!.picUrl = picUrl
    }

    private fun validate(): Boolean {
        return true
    }
}
