/*
 * Loads, edits and saves the surgeon's note for the appointment passed in the intent, and fills
 * its form fields and pickers from server data. Every onResume starts a chain of web requests in a
 * fixed order: fetchData, then ProcessResponseFetch calls getMastersData, then processMastersData
 * calls getSurgeonList. Each request sends a Base64-encoded JSON body, and each reply comes back
 * through WebserviceResponse, which picks a handler by request code. The Submit button sends the
 * whole form the same way and closes the screen when the server answers OK. The progress dialog
 * field is shared by the show and close helpers.
 */
package com.zenvitor.practicemanagement

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText

import interfaces.WebserviceCallback

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.MultiTextInputAutoCompleteTextView
import utils.PrefManager
import utils.TextInputAutoCompleteTextView

/**
 * Implements WebserviceCallback, so every request made here passes this activity as the callback
 * and is answered in WebserviceResponse. The overrides at the end supply the patient picture view,
 * picture URL and appointment id to BasePatientActivity.
 */
class Activity_Surgeons_Notes : BasePatientActivity(), WebserviceCallback {


    /**
     * Read from the "modelPatientInfo" extra in init and dereferenced with !! everywhere, so the
     * screen depends on that extra being present.
     */
    internal var modelPatientInfo: ModelPatientInfo? = null
    /**
     * Set by showdialogue and dismissed by closeDialogue; it stays null until the first
     * showdialogue call.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * The last date picked in either date picker; showDatePicker opens both the discharge and
     * next-appointment pickers on it.
     */
    internal var set_date: Date? = null
    /**
     * Hour and minute from the last time-picker selection, written in the OnTimeSetListener.
     */
    internal var set_hour: Int = 0
    internal var set_minute: Int = 0
    /**
     * Suggestion lists for the procedure, condition, position and diet fields; processMastersData
     * replaces all four on every masters response.
     */
    private var arrayAdapterProcedure: ArrayAdapter<String>? = null
    private var arrayAdapterCondition: ArrayAdapter<String>? = null
    private var arrayAdapterPosition: ArrayAdapter<String>? = null
    private var arrayAdapterDiet: ArrayAdapter<String>? = null
    internal var selected_date = ""
    internal var str_currentDate = ""
    /**
     * Parallel arrays filled by processSurgeonList: index i in each holds the name, UserIDP and
     * Type of the same surgeon. They stay null until a non-empty surgeon list arrives.
     */
    private var surgeonNameArray: Array<String?>? = null
    private var surgeonIdpArray: Array<String?>? = null
    private var surgeonTypeArray: Array<String?>? = null
    /**
     * Taken from the intent extras in init and sent with the fetch and submit requests.
     */
    private var AppoinmentIDP = ""
    /**
     * Request codes passed to webserviceCall and matched in WebserviceResponse; they must stay
     * distinct so each reply reaches the right handler. The masters request uses
     * requestCode_ChiefComplaint.
     */
    private val requestCode_submitPatientQuestionaire = 101
    private val requestCode_fetchData = 102
    private val requestCode_SurgeonList = 1234
    /**
     * Hospital id from the intent. getSurgeonList and getMastersData send it when the user type is
     * "user", and the master-editing icons hand it to Activity_Masters.
     */
    private var HospitalIDP = ""
    private val requestCode_ChiefComplaint = 12


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView, so the views are inflated
        // with the chosen theme.
        PracticeManager.ThemeCheck(this@Activity_Surgeons_Notes)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_surgeons_notes)

        init()
    }

    private fun init() {
        val intent = intent
        // Both extras must be in the intent. getStringExtra returns null for a missing key, and
        // assigning that null to these non-null String properties throws.
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
        HospitalIDP = intent.getStringExtra("HospitalIDP")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Surgeon's Note"
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.WHITE)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        modelPatientInfo = intent.getParcelableExtra<ModelPatientInfo>("modelPatientInfo")
        // Glide loads the patient picture, cropped into a circle by CircleTransform. Tapping the
        // image opens it through Global_variable.viewImagePager.
        Glide.with(this@Activity_Surgeons_Notes).load(modelPatientInfo!!.picUrl)
                .apply(RequestOptions().dontAnimate().dontTransform().transform(CircleTransform(this))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(findViewById<ImageView>(R.id.ivPatientPic))
        findViewById<View>(R.id.ivPatientPic).setOnClickListener {
            Global_variable.viewImagePager(this@Activity_Surgeons_Notes,
                    modelPatientInfo!!.picUrl)
        }
        findViewById<TextView>(R.id.tvPatientName).text = modelPatientInfo!!.patientNameAgeGenderWeight
        findViewById<TextView>(R.id.tvPatientGenderAge).text = modelPatientInfo!!.operation

        findViewById<View>(R.id.ivHistory).setOnClickListener {
            // The history screen replaces this one, because finish() is called right after it
            // starts, so Back does not return here.
            val intent1 = Intent(this@Activity_Surgeons_Notes, ActivityPatientHistory::class.java)
            startActivity(intent1)
            finish()

        }
        val prefManager = PrefManager(this@Activity_Surgeons_Notes)
        // Only hospital logins, or users whose PrefManager flag haveHospitalAdmin is the string
        // "true", see the icons for adding procedure, position and discharge-condition master
        // values.
        if (Global_variable.getUserType().equals("hospital") || prefManager.haveHospitalAdmin == "true") {
            findViewById<View>(R.id.ivAddMasterProcedure).visibility = View.VISIBLE
            findViewById<View>(R.id.ivAddMasterPosition).visibility = View.VISIBLE
            findViewById<View>(R.id.ivAddMasterCod).visibility = View.VISIBLE

        } else {
            findViewById<View>(R.id.ivAddMasterProcedure).visibility = View.GONE
            findViewById<View>(R.id.ivAddMasterPosition).visibility = View.GONE
            findViewById<View>(R.id.ivAddMasterCod).visibility = View.GONE
        }


        // Each add-master icon opens Activity_Masters with a "from" extra naming the master list.
        // Before starting it, the icon stores HospitalIDP in
        // Global_variable.hospitalIdpForManageHospital. When the user comes back, onResume runs
        // the fetch chain again, so new master values show up in the suggestions.
        findViewById<View>(R.id.ivAddMasterProcedure).setOnClickListener {
            val intent1 = Intent(this@Activity_Surgeons_Notes, Activity_Masters::class.java)
            intent1.putExtra("from", "Procedure")
            Global_variable.hospitalIdpForManageHospital = HospitalIDP
            startActivity(intent1)

        }

        findViewById<View>(R.id.ivAddMasterDiet).setOnClickListener {
            val intent1 = Intent(this@Activity_Surgeons_Notes, Activity_Masters::class.java)
            intent1.putExtra("from", "Diet")
            Global_variable.hospitalIdpForManageHospital = HospitalIDP
            startActivity(intent1)

        }


        findViewById<View>(R.id.ivAddMasterPosition).setOnClickListener {
            val intent1 = Intent(this@Activity_Surgeons_Notes, Activity_Masters::class.java)
            intent1.putExtra("from", "Position")
            Global_variable.hospitalIdpForManageHospital = HospitalIDP
            startActivity(intent1)

        }

        // The "from" label here is "Condition On Discharge", while the masters request and its
        // response use the MasterType "ConditionOnDischarge".
        findViewById<View>(R.id.ivAddMasterCod).setOnClickListener {
            val intent1 = Intent(this@Activity_Surgeons_Notes, Activity_Masters::class.java)
            intent1.putExtra("from", "Condition On Discharge")
            Global_variable.hospitalIdpForManageHospital = HospitalIDP
            startActivity(intent1)

        }


        // Tapping the rest-details field opens a list dialog instead of typing, and the chosen
        // unit (Days, Weeks or Months) is written into the field. The amount itself goes in
        // tetAdviceRest.
        findViewById<TextInputEditText>(R.id.tetAdviceRestDetails).setOnClickListener({
            val builder = AlertDialog.Builder(this@Activity_Surgeons_Notes)

            val title = TextView(this@Activity_Surgeons_Notes)
            title.text = "Select Rest duration"
            title.setBackgroundColor(Global_variable.fetchAccentColor(this@Activity_Surgeons_Notes))
            title.setPadding(20, 30, 20, 30)
            title.gravity = Gravity.CENTER
            title.setTextColor(Color.WHITE)
            title.textSize = 15f
            builder.setCustomTitle(title)
            val adapter = ArrayAdapter<String>(this@Activity_Surgeons_Notes, android.R.layout.simple_list_item_1)
            adapter.add("Days")
            adapter.add("Weeks")
            adapter.add("Months")
            builder.setNegativeButton("cancel") { dialog, _ -> dialog.dismiss() }

            builder.setAdapter(adapter) { _, which ->
                findViewById<TextInputEditText>(R.id.tetAdviceRestDetails).setText(adapter.getItem(which))

            }
            builder.show()
        })

        // The int argument picks the target field: 0 for the discharge date and 1 for the
        // next-appointment date.
        findViewById<View>(R.id.tetDischargeDate).setOnClickListener {
            showDatePicker(0)
        }
        findViewById<View>(R.id.tetDateOfNextAppointment).setOnClickListener {
            showDatePicker(1)
        }

        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            submitPatientQuestionaire()
        }
        // The string argument picks the target field: "1" for the next-appointment time and "2"
        // for the discharge time.
        findViewById<View>(R.id.tetTimeOfNextAppointment).setOnClickListener {
            showTimePicker("1")

        }
        findViewById<View>(R.id.tetDischargeTime).setOnClickListener {
            showTimePicker("2")

        }

        // The doctor list comes from processSurgeonList. If that reply has not arrived yet, the
        // dialog opens with no entries.
        findViewById<View>(R.id.tetUnderWhichDoctor).setOnClickListener {
            showSurgeonListDialog()

        }


    }

    /**
     * Opens a 24-hour TimePickerDialog. It starts at the time already in the target field, or at
     * the current time when the field cannot be parsed. The chosen time is written back as
     * zero-padded HH:mm.
     */
    private fun showTimePicker(TimePicker: String) {
        val c = Calendar.getInstance()
        var hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val mTimePicker: TimePickerDialog
        var selectedTime = ""
        mTimePicker = TimePickerDialog(this@Activity_Surgeons_Notes, TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
            var strTimeOfNextAppointment = "" + selectedHour + ":" + selectedMinute + ":00"
            try {
                val dateObj = SimpleDateFormat("HH:mm").parse(strTimeOfNextAppointment)
                Global_variable.PrintData("date obj is :::::::::::::::$dateObj")
                Global_variable.PrintData("date obj is in another form:::::::::::" + SimpleDateFormat("HH:mm").format(dateObj))
                if (TimePicker == "1") {
                    findViewById<TextInputEditText>(R.id.tetTimeOfNextAppointment).setText(SimpleDateFormat("HH:mm").format(dateObj))

                } else if (TimePicker == "2") {
                    findViewById<TextInputEditText>(R.id.tetDischargeTime).setText(SimpleDateFormat("HH:mm").format(dateObj))
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            set_hour = selectedHour
            set_minute = selectedMinute
        }, hour, minute, true)//Yes 24 hour time

        // This reads the field's current text so that reopening the picker shows the value already
        // entered.
        if (TimePicker == "1") {
            selectedTime = findViewById<TextInputEditText>(R.id.tetTimeOfNextAppointment).text.toString()
        } else if (TimePicker == "2") {
            selectedTime = findViewById<TextInputEditText>(R.id.tetDischargeTime).text.toString()
        }

        val dateFormat = SimpleDateFormat("HH:mm")

        // An empty or unparsable field throws ParseException here. The exception is caught, and
        // the dialog keeps the current time it was built with.
        try {
            val date = dateFormat.parse(selectedTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            mTimePicker.updateTime(hour, calendar.get(Calendar.MINUTE))
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        mTimePicker.show()
    }

    /**
     * Opens a DatePickerDialog that starts at set_date, or at today when nothing has been picked
     * yet. The field text and set_date are updated only when the user confirms a date.
     */
    private fun showDatePicker(i: Int) {

        val c: Calendar
        if (set_date == null)
            c = Calendar.getInstance()
        else {
            c = Calendar.getInstance()
            c.setTime(set_date)
        }
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val mDatePicker = DatePickerDialog(this@Activity_Surgeons_Notes, DatePickerDialog.OnDateSetListener { datepicker, selectedyear, selectedmonth, selectedday ->

            val mcurrentDate = Calendar.getInstance()
            // Calendar months are zero-based, so selectedmonth 0 is January. For example, picking
            // 5 March 2024 arrives as (2024, 2, 5) and is written as "05-03-2024" by the
            // dd-MM-yyyy format.
            mcurrentDate.set(selectedyear, selectedmonth, selectedday)
            val selectedDate = mcurrentDate.time
            set_date = mcurrentDate.time
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            selected_date = sdf.format(selectedDate)
            str_currentDate = sdf.format(Global_variable.getCurrentDate())
            val strDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(mcurrentDate.time)
            if (i == 0) {
                findViewById<TextInputEditText>(R.id.tetDischargeDate).setText(strDate)

            } else if (i == 1) {
                findViewById<TextInputEditText>(R.id.tetDateOfNextAppointment).setText(strDate)
            }
            c.set(selectedyear, selectedmonth, selectedday)



        }, year, month, day)

        mDatePicker.getDatePicker()
        mDatePicker.show()
    }

    /**
     * Collects every form field into one JSON object under the server's key names, spelled as they
     * stand (for example "DischargDate" and "NextAppintmentTime"). It then posts the object
     * Base64-encoded, and the reply is handled by ProcessResponsesubmit. The progress dialog shown
     * first is closed when WebserviceResponse runs.
     */
    private fun submitPatientQuestionaire() {
        showdialogue("Submitting data")

        val jsonObject = JSONObject()
        try {
            jsonObject.put("SurgeonNote", findViewById<TextInputEditText>(R.id.tetSurgeonsNote).getText()!!.toString().trim { it <= ' ' })
            jsonObject.put("DischargDate", findViewById<TextInputEditText>(R.id.tetDischargeDate).getText()!!.toString().trim { it <= ' ' })
            jsonObject.put("DischargeTime", findViewById<TextInputEditText>(R.id.tetDischargeTime).getText()!!.toString().trim { it <= ' ' })
            jsonObject.put("Diet", findViewById<TextInputAutoCompleteTextView>(R.id.tetDiet).getText()!!.toString().trim { it <= ' ' })

            jsonObject.put("NextAppointmentDate", findViewById<TextInputEditText>(R.id.tetDateOfNextAppointment).getText()!!.toString().trim { it <= ' ' })
            jsonObject.put("NextAppintmentTime", findViewById<TextInputEditText>(R.id.tetTimeOfNextAppointment).getText().toString().trim())
            jsonObject.put("UnderDoctor", findViewById<TextInputEditText>(R.id.tetUnderWhichDoctor).getText()!!.toString().trim { it <= ' ' })

            jsonObject.put("DischargCondition", findViewById<TextInputAutoCompleteTextView>(R.id.tetConditionOnDischarge).getText()!!.toString().trim { it <= ' ' })

            jsonObject.put("AdviceRest", findViewById<TextInputEditText>(R.id.tetAdviceRest).getText()!!.toString().trim { it <= ' ' })
            jsonObject.put("OTProcedure", findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).getText()!!.toString().trim { it <= ' ' })

            // Position and PositionOtherDetails are both read from etOther. ProcessResponseFetch
            // puts the stored Position value back into etOther.
            jsonObject.put("Position", findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).getText().toString())

            jsonObject.put("PositionOtherDetails", findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).getText().toString().trim())
            jsonObject.put("AdviceRestDetails", findViewById<TextInputEditText>(R.id.tetAdviceRestDetails).getText().toString().trim())

            val cbIncludeEmergencyContact = findViewById<CheckBox>(R.id.cbIncludeEmergencyContact)
            // The checkbox is sent as the string "1" or "0", the same values ProcessResponseFetch
            // compares against.
            jsonObject.put("EmergencyContact", if (cbIncludeEmergencyContact.isChecked) "1" else "0")


            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            // The identity key depends on the login type: UserIDP for "user" and HospitalIDP for
            // "hospital". Any other type sends neither.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType().equals("hospital")) {
                val objectHospitalLoginDetails = Global_variable.getHospitalLoginDetails(this@Activity_Surgeons_Notes)
                jsonObject.put("HospitalIDP", objectHospitalLoginDetails.hospitalIDP)

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_Surgeon_Notes_Update, requestCode_submitPatientQuestionaire, this,
                Global_variable.encodeBase64(jsonObject.toString()), false)


    }

    /**
     * First link of the load chain, run from onResume. It requests the saved note for
     * AppoinmentIDP and shows the progress dialog, which WebserviceResponse closes. Its reply goes
     * to ProcessResponseFetch.
     */
    private fun fetchData() {
        showdialogue("")

        val jsonObject = JSONObject()
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType().equals("hospital")) {
                val objectHospitalLoginDetails = Global_variable.getHospitalLoginDetails(this@Activity_Surgeons_Notes)
                jsonObject.put("HospitalIDP", objectHospitalLoginDetails.hospitalIDP)

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_Surgeon_Notes_fetch, requestCode_fetchData, this,
                Global_variable.encodeBase64(jsonObject.toString()), false)


    }

    /**
     * Last link of the chain, started from processMastersData. Hospital logins send their own
     * hospital id, and "user" logins send the HospitalIDP extra. It shows no progress dialog of
     * its own.
     */
    private fun getSurgeonList() {

        val jsonObject = JSONObject()
        try {

            if (Global_variable.getUserType() == "hospital") {
                val objectHospitalLoginDetails = Global_variable.getHospitalLoginDetails(this@Activity_Surgeons_Notes)

                jsonObject.put("HospitalIDP", objectHospitalLoginDetails.hospitalIDP)
            } else if (Global_variable.getUserType() == "user") {
                jsonObject.put("HospitalIDP", HospitalIDP)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_hospital_surgeons, requestCode_SurgeonList, this,
                Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    /**
     * Depends on showdialogue having run at least once, because of the !!. The isShowing check
     * lets this run safely after the user has already cancelled the dialog.
     */
    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing)
            ringProgressDialog!!.dismiss()
    }

    private fun showdialogue(message: String) {
        // The indeterminate dialog is cancelable, so Back can dismiss it while a request is still
        // in progress.
        ringProgressDialog = ProgressDialog.show(this@Activity_Surgeons_Notes, "Please wait ...", message, true)
        ringProgressDialog!!.setCancelable(true)
    }


    /**
     * Single entry point for every reply. It first closes the progress dialog. On success it sends
     * the non-null response to the handler matching requestCode, and unknown codes are ignored. On
     * failure it shows the offline dialog when errorMessage is exactly "internet unavailable", and
     * the generic timeout/error dialog otherwise.
     */
    override fun WebserviceResponse(response: String?, urlSuccess: Boolean?, errorMessage: String?, requestCode: Int) {
        closeDialogue()
        if (urlSuccess!!) {
            if (requestCode == requestCode_submitPatientQuestionaire) {
                ProcessResponsesubmit(response!!)
            } else if (requestCode == requestCode_fetchData) {
                ProcessResponseFetch(response!!)
            } else if (requestCode == requestCode_ChiefComplaint) {
                processMastersData(response!!)
            } else if (requestCode == requestCode_SurgeonList) {
                processSurgeonList(response!!)
            }
        } else {
            if (errorMessage.equals("internet unavailable")) {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }

    }

    /**
     * Starts the surgeon-list request before parsing, so that request is sent even when this reply
     * is not OK or fails to parse. On "OK", it Base64-decodes Data into an array of {MasterType,
     * MasterValue} objects and sorts each value into one of four new adapters.
     */
    private fun processMastersData(response: String) {
        getSurgeonList()

        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getString("Status")
            if (status == "OK") {
                val strData = jsonObject.getString("Data")
                val strDecodeBase64 = Global_variable.decodeBase64(strData)
                val jsonArrayData = JSONArray(strDecodeBase64)
                Global_variable.PrintData("json data :::::::::: $jsonArrayData")

                arrayAdapterProcedure = ArrayAdapter(this@Activity_Surgeons_Notes, R.layout.autocomplete_item)
                arrayAdapterCondition = ArrayAdapter(this@Activity_Surgeons_Notes, R.layout.autocomplete_item)
                arrayAdapterPosition = ArrayAdapter(this@Activity_Surgeons_Notes, R.layout.autocomplete_item)
                arrayAdapterDiet = ArrayAdapter(this@Activity_Surgeons_Notes, R.layout.autocomplete_item)

                for (i in 0 until jsonArrayData.length()) {
                    val JsonObjectdata = jsonArrayData.getJSONObject(i)
                    val MasterType = JsonObjectdata.getString("MasterType")

                    // A MasterType outside the four known types is skipped. For example,
                    // {"MasterType":"Diet","MasterValue":"Soft"} adds "Soft" to the diet
                    // suggestions only.
                    if (MasterType == "Procedure") {
                        val MasterValue = JsonObjectdata.getString("MasterValue")
                        arrayAdapterProcedure!!.add(MasterValue)
                    } else if (MasterType == "ConditionOnDischarge") {
                        val MasterValue = JsonObjectdata.getString("MasterValue")
                        arrayAdapterCondition!!.add(MasterValue)
                    } else if (MasterType == "Position") {
                        val MasterValue = JsonObjectdata.getString("MasterValue")
                        arrayAdapterPosition!!.add(MasterValue)
                    } else if (MasterType == "Diet") {
                        val MasterValue = JsonObjectdata.getString("MasterValue")
                        arrayAdapterDiet!!.add(MasterValue)
                    }


                }

                // A threshold of 1 makes suggestions appear after one typed character. The
                // CommaTokenizer lets several procedures be chosen in one field, with each
                // completion ending in a comma.
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).setThreshold(1)
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).setAdapter(arrayAdapterProcedure)
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

                // Touching the field opens the full suggestion list right away. The listener
                // returns false so the normal touch handling, such as focus and cursor placement,
                // still runs.
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).setOnTouchListener { v, event ->

                    findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).showDropDown()
                    false


                }


                findViewById<TextInputAutoCompleteTextView>(R.id.tetConditionOnDischarge).setThreshold(1)
                findViewById<TextInputAutoCompleteTextView>(R.id.tetConditionOnDischarge).setAdapter(arrayAdapterCondition)
                findViewById<TextInputAutoCompleteTextView>(R.id.tetConditionOnDischarge).setOnTouchListener { v, event ->
                    findViewById<TextInputAutoCompleteTextView>(R.id.tetConditionOnDischarge).showDropDown()
                    false


                }


                // The position suggestions are attached to etOther, the same field submitted as
                // Position, and it takes comma-separated values like the procedure field.
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setThreshold(1)
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setAdapter(arrayAdapterPosition)
                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

                findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setOnTouchListener { v, event ->

                    findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).showDropDown()
                    false
                }


                findViewById<TextInputAutoCompleteTextView>(R.id.tetDiet).setThreshold(1)
                findViewById<TextInputAutoCompleteTextView>(R.id.tetDiet).setAdapter(arrayAdapterDiet)
                findViewById<TextInputAutoCompleteTextView>(R.id.tetDiet).setOnTouchListener { v, event ->
                    findViewById<TextInputAutoCompleteTextView>(R.id.tetDiet).showDropDown()
                    false

                }


            } else {
                Toast.makeText(this@Activity_Surgeons_Notes, "Some problem occurred", Toast.LENGTH_SHORT).show()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * On "OK", it decodes the surgeon array and rebuilds the three parallel arrays with one slot
     * per entry. An empty array leaves the previous arrays unchanged, and a non-OK status is
     * ignored without a message.
     */
    private fun processSurgeonList(response: String) {
        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getString("Status")
            if (status == "OK") {
                val strData = jsonObject.getString("Data")
                val strDecodeBase64 = Global_variable.decodeBase64(strData)
                val jsonArrayData = JSONArray(strDecodeBase64)
                Global_variable.PrintData("Response....My...Hospital...." + jsonArrayData)


                if (jsonArrayData.length() > 0) {
                    surgeonNameArray = arrayOfNulls(jsonArrayData.length())
                    surgeonIdpArray = arrayOfNulls(jsonArrayData.length())
                    surgeonTypeArray = arrayOfNulls(jsonArrayData.length())

                    for (i in 0 until jsonArrayData.length()) {
                        val JsonObjectdata = jsonArrayData.getJSONObject(i)
                        Global_variable.PrintData("data_group...." + JsonObjectdata)

                        // getString throws JSONException when a key is missing. The exception
                        // stops the loop, leaving later slots null, and is caught below.
                        surgeonNameArray!![i] = JsonObjectdata.getString("SurgeonName")
                        surgeonIdpArray!![i] = JsonObjectdata.getString("UserIDP")
                        surgeonTypeArray!![i] = JsonObjectdata.getString("Type")

                    }
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Lists whatever surgeons processSurgeonList has loaded, if any; only the displayed name is
     * written into the field, not the UserIDP.
     */
    private fun showSurgeonListDialog() {
        val builder = AlertDialog.Builder(this@Activity_Surgeons_Notes)

        val title = TextView(this@Activity_Surgeons_Notes)
        title.text = "Select Doctor"
        title.setBackgroundColor(Global_variable.fetchAccentColor(this@Activity_Surgeons_Notes))
        title.setPadding(20, 30, 20, 30)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.WHITE)
        title.textSize = 15f
        builder.setCustomTitle(title)
        val adapter = ArrayAdapter<String>(this@Activity_Surgeons_Notes, android.R.layout.simple_list_item_1)
        for (Surgeon in surgeonNameArray.orEmpty()) {
            adapter.add(Surgeon)
        }

        builder.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }

        builder.setAdapter(adapter) { dialog, which ->
            findViewById<TextInputEditText>(R.id.tetUnderWhichDoctor).setText(adapter.getItem(which))

        }
        builder.show()
    }

    /**
     * Both message dialogs pass a listener with an empty onSucess, so confirming only closes the
     * dialog.
     */
    private fun showinternetUnavailableDialog() {
        val customAlertDialog = CustomeMessageDialog(this@Activity_Surgeons_Notes, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        customAlertDialog.setDialogTye("internetUnavailable")
        customAlertDialog.ShowDialog()
    }

    private fun showErrorDialog(message: String) {
        val customAlertDialog = CustomeMessageDialog(this@Activity_Surgeons_Notes, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        customAlertDialog.setDialogTye("Error")
        customAlertDialog.setDialogMssage(message)
        customAlertDialog.ShowDialog()
    }

    /**
     * An OK status closes the activity after the toast. Any other status leaves the form in place
     * so it can be submitted again. A malformed reply only prints a stack trace.
     */
    private fun ProcessResponsesubmit(response: String) {
        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getString("Status")
            if (status == "OK") {

                Toast.makeText(this@Activity_Surgeons_Notes, "Data submitted successfully", Toast.LENGTH_SHORT).show()
                finish()

            } else {
                Toast.makeText(this@Activity_Surgeons_Notes, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Second link of the chain, started from ProcessResponseFetch. It asks for four master lists
     * in one request: Procedure, Position, ConditionOnDischarge and Diet. Its reply goes to
     * processMastersData under requestCode_ChiefComplaint.
     */
    private fun getMastersData() {
        val jsonObject = JSONObject()
        try {
            val arrayForMasterType = JSONArray()

            val objProcedure = JSONObject()
            objProcedure.put("MasterType", "Procedure")
            arrayForMasterType.put(objProcedure)

            val objPosition = JSONObject()
            objPosition.put("MasterType", "Position")
            arrayForMasterType.put(objPosition)

            val objConditionOnDischarge = JSONObject()
            objConditionOnDischarge.put("MasterType", "ConditionOnDischarge")
            arrayForMasterType.put(objConditionOnDischarge)

            val objDiet = JSONObject()
            objDiet.put("MasterType", "Diet")
            arrayForMasterType.put(objDiet)



            jsonObject.put("MasterTypeData", arrayForMasterType)
            if (Global_variable.getUserType() == "hospital") {
                val objectHospitalLoginDetails = Global_variable.getHospitalLoginDetails(this@Activity_Surgeons_Notes)
                // In this request the hospital id goes under the key "HospitalIDF", not
                // "HospitalIDP".
                jsonObject.put("HospitalIDF", objectHospitalLoginDetails.hospitalIDP)

            } else if (Global_variable.getUserType() == "user") {
                jsonObject.put("HospitalIDF", HospitalIDP)
            }



        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_Master_Fetch, requestCode_ChiefComplaint, this,
                Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    /**
     * Starts the masters request before reading this reply, so the chain goes on even when no note
     * is saved. An empty response leaves the form unchanged.
     */
    private fun ProcessResponseFetch(response: String) {

        getMastersData()
        if (response != "") {
            try {
                val jsonObject = JSONObject(response)
                val status = jsonObject.getString("Status")
                // Only the first element of the decoded array is used. If the array is empty,
                // getJSONObject(0) throws before any field is set. If a key is missing, the fields
                // above it are already filled when getString throws.
                if (status == "OK") {
                    val strData = jsonObject.getString("Data")
                    val strDecodeBase64 = Global_variable.decodeBase64(strData)
                    val jsonArrayData = JSONArray(strDecodeBase64)
                    findViewById<TextInputEditText>(R.id.tetSurgeonsNote).setText(jsonArrayData.getJSONObject(0).getString("SurgeonNote"))
                    findViewById<TextInputEditText>(R.id.tetDischargeDate).setText(jsonArrayData.getJSONObject(0).getString("DischargDate"))
                    findViewById<TextInputEditText>(R.id.tetDischargeTime).setText(jsonArrayData.getJSONObject(0).getString("DischargeTime"))
                    findViewById<TextInputAutoCompleteTextView>(R.id.tetDiet).setText(jsonArrayData.getJSONObject(0).getString("Diet"))
                    findViewById<TextInputEditText>(R.id.tetDateOfNextAppointment).setText(jsonArrayData.getJSONObject(0).getString("NextAppointmentDate"))
                    findViewById<TextInputEditText>(R.id.tetTimeOfNextAppointment).setText(jsonArrayData.getJSONObject(0).getString("NextAppintmentTime"))
                    findViewById<TextInputEditText>(R.id.tetUnderWhichDoctor).setText(jsonArrayData.getJSONObject(0).getString("UnderDoctor"))
                    findViewById<TextInputAutoCompleteTextView>(R.id.tetConditionOnDischarge).setText(jsonArrayData.getJSONObject(0).getString("DischargCondition"))
                    findViewById<TextInputEditText>(R.id.tetAdviceRest).setText(jsonArrayData.getJSONObject(0).getString("AdviceRest"))
                    findViewById<MultiTextInputAutoCompleteTextView>(R.id.tetProcedure).setText(jsonArrayData.getJSONObject(0).getString("OTProcedure"))
                    findViewById<MultiTextInputAutoCompleteTextView>(R.id.etOther).setText(jsonArrayData.getJSONObject(0).getString("Position"))
                    findViewById<TextInputEditText>(R.id.tetAdviceRestDetails).setText(jsonArrayData.getJSONObject(0).getString("AdviceRestDetails"))

                    // The checkbox is only ever checked here. A stored "0" leaves it in whatever
                    // state it already had.
                    if (jsonArrayData.getJSONObject(0).getString("EmergencyContact") == "1") {
                        findViewById<CheckBox>(R.id.cbIncludeEmergencyContact).isChecked = true
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * The fetch chain runs on every resume, including the return from Activity_Masters or from the
     * picture viewer. Each run reloads the saved note over any unsaved edits in the form.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
    }

    override fun getImageView(): ImageView
        = findViewById<ImageView>(R.id.ivPatientPic)

    override fun getPicUrl(): String {

        return modelPatientInfo!!.picUrl
    }

    override fun getAppointmentIDP(): String {

        return AppoinmentIDP
    }

    /**
     * Changes only the stored URL. The image on screen is not reloaded here.
     */
    override fun updatePatientPicUrl(picUrl: String) {
        modelPatientInfo!!.picUrl = picUrl
    }
}
