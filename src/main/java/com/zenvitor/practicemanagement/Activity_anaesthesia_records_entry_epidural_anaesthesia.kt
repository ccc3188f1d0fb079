/*
 * Loads, edits and saves one appointment's epidural anaesthesia record. onCreate wires the section
 * toggles and the toolbar, reads the appointment and patient from the launching intent, then
 * requests the stored record. Both the load and the save send a base64-encoded JSON body through
 * webserviceCall, and both replies return to WebserviceResponse, which picks a handler by request
 * code. The load handler fills the form, and the save handler confirms the save and closes the
 * screen. A progress dialog opens before each request and closes on each reply.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText

import interfaces.WebserviceCallback

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Screen for one epidural anaesthesia record, and the implementation of the patient-screen hooks
 * at the end of the class.
 */
class Activity_anaesthesia_records_entry_epidural_anaesthesia : BasePatientActivity(), WebserviceCallback {

    /**
     * Filled from the intent extra in getIntentData, sent as AppoinmentIDP in both request bodies
     * and returned by getAppointmentIDP.
     */
    private var AppoinmentIDP: String = ""
    /**
     * Holds only the most recent dialog, because each showdialogue call replaces the reference
     * that closeDialogue later dismisses.
     */
    private var ringProgressDialog: ProgressDialog? = null
    internal lateinit var modelPatientInfo: ModelPatientInfo

    /**
     * These codes come back in WebserviceResponse and tell a submit reply (454) from a load reply
     * (64).
     */
    private val requestCode_submitSpinal_aenesthesiaData: Int = 454
    private val requestCode_getDrugMaster = 457
    private val requestCode_getSpinal_aenesthesiaData: Int = 64

    private val REQUESTCODE_DRUG_SELECTION = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anaesthesia_records_entry_epidural_anaesthesia)

        // Shows the first adjuvant fields only while the box is ticked. This listener also runs
        // when the load handler ticks or unticks the box, so loaded data shows or hides the
        // section.
        findViewById<CheckBox>(R.id.rb_adjuvent1).setOnCheckedChangeListener { b, isChecked ->
            if (isChecked)
                findViewById<LinearLayout>(R.id.ll_adj1).visibility = View.VISIBLE
            else
                findViewById<LinearLayout>(R.id.ll_adj1).visibility = View.GONE
        }

        findViewById<CheckBox>(R.id.rb_adjuvent2).setOnCheckedChangeListener { b, isChecked ->
            if (isChecked)
                findViewById<LinearLayout>(R.id.ll_adj2).visibility = View.VISIBLE
            else
                findViewById<LinearLayout>(R.id.ll_adj2).visibility = View.GONE
        }

        // The nasal oxygen details follow rb_nasal_yes alone; ticking rb_nasal_no hides them only
        // if doing so also unchecks rb_nasal_yes.
        findViewById<RadioButton>(R.id.rb_nasal_yes).setOnCheckedChangeListener { b, isChecked ->
            if (isChecked)
                findViewById<LinearLayout>(R.id.llNasalOxygen).visibility = View.VISIBLE
            else
                findViewById<LinearLayout>(R.id.llNasalOxygen).visibility = View.GONE
        }

        // Order matters here: initialize installs the action bar that getIntentData retitles, and
        // getIntentData must set AppoinmentIDP before the load request puts it in the body.
        initialize()

        getIntentData()

        getSpinal_aenesthesia()
    }

    /**
     * Requests the saved record for this appointment. The body carries the appointment id plus
     * UserIDP for a "user" login or HospitalIDP for a "hospital" login, and neither id for any
     * other user type. A JSONException is only printed, and the request is still sent.
     */
    private fun getSpinal_aenesthesia() {
        showdialogue("Loading data")

        var jsonObject = JSONObject()

        try {

            jsonObject.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user")
                jsonObject.put("UserIDP", Global_variable.getIDP())
            else if (Global_variable.getUserType() == "hospital")
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).hospitalIDP)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + jsonObject)

        // Sends the JSON text base64-encoded; the reply arrives in WebserviceResponse with request
        // code 64.
        webserviceCall.withBodyParameter(Global_variable.URL_record_epidural, requestCode_getSpinal_aenesthesiaData, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * Reads every form field into one JSON body. Each radio choice becomes a fixed upper-case
     * word, taken from the first checked button in the order listed, or "" when none is checked.
     * Checkboxes and the nasal oxygen choice become "1" or "0".
     */
    private fun submitEpiduralAenesthesiaData() {
        // Closes the soft keyboard before the progress dialog covers the form.
        Global_variable.hideKeyBoard(this)
        showdialogue("Submitting data")

        var jsonObject = JSONObject()

        try {

            jsonObject.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user")
                jsonObject.put("UserIDP", Global_variable.getIDP())
            else if (Global_variable.getUserType() == "hospital")
                jsonObject.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).hospitalIDP)


            // Example: with Lumber ticked the body gets Site "LUMBER". The load handler compares
            // against the same words ignoring case, so a saved site ticks the same button on the
            // next load.
            jsonObject.put("Site", if (findViewById<RadioButton>(R.id.rb_cervical).isChecked) "CERVICAL" else if (findViewById<RadioButton>(R.id.rb_thorasic).isChecked) "THORASIC" else if (findViewById<RadioButton>(R.id.rb_lumber).isChecked) "LUMBER" else "")
            jsonObject.put("Method", if (findViewById<RadioButton>(R.id.rb_singleShot).isChecked) "SINGLE SHOT" else if (findViewById<RadioButton>(R.id.rb_catheter).isChecked) "CATHETER" else "")
            jsonObject.put("Technique", if (findViewById<RadioButton>(R.id.rb_lor).isChecked) "LOR" else if (findViewById<RadioButton>(R.id.rb_hangingDrop).isChecked) "HANGING DROP" else "")

            jsonObject.put("NeedleSize", findViewById<TextInputEditText>(R.id.ed_needleSize).text.toString().trim())
            jsonObject.put("Catheter", findViewById<TextInputEditText>(R.id.ed_cathFix).text.toString().trim())
            jsonObject.put("Volume", findViewById<TextInputEditText>(R.id.ed_volume).text.toString().trim())
            jsonObject.put("Adjuvant1", if (findViewById<CheckBox>(R.id.rb_adjuvent1).isChecked) "1" else "0")
            // The adjuvant name and dose are sent even when the box is unticked and the section is
            // hidden, so older text is still saved.
            jsonObject.put("Adjuvant1Value", findViewById<TextInputEditText>(R.id.ed_adj1).text.toString().trim())
            jsonObject.put("Adjuvant1Dose", findViewById<TextInputEditText>(R.id.ed_adj1_dose).text.toString().trim())
            jsonObject.put("Adjuvant2", if (findViewById<CheckBox>(R.id.rb_adjuvent2).isChecked) "1" else "0")
            jsonObject.put("Adjuvant2Value", findViewById<TextInputEditText>(R.id.ed_adj2).text.toString().trim())
            jsonObject.put("Adjuvant2Dose", findViewById<TextInputEditText>(R.id.ed_adj2_dose).text.toString().trim())
            jsonObject.put("Effect", findViewById<TextInputEditText>(R.id.ed_effect).text.toString().trim())
            jsonObject.put("NasalOxygen", if (findViewById<RadioButton>(R.id.rb_nasal_yes).isChecked) "1" else "0")
            jsonObject.put("NasalOxygenDetails", findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).text.toString().trim())
            jsonObject.put("Complication", findViewById<TextInputEditText>(R.id.ed_complication).text.toString().trim())


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + jsonObject)

        // The save uses its own URL and code 454, so WebserviceResponse sends its reply to the
        // submit handler.
        webserviceCall.withBodyParameter(Global_variable.URL_record_epidural_update, requestCode_submitSpinal_aenesthesiaData, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * Expects the extras "AppoinmentIDP", "TitleName" and "modelPatientInfo" from the screen that
     * starts this one.
     */
    private fun getIntentData() {

        val mIntent = intent
        AppoinmentIDP = mIntent.getStringExtra("AppoinmentIDP")
        var TitleName = mIntent.getStringExtra("TitleName")

        // Replaces the "Epidural Anaesthesia" title that initialize set just before.
        supportActionBar!!.title = TitleName

        modelPatientInfo = mIntent.getParcelableExtra<Parcelable>("modelPatientInfo") as ModelPatientInfo

        // Loads the patient photo cropped to a circle by CircleTransform. A tap opens the
        // full-size image viewer for the same URL.
        Glide.with(this).load(modelPatientInfo.picUrl).apply(RequestOptions().dontAnimate().dontTransform().transform(CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(findViewById<ImageView>(R.id.ivPatientPic))
        findViewById<ImageView>(R.id.ivPatientPic).setOnClickListener {
            Global_variable.viewImagePager(this, modelPatientInfo.picUrl)
        }
        findViewById<TextView>(R.id.tvPatientName).text = modelPatientInfo.patientNameAgeGenderWeight
        // tvPatientGenderAge is given the operation text from the model.
        findViewById<TextView>(R.id.tvPatientGenderAge).text = modelPatientInfo.operation
    }

    /**
     * Only passes results to the parent class; this screen handles no result itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Posts to the UI thread so the dialog can be opened from any thread. The dialog is
     * cancellable, so the user can dismiss it while the request goes on.
     */
    private fun showdialogue(message: String) {
        runOnUiThread({
            ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)
        })

    }

    /**
     * Dismisses only a dialog that is still showing, so a dialog the user already cancelled is
     * left alone.
     */
    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    private fun initialize() {
        this.setSupportActionBar(findViewById(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar) as Toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Epidural Anaesthesia"
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar).setTitleTextColor(Color.WHITE)
        // Back navigation closes the screen without saving.
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_toolbar).setNavigationOnClickListener({
            finish()
        })

        // The done button is the only way to start a save.
        findViewById<Button>(R.id.pm_anaesthesia_records_entry_spinal_Anaesthesia_btn_done).setOnClickListener {
            submitEpiduralAenesthesiaData()
        }

        // Opens the patient history screen with no extras and closes this one, so unsaved edits
        // are lost.
        findViewById<ImageView>(R.id.ivHistory).setOnClickListener {

            val intentOffers = Intent(this, ActivityPatientHistory::class.java)
            startActivity(intentOffers)
            finish()

        }

    }

    /**
     * Closes the progress dialog before anything else, then picks a handler by request code and
     * ignores any other code. On failure, the exact error "internet unavailable" shows the offline
     * dialog, and any other error shows the generic server message.
     */
    override fun WebserviceResponse(response: String, success: Boolean?, error: String, requestCode: Int) {

        closeDialogue()

        if (success!!) {


            if (requestCode == requestCode_submitSpinal_aenesthesiaData) {
                ProcessResponsesubmitTopicalaenesthesiaData(response)
            } else if (requestCode == requestCode_getSpinal_aenesthesiaData) {
                ProcessResponsegetEpiduralaenesthesiaData(response)
            }

        } else {
            if (error.equals("internet unavailable")) {
                showinternetUnavailableDialog()
            } else
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
        }

    }

    /**
     * Fills the form from the first object in the Data array, which is base64-encoded JSON text.
     * An empty response, or a Status other than "OK", changes nothing. A missing key or an empty
     * array raises JSONException, which stops the fill at that point and keeps the fields already
     * set.
     */
    private fun ProcessResponsegetEpiduralaenesthesiaData(response: String) {
        if (response != "") {
            try {
                var jsonObject = JSONObject(response)

                if (jsonObject.getString("Status").equals("OK")) {
                    var jsonarray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))

                    Global_variable.PrintData("json data :::::::::: " + jsonarray)

                    // A radio button is ticked only when the stored word matches one option
                    // ignoring case; any other value leaves the current selection as it was.
                    if (jsonarray.getJSONObject(0).getString("Site").equals("CERVICAL", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_cervical).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("Site").equals("THORASIC", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_thorasic).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("Site").equals("LUMBER", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_lumber).setChecked(true)


                    if (jsonarray.getJSONObject(0).getString("Method").equals("SINGLE SHOT", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_singleShot).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("Method").equals("CATHETER", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_catheter).setChecked(true)

                    if (jsonarray.getJSONObject(0).getString("Technique").equals("LOR", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_lor).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("Technique").equals("HANGING DROP", ignoreCase = true))
                        findViewById<RadioButton>(R.id.rb_hangingDrop).setChecked(true)


                    findViewById<TextInputEditText>(R.id.ed_needleSize).setText(jsonarray.getJSONObject(0).getString("NeedleSize"))
                    findViewById<TextInputEditText>(R.id.ed_cathFix).setText(jsonarray.getJSONObject(0).getString("Catheter"))
                    findViewById<TextInputEditText>(R.id.ed_volume).setText(jsonarray.getJSONObject(0).getString("Volume"))



                    // "1" ticks and "0" unticks the box, which in turn shows or hides its fields
                    // through the listener; any other value leaves the box unchanged.
                    if (jsonarray.getJSONObject(0).getString("Adjuvant1").equals("1", ignoreCase = true))
                        findViewById<CheckBox>(R.id.rb_adjuvent1).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("Adjuvant1").equals("0", ignoreCase = true))
                        findViewById<CheckBox>(R.id.rb_adjuvent1).setChecked(false)


                    findViewById<TextInputEditText>(R.id.ed_adj1).setText(jsonarray.getJSONObject(0).getString("Adjuvant1Value"))
                    findViewById<TextInputEditText>(R.id.ed_adj1_dose).setText(jsonarray.getJSONObject(0).getString("Adjuvant1Dose"))



                    if (jsonarray.getJSONObject(0).getString("Adjuvant2").equals("1", ignoreCase = true))
                        findViewById<CheckBox>(R.id.rb_adjuvent2).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("Adjuvant2").equals("0", ignoreCase = true))
                        findViewById<CheckBox>(R.id.rb_adjuvent2).setChecked(false)


                    findViewById<TextInputEditText>(R.id.ed_adj2).setText(jsonarray.getJSONObject(0).getString("Adjuvant2Value"))
                    findViewById<TextInputEditText>(R.id.ed_adj2_dose).setText(jsonarray.getJSONObject(0).getString("Adjuvant2Dose"))
                    findViewById<TextInputEditText>(R.id.ed_effect).setText(jsonarray.getJSONObject(0).getString("Effect"))


                    // "0" ticks rb_nasal_no; the details section hides only if that unchecks
                    // rb_nasal_yes.
                    if (jsonarray.getJSONObject(0).getString("NasalOxygen").equals("1", true))
                        findViewById<RadioButton>(R.id.rb_nasal_yes).setChecked(true)
                    else if (jsonarray.getJSONObject(0).getString("NasalOxygen").equals("0", true))
                        findViewById<RadioButton>(R.id.rb_nasal_no).setChecked(true)

                    findViewById<TextInputEditText>(R.id.ed_nasal_oxygen).setText(jsonarray.getJSONObject(0).getString("NasalOxygenDetails"))
                    findViewById<TextInputEditText>(R.id.ed_complication).setText(jsonarray.getJSONObject(0).getString("Complication"))

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A Status of "OK" shows a toast and closes the screen; any other status keeps the screen open
     * with the entries intact. A reply that is not JSON is only printed, with no message to the
     * user.
     */
    private fun ProcessResponsesubmitTopicalaenesthesiaData(response: String) {
        try {
            var jsonObject = JSONObject(response)

            if (jsonObject.getString("Status").equals("OK")) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show()


                finish()
            } else {
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()
            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog type string picks which message the dialog shows, and the button listener does
     * nothing beyond closing it.
     */
    private fun showinternetUnavailableDialog() {
        val cdd = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        cdd.setDialogTye("internetUnavailable")
        cdd.ShowDialog()
    }

    /**
     * Same dialog as above, but with the "Error" type and the given message text.
     */
    private fun showErrorDialog(error: String) {
        val cdd = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        cdd.setDialogTye("Error")
        cdd.setDialogMssage(error)
        cdd.ShowDialog()
    }

    /**
     * The hooks below give the parent patient screen the photo view, the photo URL and the
     * appointment id.
     */
    override fun getImageView(): ImageView {
        return findViewById<ImageView>(R.id.ivPatientPic)
    }

    override fun getPicUrl(): String {
        return modelPatientInfo.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    /**
     * Only updates the model, so later getPicUrl calls return the new URL; the displayed image is
     * not reloaded here.
     */
    override fun updatePatientPicUrl(picUrl: String) {
        modelPatientInfo.picUrl = picUrl
    }
}
