/*
 * Shows one patient's photo and header text with a form of eight nursing-assessment fields. It
 * fetches the saved values for an appointment on open and posts the edited values back. Both
 * requests start from requestBody, which holds the appointment id and, depending on the user type,
 * the user or hospital id. Submitting adds each field's trimmed text under its key from fields.
 * WebserviceResponse closes the progress dialog, then fills the form from the fetch reply or
 * reports the submit result; on failure it shows a message dialog. The last four overrides give
 * the photo view, picture URL and appointment id, and let the picture URL be replaced.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_nursing_assessment.*

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Nursing assessment of one appointment's patient: loads the saved assessment on open and posts
 * the edited one back.
 */
class Activity_Nursing_Assessment : BasePatientActivity(), WebserviceCallback {

    /**
     * Read from the intent parcel; later code dereferences it with !!, so the screen expects it to
     * be present.
     */
    internal var modelPatientInfo: ModelPatientInfo? = null
    private var ringProgressDialog: ProgressDialog? = null
    private var AppoinmentIDP = ""
    private val requestCode_submitNursingAssessment = 110
    private val requestCode_fetchData = 120
    /** Request/reply key of each field. */
    private val fields: Map<String, EditText> by lazy {
        linkedMapOf("Temperature" to etTemperature, "Pulse" to etPulse, "RR" to etRR, "BPSystolic" to etBPSystolic,
                "BPDiastolic" to etBPDiastolic, "SPO2" to etSPO2, "Allergy" to etAllergy, "Remarks" to etRemarks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nursing_assessment)

        // The "AppoinmentIDP" extra is required; without it the !! throws while the screen is
        // created.
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")!!
        modelPatientInfo = intent.getParcelableExtra("modelPatientInfo")

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Nursing Assessment"
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationOnClickListener { finish() }

        Glide.with(this).load(modelPatientInfo!!.picUrl).apply(RequestOptions().dontAnimate().dontTransform()
                .transform(CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic)
        tvPatientName.text = modelPatientInfo!!.patientNameAgeGenderWeight
        tvPatientGenderAge.text = modelPatientInfo!!.operation

        // The history screen replaces this one, so Back from there does not return to the form.
        ivHistory.setOnClickListener {
            startActivity(Intent(this, ActivityPatientHistory::class.java))
            finish()
        }
        btnSubmit.setOnClickListener { submitNursingAssessment() }
        fetchData()
    }

    /**
     * A "user" login adds UserIDP and a "hospital" login adds HospitalIDP; any other type sends
     * only the appointment id.
     */
    private fun requestBody(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("AppoinmentIDP", AppoinmentIDP)
        if (Global_variable.getUserType() == "user") {
            jsonObject.put("UserIDP", Global_variable.getIDP())
        } else if (Global_variable.getUserType() == "hospital") {
            jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).hospitalIDP)
        }
        return jsonObject
    }

    private fun fetchData() {
        showdialogue("Loading data")
        val jsonObject = requestBody()
        Global_variable.PrintData("json object ::: $jsonObject")
        // The reply comes back through WebserviceResponse under requestCode_fetchData.
        webserviceCall.withBodyParameter(Global_variable.URL_Nursing_Assessment_fetch, requestCode_fetchData, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    private fun submitNursingAssessment() {
        Global_variable.hideKeyBoard(this)
        showdialogue("Submitting data")
        val jsonObject = requestBody()
        // A JSONException is caught and printed, and the body built so far is still sent.
        try {
            for ((key, editText) in fields) {
                jsonObject.put(key, editText.text.toString().trim())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_Nursing_Assessment_Update, requestCode_submitNursingAssessment, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    override fun WebserviceResponse(response: String?, success: Boolean?, errorMessage: String?, requestCode: Int) {
        // The dialog is closed for every reply before it is checked.
        closeDialogue()
        if (success == true) {
            try {
                val jsonObject = JSONObject(response!!)
                if (requestCode == requestCode_submitNursingAssessment) {
                    if (jsonObject.getString("Status") == "OK") {
                        Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()
                    }
                } else if (requestCode == requestCode_fetchData && jsonObject.getString("Status") == "OK") {
                    val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                    // Only the first record fills the form; an empty array changes nothing.
                    if (jsonArray.length() > 0) {
                        for ((key, editText) in fields) {
                            // isNull is true for both a missing key and a JSON null, so
                            // {"Pulse":null} gives an empty field rather than the text "null".
                            editText.setText(if (jsonArray.getJSONObject(0).isNull(key)) "" else jsonArray.getJSONObject(0).optString(key))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // The dialog's button callback does nothing, so the user stays on the form and can try
            // again.
            val dialogbuilder = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {
                }
            })
            // This exact error text picks the offline dialog; every other failure shows the
            // generic timeout message.
            if (errorMessage == "internet unavailable") {
                dialogbuilder.setDialogTye("internetUnavailable")
            } else {
                dialogbuilder.setDialogTye("Error")
                dialogbuilder.setDialogMssage("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
            dialogbuilder.ShowDialog()
        }
    }

    private fun showdialogue(message: String) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true)
        // The dialog is cancelable, so the user can dismiss it while the request is still running.
        ringProgressDialog!!.setCancelable(true)
    }

    private fun closeDialogue() {
        // The check makes it harmless to call this when no dialog was shown or it was already
        // dismissed.
        if (ringProgressDialog != null && ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    override fun getImageView(): ImageView {
        return ivPatientPic
    }

    override fun getPicUrl(): String {
        return modelPatientInfo!!.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    /**
     * Keeping the model in step makes getPicUrl return the new URL afterwards.
     */
    override fun updatePatientPicUrl(url: String) {
        modelPatientInfo!!.picUrl = url
    }
}
