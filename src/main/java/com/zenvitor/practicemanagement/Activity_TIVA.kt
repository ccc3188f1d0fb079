/*
 * Shows and edits the TIVA anaesthesia record for one appointment. onCreate sets up the toolbar
 * and click handlers, reads the appointment id and patient model from the launching Intent, and
 * then requests the stored record. WebserviceResponse routes each reply by its request code. A
 * fetch reply fills the radio buttons and text fields from the first element of the returned
 * array. A submit reply finishes the screen when the status is "OK". Both requests send a
 * Base64-encoded JSON body holding the appointment id plus either the user id or the hospital id.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import interfaces.WebserviceCallback
import java.util.Date
import model.ModelPatientInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable

class Activity_TIVA : BasePatientActivity(), WebserviceCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Patient model taken from the launching Intent. It is dereferenced with !! for the photo, the
     * labels and the overrides, so it must be non-null once getIntentData has run.
     */
    internal var modelPatientInfo: ModelPatientInfo? = null
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Appointment id sent with every request and passed on to the drugs screen; it stays empty
     * until getIntentData copies it from the Intent.
     */
    private var AppoinmentIDP = ""
    /**
     * Request codes handed to each web call and echoed back to WebserviceResponse, which uses them
     * to tell a submit reply from a fetch reply.
     */
    private val requestCode_submitGAData = 454
    private val requestCode_getGAData = 455
    private val requestCode_timeUpdate = 210
    private val Size_name_Array = arrayOf(
        "2",
        "2.5",
        "3",
        "3.5",
        "4",
        "4.5",
        "5",
        "5.5",
        "6",
        "6.5",
        "7",
        "7.5",
        "8",
        "8.5",
        "9"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so any theme it applies is in place
        // before the layout is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tiva)
        // The order matters. init installs the toolbar that getIntentData titles through
        // getSupportActionBar()!!, and getGAData needs the AppoinmentIDP that getIntentData sets.
        init()
        getIntentData()
        getGAData()
    }

    /**
     * Sends UserIDP for user type "user" and HospitalIDP for "hospital"; any other type sends only
     * the appointment id. No progress dialog is shown for this call, and the reply arrives with
     * requestCode_getGAData.
     */
    private fun getGAData() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelHospitalLoginData =
                    Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", modelHospitalLoginData.hospitalIDP)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(
            Global_variable.URL_getTiva, requestCode_getGAData,
            this, Global_variable.encodeBase64(jsonObject.toString()), false
        )
    }

    /**
     * Collects the form into the keys Airway, Position, PositionOtherDetails and Remarks; a group
     * with nothing checked sends an empty string.
     */
    private fun submitGAData() {
        Global_variable.hideKeyBoard(this)
        // This dialog is dismissed by closeDialogue at the start of WebserviceResponse, whether
        // the call succeeds or fails.
        showdialogue("Submitting data")
        val jsonObject = JSONObject()
        try {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
            if (Global_variable.getUserType() == "user") {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val modelHospitalLoginData =
                    Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", modelHospitalLoginData.hospitalIDP)
            }
            // Airway carries the radio button's label text. ProcessResponsegetGAData compares the
            // stored value against the same labels, so changing a label also changes what is sent
            // and what can be matched on load.
            var Airway = ""
            if (findViewById<RadioButton>(R.id.rb_onMask).isChecked) {
                Airway = findViewById<RadioButton>(R.id.rb_onMask).text.toString()

            } else {
                if (findViewById<RadioButton>(R.id.rb_endotrachealIntubation).isChecked) {
                    Airway =
                        findViewById<RadioButton>(R.id.rb_endotrachealIntubation).text.toString()
                }
            }
            jsonObject.put("Airway", Airway)

            // The first five positions send fixed uppercase strings, while sitting and other send
            // their trimmed labels. The load side matches these case-insensitively, so a stored
            // "lateral l" checks rb_lateralL.
            var Air_position = ""
            if (findViewById<RadioButton>(R.id.rb_supine).isChecked) {
                Air_position = "SUPINE"
            } else if (findViewById<RadioButton>(R.id.rb_lateralL).isChecked) {
                Air_position = "LATERAL L"
            } else if (findViewById<RadioButton>(R.id.rb_lateralR).isChecked) {
                Air_position = "LATERAL R"
            } else if (findViewById<RadioButton>(R.id.rb_lithotomy).isChecked) {
                Air_position = "LITHOTOMY"
            } else if (findViewById<RadioButton>(R.id.rb_prone).isChecked) {
                Air_position = "PRONE"
            } else if (findViewById<RadioButton>(R.id.rb_sitting).isChecked) {
                Air_position = findViewById<RadioButton>(R.id.rb_sitting).text
                    .toString().trim { it <= ' ' }
            } else if (findViewById<RadioButton>(R.id.rb_pos_other).isChecked) {
                Air_position = findViewById<RadioButton>(R.id.rb_pos_other).text
                    .toString().trim { it <= ' ' }
            }
            jsonObject.put("Position", Air_position)

            // Sent whether or not "other" is checked, even while its input box is hidden.
            val PositionOtherDetails = (findViewById<View>(R.id.ed_other_details) as TextInputEditText?)!!.text.toString()
            jsonObject.put("PositionOtherDetails", PositionOtherDetails.trim { it <= ' ' })

            val Remarks =
                findViewById<TextInputEditText>(R.id.ed_remark).text.toString()
            jsonObject.put("Remarks", Remarks.trim { it <= ' ' })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ga send ::: $jsonObject")
        Log.e("request", "json object ga send ::: $jsonObject")
        webserviceCall.withBodyParameter(
            Global_variable.URL_updateTiva, requestCode_submitGAData,
            this, Global_variable.encodeBase64(jsonObject.toString()), false
        )
    }

    private fun getIntentData() {
        val extra = intent
        // The !! throws if the launching Intent lacks AppoinmentIDP, and modelPatientInfo must
        // also be supplied because its picUrl is read next.
        AppoinmentIDP = extra.getStringExtra("AppoinmentIDP")!!
        val TitleName = extra.getStringExtra("TitleName")
        getSupportActionBar()!!.setTitle(TitleName)
        modelPatientInfo = extra.getParcelableExtra("modelPatientInfo")
        Glide.with(this).load(modelPatientInfo!!.picUrl)
            .apply(RequestOptions().dontAnimate().dontTransform().transform(CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into((findViewById<View>(R.id.ivPatientPic) as ImageView?)!!)
        // picUrl is read when the photo is tapped, so a URL changed through updatePatientPicUrl is
        // the one that opens.
        findViewById<View>(R.id.ivPatientPic).setOnClickListener { Global_variable.viewImagePager(this@Activity_TIVA, modelPatientInfo!!.picUrl) }
        val tvPatientName = findViewById<View>(R.id.tvPatientName) as TextView?
        tvPatientName!!.text = modelPatientInfo!!.patientNameAgeGenderWeight
        val tvPatientSurgeryDate = findViewById<View>(R.id.tvPatientGenderAge) as TextView?
        tvPatientSurgeryDate!!.text = modelPatientInfo!!.operation


    }

    private fun init() {
        setSupportActionBar(findViewById<View>(R.id.pm_anaesthesia_records_entry_general_anaesthesia_toolbar) as Toolbar?)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setTitle("TIVA")
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_general_anaesthesia_toolbar).setTitleTextColor(
            Color.WHITE)
        findViewById<Toolbar>(R.id.pm_anaesthesia_records_entry_general_anaesthesia_toolbar).setNavigationOnClickListener { finish() }

        (findViewById<View>(R.id.btnInductionDrugs) as Button?)!!.setOnClickListener {
            val intent = Intent(
                this@Activity_TIVA,
                Activity_anaesthesia_records_entry_drugs_general::class.java
            )
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("from", "Induction")
            intent.putExtra("startTime", Global_variable.DateToString(Date(), "HH:mm"))
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // validate returns true, so every tap submits the form.
            if (validate()) {
                submitGAData()
            }
        }

        // Only rb_pos_other is registered. When the radio group unchecks it, onCheckedChanged
        // receives false and hides the other-details box again.
        findViewById<RadioButton>(R.id.rb_pos_other).setOnCheckedChangeListener(this)

        enableDisableDrugVitalButtons()
        findViewById<View>(R.id.ivHistory).setOnClickListener {
            val IntentToMainActivity =
                Intent(this@Activity_TIVA, ActivityPatientHistory::class.java)
            startActivity(IntentToMainActivity)
            // Finishing after the start means Back from the history screen does not return here.
            finish()
        }
    }


    private fun showdialogue(message: String) {
        // Posted to the UI thread. Each call creates a new dialog and replaces the reference that
        // closeDialogue dismisses.
        runOnUiThread {
            ringProgressDialog =
                ProgressDialog.show(this@Activity_TIVA, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)
        }
    }

    private fun closeDialogue() {
        // Does nothing when no dialog was created, for example after getGAData, or when the user
        // has already cancelled it.
        if (ringProgressDialog != null && ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }


    override fun WebserviceResponse(
        Response: String,
        responseSuccess: Boolean?,
        error: String,
        requestCode: Int
    ) {
        closeDialogue()
        // The !! throws if the callback passes a null flag. On failure, the exact error text
        // "internet unavailable" picks the connectivity dialog, and any other error gets the
        // generic message.
        if (responseSuccess!!) {
            if (requestCode == requestCode_submitGAData) {
                ProcessResponsesubmitGAData(Response)
            } else if (requestCode == requestCode_getGAData) {
                ProcessResponsegetGAData(Response)
            }
        } else if (error == "internet unavailable") {
            showinternetUnavailableDialog()
        } else {
            showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
        }
    }

    private fun showinternetUnavailableDialog() {
        // The listener's onSucess is empty, so confirming the dialog triggers no further action.
        val dialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("internetUnavailable")
        dialog.ShowDialog()
    }

    private fun showErrorDialog(ErrMsg: String) {
        val dialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })
        dialog.setDialogTye("Error")
        dialog.setDialogMssage(ErrMsg)
        dialog.ShowDialog()
    }

    private fun ProcessResponsegetGAData(Response: String) {
        // An empty response is ignored, and a status other than "OK" leaves the form unchanged.
        if (Response != "") {
            try {
                val jsonObject_Status = JSONObject(Response)
                if (jsonObject_Status.getString("Status") == "OK") {
                    Log.e("response", "response ga :$jsonObject_Status")

                    // Data is a Base64-encoded JSON array, and only element 0 is read. An empty
                    // array or a missing key throws a JSONException, which stops the fill at that
                    // point and leaves the later fields unset.
                    val datakey = jsonObject_Status.getString("Data")
                    val jsonObject_Data =
                        JSONArray(Global_variable.decodeBase64(datakey))
                    Global_variable.PrintData("json data :::::::::: $jsonObject_Data")

                    if (jsonObject_Data.getJSONObject(0).getString("Airway")
                            .equals(findViewById<RadioButton>(R.id.rb_onMask).text.toString(),
                                ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_onMask).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Airway")
                            .equals(findViewById<RadioButton>(R.id.rb_endotrachealIntubation).text.toString(),
                                ignoreCase = true)) {
                        findViewById<RadioButton>(R.id.rb_endotrachealIntubation).isChecked =
                            true
                    }

                    findViewById<TextInputEditText>(R.id.ed_other_details).setText(
                        jsonObject_Data.getJSONObject(
                            0
                        ).getString("PositionOtherDetails")
                    )


                    // If the stored Position matches no known option, no position button is
                    // checked.
                    if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals("SUPINE", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_supine).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals("LATERAL L", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_lateralL).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals("LATERAL R", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_lateralR).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals("LITHOTOMY", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_lithotomy).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals("PRONE", ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_prone).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals(findViewById<RadioButton>(R.id.rb_sitting).text
                                .toString().trim { it <= ' ' }, ignoreCase = true)
                    ) {
                        findViewById<RadioButton>(R.id.rb_sitting).isChecked = true
                    } else if (jsonObject_Data.getJSONObject(0).getString("Position")
                            .equals(findViewById<RadioButton>(R.id.rb_pos_other).text
                                .toString().trim { it <= ' ' }, ignoreCase = true)
                    ) {
                        // Checking this button also fires onCheckedChanged, which shows the
                        // other-details box that was filled above.
                        findViewById<RadioButton>(R.id.rb_pos_other).isChecked = true
                    }

                    findViewById<TextInputEditText>(R.id.ed_remark).setText(
                        jsonObject_Data.getJSONObject(
                            0
                        ).getString("Remarks")
                    )

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On "OK" the screen closes. Any other status only shows a toast and keeps the form open for
     * another try, and an unparseable reply is just logged.
     */
    private fun ProcessResponsesubmitGAData(Response: String) {
        try {
            val jsonObject_Status = JSONObject(Response)
            if (jsonObject_Status.getString("Status") == "OK") {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show()
                this@Activity_TIVA.finish()
            } else {
                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * These overrides supply BasePatientActivity with the photo view, the photo URL and the
     * appointment id.
     */
    override fun getImageView(): ImageView {
        return findViewById(R.id.ivPatientPic)
    }

    override fun getPicUrl(): String {
        return modelPatientInfo!!.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    override fun updatePatientPicUrl(newPicUrl: String) {
        // Writing the new URL back into the model means later photo taps and getPicUrl use it.
        modelPatientInfo!!.picUrl = newPicUrl
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Shows the other-details input only while rb_pos_other is checked, and removes it from
        // the layout with GONE otherwise.
        when (buttonView.id) {

            R.id.rb_pos_other -> {
                if ((isChecked)) {
                    findViewById<TextInputLayout>(R.id.til_other_details).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextInputLayout>(R.id.til_other_details).visibility =
                        View.GONE
                }
            }
        }

    }

    private fun enableDisableDrugVitalButtons() {

    }

    private fun validate(): Boolean {
        return true
    }

}
