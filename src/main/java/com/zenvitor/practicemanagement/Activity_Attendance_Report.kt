/*
 * Shows a staff member's attendance report for a chosen hospital or care provider over a From/To
 * date range, with per-day rows and a total of hours. `init` wires the views and seeds both date
 * fields with today, then requests the user's hospital and care-provider list.
 * `WebserviceResponse` routes each reply by request code, either to `processHospitalList` or to
 * `processAttendanceReportList`. `processHospitalList` decides which selectors are shown and fills
 * the lists, name arrays and positions that `getAttendanceReport` later reads to pick the `IDF` it
 * sends. Because of that, a report request relies on the list reply having been processed first.
 */
package com.zenvitor.practicemanagement

import Adapter.AdapterAttendanceReport

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment

import interfaces.WebserviceCallback

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_attendance_report.*

import model.ModelAttendanceReport
import model.Model_my_hospital

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomeMessageDialog
import utils.Global_variable
import utils.PrefManager
import utils.WebserviseCall

/**
 * Implements `WebserviceCallback` so that `WebserviseCall` reports each reply back through
 * `WebserviceResponse`, together with the request code it was started with.
 */
class Activity_Attendance_Report : AppCompatActivity(), WebserviceCallback {

    /**
     * Created on the first non-empty report and attached to the RecyclerView. Later reports reuse
     * it through `setNewList` instead of replacing it.
     */
    private var mAdapter: AdapterAttendanceReport? = null
    /**
     * Last date picked in either date dialog. The next picker opens on it unless the target field
     * holds a date that parses.
     */
    internal var set_date: Date? = null
    /**
     * Parses the `dd-MM-yyyy` date string that `PrefManager.currentDate` supplies.
     */
    private var mFormatter: SimpleDateFormat? = null
    private var pref: PrefManager? = null

    private var smoothDateRangePickerFragment: SmoothDateRangePickerFragment? = null
    /**
     * Holds the names of `listHospital`, in the same order, as the items of the hospital dialog,
     * so an index chosen in the dialog is also an index into `listHospital`.
     */
    internal var hospitalNameArray: Array<String?>? = null
    internal var cpNameArray: Array<String?>? = null
    /**
     * Index of the current hospital in both `listHospital` and `hospitalNameArray`, and the
     * pre-checked item of the hospital dialog. `cpPosition` plays the same role for the
     * care-provider list.
     */
    var hospitalPosition: Int = 0
    var cpPosition: Int = 0

    /**
     * Start with the construction-time `Date()`. That value stays if `init` cannot parse the
     * preference date.
     */
    internal var startDate: Date? = Date()
    internal var endDate: Date? = Date()
    private var currentDate  = Date()

    /**
     * One caller serves both requests. The request codes below are the only way
     * `WebserviceResponse` tells the replies apart, and only the first two are matched there.
     */
    private val webserviceCall = WebserviseCall()
    private val requestCodeAttendanceReport = 210
    private val requestCode_HospitalList = 220
    private val requestCode_CPList = 230

    /**
     * Entries whose `Type` is `hospital` or `careprovider`. Both lists are replaced with fresh
     * ones whenever a non-empty list reply arrives.
     */
    private var listHospital = ArrayList<Model_my_hospital>()
    private var listCareProvider = ArrayList<Model_my_hospital>()

    /**
     * Today's date in `dd-MM-yyyy`, written into both fields by `init`. After that it holds the
     * most recent pick from `showDatePicker`.
     */
    internal var selected_date: String = ""
    internal var str_currentDate: String = ""

    /**
     * Rows of the report on screen. It is reset when a request starts and rebuilt from each reply.
     */
    private var listAttendanceReport = ArrayList<ModelAttendanceReport>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before `super.onCreate` and `setContentView`, so whatever it applies is in place
        // when the layout inflates.
        PracticeManager.ThemeCheck(this@Activity_Attendance_Report)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_report)
        // Must come after `setContentView`, because the synthetic view properties used in `init`
        // look views up in the inflated layout.
        init()
    }

    fun init() {
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setTitle("Attendance Report")

        rvAttendanceReport.layoutManager = LinearLayoutManager(this)
        toolbar.setNavigationOnClickListener { finish() }
        mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        smoothDateRangePickerFragment =
            SmoothDateRangePickerFragment.newInstance(object : SmoothDateRangePickerFragment.OnDateRangeSetListener {
                override fun onDateRangeSet(
                    view: SmoothDateRangePickerFragment?,
                    yearStart: Int,
                    monthStart: Int,
                    dayStart: Int,
                    yearEnd: Int,
                    monthEnd: Int,
                    dayEnd: Int
                ) {

                    endDate = Global_variable.StringToDate(
                        "$dayEnd-${monthEnd + 1}-$yearEnd",
                        "dd-MM-yyyy"
                    )
                    startDate = Global_variable.StringToDate(
                        "$dayStart-${monthStart + 1}-$yearStart",
                        "dd-MM-yyyy"
                    )

                    updateDateText(true)

                }
            })
        pref = PrefManager(this)

        // Replaces the three dates with the preference date. If parsing fails, each keeps its
        // earlier value.
        try {
            startDate = mFormatter!!.parse(pref!!.currentDate)
            endDate = mFormatter!!.parse(pref!!.currentDate)
            currentDate = mFormatter!!.parse(pref!!.currentDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Only the checked event acts; the unchecked event of the other button does nothing. Each
        // selection therefore leaves exactly one selector field visible.
        rbToCareProvider.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                tilSelectHospital.visibility = View.GONE
                tilSelectCareProvider.visibility = View.VISIBLE
            }
        }

        rbToHospital.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                tilSelectHospital.visibility = View.VISIBLE
                tilSelectCareProvider.visibility = View.GONE
            }
        }

        // Pull-to-refresh reruns the report query with whatever selections and dates are currently
        // shown.
        srLayout.setOnRefreshListener {
            getAttendanceReport()
        }

        // The reply to this request sets which selectors appear and fills the name arrays the two
        // list dialogs read.
        getHospitalList()

        tetSelectHospital.setOnClickListener {
            showHospitalListDialog()
        }

        tetSelectCareProvider.setOnClickListener {
            showCPListDialog()
        }

        // The argument picks the field the chosen date is written to: 0 is From, 1 is To.
        tetFromDate.setOnClickListener {
            showDatePicker(0)
        }

        tetToDate.setOnClickListener {
            showDatePicker(1)
        }

        btnGetReport.setOnClickListener {
            getAttendanceReport()
        }

        // Today comes from the device clock, not from the preference date. Because both fields
        // start on the same day, an unchanged first query covers a single day.
        val c = Calendar.getInstance()
        val day = c.time
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        selected_date = df.format(day)

        tetFromDate.setText(selected_date)
        tetToDate.setText(selected_date)

    }

    private fun updateDateText(isStart: Boolean) {

        if (isStart){
            Global_variable.PrintData("call ::: if")
        } else {
            Global_variable.PrintData("call ::: else")
        }
    }

    /**
     * Opens a date dialog whose chosen date is written as `dd-MM-yyyy` into the From field
     * (`which` 0) or the To field (`which` 1). The dialog opens on that field's current date when
     * it parses, otherwise on `set_date`, otherwise on today.
     */
    private fun showDatePicker(which: Int) {
        val calender: Calendar = if (set_date == null) {
            Calendar.getInstance()
        } else {
            Calendar.getInstance().apply {
                time = set_date!!
            }
        }
        val datePicker = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val calSelected = Calendar.getInstance()
                // Kotlin's indexed assignment calls `Calendar.set(year, month, date)`. It changes
                // only the day, month and year, so the time of day stays that of this
                // `getInstance()` call.
                calSelected[year, month] = dayOfMonth
                val date = calSelected.time
                // Remembered so the next dialog opens on this date when its field is empty or does
                // not parse.
                set_date = calSelected.time

                val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                selected_date = df.format(date)
                str_currentDate = df.format(Global_variable.getCurrentDate())
                val mDate =
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date)

                if (which == 0) {
                    findViewById<TextInputEditText>(R.id.tetFromDate).setText(mDate)
                } else if (which == 1) {
                    findViewById<TextInputEditText>(R.id.tetToDate).setText(mDate)
                }

                calender[year, month] = dayOfMonth
                println("Date..." + (date.after(Global_variable.getCurrentDate()!!)))
            },
            calender[Calendar.YEAR],
            calender[Calendar.MONTH],
            calender[Calendar.DATE]
        )


        datePicker.datePicker
        // Current text of the target field. `trim { it <= ' ' }` strips spaces and control
        // characters from both ends.
        val arrivalDate =
            if (which == 0) {
                tetFromDate.text!!.toString()
                    .trim { it <= ' ' }
            } else if (which == 1) {
                tetToDate.text!!.toString()
                    .trim { it <= ' ' }
            } else ""

        // When the field's text parses, its date takes priority over the initial date above.
        // `Calendar.MONTH` is zero-based, as `updateDate` expects. On a parse failure the initial
        // date is kept.
        if (arrivalDate != "") {
            try {
                val parser = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val cal = Calendar.getInstance()
                cal.time = parser.parse(arrivalDate)
                datePicker.updateDate(
                    cal[Calendar.YEAR],
                    cal[Calendar.MONTH],
                    cal[Calendar.DATE]
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        datePicker.show()
    }

    /**
     * Success replies go to the handler matching `requestCode`; a code with no match is ignored.
     * Failure replies show `errorMsg` in a dialog posted through `runOnUiThread`.
     */
    override fun WebserviceResponse(
        responseMessage: String?,
        isStatus: Boolean?,
        errorMsg: String?,
        requestCode: Int
    ) {
        if (isStatus!!){
            if (requestCode == requestCodeAttendanceReport){
                processAttendanceReportList(responseMessage)
            } else if (requestCode == requestCode_HospitalList){
                processHospitalList(responseMessage!!)
            }
        }else{
            runOnUiThread {
                showErrorDialog(errorMsg!!)
            }
        }
    }

    /**
     * Expects `Status` to be `OK` and `Data` to be Base64 text holding a JSON array. Only its
     * first object is read, for `maintype` and for a `data` array of entries that each have `IDP`,
     * `Name` and `Type`.
     */
    private fun processHospitalList(str: String) {
        try {
            val jsonObject = JSONObject(str)
            if (jsonObject.getString("Status") == "OK") {
                val jArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                Global_variable.PrintData("Response....My...Hospital...." + jArray.toString())

                // `maintype` decides which controls appear: `careprovider` shows and checks only
                // the care-provider side, and `hospital` shows and checks only the hospital side.
                // `both` shows both fields and both radios without checking either, and any other
                // value hides all four.
                if (jArray.getJSONObject(0).getString("maintype").equals("careprovider")){
                    findViewById<TextInputLayout>(R.id.tilSelectCareProvider).visibility = View.VISIBLE
                    findViewById<TextInputLayout>(R.id.tilSelectHospital).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rbToCareProvider).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.rbToCareProvider).isChecked = true
                    findViewById<RadioButton>(R.id.rbToHospital).visibility = View.GONE

                } else if (jArray.getJSONObject(0).getString("maintype").equals("hospital")){

                    findViewById<TextInputLayout>(R.id.tilSelectHospital).visibility = View.VISIBLE
                    findViewById<TextInputLayout>(R.id.tilSelectCareProvider).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rbToCareProvider).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rbToHospital).isChecked = true
                    findViewById<RadioButton>(R.id.rbToHospital).visibility = View.VISIBLE

                } else if (jArray.getJSONObject(0).getString("maintype").equals("both")){

                    findViewById<TextInputLayout>(R.id.tilSelectHospital).visibility = View.VISIBLE
                    findViewById<TextInputLayout>(R.id.tilSelectCareProvider).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.rbToCareProvider).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.rbToHospital).visibility = View.VISIBLE

                } else {
                    findViewById<TextInputLayout>(R.id.tilSelectHospital).visibility = View.GONE
                    findViewById<TextInputLayout>(R.id.tilSelectCareProvider).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rbToCareProvider).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rbToHospital).visibility = View.GONE
                }

                // The date fields are shown whatever `maintype` is.
                findViewById<TextInputLayout>(R.id.tilFromDate).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.tilToDate).visibility = View.VISIBLE

                val jsonArray = jArray.getJSONObject(0).getJSONArray("data")
                // An empty `data` array leaves the previous lists, name arrays and positions as
                // they were.
                if (jsonArray.length() > 0) {
                    listHospital = ArrayList()
                    listCareProvider = ArrayList()

                    // Sized to the full entry count here and resized below to each list's size.
                    // For example, two hospital entries and one care-provider entry give arrays of
                    // size 2 and 1. Entries with any other `Type` go into neither list.
                    hospitalNameArray = arrayOfNulls(jsonArray.length())
                    cpNameArray = arrayOfNulls(jsonArray.length())

                    for (i in 0 until jsonArray.length()) {
                        val jsonObj = jsonArray.getJSONObject(i)
                        Global_variable.PrintData("data_group....\$jsonObj")

                        // Both kinds of entry use the same model, built from `IDP` and `Name` with
                        // the last two values blank.
                        val hopsital = Model_my_hospital(
                            jsonObj.getString("IDP"),
                            jsonObj.getString("Name"),
                            "",""
                        )
                        if (jsonObj.getString("Type") == "hospital") {
                            listHospital!!.add(hopsital)
                        }else if (jsonObj.getString("Type") == "careprovider"){
                            listCareProvider!!.add(hopsital)
                        }
                    }

                     hospitalNameArray = arrayOfNulls(listHospital!!.size)
                     cpNameArray = arrayOfNulls(listCareProvider!!.size)

                    for (hospital in listHospital.indices) {
                        hospitalNameArray!![hospital] = listHospital[hospital].hospitalName
                    }

                    for (hospital in listCareProvider.indices) {
                        cpNameArray!![hospital] = listCareProvider[hospital].hospitalName
                    }

                    // The first entry of the matching list becomes the default selection, and its
                    // position is reset to 0. For any other `maintype`, neither field is filled
                    // and the positions are left unchanged.
                    if (jArray.getJSONObject(0).getString("maintype").equals("careprovider")){

                        findViewById<TextInputEditText>(R.id.tetSelectCareProvider).setText(listCareProvider!![0].hospitalName.toString())
                        cpPosition = 0

                    } else if (jArray.getJSONObject(0).getString("maintype").equals("hospital")){

                        findViewById<TextInputEditText>(R.id.tetSelectHospital).setText(listHospital!![0].hospitalName.toString())
                        hospitalPosition = 0

                    } else if (jArray.getJSONObject(0).getString("maintype").equals("both")){
                        findViewById<TextInputEditText>(R.id.tetSelectCareProvider).setText(listCareProvider!![0].hospitalName.toString())
                        findViewById<TextInputEditText>(R.id.tetSelectHospital).setText(listHospital!![0].hospitalName.toString())
                        cpPosition = 0
                        hospitalPosition = 0

                    }

                }
            }
            // Reached whether or not `Status` was `OK`, so the refresh indicator started by
            // `getHospitalList` stops in both cases.
            srLayout.isRefreshing = false
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the first object of the decoded `Data` array, showing its `TotalHours` and turning
     * each `AttendenceDate` entry into a `ModelAttendanceReport` made of date, in-time, out-time
     * and hours.
     */
    @SuppressLint("SetTextI18n")
    private fun processAttendanceReportList(responseMessage: String?) {
        // Stopped before parsing, so the indicator clears even when the reply cannot be parsed.
        srLayout.isRefreshing = false
        try {
            val responce = JSONObject(responseMessage.toString())
            if (responce.getString("Status").equals("OK")) {
                val data_group = responce.getString("Data")
                val jsonArray =
                    JSONArray(Global_variable.decodeBase64(data_group))
                Global_variable.PrintData("json data :::::::::: $jsonArray")

                // Set before the rows are checked, so the total updates even when the range has no
                // rows.
                findViewById<TextView>(R.id.tvTotalHours).text =
                    "Total Hours :- ${jsonArray.getJSONObject(0).getString("TotalHours")}"

                val dataArray = jsonArray.getJSONObject(0).getJSONArray("AttendenceDate")
                listAttendanceReport = ArrayList()

                // With no rows, the `llError` panel replaces the `llFound` panel and the
                // RecyclerView is left as it was.
                if (dataArray.length() > 0) {
                    findViewById<LinearLayout>(R.id.llFound).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llError).visibility = View.GONE

                    for (i in 0 until dataArray.length()) {
                        val jsonObj = dataArray.getJSONObject(i)

                        listAttendanceReport.add(
                            ModelAttendanceReport(
                               jsonObj.getString("AttendenceDateFormated"),
                                jsonObj.getString("InTime"),
                                jsonObj.getString("OutTime"),
                                jsonObj.getString("UserWiseHours")
                            )
                        )
                    }

                    setRecycleView()
                } else {
                    findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
                }
            }
        } catch (e: JSONException) {
            // A reply that cannot be parsed is shown the same way as an empty report.
            findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Shows `str` in a `CustomeMessageDialog` of type `Error`. Its click callback does nothing in
     * this activity.
     */
    private fun showErrorDialog(str: String) {
        val mDialog = CustomeMessageDialog(this,
            object : CustomeMessageDialog.DialgClickListener{
                override fun onSucess() {

                }
            })
        mDialog.setDialogTye("Error")
        mDialog.setDialogMssage(str)
        mDialog.ShowDialog()
    }

    /**
     * Sends `UserIDF`, `UserType`, `IDF`, `FromDt` and `ToDt`. For example, with the hospital
     * radio checked and `hospitalPosition` 1, `IDF` is the id of `listHospital[1]`. If neither
     * radio is checked, `UserType` and `IDF` are left out of the request.
     */
    private fun getAttendanceReport() {

        listAttendanceReport = ArrayList()

        srLayout.isRefreshing = true
        val jsonObject = JSONObject()
        try {

            jsonObject.put("UserIDF", Global_variable.getIDP())

            if (rbToCareProvider.isChecked){
                jsonObject.put("UserType", "careprovider")

                jsonObject.put("IDF",listCareProvider[cpPosition].hospitalIDP)
            } else if (rbToHospital.isChecked){
                jsonObject.put("UserType", "hospital")

                jsonObject.put("IDF",listHospital[hospitalPosition].hospitalIDP)
            }

            // The dates go exactly as shown in the fields, in `dd-MM-yyyy` form. No check is made
            // that From is not after To.
            jsonObject.put("FromDt",tetFromDate.text.toString())

            jsonObject.put("ToDt", tetToDate.text.toString())


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")

        // The JSON body goes through `encodeBase64` before sending. The reply returns to
        // `WebserviceResponse` under `requestCodeAttendanceReport`.
        webserviceCall.withBodyParameter(
            Global_variable.URL_Attendance_Report,
            requestCodeAttendanceReport,
            this@Activity_Attendance_Report,
            Global_variable.encodeBase64(
                jsonObject.toString()
            ),
            false
        )

    }

    /**
     * Asks for the user's hospital and care-provider list, sending only `UserIDF`. The reply
     * reaches `processHospitalList` under `requestCode_HospitalList`.
     */
    private fun getHospitalList() {
        findViewById<SwipeRefreshLayout>(R.id.srLayout).isRefreshing = true
        val jsonObject = JSONObject()
        try {
            jsonObject.put("UserIDF", Global_variable.getIDP())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")

        webserviceCall.withBodyParameter(
            Global_variable.URL_Staff_hospital_list,
            requestCode_HospitalList,
            this@Activity_Attendance_Report,
            Global_variable.encodeBase64(
                jsonObject.toString()
            ),
            false
        )
    }

    /**
     * Single-choice dialog over `hospitalNameArray` with `hospitalPosition` pre-checked. A pick
     * writes the name into the field and stores its index for `getAttendanceReport`. Cancel keeps
     * the previous choice, and `setCancelable(false)` means back or an outside tap does not close
     * the dialog.
     */
    private fun showHospitalListDialog() {

        val title = TextView(this@Activity_Attendance_Report)
        title.text = "Select Hospital"
        title.setBackgroundColor(Global_variable.fetchAccentColor(this@Activity_Attendance_Report))
        title.setPadding(20, 30, 20, 30)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.WHITE)
        title.textSize = 15f

        val build = AlertDialog.Builder(this@Activity_Attendance_Report).setCustomTitle(title)
            .setCancelable(false)
            .setNegativeButton(
                "Cancel"
            ) { dialog, _ -> dialog.dismiss()
            }

        build.setSingleChoiceItems(hospitalNameArray, hospitalPosition) { dialog, which ->
            findViewById<TextInputEditText>(R.id.tetSelectHospital).setText(hospitalNameArray!![which])
            hospitalPosition = which
            dialog.dismiss()
        }
        build.show()
    }

    /**
     * Works like the hospital dialog, but over `cpNameArray`, with the pick stored in `cpPosition`
     * and written into the care-provider field.
     */
    private fun showCPListDialog() {

        val title = TextView(this@Activity_Attendance_Report)
        title.text = "Select Care Provider"
        title.setBackgroundColor(Global_variable.fetchAccentColor(this@Activity_Attendance_Report))
        title.setPadding(20, 30, 20, 30)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.WHITE)
        title.textSize = 15f

        val build = AlertDialog.Builder(this@Activity_Attendance_Report).setCustomTitle(title)
            .setCancelable(false)
            .setNegativeButton(
                "Cancel"
            ) { dialog, _ -> dialog.dismiss()
            }

        build.setSingleChoiceItems(cpNameArray, cpPosition) { dialog, which ->
            findViewById<TextInputEditText>(R.id.tetSelectCareProvider).setText(cpNameArray!![which])
            cpPosition = which
            dialog.dismiss()
        }
        build.show()
    }

    /**
     * Shows `listAttendanceReport`, creating the adapter on the first call and handing later lists
     * to `setNewList`. It switches the `llFound` and `llError` panels the same way
     * `processAttendanceReportList` does.
     */
    private fun setRecycleView() {
        if (listAttendanceReport.size > 0) {
            findViewById<LinearLayout>(R.id.llFound).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llError).visibility = View.GONE
            if (mAdapter == null) {
                mAdapter = AdapterAttendanceReport(this, listAttendanceReport)
                findViewById<RecyclerView>(R.id.rvAttendanceReport).adapter = mAdapter
            } else {
               mAdapter!!.setNewList(listAttendanceReport)
            }
        } else {
            findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
        }
    }
}
