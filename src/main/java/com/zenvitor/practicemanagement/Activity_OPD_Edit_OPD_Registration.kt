/*
 * Shows the OPD service entries recorded against one hospital consultation and lets the user
 * delete entries or open the receipt screen for that consultation. Each time the screen comes to
 * the foreground, getInvestigationList posts a base64-encoded JSON body to the list service.
 * WebserviceResponse then uses the request code to pick a handler, and ProcessDoctorList turns the
 * decoded Data array into Model_patient rows and binds a fresh adapter. A delete tap goes through
 * deleteFromOPDList, whose response triggers another full reload. listMyTemplates is the state
 * shared between parsing and deleting, so a tapped position always indexes the most recently
 * loaded rows.
 */
package com.zenvitor.practicemanagement

import Adapter.Adapter_PatientWise_OPD
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import interfaces.WebserviceCallback
import kotlinx.android.synthetic.main.activity_my_templates.*
import model.Model_patient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.Global_variable
import utils.WebserviseCall

class Activity_OPD_Edit_OPD_Registration : AppCompatActivity(), WebserviceCallback {

    /**
     * Replaced with a new adapter on every successful load that returns rows, and cleared in
     * onResume before each reload.
     */
    private var mAdapter: Adapter_PatientWise_OPD? = null
    private var AppoinmentIDP = ""

    private var webserviceCall: WebserviseCall = WebserviseCall()
    /**
     * All three calls report back through the same WebserviceResponse callback, and these codes
     * are the only way it tells the responses apart.
     */
    private var requestCode_getCityList = 210
    private var requestCode_applyTemplate = 220
    private var requestCode_DeleteFromOPDList = 230

    /**
     * Rows from the last list response, in the order the adapter shows them, which lets a clicked
     * position be used directly as an index here.
     */
    private var listMyTemplates = ArrayList<Model_patient>()

    /**
     * Consultation id taken from the launching intent; it can be read from outside but is only
     * assigned in init.
     */
    var idp: String = ""
        private set
    private var date: String = ""
    private var convertedToCallStatus: String = ""
    private var fromPAC: String = ""
    private var hospitalIDP: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_templates)
        init()
    }

    private fun init() {

        // The !! throws if the starting intent lacks the "idp" or "date" extra, so callers must
        // supply both.
        idp = intent.getStringExtra("idp")!!
        date = intent.getStringExtra("date")!!

        // Opens the receipt screen for this same consultation, tagged with from="regList".
        btnAddTemplate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@Activity_OPD_Edit_OPD_Registration, Activity_OPD_Receipt::class.java)
                intent.putExtra("from", "regList")
                intent.putExtra("HospitalConsultationIDP", idp)
                startActivity(intent)
            }
        })

        srLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN)
        rvMyTemplates.setHasFixedSize(true)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        supportActionBar!!.setTitle("OPD Procedures")
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        });

        val manager = LinearLayoutManager(this)
        rvMyTemplates.setLayoutManager(manager)
        rvMyTemplates.setItemAnimator(DefaultItemAnimator())

        // A pull gesture reloads the whole list rather than appending to it.
        srLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getInvestigationList()
            }
        })

        // Hide the add button while scrolling down, show it again when scrolling up
        rvMyTemplates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Checking the current visibility means hide or show is called once per direction
                // change instead of on every scroll event.
                if (dy > 0 && btnAddTemplate.getVisibility() == View.VISIBLE) {
                    btnAddTemplate.hide();
                } else if (dy < 0 && btnAddTemplate.getVisibility() != View.VISIBLE) {
                    btnAddTemplate.show();
                }
            }
        })
    }

    /**
     * Reloading here, rather than only in onCreate, makes the list pick up entries added on the
     * receipt screen once the user returns.
     */
    override fun onResume() {
        super.onResume()
        mAdapter = null;
        getInvestigationList()
    }

    /**
     * The list and error views are both hidden while the spinner runs, and ProcessDoctorList
     * decides which one to show again. A JSONException from put is only logged, and the request is
     * still sent.
     */
    private fun getInvestigationList() {
        srLayout.isRefreshing = true
        rvMyTemplates.visibility = View.GONE
        llError.visibility = View.GONE
        val json = JSONObject()
        try {
            val user = Global_variable.getHospitalLoginDetails(this)
            json.put("HospitalIDF", user.getHospitalIDP())
            json.put("HospitalConsultationIDP", idp)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object :::" + " " + json)
        webserviceCall.withBodyParameter(Global_variable.URL_PatientWise_OPD_List, requestCode_getCityList, this, Global_variable.encodeBase64(json.toString()), false)
    }

    /**
     * The spinner stops for every response. Handlers run only when success is true, and the !!
     * throws if the callback passes null.
     */
    override fun WebserviceResponse(response: String?, success: Boolean?, errorMessage: String?, requestCode: Int) {
        srLayout.isRefreshing = false
        if (success!!) {
            if (requestCode == requestCode_getCityList) {
                ProcessDoctorList(response!!)
            } else if (requestCode == requestCode_applyTemplate) {
                processTemplateApplied(response!!)
            } else if (requestCode == requestCode_DeleteFromOPDList) {
                processDeleteFromOPDList(response!!)
            }
        }
    }

    /**
     * Both Status branches show the server's Message and reload, so the list reflects the server
     * state whether or not the delete was accepted.
     */
    private fun processDeleteFromOPDList(response: String) {
        try {
            val `object` = JSONObject(response)
            if (`object`.getString("Status").equals("OK")) {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_LONG).show()
                getInvestigationList()
            } else {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_LONG).show()
                getInvestigationList()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * On an OK status the message is shown and the activity closes; otherwise it stays open with
     * the message.
     */
    private fun processTemplateApplied(response: String) {
        try {
            val `object` = JSONObject(response)
            if (`object`.getString("Status").equals("OK")) {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_LONG).show()
                finish()
            } else {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_LONG).show()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The list is reset before parsing, so an empty or failed response leaves no stale rows that a
     * later delete position could point into.
     */
    private fun ProcessDoctorList(response: String) {
        try {
            listMyTemplates = ArrayList()
            val `object` = JSONObject(response)
            if (`object`.getString("Status").equals("OK")) {
                rvMyTemplates.setVisibility(View.VISIBLE)
                llError.visibility = View.GONE
                // Data arrives as a base64 string that holds a JSON array, so it is decoded before
                // it is parsed.
                val jsonArray = JSONArray(Global_variable.decodeBase64(`object`.getString("Data")))
                Global_variable.PrintData("json data :::::::::: " + jsonArray)
                // An empty array shows "No OPD to show", while a non-OK Status shows the generic
                // error instead.
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val data = jsonArray.getJSONObject(i)
                        // Service and consultation ids are kept in the patient model's first two id fields
                        val patient = Model_patient(data.getString("HospitalConsultationServiceIDP"), data.getString("HospitalConsultationIDF"), data.getString("OPDService"), "", data.getString("Total"), "", "", "", "", "", "", "", "")
                        listMyTemplates.add(patient)
                    }
                    setRecycleView(listMyTemplates)
                } else {
                    rvMyTemplates.setVisibility(View.GONE)
                    llError.visibility = View.VISIBLE
                    ivError.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null));
                    tvError.setText("No OPD to show")
                }
            } else {
                rvMyTemplates.setVisibility(View.GONE)
                llError.visibility = View.VISIBLE
                ivError.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null));
                tvError.setText("Some Error Occurred")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The adapter is built with the "OPD" tag, and the click listener reacts only to taps on the
     * tvDelete view of a row.
     */
    private fun setRecycleView(Exam_Details: List<Model_patient>) {
        mAdapter = Adapter_PatientWise_OPD(Exam_Details, this, "OPD")
        rvMyTemplates!!.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(object : Adapter_PatientWise_OPD.ClickListener {
            override fun onItemClick(position: Int, v: View) {
                if (v.getId() == R.id.tvDelete) {
                    deleteFromOPDList(position);
                }
            }
        })
    }

    /**
     * The service and consultation ids for the tapped row come from listMyTemplates at pos. The
     * views are hidden exactly as during a list load because the response leads to a reload.
     */
    private fun deleteFromOPDList(pos: Int) {
        srLayout.isRefreshing = true
        rvMyTemplates.visibility = View.GONE
        llError.visibility = View.GONE
        val json = JSONObject()
        try {
            val user = Global_variable.getHospitalLoginDetails(this)
            json.put("HospitalIDF", user.getHospitalIDP())
            json.put("HospitalConsultationServiceIDP", listMyTemplates.get(pos).patientIDP)
            json.put("HospitalConsultationIDF", listMyTemplates.get(pos).hospitalPatientIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object :::" + " " + json)
        webserviceCall.withBodyParameter(Global_variable.URL_PatientWise_DeleteFrom_OPD_List, requestCode_DeleteFromOPDList, this, Global_variable.encodeBase64(json.toString()), false)
    }
}
