/*
 * Shows a date-ranged, orderable list of patients fetched from a web service, with a local text
 * search and a tap-through to Activity_PAC_Action. init sets the default range from seven days ago
 * to today, wires the controls and makes the first request. The date picker, swipe refresh,
 * ordering dialog and becoming visible all go through getPatientList, which posts a Base64-encoded
 * JSON body. The reply comes back asynchronously through WebserviceResponse into
 * processPatientList, which rebuilds list_patient and switches between the llFound and llError
 * panels. The search box filters list_patient and rebinds the RecyclerView without changing the
 * stored list.
 */
package com.zenvitor.practicemanagement

import Adapter.Adapter_pac_unfit_selection

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment

import interfaces.WebserviceCallback

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import model.Model_patient

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.Global_variable
import utils.WebserviseCall

class Fragment_Unfit_Pac_List : Fragment(), WebserviceCallback {

    /**
     * Replaced by setRecycleView on every bind, so it always refers to the adapter currently
     * attached to rvPatients.
     */
    internal lateinit var mAdapter: Adapter_pac_unfit_selection
    private lateinit var mFormatter: SimpleDateFormat
    /**
     * Created once in init and reused each time btnSelectDate is tapped.
     */
    internal var smoothDateRangePickerFragment: SmoothDateRangePickerFragment? = null
    /**
     * Both bounds start at the current time; init then moves startDate back seven days.
     */
    internal var startDate: Date? = Date()
    internal var endDate: Date? = Date()
    private var currentDate = Date()

    private var webserviceCall = WebserviseCall()
    /**
     * Tags the list request; WebserviceResponse ignores replies carrying any other code.
     */
    private val requestCode_getCityList = 13

    /**
     * Holds the unfiltered rows from the last response; search filtering reads it and never
     * modifies it.
     */
    internal var list_patient: MutableList<Model_patient> = ArrayList()

    /**
     * Sent as "orderby" in the request body; showOrderByDialog sets it to "time" or "location".
     */
    var orderBy = "time"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unfit_pac_list, container, false)
    }

    /**
     * init calls requireView, so it has to run after onCreateView has produced the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val c = Calendar.getInstance() as Calendar
        // The range ends today and starts seven days earlier: a fragment opened on day 10 of a
        // month starts its range on day 3.
        c.time = startDate
        c.add(Calendar.DAY_OF_YEAR, -7)
        startDate = c.time
        // mFormatter has to be assigned before this call, because updateDateText formats both
        // dates with it.
        updateDateText(true)
        getPatientList()

        smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(
            object : SmoothDateRangePickerFragment.OnDateRangeSetListener {
                override fun onDateRangeSet(
                    view: SmoothDateRangePickerFragment,
                    yearStart: Int,
                    monthStart: Int,
                    dayStart: Int,
                    yearEnd: Int,
                    monthEnd: Int,
                    dayEnd: Int
                ) {
                    // The picker gives zero-based months, hence the +1: day 5, month index 0
                    // builds "5-1-" plus the year, which is parsed with dd-MM-yyyy.
                    endDate = Global_variable.StringToDate(
                        "" + dayEnd + "-" + (monthEnd + 1) + "-" + yearEnd,
                        "dd-MM-yyyy"
                    )
                    startDate = Global_variable.StringToDate(
                        "" + dayStart + "-" + (monthStart + 1) + "-" + yearStart,
                        "dd-MM-yyyy"
                    )
                    // The button label is refreshed before the reload, so it shows the new range
                    // while the request runs.
                    updateDateText(true)
                    getPatientList()
                }
            })

        requireView().findViewById<View>(R.id.btnSelectDate).setOnClickListener {
            // The picker is shown through the activity's fragmentManager, so this fails if the
            // fragment is not attached.
            smoothDateRangePickerFragment!!.show(
                activity!!.fragmentManager,
                "smoothDateRangePicker"
            )
        }

        // Only the layout manager and animator are set here; the adapter is attached later by
        // setRecycleView once data arrives.
        requireView().findViewById<RecyclerView>(R.id.rvPatients).setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvPatients).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvPatients).itemAnimator = DefaultItemAnimator()

        // Pull-to-refresh reloads with the current range and orderBy; WebserviceResponse stops the
        // spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            getPatientList()
        }

        // The clear icon stays hidden until the search box holds text.
        requireView().findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.ivCloseSearch).setOnClickListener { actionCloseSearch() }

        requireView().findViewById<EditText>(R.id.etSearchPatient).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // While no rows are loaded, typing does nothing at all, not even toggling the
                // clear icon.
                if (list_patient.size == 0)
                    return

                val query = requireView().findViewById<EditText>(R.id.etSearchPatient).text.toString()
                // The query is trimmed, so a blank or whitespace-only query matches every row,
                // because contains("") is always true.
                val filter_item = filterString(query.trim()) as MutableList<Model_patient>

                println("size..." + filter_item.size)

                //Setting recyclerview adapter
                setRecycleView(filter_item)

                // The icon follows the untrimmed text, so typing only spaces still shows it.
                if (requireView().findViewById<EditText>(R.id.etSearchPatient).text.toString().length > 0) {
                    requireView().findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })


        // The floating button opens the ordering dialog rather than adding anything.
        requireView().findViewById<FloatingActionButton>(R.id.fabDailyCalls).setOnClickListener {
            showOrderByDialog()
        }
    }

    /**
     * Offers two orderings under a title styled with the accent colour. Choosing either row sets
     * orderBy and reloads; cancel closes the dialog without reloading.
     */
    private fun showOrderByDialog() {
        val builder = AlertDialog.Builder(activity!!)

        val textView = TextView(activity)
        textView.text = "Filter By : "
        textView.setBackgroundColor(Global_variable.fetchAccentColor(activity!!))
        textView.setPadding(20, 30, 20, 30)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.textSize = 15f
        builder.setCustomTitle(textView)

        val list = ArrayAdapter<String>(activity!!, android.R.layout.simple_list_item_1)
        list.add("Call Timing")
        list.add("OT Location")

        builder.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }

        // The which index follows the order of the add calls above: 0 is "Call Timing" and 1 is
        // "OT Location".
        builder.setAdapter(list, DialogInterface.OnClickListener { dialog, which ->
            if (which == 0) {
                orderBy = "time"
            } else if (which == 1) {
                orderBy = "location"
            }

            getPatientList()
        })

        builder.show()
    }

    /**
     * Clearing the text fires onTextChanged with an empty query, which rebinds the full list when
     * one is loaded.
     */
    private fun actionCloseSearch() {
        requireView().findViewById<EditText>(R.id.etSearchPatient).setText("")
        requireView().findViewById<ImageView>(R.id.ivCloseSearch).visibility = View.INVISIBLE
        Global_variable.hideKeyBoard(activity)
    }

    /**
     * Lowercases the query and matches it against the lowercased "first last" name, the raw
     * birthday string and the lowercased gender, flagging and collecting each hit in list order.
     * For example, the query "ma" matches any patient whose gender is "Male" because it becomes
     * "male". Birthday text is not lowercased, so in practice it matches digits and separators.
     */
    fun filterString(string: String): List<Model_patient> {
        var string = string
        string = string.toLowerCase()

        val filteredList = ArrayList<Model_patient>()

        val len = list_patient.size
        var i = 0

        while (i < len) {

            val model_patient = list_patient.get(i)

            // A null last name becomes empty, leaving a trailing space after the first name.
            val name = StringBuilder().append(model_patient.patientFirstName.toLowerCase()).append(" ").append((model_patient.patientLastName ?: "").toLowerCase()).toString()
            val mobile = model_patient.patientBirthday
            val email = model_patient.gender.toLowerCase()

            if (name.contains(string) || mobile.contains(string) || email.contains(string)) {
                model_patient.setFlag_filter(true)
                filteredList.add(model_patient)
            }

            i++
        }

        return filteredList
    }

    /**
     * Starts the spinner, hides both result panels and builds the body from the user type. A
     * "hospital" user sends HospitalIDP, a "user" sends UserIDP, and any other type sends neither.
     * Both bounds are sent as dd-MM-yyyy. The reply is delivered later to WebserviceResponse under
     * requestCode_getCityList.
     */
    private fun getPatientList() {
        Global_variable.PrintData("call ::::::::: 2")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        requireView().findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llError).visibility = View.GONE

        val jsonObject = JSONObject()
        try
        {
            if (Global_variable.getUserType() == "hospital")
            {
                val hospitalData = Global_variable.getHospitalLoginDetails(activity)
                jsonObject.put("HospitalIDP", hospitalData.hospitalIDP)

            } else if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            }
            jsonObject.put("fromdate", Global_variable.DateToString(startDate, "dd-MM-yyyy"))
            jsonObject.put("todate", Global_variable.DateToString(endDate, "dd-MM-yyyy"))
            jsonObject.put("orderby", orderBy)
        }
        catch (e: JSONException) {
            // A JSON error is only logged; the request still goes out with whatever keys were
            // already added.
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        // The whole JSON body is Base64-encoded before it is handed to the web service helper.
        webserviceCall.withBodyParameter(Global_variable.URL_PAC_patient_list, requestCode_getCityList, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * Receives the asynchronous reply for the list request.
     */
    override fun WebserviceResponse(jsonResponse: String?, success: Boolean?, msg: String?, requestCode: Int) {

        // view can be null by the time the reply arrives, so it is checked before the spinner is
        // stopped.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }

        // On failure nothing else runs, so both panels stay hidden from getPatientList and the
        // previous adapter stays attached.
        if (success!! && requestCode == requestCode_getCityList) {
            processPatientList(jsonResponse!!)
        }
    }

    /**
     * Resets list_patient first, so an unparseable reply leaves search disabled. On status "OK",
     * the Base64 "Data" field is decoded into a JSON array and each entry becomes a Model_patient.
     * Only entries with ReferenceStatus "1" are kept. An empty array and a non-OK status each show
     * llError with their own message. When entries exist but none qualify, llError is shown
     * without setting its image or text here.
     */
    private fun processPatientList(jsonResponse: String) {
        try {
            list_patient = ArrayList()

            val json = JSONObject(jsonResponse)
            val status = json.getString("Status")

            if (status == "OK") {

                view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.GONE

                val data = json.getString("Data")
                val encodedString = Global_variable.decodeBase64(data)
                val arrayData = JSONArray(encodedString)

                Global_variable.PrintData("json data :::::::::: $arrayData")

                if (arrayData.length() > 0) {
                    for (i in 0 until arrayData.length()) {
                        val obj = arrayData.getJSONObject(i)

                        // getString throws if any key is missing; that ends the loop and skips the
                        // binding below, although rows added so far stay in list_patient.
                        val model_patient = Model_patient(obj.getString("PreAnaesthesiaListIDP"),
                            obj.getString("HospitalPatientIDP"),
                            obj.getString("FirstName"),
                            obj.getString("LastName"),
                            obj.getString("DOB"),
                            obj.getString("Gender"),
                            obj.getString("PACStatus"),
                            obj.getString("PACCheckTime"),
                            obj.getString("ConvertToCallStatus"),
                            obj.getString("FitForSurgeryStatus"),
                            obj.getString("SubServiceName"),
                            obj.getString("LocationName"),
                            obj.getString("AppoinmentIDF"))

                        // The check date is not a constructor argument, so it is assigned
                        // separately.
                        model_patient.date = obj.getString("PACCheckDate")

                        // The reference status is compared as the string "1", so a JSON number 1
                        // also matches, because getString converts it.
                        if (obj.getString("ReferenceStatus") == "1")
                            list_patient.add(model_patient)
                    }

                    if (list_patient.size == 0) {
                        view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE

                    } else {
                        view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.VISIBLE
                        view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.GONE

                        //Setting recyclerview adapter
                        setRecycleView(list_patient)
                    }
                } else {
                    view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE

                    view!!.findViewById<ImageView>(R.id.ivError).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                    view!!.findViewById<TextView>(R.id.tvError).text = "No Unfit Patient Found"
                }
            } else {
                view!!.findViewById<LinearLayout>(R.id.llFound).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE

                view!!.findViewById<ImageView>(R.id.ivError).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                view!!.findViewById<TextView>(R.id.tvError).text = "Some Error Occurred"
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e1: NullPointerException) {
            e1.printStackTrace()
        }

    }

    /**
     * Builds a fresh adapter for the given list, which is either list_patient or a filtered copy,
     * and attaches it. Positions in the click handler are resolved against mAdapter, which is the
     * adapter now on screen, so a tap on a filtered result maps to the right patient.
     */
    private fun setRecycleView(list_patient: List<Model_patient>) {
        mAdapter = Adapter_pac_unfit_selection(list_patient, activity, "pacPatientList")
        requireView().findViewById<RecyclerView>(R.id.rvPatients).adapter = mAdapter

        //Setting up click listener onItemClickListener
        mAdapter.setOnItemClickListener(object : Adapter_pac_unfit_selection.ClickListener {
            override fun onItemClick(position: Int, v: View) {
                // The selection and its ids go into Global_variable, and the status values go into
                // the intent extras, before Activity_PAC_Action is started.
                Global_variable.objPatient = mAdapter.get(position)

                Global_variable.hospitalPatientIdp = Global_variable.objPatient.hospitalPatientIDP
                Global_variable.patientName = Global_variable.objPatient.patientFirstName + " " + Global_variable.objPatient.patientLastName
                Global_variable.preAnaesthesiaListIDP = Global_variable.objPatient.patientIDP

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

    /**
     * Sets the button label to "From <start> To <end>" using mFormatter, then appends one of two
     * HTML-entity symbols picked by isDown. Every call shown here passes true.
     */
    private fun updateDateText(isDown: Boolean) {
        if (isDown) {
            Global_variable.PrintData("call ::: if")
            requireView().findViewById<Button>(R.id.btnSelectDate).text = "From " + "\t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9660;")
        } else {
            Global_variable.PrintData("call ::: else")
            requireView().findViewById<Button>(R.id.btnSelectDate).text = "From " + "\t" + mFormatter.format(startDate).toString() + "\t To \t" + mFormatter.format(endDate).toString() + "  " + Global_variable.fromHTML("&#9650;")
        }
    }

    /**
     * Each time the fragment becomes visible it reloads and clears the search. Clearing first
     * rebinds the old list, and the reply then replaces it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getPatientList()
            requireView().findViewById<EditText>(R.id.etSearchPatient).setText("")
        }
    }

}
