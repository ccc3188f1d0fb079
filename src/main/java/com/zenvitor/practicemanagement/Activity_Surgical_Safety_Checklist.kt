/*
 * Displays a surgical safety checklist for one appointment, loads any answers already saved for
 * it, and sends the form back to the server. On creation it reads the appointment id and patient
 * model from the launching intent, fills the patient header, and starts a fetch request. The fetch
 * and the submit both build a JSON body holding AppoinmentIDP plus a user or hospital id,
 * Base64-encode it, and send it through WebserviseCall with their own request code.
 * WebserviceResponse closes the shared progress dialog and routes each reply by that code, either
 * to tick controls from the first saved record or to confirm the submit and close the screen.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.activity_surgical_safety_checklist.*

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

/**
 * Registers itself as the WebserviceCallback for both requests, so every reply arrives in
 * WebserviceResponse and is told apart only by requestCode.
 */
class Activity_Surgical_Safety_Checklist : AppCompatActivity(),WebserviceCallback {

    /**
     * Filled in init from the "modelPatientInfo" extra; every later use dereferences it with !!,
     * so starting this screen without that extra throws during init.
     */
    internal var modelPatientInfo: ModelPatientInfo? = null
    /**
     * Replaced by each showdialogue call and dereferenced with !! in closeDialogue, so every
     * request must call showdialogue before it is sent.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Taken from the required "AppoinmentIDP" extra with !!, which throws if the extra is absent;
     * it is sent in both the fetch and the submit body.
     */
    private  var AppoinmentIDP = ""
    private var webserviceCall:WebserviseCall = WebserviseCall()
    /**
     * The two request codes (110 and 120) must stay distinct, or WebserviceResponse would send a
     * reply to the wrong parser.
     */
    private val requestCode_submitSurgicalSafetyChecklist = 110
    private val requestCode_fetchData = 120

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that any theme applied there is in place before the layout
        // is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_surgical_safety_checklist)
        // Must follow setContentView, because init reaches views through synthetic properties that
        // need the inflated layout.
        init()
    }

    private fun init(){

        val i = intent
        AppoinmentIDP = i.getStringExtra("AppoinmentIDP")!!

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Uses !! although the block above checks for null, so a missing action bar would throw
        // here.
        supportActionBar!!.setTitle("Surgical Safety Checklist")
        toolbar.setTitleTextColor(Color.WHITE)
        // The back arrow finishes the screen without submitting, so any unsent changes are lost.
        toolbar.setNavigationOnClickListener { finish() }


        modelPatientInfo = i.getParcelableExtra("modelPatientInfo")
        val requestOptions = RequestOptions()
        // Loads the patient picture with no animation, clipped by CircleTransform, using Glide's
        // AUTOMATIC disk caching.
        Glide.with(this).load(modelPatientInfo!!.picUrl).apply(requestOptions.dontAnimate()
                .dontTransform()
                .transform(CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivPatientPic)


        // Tapping the picture passes the same picUrl to Global_variable.viewImagePager.
        ivPatientPic.setOnClickListener {
            Global_variable.viewImagePager(this ,modelPatientInfo!!.picUrl)
        }

        tvPatientName.text = modelPatientInfo!!.patientNameAgeGenderWeight
        // The second header view shows the operation text, not the gender or age.
        tvPatientGenderAge.text = modelPatientInfo!!.operation


        // Static bullet lists that use the U+2022 bullet character and newlines.
        tvPatientConfirmed.text = "\u2022   IDENTITY\n\u2022   SITE\n\u2022   PROCEDURE\n\u2022   CONSENT"

        tvSurgeonVerballyConfirm.text ="\u2022   PATIENT\n\u2022   SITE\n\u2022   PROCEDURE"

        btnSubmit.setOnClickListener {
            submitSurgicalSafetyChecklist()
        }

        // Opens ActivityPatientHistory with no extras and finishes this screen, so pressing back
        // in the history screen does not return here.
        ivHistory.setOnClickListener {

            val i1 = Intent(this, ActivityPatientHistory::class.java)
            startActivity(i1)
            finish()
        }

        // Called last so that all views and listeners are ready before the reply fills the
        // controls.
        fetchData()

    }

    /**
     * Hides the keyboard, shows the progress dialog, and turns every control into a string field.
     * Checkboxes always send "1" or "0", but each yes/no radio pair sends "1", "0", or "" when
     * neither button is selected.
     */
    private fun submitSurgicalSafetyChecklist(){
        Global_variable.hideKeyBoard(this)

        showdialogue("Submitting data")

        val jsonObject = JSONObject()

        try
        {

            // questionAnswer is reused for every radio pair and reset to "" before each one, so an
            // unanswered question does not inherit the previous answer. checkBoxChecked is used
            // only for ReviewKeyConcern.
            var questionAnswer = ""
            var checkBoxChecked  = "1"

            //Before induction of anaesthesia
            jsonObject.put("PatientHasConfirmed", if (cbPatientConfirmed.isChecked) "1" else "0" )
            jsonObject.put("SiteMarked", if (cbSiteMarked.isChecked)  "1" else "0")
            jsonObject.put("AnaestehsiaSafteyCheck", if (cbAnaesthesiaSafetCheckCompleted.isChecked)  "1" else "0")
            jsonObject.put("PulseOximeter", if (cbPulseOximeter.isChecked)  "1" else "0")

            // Example: with neither allergy radio selected, questionAnswer keeps its initial ""
            // and PatientKnownAllergy is sent as an empty string.
            if (rbPatientHaveAllergyNo.isChecked){
                questionAnswer = "0"
            }
            else   if (rbPatientHaveAllergyYes.isChecked){
                questionAnswer = "1"
            }
            jsonObject.put("PatientKnownAllergy", questionAnswer)



            // The reset is needed here: without it, an unanswered airway question would repeat the
            // allergy answer.
            questionAnswer = ""
            if (rbAirwayRiskNo.isChecked){
                questionAnswer = "0"
            }
            else if (rbAirwayRiskYes.isChecked){
                questionAnswer = "1"
            }
            jsonObject.put("DifficultAirway_AspirationRisk", questionAnswer)

            questionAnswer = ""
            if (rbRiskOfBloodLossInChildrenNo.isChecked){
                questionAnswer = "0"
            }
            else if (rbRiskOfBloodLossInChildrenYes.isChecked){
                questionAnswer = "1"
            }
            jsonObject.put("RiskBloodLoss", questionAnswer)


            questionAnswer = ""
            if (rbBloodProductsReadyNo.isChecked){
                questionAnswer = "0"
            }
            else if (rbBloodProductsReadyYes.isChecked){
                questionAnswer = "1"
            }
            jsonObject.put("BloodProductsReady", questionAnswer)

            //Before skin incision
            jsonObject.put("TeamMemberIntro", if (cbConfirmAllTeamMembers.isChecked)  "1" else "0" )
            jsonObject.put("VerbalConfirmation", if (cbSurgeonVerballyConfirm.isChecked)  "1" else "0" )
            jsonObject.put("CriticalEventsReview", if (cbAnticipatedEvents.isChecked)  "1" else "0" )
            jsonObject.put("AnaeshthesiaTeamReview", if (cbAnaesthesiaTeamReviews.isChecked)  "1" else "0" )
            jsonObject.put("NursingTeamReview", if (cbNursingTeamReviews.isChecked)  "1" else "0" )

            questionAnswer = ""
            if (rbAntibioticGivenNo.isChecked){
                questionAnswer = "0"
            }
            else if (rbAntibioticGivenYes.isChecked){
                questionAnswer = "1"
            }
            jsonObject.put("AntibioticProphylaxisGiven", questionAnswer)

            questionAnswer = ""
            if (rbImagingDisplayedNo.isChecked){
                questionAnswer = "0"
            }
            else if (rbImagingDisplayedYes.isChecked){
                questionAnswer = "1"
            }
            jsonObject.put("AssentialImagingDisplayed", questionAnswer)

            //Before patient leaves OT
            jsonObject.put("NameOfTheProcedure", if (cbNameOfProcedure.isChecked)  "1" else "0" )
            jsonObject.put("CorrectCount", if (cbInstrumentCorrect.isChecked)  "1" else "0" )
            jsonObject.put("SpecimenLabelled", if (cbSpecimenLabelled.isChecked)  "1" else "0" )
            jsonObject.put("EquimentProblems", if (cbEquipmentProblems.isChecked)  "1" else "0" )
            // Sends the same "1" as the other checkboxes, through checkBoxChecked.
            jsonObject.put("ReviewKeyConcern", if (cbSurgeonReview.isChecked)  checkBoxChecked  else "0" )





            jsonObject.put("AppoinmentIDP", AppoinmentIDP)

            // The id field depends on the stored user type: "user" adds UserIDP, "hospital" adds
            // HospitalIDP from the saved hospital login, and any other value adds no id.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP())

            } else if (Global_variable.getUserType().equals("hospital")) {
                val data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", data.getHospitalIDP())
            }

        } catch (e: JSONException) {
            // A JSONException is only printed; the request is still sent below with whatever
            // fields were added before the failure.
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        // The body is the Base64 form of the JSON text, and the reply comes back with code 110.
        webserviceCall.withBodyParameter(Global_variable.URL_Surgical_Checklist_Update, requestCode_submitSurgicalSafetyChecklist, this, Global_variable.encodeBase64(jsonObject.toString()), false)

    }

    /**
     * Called at the start of every callback; it dismisses the dialog only if it is still showing,
     * because the user can cancel it.
     */
    private fun closeDialogue() {

        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    private fun showdialogue(message: String) {

        // Shows an indeterminate dialog. Because it is cancelable, the user can dismiss it while
        // the request is still running, and the reply is still handled.
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", message, true)
        ringProgressDialog!!.setCancelable(true)
    }

    /**
     * Sends only the appointment and caller ids, shows a dialog with an empty message, and gets
     * its reply with code 120.
     */
    private fun fetchData(){

        showdialogue("")

        val jsonObject = JSONObject()

        try
        {
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP() )

            } else if (Global_variable.getUserType().equals("hospital")) {
                val data = Global_variable.getHospitalLoginDetails(this)
                jsonObject.put("HospitalIDP", data.getHospitalIDP())
            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_Surgical_Checklist_fetch, requestCode_fetchData, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    /**
     * success is dereferenced with !!, so a null success flag throws. On failure, only the exact,
     * case-sensitive message "internet unavailable" shows the offline dialog; any other message,
     * including null, shows the generic error.
     */
    override fun WebserviceResponse(response: String?, success: Boolean?, errorMessage: String?, requestCode: Int) {
        closeDialogue()
        if (success!!)
        {
            if (requestCode == requestCode_submitSurgicalSafetyChecklist) {
                // A successful callback must carry a non-null response, or the !! throws.
                ProcessResponsesubmit(response!!)

            }else if (requestCode == requestCode_fetchData) {
                ProcessResponseFetch(response!!)
            }
        }
        //notify the user when the internet is unavailable
        else if (errorMessage.equals("internet unavailable", ignoreCase = false))
        {
            showinternetUnavailableDialog()
        }
        else
        {
            showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
        }

    }

    /**
     * A Status of "OK" (case-sensitive) shows a toast and finishes the screen, and any other
     * status only shows a toast. A missing Status key or text that is not JSON is caught and
     * printed, and the user sees nothing.
     */
    private fun ProcessResponsesubmit(response: String) {

        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status").equals("OK", ignoreCase = false)) {
                Toast.makeText(this, "Data submitted successfully", Toast.LENGTH_SHORT).show()
                finish()

            } else {

                Toast.makeText(this, "Problem occurred in submitting data ", Toast.LENGTH_SHORT).show()

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun ProcessResponseFetch(response: String) {

        // An empty reply is ignored, so the form keeps its layout defaults.
        if (response != "") {

            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.getString("Status").equals("OK", ignoreCase = false)) {


                    // The Data field holds Base64 text of a JSON array, and only element 0 is
                    // read. An empty array or a missing key throws JSONException, which stops the
                    // filling at that point and is only printed.
                    val jsonArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))

                    // Each checkbox is only ever set to checked; a "0" or any other value leaves
                    // the control as it is in the layout.
                    if (jsonArray.getJSONObject(0).getString("PatientHasConfirmed").equals("1", ignoreCase = true))
                        cbPatientConfirmed.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("SiteMarked").equals("1", ignoreCase = true))
                        cbSiteMarked.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("AnaestehsiaSafteyCheck").equals("1", ignoreCase = true))
                        cbAnaesthesiaSafetCheckCompleted.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("PulseOximeter").equals("1", ignoreCase = true))
                        cbPulseOximeter.isChecked = true

                    // Each radio pair maps "1" to Yes and "0" to No. Any other value, such as the
                    // "" sent for an unanswered question, selects neither button.
                    if (jsonArray.getJSONObject(0).getString("PatientKnownAllergy").equals("1", ignoreCase = true))
                        rbPatientHaveAllergyYes.isChecked = true
                    else if (jsonArray.getJSONObject(0).getString("PatientKnownAllergy").equals("0", ignoreCase = true))
                        rbPatientHaveAllergyNo.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("DifficultAirway_AspirationRisk").equals("1", ignoreCase = true))
                        rbAirwayRiskYes.isChecked = true
                    else if (jsonArray.getJSONObject(0).getString("DifficultAirway_AspirationRisk").equals("0", ignoreCase = true))
                        rbAirwayRiskNo.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("RiskBloodLoss").equals("1", ignoreCase = true))
                        rbRiskOfBloodLossInChildrenYes.isChecked = true
                    else if (jsonArray.getJSONObject(0).getString("RiskBloodLoss").equals("0", ignoreCase = true))
                        rbRiskOfBloodLossInChildrenNo.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("BloodProductsReady").equals("1", ignoreCase = true))
                        rbBloodProductsReadyYes.isChecked = true
                    else if (jsonArray.getJSONObject(0).getString("BloodProductsReady").equals("0", ignoreCase = true))
                        rbBloodProductsReadyNo.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("TeamMemberIntro").equals("1", ignoreCase = true))
                        cbConfirmAllTeamMembers.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("VerbalConfirmation").equals("1", ignoreCase = true))
                        cbSurgeonVerballyConfirm.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("CriticalEventsReview").equals("1", ignoreCase = true))
                        cbAnticipatedEvents.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("AnaeshthesiaTeamReview").equals("1", ignoreCase = true))
                        cbAnaesthesiaTeamReviews.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("NursingTeamReview").equals("1", ignoreCase = true))
                        cbNursingTeamReviews.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("AntibioticProphylaxisGiven").equals("1", ignoreCase = true))
                        rbAntibioticGivenYes.isChecked = true
                    else if (jsonArray.getJSONObject(0).getString("AntibioticProphylaxisGiven").equals("0", ignoreCase = true))
                        rbAntibioticGivenNo.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("AssentialImagingDisplayed").equals("1", ignoreCase = true))
                        rbImagingDisplayedYes.isChecked = true
                    else if (jsonArray.getJSONObject(0).getString("AssentialImagingDisplayed").equals("0", ignoreCase = true))
                        rbImagingDisplayedNo.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("NameOfTheProcedure").equals("1", ignoreCase = true))
                        cbNameOfProcedure.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("CorrectCount").equals("1", ignoreCase = true))
                        cbInstrumentCorrect.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("SpecimenLabelled").equals("1", ignoreCase = true))
                        cbSpecimenLabelled.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("EquimentProblems").equals("1", ignoreCase = true))
                        cbEquipmentProblems.isChecked = true

                    if (jsonArray.getJSONObject(0).getString("ReviewKeyConcern").equals("1", ignoreCase = true))
                        cbSurgeonReview.isChecked = true

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Shows the library's "internetUnavailable" dialog type; the click listener does nothing.
     */
    private fun showinternetUnavailableDialog() {
        val dialogbuilder = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {
            }
        })
        dialogbuilder.setDialogTye("internetUnavailable")
        dialogbuilder.ShowDialog()

    }

    /**
     * Shows an "Error" dialog with the given message; closing it does not retry the request.
     */
    private fun showErrorDialog(message: String) {
        val dialogbuilder = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {
            }
        })
        dialogbuilder.setDialogTye("Error")
        dialogbuilder.setDialogMssage(message)
        dialogbuilder.ShowDialog()
    }


}
