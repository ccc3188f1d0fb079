/*
 * Loads and saves an "Other Blocks" anaesthesia record for one appointment. onCreate sets up the
 * toolbar and form, reads the appointment id and patient model from the launching intent, then
 * fetches any saved record. Fetch and submit both post a Base64-encoded JSON body and open a
 * progress dialog. WebserviceResponse closes that dialog and routes each reply by its request
 * code, either filling the form or confirming the save. AppoinmentIDP and modelPatientInfo are
 * shared by both requests and by the BasePatientActivity overrides.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_anaesthesia_records_entry_others_anaesthesia.*

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

class Activity_anaesthesia_records_entry_others_anaesthesia : BasePatientActivity(), WebserviceCallback {

    /**
     * Only one dialog reference is held, so each showdialogue call replaces it and closeDialogue
     * dismisses just the latest one.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Filled from the intent in getIntentData and sent in both the fetch and the submit body;
     * stays empty until then.
     */
    private var AppoinmentIDP = ""

    /**
     * Request codes tag each webservice call so WebserviceResponse can route the reply; only 454
     * (submit) and 64 (fetch) are handled there.
     */
    private val requestCode_submitSpinal_aenesthesiaData = 454
    private val requestCode_getDrugMaster = 457
    private val requestCode_getSpinal_aenesthesiaData = 64

    /**
     * Set in getIntentData; the picture overrides below read it, so calling them before onCreate
     * reaches getIntentData throws UninitializedPropertyAccessException.
     */
    internal lateinit var modelPatientInfo: ModelPatientInfo
    private val REQUESTCODE_DRUG_SELECTION = 20

    /**
     * getIntentData must run before getSpinal_aenesthesia, otherwise the fetch would send an empty
     * AppoinmentIDP. initialize needs the inflated layout, so it comes after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_anaesthesia_records_entry_others_anaesthesia)

        initialize()

        getIntentData()

        getSpinal_aenesthesia()

    }

    /**
     * The body holds the appointment plus UserIDP or HospitalIDP depending on the user type; for
     * any other type only the appointment is sent. The reply arrives in WebserviceResponse with
     * code 64.
     */
    private fun getSpinal_aenesthesia() {
        showdialogue("Loading data")

        val jsonObject = JSONObject()
        try {

            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val model_hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", model_hospital_login_data.hospitalIDP)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")

        webserviceCall.withBodyParameter(Global_variable.URL_record_block_other, requestCode_getSpinal_aenesthesiaData, this, Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    /**
     * Builds the same identity fields as the fetch, adds the trimmed form values, and posts them
     * to the update URL with code 454.
     */
    private fun submitEpiduralAenesthesiaData() {
        Global_variable.hideKeyBoard(this)
        showdialogue("Submitting data")

        val jsonObject = JSONObject()

        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())

            } else if (Global_variable.getUserType() == "hospital") {
                val model_hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", model_hospital_login_data.hospitalIDP)
            }


            val site = findViewById<TextInputEditText>(R.id.ed_site).text.toString()
            // trim { it <= ' ' } strips leading and trailing characters at or below the space
            // code, so "  L4-L5\n" is sent as "L4-L5".
            jsonObject.put("Site", site.trim { it <= ' ' })
            var technique = ""

            // The first checked button wins; if none is checked, Technique is sent as an empty
            // string.
            if (findViewById<RadioButton>(R.id.rb_mannual).isChecked) {
                technique = "MANNUAL"
            } else if (findViewById<RadioButton>(R.id.rb_usgGuided).isChecked) {
                technique = "USG GUIDED"
            } else if (findViewById<RadioButton>(R.id.rb_pnsGuided).isChecked) {
                technique = "PNS GUIDED"
            }

            jsonObject.put("Technique", technique)

            val volume = findViewById<TextInputEditText>(R.id.ed_volume).text.toString()
            jsonObject.put("Volume", volume.trim { it <= ' ' })
            val drug = findViewById<TextInputEditText>(R.id.ed_drug).text.toString()
            jsonObject.put("Drug", drug.trim { it <= ' ' })
            val needle = findViewById<TextInputEditText>(R.id.ed_needle).text.toString()
            jsonObject.put("Needle", needle.trim { it <= ' ' })
            val effect = findViewById<TextInputEditText>(R.id.ed_effect).text.toString()
            jsonObject.put("Effect", effect.trim { it <= ' ' })
            val complication = findViewById<TextInputEditText>(R.id.ed_complication).text.toString()
            jsonObject.put("Complication", complication.trim { it <= ' ' })

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")

        webserviceCall.withBodyParameter(Global_variable.URL_record_block_other_update, requestCode_submitSpinal_aenesthesiaData, this, Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    private fun getIntentData() {
        val intent = intent
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
        val TitleName = intent.getStringExtra("TitleName")

        // This runs after initialize, so the passed TitleName replaces the "Other Blocks" title
        // set there.
        supportActionBar!!.title = TitleName

        // A missing extra makes this cast throw, because the result is cast to the non-null type.
        modelPatientInfo = intent.getParcelableExtra<Parcelable>("modelPatientInfo") as ModelPatientInfo

        //load profile picture
        Glide.with(this)
                .load(modelPatientInfo.picUrl)
                .apply(RequestOptions().dontAnimate().dontTransform().transform(CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(ivPatientPic)

        // Reads picUrl at tap time, so a URL stored later through updatePatientPicUrl is the one
        // shown.
        ivPatientPic.setOnClickListener { view -> Global_variable.viewImagePager(this@Activity_anaesthesia_records_entry_others_anaesthesia, modelPatientInfo.picUrl) }

        tvPatientName.text = modelPatientInfo.patientNameAgeGenderWeight
        // This view shows the operation text from the model.
        tvPatientGenderAge.text = modelPatientInfo.operation
    }

    /**
     * Posting through runOnUiThread lets the dialog be opened from any thread. Being cancelable,
     * the user can dismiss it before the reply arrives.
     */
    private fun showdialogue(message: String) {
        runOnUiThread(Runnable {
            ringProgressDialog = ProgressDialog.show(this@Activity_anaesthesia_records_entry_others_anaesthesia, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)
        })
    }

    private fun closeDialogue() {
        // Dismisses only while the dialog is still showing, so a dialog already cancelled by the
        // user is not dismissed again.
        if (ringProgressDialog!!.isShowing)
            ringProgressDialog!!.dismiss()
    }

    /**
     * Wires the toolbar back arrow and the done button, and opens the keyboard on the site field.
     */
    private fun initialize() {

        setSupportActionBar(pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setTitle("Other Blocks")

        pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar.setTitleTextColor(Color.WHITE)

        pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar.setNavigationOnClickListener { finish() }

        pm_anaesthesia_records_entry_spinal_Anaesthesia_btn_done.setOnClickListener { submitEpiduralAenesthesiaData() }

        ed_site.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.showSoftInput(ed_site, InputMethodManager.SHOW_IMPLICIT)

        // Finishing after launching history closes this form, so any unsaved input is dropped.
        ivHistory.setOnClickListener {
            val intent = Intent(this@Activity_anaesthesia_records_entry_others_anaesthesia, ActivityPatientHistory::class.java)
            startActivity(intent)
            finish()
        }

    }

    /**
     * The dialog is closed before routing, for every outcome. On failure, only the exact error
     * text "internet unavailable" gets the connectivity dialog; any other error gets the generic
     * timeout message.
     */
    override fun WebserviceResponse(response: String, isSuccessful: Boolean?, error: String, requestCode: Int) {

        closeDialogue()

        if (isSuccessful!!) {

            if (requestCode == requestCode_submitSpinal_aenesthesiaData) {

                ProcessResponsesubmitTopicalaenesthesiaData(response)

            } else if (requestCode == requestCode_getSpinal_aenesthesiaData) {

                ProcessResponsegetEpiduralaenesthesiaData(response)

            }
        } else {

            if (error == "internet unavailable") {

                showinternetUnavailableDialog()

            } else {

                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")

            }

        }
    }

    /**
     * Acts only on a non-empty reply with Status "OK". Data is decoded from Base64 into a JSON
     * array, and only its first element fills the form. An empty array or a missing key throws
     * JSONException, which is caught. Fields already set before that point keep their new values.
     */
    private fun ProcessResponsegetEpiduralaenesthesiaData(s: String) {

        if (s != "") {
            try {
                val jsonObject = JSONObject(s)

                if (jsonObject.getString("Status") == "OK") {

                    val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))

                    Global_variable.PrintData("json data :::::::::: $jsonArray")

                    findViewById<TextInputEditText>(R.id.ed_site).setText(jsonArray.getJSONObject(0).getString("Site"))

                    // Matching ignores case, so "usg guided" still checks rb_usgGuided. An unknown
                    // value leaves the radio group unchanged.
                    if (jsonArray.getJSONObject(0).getString("Technique").equals("MANNUAL", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_mannual).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Technique").equals("USG GUIDED", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_usgGuided).isChecked = true
                    } else if (jsonArray.getJSONObject(0).getString("Technique").equals("PNS GUIDED", ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_pnsGuided).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_drug).setText(jsonArray.getJSONObject(0).getString("Drug"))
                    findViewById<TextInputEditText>(R.id.ed_needle).setText(jsonArray.getJSONObject(0).getString("Needle"))
                    findViewById<TextInputEditText>(R.id.ed_volume).setText(jsonArray.getJSONObject(0).getString("Volume"))
                    findViewById<TextInputEditText>(R.id.ed_effect).setText(jsonArray.getJSONObject(0).getString("Effect"))
                    findViewById<TextInputEditText>(R.id.ed_complication).setText(jsonArray.getJSONObject(0).getString("Complication"))

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * On Status "OK" a toast is shown and the screen closes. Any other status leaves the form open
     * for another try. Unparseable JSON is only logged, with no message to the user.
     */
    private fun ProcessResponsesubmitTopicalaenesthesiaData(s: String) {
        try {
            val jsonObject = JSONObject(s)

            if (jsonObject.getString("Status") == "OK") {

                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show()
                finish()

            } else {

                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()

            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun showinternetUnavailableDialog() {

        // The listener does nothing, so the dialog only informs the user and triggers no retry.
        val customeMessageDialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })

        customeMessageDialog.setDialogTye("internetUnavailable")
        customeMessageDialog.ShowDialog()

    }

    private fun showErrorDialog(s: String) {

        val customeMessageDialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })

        customeMessageDialog.setDialogTye("Error")
        customeMessageDialog.setDialogMssage(s)
        customeMessageDialog.ShowDialog()

    }

    /**
     * Only delegates to the superclass; this screen starts no activity for a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * These overrides give BasePatientActivity the picture view, the current picture URL and the
     * appointment id.
     */
    override fun getImageView(): ImageView {
        return ivPatientPic
    }

    override fun getPicUrl(): String {
        return modelPatientInfo.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    override fun updatePatientPicUrl(picUrl: String) {
        // Storing the new URL in the shared model makes later getPicUrl calls and image taps use
        // it.
        modelPatientInfo.picUrl = picUrl
    }

}
