/*
 * Lists every investigation from the master endpoint as selectable rows, then posts the ticked
 * ones either as a new named template or as the new investigation set of an existing template.
 * onCreate requests the master list, and WebserviceResponse builds the adapter from the reply; in
 * edit mode it then requests the template's saved investigations and ticks the matching rows.
 * Every request goes through send, which starts the refresh spinner and base64-encodes the JSON
 * body. The single callback stops the spinner and branches on the request code. submitTemplate
 * reads ticks from the adapter, so before the master list arrives it finds no rows and asks the
 * user to select one.
 */
package com.zenvitor.practicemanagement

import Adapter.Adapter_investigation_master_selection

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_hospital_investigation_template.*

import model.Model_investigation_master

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.Global_variable
import utils.WebserviseCall

/**
 * Adds a hospital investigation template (name and investigations), or, with "from" =
 * "editInvestigationList", changes the investigations of the template given by
 * "RecordPreAssestInvestTempUserIDP".
 */
class Activity_Hospital_Investigation_Template : AppCompatActivity(), WebserviceCallback {

    /**
     * Null until the first master-list reply; each refresh replaces it with a new adapter whose
     * rows all start unticked.
     */
    private var mAdapter: Adapter_investigation_master_selection? = null
    private var webserviceCall = WebserviseCall()
    /**
     * The three request codes tell the replies apart in the one WebserviceResponse callback.
     */
    private val requestCode_getInvestigationsMaster = 458
    private val requestCode_submitTemplate = 459
    private val requestCode_getSelectedInvestigations = 460
    /**
     * Set once in onCreate; it hides the name field and picks the update endpoint instead of the
     * add endpoint.
     */
    private var isEdit = false
    private var templateIDP = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hospital_investigation_template)

        // Any other or missing "from" value means add mode.
        isEdit = intent.getStringExtra("from") == "editInvestigationList"
        templateIDP = intent.getStringExtra("RecordPreAssestInvestTempUserIDP") ?: ""

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = if (isEdit) "Edit Investigation Template" else "Add Investigation Template"
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationOnClickListener { finish() }

        // A name is only needed when adding; edits identify the template by templateIDP instead.
        etTemplateName.visibility = if (isEdit) View.GONE else View.VISIBLE
        rvInvestigation.layoutManager = LinearLayoutManager(this)
        // A pull-to-refresh reloads the master list and drops the current ticks; in edit mode the
        // saved selection is fetched again once the list is back.
        srLayout.setOnRefreshListener { getInvestigationsMaster() }
        btnSubmit.setOnClickListener { submitTemplate() }
        getInvestigationsMaster()
    }

    /**
     * A "hospital" login uses its own hospital id; every other user type uses
     * Global_variable.hospitalIdpForManageHospital.
     */
    private fun hospitalIDF(): String {
        return if (Global_variable.getUserType() == "hospital") Global_variable.getHospitalLoginDetails(this).hospitalIDP
        else Global_variable.hospitalIdpForManageHospital
    }

    /**
     * The spinner stays on until WebserviceResponse turns it off, for success and failure alike.
     */
    private fun send(url: String, requestCode: Int, jsonObject: JSONObject) {
        srLayout.isRefreshing = true
        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(url, requestCode, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    private fun getInvestigationsMaster() {
        send(Global_variable.URL_record_investigation_master, requestCode_getInvestigationsMaster, JSONObject().put("UserIDP", ""))
    }

    private fun submitTemplate() {
        // Only ticked rows are sent, each as an object holding its type id; ticking 2 of 5 rows
        // gives a two-element array.
        val selected = JSONArray()
        for (model in mAdapter?.getInvestigationList() ?: ArrayList<Model_investigation_master>()) {
            if (model.isFlag_selected) selected.put(JSONObject().put("RecordPreAssestInvestTypeIDP", model.recordPreAssestInvestTypeIDP))
        }
        val templateName = etTemplateName.text.toString().trim()
        // Checks run in order: the selection first, then the name, which is checked only in add
        // mode.
        if (selected.length() == 0) {
            Toast.makeText(this, "Select at least one investigation", Toast.LENGTH_SHORT).show()
        } else if (!isEdit && templateName.isEmpty()) {
            Toast.makeText(this, "Please enter template name", Toast.LENGTH_SHORT).show()
        } else if (isEdit) {
            send(Global_variable.URL_record_investigation_template_Update_Investigation, requestCode_submitTemplate, JSONObject().put("HospitalIDF", hospitalIDF())
                    .put("RecordPreAssestInvestTempHospitalIDP", templateIDP).put("InvestigationData", selected))
        } else {
            send(Global_variable.URL_record_investigation_template_Add_Hospital, requestCode_submitTemplate, JSONObject().put("HospitalIDF", hospitalIDF())
                    .put("TemplateName", templateName).put("InvestigationData", selected))
        }
    }

    override fun WebserviceResponse(response: String?, success: Boolean?, text: String?, requestCode: Int) {
        srLayout.isRefreshing = false
        // A null flag counts as a failure, the same as false.
        if (success != true) {
            Toast.makeText(this, "The server is taking too long to respond OR something is wrong with your internet connection.", Toast.LENGTH_LONG).show()
            return
        }
        try {
            val jsonObject = JSONObject(response!!)
            val isOk = jsonObject.getString("Status") == "OK"
            // Submit replies are handled before any "Data" decoding. The screen closes only on
            // "OK", so a failed submit leaves the ticks in place for another try.
            if (requestCode == requestCode_submitTemplate) {
                Toast.makeText(this, if (isOk) "Data submitted successfully" else "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()
                if (isOk) finish()
                return
            }
            // A non-OK list reply is ignored and leaves the current rows as they were.
            if (!isOk) return
            // "Data" holds base64 text that decodes to a JSON array of rows.
            val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
            Global_variable.PrintData("json data :::::::::: $jsonArray")
            if (requestCode == requestCode_getInvestigationsMaster) {
                val list = ArrayList<Model_investigation_master>()
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.getJSONObject(i)
                    // Both trailing flags start false for every row; saved ticks are applied later
                    // from the selected-investigations reply.
                    list.add(Model_investigation_master(item.getString("RecordPreAssestInvestTypeIDP"), item.getString("GroupName"),
                            item.getString("InvestigationType"), item.getString("RangeValue"), item.getString("GroupType"), false, false))
                }
                mAdapter = Adapter_investigation_master_selection(list, this)
                mAdapter!!.setOnItemClickListener { _, _ -> }
                rvInvestigation.adapter = mAdapter
                // The saved selection is requested only here, after the adapter exists, because
                // ticking needs its rows.
                if (isEdit) {
                    send(Global_variable.URL_record_investigation_template_Selected_Investigation, requestCode_getSelectedInvestigations,
                            JSONObject().put("HospitalIDF", hospitalIDF()).put("RecordPreAssestInvestTempHospitalIDP", templateIDP))
                }
            } else if (requestCode == requestCode_getSelectedInvestigations) {
                // These are the ids of the investigations already saved in the template.
                val selectedIds = (0 until jsonArray.length()).map { jsonArray.getJSONObject(it).getString("RecordPreAssestInvestTypeIDP") }
                for (model in mAdapter!!.getInvestigationList()) {
                    // Each row's tick is reset to whether its id is in the saved set, so rows
                    // outside the template become unticked. setFromServer records the same value.
                    model.isFlag_selected = selectedIds.contains(model.recordPreAssestInvestTypeIDP)
                    model.setFromServer(model.isFlag_selected)
                }
                mAdapter!!.notifyDataSetChanged()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
