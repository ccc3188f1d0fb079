/*
 * Lists a hospital's investigation templates and, when opened without a "from" mode, lets the user
 * apply one after confirming. onResume loads the list every time the screen is shown, and
 * pull-to-refresh loads it again. Both the list request and the apply request send a
 * Base64-encoded JSON body through WebserviseCall. The responses come back to WebserviceResponse,
 * which sends each one to its handler by request code. The list handler fills listMyTemplates and
 * binds it to the adapter, while the apply handler shows the server message and closes the screen
 * on success. The hospital id in each request comes from the hospital login details or from
 * Global_variable.hospitalIdpForManageHospital, depending on the user type.
 */
package com.zenvitor.practicemanagement

import Adapter.Adapter_My_Templates_Inv

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import interfaces.WebserviceCallback

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_templates.*

import model.Model_Hospital_Login_Data
import model.Model_My_Templates

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.Global_variable
import utils.WebserviseCall

class Activity_My_Templates : AppCompatActivity()  , WebserviceCallback  {

    /**
     * Built on the first list result after each onResume; until onResume clears it again, later
     * refreshes only notify it.
     */
    var mAdapter: Adapter_My_Templates_Inv?=null
        private set
    private var AppoinmentIDP=""
    private var webserviceCall = WebserviseCall()
    /**
     * Tags the template-list request. It must differ from requestCode_applyTemplate (220) so that
     * WebserviceResponse can tell the two replies apart.
     */
    private var requestCode_getCityList = 210
    private var requestCode_applyTemplate = 220
    /**
     * This same list instance is handed to the adapter when the adapter is created, and it is
     * cleared and refilled in place on each list response.
     */
    private var listMyTemplates: ArrayList<Model_My_Templates> = ArrayList()
    /**
     * "InvestigationList" means list mode, and an empty value means apply mode. Titles, row-tap
     * behaviour and the "from" passed to the editor all depend on it.
     */
    var strForm = ""
        private set

    /**
     * Read only when fromPAC is "true". A value of "1" makes the apply request target the
     * appointment instead of the pre-anaesthesia record.
     */
    private var convertedToCallStatus: String? = ""
    private var fromPAC: String? = ""
    private var hospitalIDP: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_templates)

        init()
    }

    private fun init() {

        strForm = intent.getStringExtra("from") ?: ""
        hospitalIDP = intent.getStringExtra("hospitalIDP")
        if (strForm == null) {
            strForm = ""
        }

        convertedToCallStatus = intent.getStringExtra("convertedToCallStatus")
        fromPAC = intent.getStringExtra("fromPAC")

        // Missing extras become "", which later fall to the non-PAC and non-"1" branches.
        if (convertedToCallStatus == null){
            convertedToCallStatus = ""
        }
        if (fromPAC == null){
            fromPAC = ""
        }

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        if (strForm == "InvestigationList") {
            supportActionBar!!.title = "Investigation Templates"
        } else {
            supportActionBar!!.title = "Select Template to Apply"
        }


        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })

        // A missing appointment id is stored as an empty String.
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP") ?: ""
        // Opens the template editor with no appointment, passing on the current mode; the list
        // reloads in onResume when the user returns.
        btnAddTemplate.setOnClickListener {
            val intent = Intent(this@Activity_My_Templates, Activity_Hospital_Investigation_Template::class.java)
            intent.putExtra("AppoinmentIDP", "")
            intent.putExtra("from", strForm)
            startActivity(intent)
        }

        //*************set color for refresh layout*************//

        srLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN)

        //*************set Recycler view *****************//

        rvMyTemplates.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        rvMyTemplates.layoutManager = layoutManager
        rvMyTemplates.itemAnimator = DefaultItemAnimator()

        // Reloads without clearing mAdapter, so the existing adapter is notified instead of
        // replaced.
        srLayout.setOnRefreshListener {
            getInvestigationList()
        }

        rvMyTemplates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Hides the button while scrolling down and shows it again on scrolling up. The
                // visibility checks skip calls when the button is already in the wanted state.
                if (dy > 0 && btnAddTemplate.visibility == View.VISIBLE) {
                    btnAddTemplate.hide()
                } else if (dy < 0 && btnAddTemplate.visibility != View.VISIBLE) {
                    btnAddTemplate.show()
                }
            }
        })
    }

    /**
     * Runs after onCreate and again after returning from the editor, so templates added or edited
     * there appear in the list. Clearing mAdapter makes setRecycleView build a new adapter and
     * listener.
     */
    override fun onResume() {
        super.onResume()
        mAdapter=null
        getInvestigationList()
    }


    /**
     * position indexes listMyTemplates, and the template is applied only if the user answers
     * "Yes".
     */
    private fun showAreYouSureDialog(position: Int) {

        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialog.setTitle("Apply Template")
        alertDialog.setMessage("Are you sure you want to apply this Template")

        alertDialog.setPositiveButton("Yes") { dialog, which ->
            applyInvestigationTemplate(position)
            dialog.dismiss()
        }

        alertDialog.setNegativeButton("No") { dialog, which -> dialog.dismiss() }

        alertDialog.show()

    }

    /**
     * Chooses which record receives the template. For example, with fromPAC "true" and
     * convertedToCallStatus "0", AppoinmentIDP is sent as "" and the pre-anaesthesia and patient
     * ids come from globals. With status "1", or outside PAC, only the appointment id from the
     * extra is sent. HospitalIDF is omitted when the user type is neither "hospital" nor "user".
     */
    private fun applyInvestigationTemplate(position: Int) {
        val modelMyTemplates: Model_My_Templates = listMyTemplates[position]

        // Starts the spinner and hides both the list panel and the error panel; WebserviceResponse
        // stops the spinner when any reply arrives.
        srLayout.isRefreshing = true
        llFound.visibility = View.GONE
        llError.visibility = View.GONE

        val jsonObject = JSONObject()
        try {
            if (fromPAC == "true"){
                if (convertedToCallStatus == "1"){
                    jsonObject.put("AppoinmentIDP", AppoinmentIDP)
                    jsonObject.put("PreAnaesthesiaListIDP","")
                    jsonObject.put("HospitalPatientIDP","")
                }else{
                    jsonObject.put("AppoinmentIDP", "")
                    jsonObject.put("PreAnaesthesiaListIDP",Global_variable.preAnaesthesiaListIDP)
                    jsonObject.put("HospitalPatientIDP",Global_variable.hospitalPatientIdp)
                }
            }else{
                jsonObject.put("AppoinmentIDP", AppoinmentIDP)
                jsonObject.put("PreAnaesthesiaListIDP", "")
                jsonObject.put("HospitalPatientIDP","")
            }

            if (Global_variable.getUserType() == "hospital") {
                val hospitalLoginData: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDF", hospitalLoginData.hospitalIDP)
            }else if (Global_variable.getUserType() == "user") {
                jsonObject.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital)
            }
            // Sent under the same key that the list response supplies for each template.
            jsonObject.put("RecordPreAssestInvestTempHospitalIDP", modelMyTemplates.recordPreAssestInvestTempUserIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_apply_Investigation, requestCode_applyTemplate, this, Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    /**
     * The list request body carries only HospitalIDF, which is chosen by user type in the same way
     * as in the apply request.
     */
    private fun getInvestigationList() {

        srLayout.isRefreshing = true
        llFound.visibility = View.GONE
        llError.visibility = View.GONE

        val jsonObject = JSONObject()
        try {
            if (Global_variable.getUserType().equals("hospital")) {
                val hospitalLoginData: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDF", hospitalLoginData.hospitalIDP)
            }else if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("HospitalIDF", Global_variable.hospitalIdpForManageHospital)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_record_investigation_template_list_hospital, requestCode_getCityList, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * Stops the spinner for every reply. If success is false, nothing else changes, so both panels
     * stay hidden as they were set before the request. A null success throws.
     */
    override fun WebserviceResponse(response: String?, success: Boolean?, text: String?, requestCode: Int) {
        srLayout.isRefreshing = false
        if (success!!) {
            if (requestCode == requestCode_getCityList) {
                ProcessDoctorList(response!!)
            } else if (requestCode == requestCode_applyTemplate) {
                processTemplateApplied(response!!)
            }
        }
    }

    /**
     * On "OK" the activity finishes and returns to its caller; otherwise it shows the message and
     * stays. A missing Status or Message key is caught and only logged.
     */
    private fun processTemplateApplied(response: String) {

        try {

            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {

                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show()
                finish()

            }else{
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    /**
     * Clears the list first, so an empty or failed reply leaves nothing stale in it. "Data" holds
     * a Base64-encoded JSON array, which is decoded before parsing. If any element lacks one of
     * the three keys, the parse throws, leaving the list partly filled and setRecycleView never
     * reached.
     */
    private fun ProcessDoctorList(response: String) {

        try {

            var dataList: String?

            listMyTemplates.clear()
            val jsonObject = JSONObject(response)

            val isOk = jsonObject.getString("Status") == "OK"

            if (isOk) {
                llFound.visibility = View.VISIBLE
                llError.visibility = View.GONE
                dataList = jsonObject.getString("Data")

                dataList = Global_variable.decodeBase64(dataList)

                val jsonArray = JSONArray(dataList)
                Global_variable.PrintData("json data :::::::::: $jsonArray")

                // An empty array shows "No Templates to show", which is distinct from the "Some
                // Error Occurred" shown when Status is not "OK".
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val modelMyTemplates: Model_My_Templates

                        val object1: JSONObject = jsonArray.getJSONObject(i)

                        val RecordPreAssestInvestTempHospitalIDP = object1.getString("RecordPreAssestInvestTempHospitalIDP")
                        val TemplateName = object1.getString("TemplateName")
                        val PrimaryStatus = object1.getString("PrimaryStatus")

                        modelMyTemplates = Model_My_Templates(RecordPreAssestInvestTempHospitalIDP, TemplateName, PrimaryStatus)

                        listMyTemplates.add(modelMyTemplates)

                    }
                    setRecycleView(listMyTemplates)
                } else {
                    llFound.visibility = View.GONE
                    llError.visibility = View.VISIBLE
                    ivError.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                    tvError.text = "No Templates to show"
                }
            } else {
                llFound.visibility = View.GONE
                llError.visibility = View.VISIBLE
                ivError.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_no_result_found, null))
                tvError.text = "Some Error Occurred"
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The first call after onResume creates the adapter and attaches the click listener once;
     * later calls only ask the existing adapter to redraw.
     */
    private fun setRecycleView(arrayList: List<Model_My_Templates>) {

        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        } else {
            mAdapter = Adapter_My_Templates_Inv(arrayList, this, strForm)
            rvMyTemplates.adapter = mAdapter

            mAdapter!!.setOnItemClickListener(object : Adapter_My_Templates_Inv.ClickListener {
                override fun onItemClick(position: Int, v: View) {
                    when (v.id) {
                        // A row tap applies only in apply mode (empty "from"); in list mode it is
                        // ignored.
                        R.id.cvMain -> if (strForm == "") {
                            showAreYouSureDialog(position)
                        }
                        // Opens the editor in "editInvestigationList" mode for the tapped
                        // template. This works in both modes, and onResume reloads the list
                        // afterwards.
                        R.id.iv_city_menu -> {
                            val modelMyTemplates: Model_My_Templates = mAdapter!![position]
                            val intent = Intent(this@Activity_My_Templates, Activity_Hospital_Investigation_Template::class.java)
                            intent.putExtra("from", "editInvestigationList")
                            intent.putExtra("RecordPreAssestInvestTempUserIDP", modelMyTemplates.recordPreAssestInvestTempUserIDP)
                            startActivity(intent)
                        }
                    }
                }
            })
        }
    }
}
