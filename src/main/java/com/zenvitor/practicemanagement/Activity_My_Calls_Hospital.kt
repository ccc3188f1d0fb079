/*
 * Shows one day's OT list for the logged-in hospital and lets the user change the day, set the
 * theatre's open and close times, cancel an entry and download the day's list as a PDF. Each
 * request is a JSON body, Base64-encoded, sent through WebserviseCall. List, cancel and PDF
 * replies come back through this activity's WebserviceResponse and are routed by request code,
 * while the time fetch and the time update use their own inline callbacks. currentDate is the
 * shared state: each date control changes it and calls getOTCallList, whose reply rebuilds
 * listMyCalls and the adapter and then calls fetchTimes for the open and close labels. The PDF
 * path goes from the generate request to a reply with a file name, then storage permission checks,
 * the download and opening the file, with pendingDownloadUrl holding a download while write
 * permission is requested.
 */
package com.zenvitor.practicemanagement

import Adapter.Adapter_My_Calls_Hospital

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import interfaces.WebserviceCallback

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import model.Model_My_Calls_Hospital

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CreateDir
import utils.CustomDateTimePicker
import utils.Global_variable
import utils.WebserviseCall

class Activity_My_Calls_Hospital : AppCompatActivity(), WebserviceCallback {

    /**
     * Replaced with a new adapter on each successful list load, so a listener must be set again
     * every time, which setRecycleView does.
     */
    private var mAdapter: Adapter_My_Calls_Hospital? = null
    /**
     * Reassigned before each request. Only getOTCallList sets a time zone on its instance; the
     * others format currentDate in the device default zone.
     */
    private var mFormatter: SimpleDateFormat? = null
    /**
     * Replaced with a new empty list when each list reply arrives. The popup menu and cancel look
     * up rows by adapter position, and that works because the adapter is given this same list
     * object.
     */
    internal var listMyCalls = ArrayList<Model_My_Calls_Hospital>()
    /**
     * The day that is shown and sent in every request; the date buttons, the picker and the swipe
     * refresh all read or change it.
     */
    internal var currentDate = Date()
    private var ringProgressDialog: ProgressDialog? = null
    private val webserviceCall = WebserviseCall()
    /**
     * Request codes compared in WebserviceResponse. The time fetch (1000) and the time update
     * (2000) pass inline codes but answer through their own callbacks, so these three are the only
     * codes dispatched there.
     */
    private val requestCode_getOTCallList = 13
    private val requestCode_cancelCall = 15
    internal var set_hour = 0
    internal var set_minute = 0
    /**
     * Shared by getPreviousAndNextDate, which resets its time from currentDate before each shift,
     * so nothing earlier carries over.
     */
    private var cal = Calendar.getInstance()
    /**
     * "1" for the open time and "2" for the close time. The time-update reply reads it to choose
     * which label to fill, so it holds whichever submission ran last.
     */
    var selected = ""
    private var custom: CustomDateTimePicker? = null
    /**
     * Time of day to submit. Only its HH:mm part is used, both in the request and in the label
     * written after a successful update.
     */
    var dateObj: Date? = null
    private val requestCode_OTListPDF = 71
    /**
     * File name from the PDF reply. Both the download and OpenReceiptPDF read it later, so it must
     * be set before either runs.
     */
    private var local_receipt_fileName = ""
    /**
     * Empty means no download is waiting. It holds the PDF URL while write permission is being
     * requested, and onRequestPermissionsResult clears it before it resumes the download.
     */
    private var pendingDownloadUrl: String = ""
    /**
     * Set to 1 when the user taps Grant in the write-permission rationale;
     * onRequestPermissionsResult then opens the PDF if no download is pending.
     */
    internal var openPdf = 0
    private var dr: CreateDir? = null
    /**
     * Permission request codes. onRequestPermissionsResult handles only
     * ACCESS_EXTERNAL_STORAGE_STATE (1), the write request.
     */
    private val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
    private val REQUEST_PERMISSION_SETTING = 101
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    private var sentToSettings = false
    /**
     * Private preferences file "permissionStatus"; the READ_EXTERNAL_STORAGE key becomes true once
     * the read permission has been requested.
     */
    private var permissionStatus: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_calls_hospital)
        init()
    }

    /**
     * Sets up the toolbar, the list and all click handlers. It does not load data: the first fetch
     * comes from onResume, which runs after onCreate.
     */
    fun init() {
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        supportActionBar!!.title = "OT List"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })
        // Opened here because getPermissions dereferences it with !!, so it must exist before any
        // PDF tap.
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)


        findViewById<SwipeRefreshLayout>(R.id.srLayout).setColorSchemeColors(
                Color.BLUE, Color.GREEN, Color.RED, Color.CYAN)
        // Vertical list with default animations. Its adapter is attached only when a list reply
        // with rows arrives.
        findViewById<RecyclerView>(R.id.rvMyCalls).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this@Activity_My_Calls_Hospital)
        findViewById<RecyclerView>(R.id.rvMyCalls).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvMyCalls).itemAnimator = DefaultItemAnimator()
        mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        // Back and next each move currentDate by one calendar day and reload the list for the new
        // day.
        findViewById<View>(R.id.tvBackDate).setOnClickListener(View.OnClickListener {
            Global_variable.PrintData("back is pressed :::::::::::::::::::::::$currentDate")
            getPreviousAndNextDate("back")
        })
        findViewById<View>(R.id.tvNextDate).setOnClickListener(View.OnClickListener { getPreviousAndNextDate("next") })
        findViewById<View>(R.id.btnSelectDate).setOnClickListener(View.OnClickListener { showDateTimePicker() })
        // Pull-to-refresh reloads the current day. The list reply then triggers fetchTimes, so the
        // time labels refresh too.
        findViewById<SwipeRefreshLayout>(R.id.srLayout).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { getOTCallList() })
        // An empty open-time label submits the current clock time at once with no picker; once a
        // time is set, a tap opens the picker preset to it. The close row below follows the same
        // rule.
        findViewById<View>(R.id.llOpenTime).setOnClickListener(View.OnClickListener {
            if (findViewById<TextView>(R.id.tvOpenTime).text == "") {
                setCurrentTime("1")
            } else {
                showTimePicker("1")
            }
        })
        findViewById<View>(R.id.llCloseTime).setOnClickListener(View.OnClickListener {
            if (findViewById<TextView>(R.id.tvCloseTime).text == "") {
                setCurrentTime("2")
            } else {
                showTimePicker("2")
            }
        })
        // Starts the PDF chain: generate request, reply with a file name, permissions, download,
        // open.
        findViewById<View>(R.id.ivOTListPDF).setOnClickListener(View.OnClickListener { downloadOTListPDF() })
        // The button starts at "Today" to match currentDate's initial value of now.
        findViewById<Button>(R.id.btnSelectDate).setText("Today" + "   " + Global_variable.fromHTML("&#9660;"))


    }

    /**
     * Asks the server to build the PDF for currentDate. It sends HospitalIDP and datesingle in
     * dd-MM-yyyy form, and the reply comes back as request code 71.
     */
    private fun downloadOTListPDF() {
        // The "Generating pdf" dialog stays up until processResponseOTListPDF closes it.
        showdialogue("Generating pdf")
        val jsonObject = JSONObject()
        try {
            mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val hospital = Global_variable.getHospitalLoginDetails(this@Activity_My_Calls_Hospital)
            jsonObject.put("HospitalIDP", hospital.hospitalIDP)
            jsonObject.put("datesingle", mFormatter!!.format(currentDate))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_PDF_OTList_Hospital, requestCode_OTListPDF, this@Activity_My_Calls_Hospital, Global_variable.encodeBase64(jsonObject.toString()), true)


    }

    /**
     * Posts to the UI thread so network callbacks can call it. Each call creates a new dialog and
     * overwrites ringProgressDialog, so closeDialogue dismisses only the latest one.
     */
    private fun showdialogue(msg: String) {

        val runnable = Runnable {
            ringProgressDialog = ProgressDialog.show(this@Activity_My_Calls_Hospital, "Please wait ...", msg, true)
            ringProgressDialog!!.setCancelable(true)
        }
        runOnUiThread(runnable)


    }

    /**
     * Does nothing when no dialog was created or it is already dismissed, so extra calls are
     * harmless.
     */
    private fun closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing) {
                ringProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Used when the chosen label is still empty. It sets dateObj to the current clock and submits
     * it as the open ("1") or close ("2") time.
     */
    private fun setCurrentTime(timetype: String) {

        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("HH:mm") // HH = 0-23 hh=1-12
        dateObj = calendar.time

        if (timetype.equals("1", ignoreCase = true)) {
            submitTimeToWebService("1")
        } else if (timetype.equals("2", ignoreCase = true)) {
            submitTimeToWebService("2")
        }

    }

    /**
     * Opens a 24-hour platform time picker for the open ("1") or close ("2") time and submits the
     * chosen time on set.
     */
    fun showTimePicker(itemTimeType: String) {

        TimePickerDialog().setOnTimeSetListener { view, hourOfDay, minute, second -> }

        val calendar = Calendar.getInstance()

        val mTimePicker: android.app.TimePickerDialog
        // The picker defaults to the current clock. The code below overrides that with the time
        // already in the label when the label can be parsed.
        mTimePicker = android.app.TimePickerDialog(this@Activity_My_Calls_Hospital, object : android.app.TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker?, selectedHour: Int, selectedMinute: Int) {
                // For 9 and 5 the string is "9:5:00". The "HH:mm" pattern reads it as 09:05, and
                // DateFormat.parse(String) ignores the trailing ":00". The date part falls on the
                // epoch day, which is harmless because only HH:mm is used later.
                val time = "$selectedHour:$selectedMinute:00"
                val fromFormat = SimpleDateFormat("HH:mm")
                try {
                    dateObj = fromFormat.parse(time)
                    Global_variable.PrintData("date obj is :::::::::::::::" + dateObj!!)
                    val toFormat = SimpleDateFormat("HH:mm")
                    Global_variable.PrintData("date obj is in another form:::::::::::" + toFormat.format(dateObj))
                    // The time is submitted right away. The labels change only after the server
                    // answers OK.
                    if (itemTimeType.equals("1", ignoreCase = true)) {
                        submitTimeToWebService("1")
                    } else if (itemTimeType.equals("2", ignoreCase = true)) {
                        submitTimeToWebService("2")
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                val item_hour = selectedHour
                val item_min = selectedMinute
                set_hour = item_hour
                set_minute = item_min
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
        // Takes the current label text so the picker can start from it. The close branch first
        // sets an empty value, and the check below then overwrites it with the close label.
        var previousTime = ""
        if (itemTimeType.equals("1", ignoreCase = true)) {
            previousTime = findViewById<TextView>(R.id.tvOpenTime).text.toString()
        } else if (itemTimeType.equals("2", ignoreCase = true)) {
            previousTime = ""
        }
        if (itemTimeType.equals("2", ignoreCase = true)) {
            previousTime = findViewById<TextView>(R.id.tvCloseTime).text.toString()
        }
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        try {
            // An empty or malformed label throws ParseException, which is caught, so the picker
            // keeps the current clock.
            val update_date = dateFormat.parse(previousTime)
            val cal = Calendar.getInstance()
            cal.time = update_date
            mTimePicker.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        mTimePicker.show()
    }

    /**
     * Sends the open or close time for currentDate to URL_OT_Time_Update, keyed by HospitalIDF and
     * OTDate, with TimeType "open" or "close" and OTTime as HH:mm.
     */
    private fun submitTimeToWebService(timetype: String) {
        val jsonObject = JSONObject()
        try {
            mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val hospital = Global_variable.getHospitalLoginDetails(this@Activity_My_Calls_Hospital)
            jsonObject.put("HospitalIDF", hospital.hospitalIDP)
            jsonObject.put("OTDate", mFormatter!!.format(currentDate))
            if (timetype.equals("1", ignoreCase = true)) {
                jsonObject.put("TimeType", "open")
                // dateObj must already be set by setCurrentTime or the picker. For 14:30 the body
                // carries OTTime "14:30".
                jsonObject.put("OTTime", SimpleDateFormat("HH:mm").format(dateObj))
                // Remembered so the reply knows which label to update; the reply handler has no
                // other record of the type.
                selected = "1"
            }
            if (timetype.equals("2", ignoreCase = true)) {
                jsonObject.put("TimeType", "close")
                jsonObject.put("OTTime", SimpleDateFormat("HH:mm").format(dateObj))
                selected = "2"
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // This inline callback, not WebserviceResponse, receives the reply, so request code 2000
        // is never dispatched by the activity.
        webserviceCall.withBodyParameter(Global_variable.URL_OT_Time_Update, 2000, object : WebserviceCallback {
            override fun WebserviceResponse(response: String?, result: Boolean?, message: String?, requestCode: Int) {
                try {
                    // A null response becomes the text "null", which fails to parse; the
                    // JSONException is caught and the labels stay as they were.
                    val jsonObject = JSONObject(response.toString())
                    // Only an OK status updates a label, and it formats dateObj as it stands when
                    // the reply arrives.
                    if (jsonObject.getString("Status") == "OK") {


                        if (selected.equals("1")) {
                            findViewById<TextView>(R.id.tvOpenTime).setText(SimpleDateFormat("HH:mm").format(dateObj))
                        } else if (selected.equals("2")) {
                            findViewById<TextView>(R.id.tvCloseTime).setText(SimpleDateFormat("HH:mm").format(dateObj))
                        }

                    } else if (jsonObject.getString("Status") == "ERROR") {
                        Log.e("Time Update", "Time update failed")
                    }
                } catch (je: JSONException) {
                    je.printStackTrace()
                }
            }
        }, Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    /**
     * Opens the date-only picker preset to currentDate. Choosing a date makes it the new
     * currentDate and reloads the list.
     */
    private fun showDateTimePicker() {


        custom = CustomDateTimePicker(this@Activity_My_Calls_Hospital, object : CustomDateTimePicker.ICustomDateTimeListener {

            // Every value except dateSelected is ignored. dateSelected becomes currentDate, then
            // the button label and the list are refreshed.
            override fun onSet(dialog: Dialog, calendarSelected: Calendar, dateSelected: Date, year: Int, monthFullName: String, monthShortName: String, monthNumber: Int, date: Int, weekDayFullName: String, weekDayShortName: String, hour24: Int, hour12: Int, min: Int, sec: Int, AM_PM: String) {
                Global_variable.PrintData("Date.....Selected....$dateSelected")
                currentDate = dateSelected
                findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"))
                getOTCallList()


            }

            // Cancelling leaves currentDate unchanged and only restores the button label.
            override fun onCancel() {
                findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"))

            }
        })
        /**
         * Pass Directly current data time to show when it pop up
         */

        custom!!.set24HourFormat(false)
        // Hides the time fields, so the dialog picks a date only.
        custom!!.hideTime(true)
        custom!!.setDate(currentDate)
        custom!!.showDialog()
        // While the dialog is open the button shows a different entity suffix. The list is also
        // reloaded for the unchanged currentDate as the dialog opens.
        findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9650;"))
        getOTCallList()

    }


    /**
     * Moves currentDate by one calendar day through Calendar.add, so month and year boundaries
     * roll over. For example, the first day of a month goes back to the last day of the previous
     * month.
     */
    private fun getPreviousAndNextDate(backORnext: String) {

        if (backORnext == "back") {
            cal.time = currentDate
            cal.add(Calendar.DATE, -1)
            currentDate = cal.time
        } else if (backORnext == "next") {
            cal.time = currentDate
            cal.add(Calendar.DATE, +1)
            currentDate = cal.time
        }
        // Any value other than "back" or "next" leaves the date unchanged but still reloads the
        // list.
        Global_variable.PrintData("Currnent date :::::::::::: $currentDate")
        findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"))
        getOTCallList()

    }

    // show relative days like yesterday
    private fun getrelativeDay(selectedDate: Date): String {
        // The reference for "now" comes from Global_variable.getCurrentDate, and the !! requires
        // it to be non-null.
        val currentdate = Global_variable.getCurrentDate()
        val currentTime = currentdate!!.time + TimeZone.getDefault().getOffset(currentdate!!.time)
        // Days are counted from local midnight: each instant is shifted by the local zone offset,
        // then subtracting the remainder of 86,400,000 ms floors it to the start of its local day.
        val cDate = currentTime - currentTime % (24 * 60 * 60 * 1000)

        val todayTime = selectedDate.time + TimeZone.getDefault().getOffset(selectedDate.time)
        val todayDate = todayTime - todayTime % (24 * 60 * 60 * 1000)
        // Both sides are floored to whole days before subtracting, so the difference is an exact
        // multiple of 86,400,000. For example, yesterday 23:00 local against today 01:00 local
        // gives -1, which is "Yesterday", even though only two hours apart.
        val elapsedDays = (todayDate - cDate) / (24 * 60 * 60 * 1000)
        // Only a difference of -1, 0 or 1 day gets a word; any other difference falls through to a
        // formatted date.
        return if (elapsedDays == -1L) {
            "Yesterday"
        } else if (elapsedDays == 0L) {
            "Today"
        } else if (elapsedDays == 1L) {
            "Tomorrow"
        } else {
            // For example, a day two days ahead gives elapsedDays 2 and is shown through the "dd
            // MMM yyyy " pattern, trailing space included.
            Global_variable.DateToString(selectedDate, "dd MMM yyyy ")
        }

    }


    /**
     * Loads the list for currentDate. It starts the refresh spinner, sends HospitalIDP and
     * datesingle, and the reply comes back as code 13 to ProcessTimeList.
     */
    private fun getOTCallList() {
        Global_variable.PrintData("call ::::::::: 2")
        findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(true)
        // Both result panels are hidden so that ProcessTimeList alone decides which one to show.
        findViewById<LinearLayout>(R.id.llRecordFound).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.llError).setVisibility(View.GONE)
        val jsonObject = JSONObject()
        mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        // This request formats currentDate in the Asia/Kolkata zone, so near local midnight on a
        // device in another zone the day sent can differ from the day in the button label.
        mFormatter!!.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        try {
            val hospital = Global_variable.getHospitalLoginDetails(this@Activity_My_Calls_Hospital)
            jsonObject.put("HospitalIDP", hospital.hospitalIDP)
            jsonObject.put("datesingle", mFormatter!!.format(currentDate))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_ot_calls_Hospital, requestCode_getOTCallList, this@Activity_My_Calls_Hospital, Global_variable.encodeBase64(jsonObject.toString()), false)


    }

    /**
     * Reads the saved open and close times for currentDate from URL_OT_Time_Fetch and writes them
     * into the two labels, or blanks them.
     */
    private fun fetchTimes() {
        findViewById<SwipeRefreshLayout>(R.id.srLayout) .setRefreshing(true)
        val jsonObject = JSONObject()
        try {
            mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val hospital = Global_variable.getHospitalLoginDetails(this@Activity_My_Calls_Hospital)
            jsonObject.put("HospitalIDF", hospital.hospitalIDP)
            jsonObject.put("OTDate", mFormatter!!.format(currentDate))

            // The reply goes to this inline callback, so request code 1000 is not checked
            // anywhere.
            webserviceCall.withBodyParameter(Global_variable.URL_OT_Time_Fetch, 1000, object : WebserviceCallback {
                override fun WebserviceResponse(response: String?, result: Boolean?, message: String?, requestCode: Int) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        // The spinner stops as soon as the reply parses, whatever the status.
                        findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(false)
                        if (jsonObject.getString("Status") == "OK") {

                            val pdata = Global_variable.decodeBase64(jsonObject.getString("Data"))
                            val timeJsonArray = JSONArray(pdata)
                            // An empty array clears both time labels.
                            if (timeJsonArray.length() > 0) {
                                findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(false)
                                // Only the first element is read; any others are ignored.
                                val timeJsonobject = timeJsonArray.getJSONObject(0)
                                // org.json returns JSON null as the text "null", which is shown as
                                // an empty label. A missing key throws, which leads to the "Some
                                // Problem occured" toast below.
                                findViewById<TextView>(R.id.tvOpenTime).setText(if (timeJsonobject.getString("OTOpenTime") != null && !timeJsonobject.getString("OTOpenTime").equals("null", ignoreCase = true))
                                    timeJsonobject.getString("OTOpenTime")
                                else
                                    "")
                                findViewById<TextView>(R.id.tvCloseTime).setText(if (timeJsonobject.getString("OTCloseTime") != null && !timeJsonobject.getString("OTCloseTime").equals("null", ignoreCase = true))
                                    timeJsonobject.getString("OTCloseTime")
                                else
                                    "")
                            } else {
                                findViewById<TextView>(R.id.tvOpenTime).setText("")
                                findViewById<TextView>(R.id.tvCloseTime).setText("")
                            }


                        } else if (jsonObject.getString("Status") == "ERROR") {
                            findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(false)

                            Toast.makeText(this@Activity_My_Calls_Hospital, jsonObject.getString("Message"), Toast.LENGTH_LONG).show()
                        }

                    } catch (je: JSONException) {
                        findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(false)
                        Toast.makeText(this@Activity_My_Calls_Hospital, "Some Problem occured", Toast.LENGTH_LONG).show()
                        je.printStackTrace()
                    }

                }
            }, Global_variable.encodeBase64(jsonObject.toString()), false)

        } catch (e: JSONException) {
            // Reached only if building the request JSON fails, in which case no request is sent.
            findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(false)
            Toast.makeText(this@Activity_My_Calls_Hospital, "Some Problem occured", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }


    }

    /**
     * Attaches a new adapter over the given list and a click listener. Positions reported by the
     * listener index that list.
     */
    private fun setRecycleView(list: List<Model_My_Calls_Hospital>) {
        mAdapter = Adapter_My_Calls_Hospital(this@Activity_My_Calls_Hospital, list)
        findViewById<RecyclerView>(R.id.rvMyCalls).setAdapter(mAdapter)
        val listener = object : Adapter_My_Calls_Hospital.ClickListener {


            override fun onItemClick(position: Int, v: View) {

                // Only taps on the row's menu view open the popup; other clicks are ignored.
                if (v.id == R.id.tvMenu) {
                    showPopUpMenu(position, v)
                }

            }
        }
        mAdapter!!.setOnItemClickListener(listener)

    }

    /**
     * Shows the row's menu: details opens Activity_OT_Details with the row's AppoinmentIDP, and
     * delete cancels the row on the server.
     */
    private fun showPopUpMenu(position: Int, v: View) {
        // The intent is built before the choice is made but is started only for the details item.
        val i = Intent(this@Activity_My_Calls_Hospital, Activity_OT_Details::class.java)

        val popup = PopupMenu(PracticeManager.mContext, v)
        //inflating menu from xml resource
        popup.inflate(R.menu.menu_ot_list)
        //adding click listener
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_OT_Details -> {
                        i.putExtra("AppoinmentIDP", listMyCalls[position].appoinmentIDP)
                        startActivity(i)
                    }
                    R.id.action_delete -> cancelAppointment(position)
                }
                // Returns false for every item, so the click is reported as not consumed.
                return false
            }
        })
        //displaying the popup
        popup.show()
    }


    /**
     * Sends HospitalIDP and the row's AppoinmentIDP to the delete URL with the spinner showing.
     * The reply comes back as code 15 to processCancelCall.
     */
    private fun cancelAppointment(position: Int) {
        findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(true)
        findViewById<LinearLayout>(R.id.llRecordFound).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.llError).setVisibility(View.GONE)
        val jsonObject = JSONObject()
        try {
            val hospital = Global_variable.getHospitalLoginDetails(this@Activity_My_Calls_Hospital)
            jsonObject.put("HospitalIDP", hospital.hospitalIDP)
            jsonObject.put("AppoinmentIDP", listMyCalls[position].appoinmentIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_deleteCall_Hospital, requestCode_cancelCall, this@Activity_My_Calls_Hospital, Global_variable.encodeBase64(jsonObject.toString()), false)


    }

    /**
     * Stops the spinner for every reply routed here. When result is false, none of the branches
     * runs, so the panels hidden by the caller stay hidden.
     */
    override fun WebserviceResponse(response: String?, result: Boolean?, message: String?, requestCode: Int) {
        findViewById<SwipeRefreshLayout>(R.id.srLayout).setRefreshing(false)
        if (result!!) {
            if (requestCode == requestCode_getOTCallList) {
                ProcessTimeList(response!!)
            } else if (requestCode == requestCode_cancelCall) {
                processCancelCall(response!!)
            } else if (requestCode == requestCode_OTListPDF) {
                processResponseOTListPDF(response!!)
            }
        }
    }


    /**
     * Handles the PDF-generation reply: it closes the "Generating pdf" dialog and, on OK,
     * downloads the file named in the reply.
     */
    private fun processResponseOTListPDF(response: String) {
        closeDialogue()
        Global_variable.PrintData("Response....$response")

        try {
            val outerObject = JSONObject(response)

            if (outerObject.getString("Status") == "OK") {
                val pdata = Global_variable.decodeBase64(outerObject.getString("Data"))
                val jsonArray = JSONArray(pdata)
                Global_variable.PrintData("json data :::::::::: $jsonArray")
                // Only the first element is used. Its FileName is kept in the field because the
                // download callback and the permission result read it later.
                val obj = jsonArray.getJSONObject(0)
                local_receipt_fileName = obj.getString("FileName")
                // The download URL is the fixed PDF base URL with the file name appended.
                downloadCertificate(Global_variable.URL_OTList_PDF + local_receipt_fileName, local_receipt_fileName)
            }
        } catch (je: JSONException) {
            je.printStackTrace()
        }

    }

    /**
     * Downloads the PDF into the app folder after the storage checks, then opens it.
     */
    private fun downloadCertificate(pdf_url: String, fileName: String) {
        // Without read permission this returns at once, after getPermissions has started a
        // request. The URL is not kept, so the PDF icon has to be tapped again.
        if (!getPermissions()) {
            return
        }
        showdialogue("Downloading pdf")
        // When WRITE_EXTERNAL_STORAGE is missing, a request is raised and the download waits for
        // the answer.
        if (ContextCompat.checkSelfPermission(this@Activity_My_Calls_Hospital, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // CreateDir prepares the app directory before PRDownloader writes into it.
            dr = CreateDir()
            dr!!.createdirectory()
        } else {
            pendingDownloadUrl = pdf_url
            closeDialogue()
            getWritePermission()
            return
        }
        // The target path is the external storage root plus ".PracticeManager", with the given
        // file name.
        val request = PRDownloader.download(pdf_url, Environment.getExternalStorageDirectory().toString() + File.separator + ".PracticeManager", fileName)
                .build()
        request.setOnCancelListener { }

        request.setOnProgressListener { }
        request.start(object : OnDownloadListener {
            // On success the dialog closes and the file is opened by the name stored in
            // local_receipt_fileName.
            override fun onDownloadComplete() {
                closeDialogue()
                OpenReceiptPDF()


            }

            override fun onError(error: com.downloader.Error) {
                closeDialogue()
                Toast.makeText(this@Activity_My_Calls_Hospital, "Error in loading file. $error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is already granted. Otherwise it starts one of
     * three request routes and returns false.
     */
    private fun getPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(this@Activity_My_Calls_Hospital, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this@Activity_My_Calls_Hospital, READ_EXTERNAL_STORAGE)) {
                //Show Information about why you need the permission
                val builder = AlertDialog.Builder(this@Activity_My_Calls_Hospital)
                builder.setTitle("Need read contact permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(this@Activity_My_Calls_Hospital, arrayOf(READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                }
                builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                builder.show()
            } else {
                // The flag is true once any earlier request has been made. With no rationale
                // shown, that case leads to the app settings screen instead of another request.
                if (permissionStatus!!.getBoolean(READ_EXTERNAL_STORAGE, false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    val builder = AlertDialog.Builder(this@Activity_My_Calls_Hospital)
                    builder.setTitle("Need read from storage  Permission")
                    builder.setMessage("This app needs read from storage permission.")
                    builder.setPositiveButton("Grant") { dialog, which ->
                        dialog.cancel()
                        sentToSettings = true
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                        Toast.makeText(this@Activity_My_Calls_Hospital, "Go to permissions to grant read from storage permission", Toast.LENGTH_LONG).show()
                    }
                    builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                    builder.show()
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(this@Activity_My_Calls_Hospital, arrayOf(READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                }
            }

            // The flag is written after each of the three routes, so on the next call without a
            // rationale the settings route is taken.
            val editor = permissionStatus!!.edit()
            editor.putBoolean(READ_EXTERNAL_STORAGE, true)
            editor.apply()
        } else {
            return true
        }
        return false
    }

    /**
     * Resolves the file from CreateDir's directoryFile and local_receipt_fileName, then hands it
     * to Global_variable.openReceiptPDF.
     */
    private fun OpenReceiptPDF() {
        var p_reciept: File
        val dr = CreateDir()
        dr.createdirectory()
        p_reciept = dr.directoryFile
        p_reciept = File(p_reciept.absolutePath, local_receipt_fileName)
        Global_variable.openReceiptPDF(this@Activity_My_Calls_Hospital, p_reciept)

    }

    /**
     * On OK the list is reloaded, so the cancelled row's status comes from the server. Any other
     * status shows the server's Message.
     */
    private fun processCancelCall(response: String) {

        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status").equals("OK")) {
                getOTCallList()
            } else {
                Toast.makeText(this@Activity_My_Calls_Hospital, jsonObject.getString("Message"), Toast.LENGTH_LONG).show()
            }
        } catch (je: JSONException) {
            je.printStackTrace()

        }

    }

    /**
     * Rebuilds listMyCalls from the list reply. fetchTimes is started first, so the time labels
     * refresh even when this reply fails to parse.
     */
    private fun ProcessTimeList(response: String) {
        try {
            listMyCalls = ArrayList<Model_My_Calls_Hospital>()
            fetchTimes()
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status").equals("OK")) {
                // The records panel is shown as soon as the status is OK, before any rows are
                // read.
                findViewById<LinearLayout>(R.id.llRecordFound).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.llError).setVisibility(View.GONE)
                val pdata = Global_variable.decodeBase64(jsonObject.getString("Data"))
                val jsonArray = JSONArray(pdata)
                Global_variable.PrintData("json data :::::::::: $jsonArray")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        val appoinementIDP = obj.getString("AppoinmentIDP")
                        val appoinmentStatusIDF = obj.getString("AppoinmentStatusIDF")
                        val startTime = obj.getString("startTime")
                        val endTime = obj.getString("endTime")
                        // The same start and end fields are read again for getDuration, which uses
                        // only their HH:mm prefix.
                        val startTime_HHmm = obj.getString("startTime")
                        val endTime_HHmm = obj.getString("endTime")
                        val duration = getDuration(startTime_HHmm, endTime_HHmm)
                        val HospitalName_Service = obj.getString("HospitalName_Service")
                        // ">" becomes "-" in the hospital/service text and a space in the doctor
                        // text; for example "X>Y" becomes "X-Y" and "X Y".
                        val changed_HospitalName_Service = HospitalName_Service.replace(">", "-")
                        val title = obj.getString("title")
                        val backcolor = obj.getString("backcolor")
                        val fontcolor = obj.getString("fontcolor")
                        val PACStatus = obj.getString("PACStatus")
                        val RecordStatus = obj.getString("RecordStatus")
                        val Doctor = obj.getString("Doctor")
                        val changedDoctor = Doctor.replace(">", " ")
                        val doctor_assigned = obj.getString("doctor_assigned")


                        val mymodel = Model_My_Calls_Hospital(
                                appoinementIDP,
                                appoinmentStatusIDF,
                                startTime,
                                endTime,
                                duration,
                                changed_HospitalName_Service, title,
                                backcolor, fontcolor, PACStatus, RecordStatus,
                                changedDoctor,
                                doctor_assigned
                        )
                        listMyCalls.add(mymodel)
                    }
                    // The adapter is attached only when at least one row exists; an empty reply
                    // leaves the old adapter in place behind the error panel.
                    setRecycleView(listMyCalls)

                } else {
                    // An OK reply with an empty array shows the "No Calls to show" panel.
                    findViewById<LinearLayout>(R.id.llRecordFound).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.llError).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.ivError).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                    findViewById<TextView>(R.id.tvError).setText("No Calls to show")
                }
            } else {
                // Any status other than OK shows the generic error panel.
                findViewById<LinearLayout>(R.id.llRecordFound).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.llError).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.ivError).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                findViewById<TextView>(R.id.tvError).setText("Some Error Occurred")
            }
        } catch (je: JSONException) {
            je.printStackTrace()

        }
    }

    /**
     * Turns two HH:mm times into a label such as "1 hr 45 min". Any exception, including a parse
     * failure, gives "0 min".
     */
    fun getDuration(startDateStr: String, endDateStr: String): String {
        try {


            val format = SimpleDateFormat("HH:mm", Locale.getDefault())

            // DateFormat.parse(String) reads only as much text as the pattern needs, so "09:30:00"
            // parses as 09:30. Both times fall on the same epoch day.
            val start = format.parse(startDateStr);
            val end = format.parse(endDateStr);

            //milliseconds
            val different = end.time - start.time;


            val secondsInMilli: Long = 1000;
            val minutesInMilli = secondsInMilli * 60;
            val hoursInMilli = minutesInMilli * 60;
            val daysInMilli = hoursInMilli * 24;

            // The millisecond difference is split into days, hours, minutes and seconds by
            // repeated division and remainder. For example, 6,300,000 ms gives 1 hr and 45 min.
            val elapsedDays = different / daysInMilli;
            var d = different % daysInMilli;

            val elapsedHours = d / hoursInMilli;
            d = d % hoursInMilli;

            val elapsedMinutes = d / minutesInMilli;
            d = d % minutesInMilli;


            val elapsedSeconds = d / secondsInMilli;

            System.out.printf(
                    "%d days, %d hours, %d minutes, %d seconds%n",
                    elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
            // Worked cases: 09:30 to 11:15 gives "1 hr 45 min", 10:00 to 12:00 gives "2 hr", and
            // 10:00 to 10:40 gives "40 min".
            var time = "" + elapsedHours + " hr " + elapsedMinutes + " min"
            if (elapsedMinutes == 0L) {
                time = "" + elapsedHours + " hr"
                if (elapsedHours == 0L) {
                    time = "" + elapsedMinutes + " min"
                }
            }

            // When there are no whole hours only minutes are shown, which also covers 0 hr 0 min
            // as "0 min". An end before the start gives negative parts, such as 23:00 to 01:00
            // giving "-22 hr".
            if (elapsedHours == 0L) {
                time = "" + elapsedMinutes + " min"
            }

            return time

        } catch (e: Exception) {

            return "0 min"


        }

    }


    /**
     * Requests WRITE_EXTERNAL_STORAGE with code 1, after a rationale dialog when Android asks for
     * one; the answer arrives in onRequestPermissionsResult.
     */
    private fun getWritePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this@Activity_My_Calls_Hospital, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //Show Information about why you need the permission
            val builder = AlertDialog.Builder(this@Activity_My_Calls_Hospital)
            builder.setTitle("Need write permission")
            builder.setMessage("This app needs write permission.")
            builder.setPositiveButton("Grant") { dialog, which ->
                dialog.cancel()
                ActivityCompat.requestPermissions(this@Activity_My_Calls_Hospital, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ACCESS_EXTERNAL_STORAGE_STATE)
                // openPdf is set only in the rationale route, when the user taps Grant.
                openPdf = 1
            }
            builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
            builder.show()
        } else {
            ActivityCompat.requestPermissions(this@Activity_My_Calls_Hospital, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ACCESS_EXTERNAL_STORAGE_STATE)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This reacts only to the write request. The read request uses
                // EXTERNAL_STORAGE_PERMISSION_CONSTANT and is not handled here. A download held
                // back for this permission starts now.
                if (pendingDownloadUrl != "") {
                    val url = pendingDownloadUrl
                    pendingDownloadUrl = ""
                    downloadCertificate(url, local_receipt_fileName)
                } else if (openPdf == 1 || Global_variable.openPdf == 1) {
                    OpenReceiptPDF()
                }
            } else {
                // On denial the pending URL is kept, so a later grant with code 1 can still resume
                // that download.
                Toast.makeText(applicationContext, "Please grant permission.", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (currentDate == null) {
            currentDate = Date()
            findViewById<Button>(R.id.btnSelectDate).setText("Today" + "   " + Global_variable.fromHTML("&#9660;"))
        }
        // Reloads the list on every resume: on first launch, which supplies the initial data, and
        // on return from the details screen or the settings screen.
        getOTCallList()
    }
}
