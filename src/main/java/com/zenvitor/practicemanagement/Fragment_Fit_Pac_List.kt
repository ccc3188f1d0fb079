/*
 * Shows one day's patient list from a web service, lets the user change the day, the sort order
 * and a local text filter, and opens a detail screen for the tapped patient. getPatientList posts
 * a Base64-encoded JSON request; the reply comes back through WebserviceResponse, which hands it
 * to processPatientList to rebuild list_patient and the RecyclerView adapter. currentDate and
 * orderBy are the shared state that every refetch reads, and the date buttons, the picker, the
 * sort dialog, swipe-to-refresh and onResume each change or reuse them before fetching again.
 * Search text never goes to the server: filterString narrows list_patient in memory and swaps in a
 * new adapter.
 */
package com.zenvitor.practicemanagement

import Adapter.Adapter_patient_selection

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import interfaces.WebserviceCallback

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import model.Model_patient

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomDateTimePicker
import utils.Global_variable
import utils.WebserviseCall

class Fragment_Fit_Pac_List : Fragment(), WebserviceCallback {


    /**
     * Rebuilt on every setRecycleView call; blink and the item-click handler both read whichever
     * adapter is current, so a click indexes the list on screen, filtered or not.
     */
    internal var mAdapter: Adapter_patient_selection? = null

    /**
     * The single day being shown; getPatientList sends it as both fromdate and todate.
     */
    internal var currentDate = Date()
    /**
     * Reused for day arithmetic so that month and year boundaries roll over correctly.
     */
    private var cal = Calendar.getInstance()
    private var custom: CustomDateTimePicker? = null

    private val webserviceCall = WebserviseCall()

    /**
     * Tag sent with each list request and checked in WebserviceResponse to recognise the reply.
     */
    private val requestCode_getCityList = 13

    /**
     * Replaced by a fresh list at the start of each response, so a failed parse leaves it empty.
     */
    internal var list_patient: MutableList<Model_patient> = ArrayList()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_fit_pac_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init must run first, because getPatientList sets the refresh spinner and panels that
        // init has already wired up.
        init()
        getPatientList()
    }

    private fun init() {
        // Sets the shared fromPAC flag each time the view is set up.
        Global_variable.fromPAC = true

        view!!.findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvPrevDate).setOnClickListener { getPreviousAndNextDate("back") }
        view!!.findViewById<TextView>(R.id.tvNextDate).setOnClickListener { getPreviousAndNextDate("next") }
        view!!.findViewById<Button>(R.id.btnSelectDate).setOnClickListener { showDateTimePicker() }
        view!!.findViewById<ImageView>(R.id.ivCloseSearch).setOnClickListener { actionCloseSearch() }
        view!!.findViewById<EditText>(R.id.etSearchPatient).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // With nothing loaded there is nothing to filter, so the current adapter is left
                // as it is.
                if (list_patient.size == 0)
                    return
                var query: String = view!!.findViewById<EditText>(R.id.etSearchPatient).text.toString()

                query = query.trim()
                val filterdNames = filterString(query)
                println("size..." + filterdNames.size)

                // An empty match shows an empty list.
                setRecycleView(filterdNames)
                // show the clear button only while there is search text
                if (view!!.findViewById<EditText>(R.id.etSearchPatient).text.toString().length > 0) {
                    view!!.findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.INVISIBLE
                }
            }
        })

        // Pulling down repeats the fetch with the current date and sort order.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { getPatientList() }
        view!!.findViewById<RecyclerView>(R.id.rvPatients).setHasFixedSize(true)
        val manager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rvPatients).setLayoutManager(manager)
        view!!.findViewById<RecyclerView>(R.id.rvPatients).setItemAnimator(DefaultItemAnimator())
        // Starts the label as Today, which matches the initial currentDate of the moment of
        // creation.
        view!!.findViewById<Button>(R.id.btnSelectDate).setText("Today   " + Global_variable.fromHTML("&#9660;"))
        // Starts the periodic redraw loop once the list view is ready.
        blink()

        view!!.findViewById<FloatingActionButton>(R.id.fabDailyCalls).setOnClickListener { showOrderByDialog() }
    }

    /**
     * Sent to the server as "orderby"; only the dialog below changes it, to "time" or "location".
     */
    var orderBy = "time"
    private fun showOrderByDialog() {

        val context = activity
        val builder = AlertDialog.Builder(context!!)
        val tv = TextView(activity)
        tv.text = "Filter By : "
        tv.setBackgroundColor(Global_variable.fetchAccentColor(context))
        tv.setPadding(20, 30, 20, 30)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        tv.textSize = 15f
        builder.setCustomTitle(tv)

        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
        arrayAdapter.add("Call Timing")
        arrayAdapter.add("OT Location")

        builder.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }

        // Item 0 selects time order and item 1 selects location; either choice refetches straight
        // away, and cancel keeps the old order without a request.
        builder.setAdapter(arrayAdapter) { dialog, which ->
            if (which == 0) {
                orderBy = "time"
            } else if (which == 1) {
                orderBy = "location"
            }
            getPatientList()
        }
        builder.show()
    }

    private fun getPatientList() {

        Global_variable.PrintData("call ::::::::: 2")
        // Shows the spinner and hides both result panels until WebserviceResponse and
        // processPatientList decide which one to show.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.GONE

        val jsonBody = JSONObject()
        try {
            // Hospital logins are identified by HospitalIDP and plain users by UserIDP; any other
            // user type sends neither key.
            if (Global_variable.getUserType() == "hospital") {
                val objHospitalLogin = Global_variable.getHospitalLoginDetails(activity)
                jsonBody.put("HospitalIDP", objHospitalLogin.hospitalIDP)
            } else if (Global_variable.getUserType() == "user") {
                jsonBody.put("UserIDP", Global_variable.getIDP())
            }
            // The same date in both fields limits the request to one day, for example 05-03-2024
            // to 05-03-2024.
            jsonBody.put("fromdate", Global_variable.DateToString(currentDate, "dd-MM-yyyy"))
            jsonBody.put("todate", Global_variable.DateToString(currentDate, "dd-MM-yyyy"))
            jsonBody.put("orderby", orderBy)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonBody")
        // The JSON text is Base64-encoded before sending; the reply arrives asynchronously in
        // WebserviceResponse.
        webserviceCall.withBodyParameter(
                Global_variable.URL_PAC_patient_list,
                requestCode_getCityList,
                this,
                Global_variable.encodeBase64(jsonBody.toString()),
                false
        )


    }

    /**
     * Moves currentDate by one calendar day: "back" from 1 March gives the last day of February.
     * Any other value leaves the date unchanged but still relabels and refetches.
     */
    private fun getPreviousAndNextDate(dir: String) {
        if (dir == "back") {
            cal.time = currentDate
            cal.add(Calendar.DATE, -1)
            currentDate = cal.time

        } else if (dir == "next") {
            cal.time = currentDate
            cal.add(Calendar.DATE, 1)
            currentDate = cal.time


        }

        Global_variable.PrintData("Currnent date :::::::::::: $currentDate")

        // The label is relative (Yesterday, Today or Tommorrow) when possible and otherwise shows
        // the full date.
        view!!.findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"))
        getPatientList()

    }

    private fun showDateTimePicker() {
        // Choosing a date replaces currentDate and refetches; cancelling only restores the label
        // with its closed-state arrow.
        custom = CustomDateTimePicker(activity, object : CustomDateTimePicker.ICustomDateTimeListener {
            override fun onSet(dialog: Dialog, calendarSelected: Calendar,
                               dateSelected: Date, year: Int, monthFullName: String,
                               monthShortName: String, monthNumber: Int, day: Int,
                               weekDayFullName: String, weekDayShortName: String,
                               hour24: Int, hour12: Int, min: Int, sec: Int,
                               AM_PM: String) {

                Global_variable.PrintData("Date.....Selected....$dateSelected")

                currentDate = dateSelected
                view!!.findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"))
                getPatientList()

            }

            override fun onCancel() {
                view!!.findViewById<Button>(R.id.btnSelectDate).setText(getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9660;"))

            }
        })

        (custom as CustomDateTimePicker).set24HourFormat(false)
        (custom as CustomDateTimePicker).hideTime(true)/**
         * Pass Directly current date time to show when it pop up
         */
        (custom as CustomDateTimePicker).setDate(currentDate)
        (custom as CustomDateTimePicker).showDialog()

        // While the picker is open the label ends in the &#9650; entity instead of &#9660;; onSet
        // and onCancel put the &#9660; entity back.
        view!!.findViewById<Button>(R.id.btnSelectDate).text = getrelativeDay(currentDate) + "   " + Global_variable.fromHTML("&#9650;")

    }


    /**
     * A new adapter is built for every list or filter result rather than updating the existing
     * one.
     */
    private fun setRecycleView(filteredModelList: List<Model_patient>) {
        mAdapter = Adapter_patient_selection(filteredModelList, activity, "pacPatientList")
        view!!.findViewById<RecyclerView>(R.id.rvPatients).adapter = mAdapter


        mAdapter!!.setOnItemClickListener(object : Adapter_patient_selection.ClickListener {
            override fun onItemClick(position: Int, v: View) {
                // The chosen patient is stored in Global_variable, where the next screen can read
                // it along with the IDs and name below.
                Global_variable.objPatient = mAdapter!!.get(position)

                Global_variable.hospitalPatientIdp = Global_variable.objPatient.hospitalPatientIDP
                Global_variable.patientName = Global_variable.objPatient.patientFirstName + " " + Global_variable.objPatient.patientLastName

                Global_variable.preAnaesthesiaListIDP = Global_variable.objPatient.patientIDP


                // The status flags and appointment ID also travel as intent extras.
                val intent = Intent(activity, Activity_PAC_Action::class.java)
                intent.putExtra("pacStatus", Global_variable.objPatient.pacStatus)
                intent.putExtra("convertedToCallStatus", Global_variable.objPatient.convertToCallStatus)
                intent.putExtra("fitForSurgeryStatus", Global_variable.objPatient.fitForSurgeryStatus)
                intent.putExtra("AppoinmentIDP", Global_variable.objPatient.appointmentIDP)
                Global_variable.preAnaesthesiaListIDP = Global_variable.objPatient.patientIDP
                Global_variable.hospitalPatientIdp = Global_variable.objPatient.hospitalPatientIDP
                startActivity(intent)
            }
        })

    }

    private fun actionCloseSearch() {
        // Clearing the text fires onTextChanged with an empty query, which brings back the full
        // list.
        view!!.findViewById<EditText>(R.id.etSearchPatient).setText("")
        view!!.findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.INVISIBLE
        Global_variable.hideKeyBoard(activity)

    }

    /**
     * Matches a lower-cased query against "first last" name, birthday and gender as substrings, so
     * "john sm" finds John Smith. An empty query matches every patient, so clearing the search
     * restores the full list.
     */
    fun filterString(charText: String): List<Model_patient> {
        var charText = charText
        charText = charText.toLowerCase()
        val matches = ArrayList<Model_patient>()
        for (i in 0 until list_patient.size) {
            val patient = list_patient[i]

            val fullname = patient.patientFirstName.toLowerCase() + " " + patient.patientLastName.orEmpty().toLowerCase()
            val date = patient.patientBirthday
            val gender = patient.gender.toLowerCase()
            if (fullname.contains(charText) || date.contains(charText) || gender.contains(charText)) {
                // Marks each match with the filter flag; patients that do not match are not
                // touched.
                patient.setFlag_filter(true)
                matches.add(patient)
            }
        }


        return matches
    }

    private fun getrelativeDay(fromDate: Date): String {
        var str = ""

        // Both instants are shifted by the local zone offset and rounded down to midnight, so the
        // difference is a whole number of days.
        val now = Global_variable.getCurrentDate()!!.time
        val cal_now = now + TimeZone.getDefault().getOffset(now)
        // compare whole local days only
        val today = cal_now - cal_now % 86400000
        val cal_selected = fromDate.time + TimeZone.getDefault().getOffset(fromDate.time)
        val selectedDay = cal_selected - cal_selected % 86400000

        // Both values are multiples of 86400000, so the division is exact: day starts 19000 and
        // 19001 days after the epoch give 1, and the label becomes Tommorrow.
        val diff = (selectedDay - today) / 86400000
        when (diff) {

            -1L -> str = "Yesterday"
            0L -> str = "Today"
            1L -> str = "Tommorrow"
            else -> {
                // Dates two or more days away get an absolute label, for example 07 Mar 2024.
                str = Global_variable.DateToString(fromDate, "dd MMM yyyy")

            }
        }
        return str
    }


    private fun processPatientList(response: String) {
        try {
            list_patient = ArrayList()
            val jsonResponse = JSONObject(response)
            // Any status other than OK shows the generic error panel and leaves the list empty.
            if (jsonResponse.getString("Status") == "OK") {
                view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.GONE

                // The Data field is itself Base64 text that holds the JSON array of patients.
                val jsonArray = JSONArray(Global_variable.decodeBase64(
                        jsonResponse.getString("Data")
                ))
                Global_variable.PrintData("json data :::::::::: $jsonArray")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val `object` = jsonArray.getJSONObject(i)
                        // Every key is read with getString, so a record without one of these
                        // fields throws JSONException and stops the loop; patients already added
                        // remain in list_patient but are not shown.
                        val model_patient = Model_patient(
                                `object`.getString("PreAnaesthesiaListIDP"),
                                `object`.getString("HospitalPatientIDP"),
                                `object`.getString("FirstName"),
                                `object`.getString("LastName"),
                                `object`.getString("DOB"),
                                `object`.getString("Gender"),
                                `object`.getString("PACStatus"),
                                `object`.getString("PACCheckTime"),
                                `object`.getString("ConvertToCallStatus"),
                                `object`.getString("FitForSurgeryStatus"),
                                `object`.getString("SubServiceName"),
                                `object`.getString("LocationName"),
                                `object`.getString("AppoinmentIDF")

                        )
                        model_patient.referenceStatus = `object`.getString("ReferenceStatus")
                        // Each patient starts fully opaque.
                        model_patient.setAlpha(1f)
                        list_patient.add(model_patient)
                    }

                    view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.GONE
                    // The full unfiltered list is shown even if search text is present; the filter
                    // runs again on the next keystroke.
                    setRecycleView(list_patient)

                } else {
                    // An OK reply with an empty array means no patients for that day, which gets
                    // its own message.
                    view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.ivError).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                    view!!.findViewById<TextView>(R.id.tvError).text = "No Patient Found"

                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.ivError).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                view!!.findViewById<TextView>(R.id.tvError).text = "Some Error Occurred"

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    // Redraws the list every 500 ms and then schedules itself again
    internal fun blink() {
        // The Handler is bound to the thread that calls blink (the main thread on each call here),
        // so the post runs the redraw there.
        val handler = Handler()
        // Each cycle starts a new thread that sleeps 500 ms and then re-posts blink(); the loop
        // ends once the view is gone, and init() starts it again when the view is recreated.
        Thread(Runnable {
            try {
                Thread.sleep(500)
            } catch (e: Exception) {
            }

            handler.post {
                if (view == null)
                    return@post
                if (mAdapter != null)
                    mAdapter!!.notifyDataSetChanged()
                blink()
            }
        }).start()
    }


    override fun WebserviceResponse(response: String?, isSuccessful: Boolean?, message: String?, requestCode: Int) {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null)
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // The refresh spinner is cleared for every response, but only a successful one with this
        // request code is parsed; isSuccessful must not be null.
        if (isSuccessful!! && requestCode == requestCode_getCityList) {
            processPatientList(response!!)
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment returns to the front, for example after Activity_PAC_Action
        // closes, so the search is cleared and the day's list is fetched fresh.
        view!!.findViewById<EditText>(R.id.etSearchPatient).setText("")
        getPatientList()
    }

}
