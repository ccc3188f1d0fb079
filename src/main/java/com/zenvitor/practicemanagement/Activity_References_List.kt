/*
 * Shows the reference entries for one appointment's patient. `init` reads the appointment ID, the
 * patient info and two flags from the launching intent. Every `onResume` then posts a
 * Base64-encoded JSON request whose fields depend on the logged-in user type. `WebserviceResponse`
 * closes the progress dialog and either parses the Base64 data array into `listReferences` or
 * shows an error dialog. `setReferences` rebuilds the cards from that list, and tapping a card
 * opens `Activity_Add_Reference` with a shared-element transition.
 */
package com.zenvitor.practicemanagement

import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_references_list.*

import model.ModelPatientInfo
import model.Model_References

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Implements `WebserviceCallback` so the webservice helper can hand results back tagged with a
 * request code. The four overrides at the end give `BasePatientActivity` the patient photo view,
 * its URL and the appointment ID, and accept a new photo URL.
 */
class Activity_References_List : BasePatientActivity(),WebserviceCallback {
    internal var modelPatientInfo: ModelPatientInfo?=null

    private var appoinmentIDP = ""
    private var ringProgressDialog: ProgressDialog? = null

    /**
     * Request code 109 tags the reference-list call, so `WebserviceResponse` sends only that
     * response to `processGetReferences`.
     */
    private val requestCode_getReferences = 109

    private var listReferences:MutableList<Model_References> = mutableListOf()

    private var convertedToCallStatus:String ?= ""
    /**
     * Only the exact text "true" makes a user login send the stored `PreAnaesthesiaListIDP`;
     * anything else sends an empty one.
     */
    private var fromPAC:String ?=""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before `super.onCreate` and `setContentView`, because a theme applied
        // after the views are inflated would not restyle them.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_references_list)

        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setTitle("References")
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationOnClickListener { finish() }

        val intent= intent
        // The `!!` throws if the `AppoinmentIDP` extra is missing, so every screen that launches
        // this one must supply it.
        appoinmentIDP=intent.getStringExtra("AppoinmentIDP")!!
        modelPatientInfo=intent.getParcelableExtra("modelPatientInfo")
        convertedToCallStatus=intent.getStringExtra("convertedToCallStatus")
        fromPAC=intent.getStringExtra("fromPAC")
        // Absent extras come back as null and are replaced with "", so both fields always hold a
        // string afterwards.
        if(convertedToCallStatus==null)
        {
            convertedToCallStatus=""
        }
        if(fromPAC==null)
        {
            fromPAC=""
        }

        ivHistory.setOnClickListener {
            val intent_history = Intent(this, ActivityPatientHistory::class.java)
            startActivity(intent_history)
            // This screen is finished after history opens, so back from history does not return
            // here.
            finish()
        }

        //set patient details
        Glide.with(this).load(modelPatientInfo!!.picUrl).apply(RequestOptions().dontAnimate().dontTransform().transform(CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic)
        ivPatientPic.setOnClickListener { Global_variable.viewImagePager(this, modelPatientInfo!!.picUrl) }
        tvPatientName.text=modelPatientInfo!!.patientNameAgeGenderWeight
        tvPatientGenderAge.text=modelPatientInfo!!.operation


        ivAddNote.setOnClickListener {
            val intent_add_note = Intent(this, Activity_Add_Reference::class.java)
            // No reference is passed with the "hide notes" purpose. Any entry added there shows up
            // because `onResume` reloads the list on return.
            intent_add_note.putExtra("purpose","hide notes")
            intent_add_note.putExtra("AppoinmentIDP",appoinmentIDP)
            startActivity(intent_add_note)
        }


    }

    private fun getReferences() {
        showdialogue("Loading data")
        val jsonObject = JSONObject()
        try {
            // Payload by login type: a user sends `UserIDP`, the appointment ID and either the
            // stored `PreAnaesthesiaListIDP` or "". A hospital sends `HospitalIDP`, an empty
            // `AppoinmentIDP` and the stored `PreAnaesthesiaListIDP`. Any other type sends an
            // empty object.
            if (Global_variable.getUserType() == "user")
            {
                jsonObject.put("UserIDP", Global_variable.getIDP())
                jsonObject.put("AppoinmentIDP", appoinmentIDP)
                if(fromPAC=="true")
                {
                    jsonObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP)
                }
                else
                {
                    jsonObject.put("PreAnaesthesiaListIDP", "")
                }
            }
            else  if (Global_variable.getUserType() == "hospital") {
                val hospitalLoginData = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", hospitalLoginData.hospitalIDP)
                jsonObject.put("AppoinmentIDP", "")
                jsonObject.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + jsonObject)
        // The request body is the JSON text encoded as Base64. The reply arrives later through
        // `WebserviceResponse` with code 109.
        webserviceCall.withBodyParameter(Global_variable.URL_PAC_SEPERATE_REFERENCE_LIST, requestCode_getReferences, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    private fun showdialogue(message: String) {
        runOnUiThread {
            // Runs on the UI thread because dialogs must be created there. Each call creates a new
            // dialog and overwrites the reference, and the user may cancel it.
            ringProgressDialog = ProgressDialog.show(this@Activity_References_List, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)
        }


    }

    private fun closeDialogue() {
        // Requires `showdialogue` to have run first; the `!!` throws while `ringProgressDialog` is
        // still null.
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    override fun WebserviceResponse(result: String?, isSuccessful: Boolean?, error: String?, requestCode: Int) {
        closeDialogue()
        // The `!!` throws if the helper reports a null success flag.
        if (isSuccessful!!) {

            if (requestCode == requestCode_getReferences) {
                processGetReferences(result)
            }

        } else {

            // Only the exact, case-sensitive error text "internet unavailable" selects the
            // connectivity dialog. Every other failure shows the generic timeout message.
            if (error.equals("internet unavailable", ignoreCase = false)) {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }

        }
    }

    private fun processGetReferences(result: String?) {
        // An empty result does nothing, so the previously shown cards stay on screen.
        if (result == "") {

        } else {
            try {
                val js_task = JSONObject(result.toString())
                // A status other than "OK" is ignored. The `Data` field is itself Base64 and
                // decodes to the JSON array text.
                if (js_task.getString("Status") == "OK") {
                    val dataString = Global_variable.decodeBase64(js_task.getString("Data"))

                    val jsonArray_task: JSONArray
                    jsonArray_task = JSONArray(dataString)
                    Global_variable.PrintData("json data :::::::::: " + jsonArray_task)
                    // A fresh list is made before parsing so repeated resumes don't duplicate
                    // entries. An empty array therefore clears every card.
                    listReferences= mutableListOf()
                    if (jsonArray_task.length() > 0){
                        for (i in 0 until jsonArray_task.length()) {
                            val jsonObject = jsonArray_task.getJSONObject(i)

                        // Each object must carry all five keys. A missing key makes `getString`
                        // throw, the catch below swallows it, and `setReferences` is skipped,
                        // leaving the old cards shown.
                        listReferences.add(Model_References(jsonObject.getString("PreAnaesthesiaReferenceIDP"),
                        jsonObject.getString("ReferenceType"),jsonObject.getString("ReferenceFor"),jsonObject.getString("ReferenceDetails"),jsonObject.getString("TimeStamp")))

                        }
                    }

                    setReferences()

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }


    }

    private fun showinternetUnavailableDialog() {
        val dialog = CustomeMessageDialog(this@Activity_References_List, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("internetUnavailable")
        dialog.ShowDialog()
    }

    private fun showErrorDialog(message: String) {
        val dialog = CustomeMessageDialog(this@Activity_References_List, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("Error")
        dialog.setDialogMssage(message)
        dialog.ShowDialog()
    }

    internal fun setReferences()
    {
        // Old cards are cleared first; without this, each reload would append a second copy of the
        // list.
        llNotes.removeAllViews()
        for (i in 0 until listReferences.size)
        {
            val child = LayoutInflater.from(this).inflate(R.layout.item_references, null)
            val tv_date = child.findViewById(R.id.tv_date) as TextView
            val tv_ref_type = child.findViewById(R.id.tv_ref_type) as TextView
            val tv_reason = child.findViewById(R.id.tv_reason) as TextView
            val lay = child.findViewById(R.id.lay) as RelativeLayout
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Margins are 8dp left, 8dp top, 10dp right and 0 bottom, converted to pixels for the
            // current screen.
            lp.setMargins(dpToPx(this, 8), dpToPx(this, 8), dpToPx(this, 10), 0)

            val referenceModel=listReferences.get(i)

            tv_date.setText(referenceModel.timeStamp)


            // Only two types are labelled. For example, type "Speciality" with `referenceFor` "X"
            // shows "X - Reference" and "Reason :- " plus the details. "Investigation" shows its
            // type and "Suggestion :- " plus the details. Any other type keeps the layout's
            // default texts.
            if(referenceModel.referenceType=="Investigation")
            {
                tv_ref_type.setText(referenceModel.referenceType)
            } else if(referenceModel.referenceType=="Speciality")
            {
                tv_ref_type.setText(referenceModel.referenceFor+" - Reference")
            }



            if(referenceModel.referenceType=="Investigation")
            {
                tv_reason.setText("Suggestion :- " + referenceModel.referenceDetails)
            }else if(referenceModel.referenceType=="Speciality")
            {
                tv_reason.setText("Reason :- " + referenceModel.referenceDetails)
            }


            lay.setOnClickListener(View.OnClickListener {
                // Below Lollipop the tap does nothing, since scene transitions and
                // `transitionName` need API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val intent_edit_note = Intent(this@Activity_References_List, Activity_Add_Reference::class.java)
                    intent_edit_note.putExtra("purpose","show notes")
                    intent_edit_note.putExtra("currentModel",referenceModel)

                    // Each card view is paired with its `transitionName`, so the opened screen can
                    // animate views with matching names from these positions.
                    val pair1 = Pair.create(tv_ref_type as View, tv_ref_type.transitionName)
                    val pair2 = Pair.create(tv_date as View, tv_date.transitionName)
                    val pair3 = Pair.create(tv_reason as View, tv_reason.transitionName)

                    val option = ActivityOptions.makeSceneTransitionAnimation(this@Activity_References_List,  pair1,pair2,pair3)
                    startActivity(intent_edit_note, option.toBundle())
                }
            })
            child.layoutParams = lp
            llNotes.addView(child)
        }





    }

    fun dpToPx(context: Context, dp: Int): Int {
        val r = context.resources
        // Converts dp to pixels using the display density, truncating the result; at density 1.5,
        // 8dp becomes 12.0 and then 12 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics).toInt()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, including a return from the add or view screen, so
        // changes made there appear here.
        getReferences()
    }

    override fun getImageView() = ivPatientPic
    /**
     * Relies on `init` having read `modelPatientInfo`; the `!!` throws if the intent lacked it.
     */
    override fun getPicUrl() = modelPatientInfo!!.picUrl
    override fun getAppointmentIDP() = appoinmentIDP
    override fun updatePatientPicUrl(picUrl: String) {
        // Only the in-memory model is updated; the intent's copy and any stored data are left
        // unchanged.
        modelPatientInfo!!.picUrl = picUrl
    }
}
