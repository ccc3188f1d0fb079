/*
 * Shows the current hospital patient's appointment history as a timeline list. Each resume or
 * pull-to-refresh posts the patient id, as Base64-encoded JSON, to a web service. The reply comes
 * back through WebserviceResponse, where request code 210 routes it to processPatientHistoryList.
 * That method decodes the Base64 Data array into TimeLineModel rows and shows either the list
 * layout or the error layout.
 */
package com.zenvitor.practicemanagement

import Adapter.TimeLineAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vipulasri.timelineview.sample.model.Orientation
import com.github.vipulasri.timelineview.sample.model.TimeLineModel
import com.github.vipulasri.timelineview.sample.model.TimelineAttributes
import interfaces.WebserviceCallback
import kotlinx.android.synthetic.main.activity_patient_history.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.Global_variable
import utils.WebserviseCall

class ActivityPatientHistory : AppCompatActivity(), WebserviceCallback {


    private lateinit var mAttributes: TimelineAttributes
    private var mLayoutManager: LinearLayoutManager? = null
    private var mAdapter: TimeLineAdapter? = null
    private var mDataList = arrayListOf<TimeLineModel>()
    private var webserviceCall = WebserviseCall()
    private val requestCode_patientHistory = 210
    override fun onCreate(savedInstanceState: Bundle?) {

        PracticeManager.ThemeCheck(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_history)

        mAttributes = TimelineAttributes(
                Global_variable.dpToPx(20f, this@ActivityPatientHistory),
                ContextCompat.getColor(this, R.color.grayChat),
                true,
                Global_variable.dpToPx(2f, this@ActivityPatientHistory),
                Global_variable.dpToPx(2f, this@ActivityPatientHistory),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorAccent),
                0,
                Global_variable.dpToPx(4f, this@ActivityPatientHistory),
                Global_variable.dpToPx(2f, this@ActivityPatientHistory))


        // Pull-to-refresh reuses the same request path as onResume.
        srLayout.setOnRefreshListener {
            getPatientHistoryList()
        }

        init()
        setDataListItems()
        // The recycler view is rebuilt only when the old and new orientation objects differ by
        // identity.
        mAttributes.onOrientationChanged = { old, new ->
            if (old !== new) {
                initRecyclerView()
            }
        }
        mAttributes.orientation = Orientation.VERTICAL
    }

    fun init() {

        setSupportActionBar(toolbar)

        if (supportActionBar != null) {

            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }


        supportActionBar!!.title = "Patient History"

        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initRecyclerView() {

        initAdapter()

        rvHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("LongLogTag")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // getChildAt(0) is the first visible child, not item 0. The shadow is hidden when
                // that child's top is at or below the list's top edge, or when the list is empty
                // (top defaults to 0). It shows once content has scrolled up under the toolbar.
                dropshadow.visibility = if ((recyclerView.getChildAt(0)?.top ?: 0) >= 0) View.GONE else View.VISIBLE
            }
        })
    }

    private fun initAdapter() {
        // The layout direction follows the timeline attributes; false keeps items in normal,
        // non-reversed order.
        mLayoutManager = LinearLayoutManager(this, if (mAttributes.orientation == Orientation.HORIZONTAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
        rvHistory.setLayoutManager(mLayoutManager)

        // The adapter is bound to whatever list mDataList refers to now, so a list replaced later
        // only appears after this runs again.
        mAdapter = TimeLineAdapter(this,mDataList, mAttributes)
        rvHistory.setAdapter(mAdapter)
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so the first load happens here and again on every return
        // to this screen.
        getPatientHistoryList()
    }

    private fun getPatientHistoryList() {

        // Both result layouts are hidden while loading; the response handler shows one of them
        // again.
        srLayout.isRefreshing = true
        llFound.visibility = View.GONE
        llError.visibility = View.GONE
        // A fresh list each time keeps earlier results from piling up across refreshes.
        mDataList = arrayListOf<TimeLineModel>()

        val json = JSONObject()
        try {
            json.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $json")
        // Request code 210 lets WebserviceResponse tell this reply apart; the body is the JSON
        // above, Base64-encoded.
        webserviceCall.withBodyParameter(Global_variable.URL_patient_Historylist, requestCode_patientHistory, this@ActivityPatientHistory
                , Global_variable.encodeBase64(json.toString()), false)

    }

    override fun WebserviceResponse(Response: String?, isSuccessful: Boolean?, error: String?, requestcode: Int) {

        // The spinner is stopped first so it clears on success and on failure alike.
        srLayout.isRefreshing = false

        // A null isSuccessful throws here; when it is false, the refresh spinner is stopped
        // and the error layout is shown.
        when (isSuccessful!!) {
            true -> {
                if (requestcode == requestCode_patientHistory) {
                    processPatientHistoryList(Response)
                }

            }
            false -> {
                llFound.visibility = View.GONE
                llError.visibility = View.VISIBLE
            }

        }

    }

    private fun processPatientHistoryList(response: String?) {

        try {

            val jsonObject = JSONObject(response.toString())

            // Any Status other than OK, or a missing Status key, leads to the error layout.
            if (jsonObject.getString("Status") == "OK") {

                llFound.visibility = View.VISIBLE
                llError.visibility = View.GONE
                // Data holds a Base64-encoded JSON array, which is decoded before it is parsed.
                val data = Global_variable.decodeBase64(jsonObject.getString("Data"))
                val dataArray = JSONArray(data)
                Global_variable.PrintData("json data :::::::::: $dataArray")
                // An empty array counts as "nothing found" and shows the error layout.
                if (dataArray.length() > 0) {

                    for (k in 0 until dataArray.length()) {

                        val jsonObject = dataArray.getJSONObject(k)
                        // Each element must have all four keys. For example, three elements give
                        // three rows, but if a key is missing, getString throws and the catch
                        // block shows the error layout, even if earlier rows were already added.
                        mDataList.add(TimeLineModel(jsonObject.getString("AppoinmentIDP"),jsonObject.getString("HospitalName"),jsonObject.getString("Operation"),jsonObject.getString("AppoinmentDate")))
                        initRecyclerView()
                    }


                } else {


                    llFound.visibility = View.GONE
                    llError.visibility = View.VISIBLE

                }

            } else {

                llFound.visibility = View.GONE
                llError.visibility = View.VISIBLE

            }

        } catch (e: JSONException) {
            // A malformed body, invalid Base64 output, or a missing key all end up here.
            e.printStackTrace()

            llFound.visibility = View.GONE
            llError.visibility = View.VISIBLE

        }

    }

    private fun setDataListItems() {


    }
}
