/*
 * Shows an action screen for one patient appointment, with a pre-operative assessment card, a
 * generate-call card and a history link. On creation it reads status values and the appointment id
 * from the launching intent, then posts a Base64-encoded JSON request for patient details. The
 * shared WebserviceResponse callback routes each reply by request code, either filling the header
 * with photo, name, gender, age, weight and sub-service or starting a PDF download. Tapping the
 * assessment icon asks the server for a file name, then downloads that file with PRDownloader once
 * storage permissions are held, and opens it. A progress dialog is shown before each request and
 * closed in the callback, and an EventBus subscription that lives between onStart and onStop
 * re-checks the generate-call card.
 */
package com.zenvitor.practicemanagement

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.downloader.PRDownloader
import com.downloader.request.DownloadRequest
import events.EventGenerateCall
import interfaces.WebserviceCallback
import java.io.File
import kotlinx.android.synthetic.main.activity_pac_action.*
import model.ModelPatientInfo
import model.Model_Hospital_Login_Data
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.BadgeDrawable
import utils.CircleTransform
import utils.CreateDir
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Implements WebserviceCallback so both network replies return through WebserviceResponse. It
 * supplies BasePatientActivity with the patient image view, photo URL and appointment id through
 * the overrides near the end.
 */
class Activity_PAC_Action : BasePatientActivity(), WebserviceCallback {

    /**
     * Set only in downloadCertificate after write permission is confirmed, so it is null until the
     * first successful download attempt.
     */
    private var dr: CreateDir? = null

    /**
     * Starts as an empty placeholder in init and is replaced once patient data arrives. The
     * assessment fragment gets whichever instance exists at click time.
     */
    internal var modelPatientInfo: ModelPatientInfo? = null

    /**
     * Set to 1 when a download begins or when write permission is requested from the rationale
     * dialog; stays 0 until then.
     */
    internal var openPdf: Int = 0

    /**
     * Records, keyed by permission name, whether read-storage permission was already requested;
     * getPermissions uses it to choose between asking directly and sending the user to settings.
     */
    private var permissionStatus: SharedPreferences? = null
    private var ringProgressDialog: ProgressDialog? = null
    private var sentToSettings = false

    /**
     * These defaults are overwritten from intent extras in init; Bundle.getString returns null for
     * a missing key, so they can become null.
     */
    private var pacStatus: String? = "0"
    internal var convertedToCallStatus: String? = "0"
    private var fitForSurgeryStatus: String? = "0"
    /**
     * File name returned by the assessment request; OpenReceiptPDF reuses it to find the
     * downloaded file.
     */
    private var local_receipt_fileName: String = ""
    /**
     * Request code for the write-storage permission request in getWritePermission.
     */
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    /**
     * Appointment id taken from the intent; sent in both requests and passed to the assessment
     * fragment.
     */
    private var AppoinmentIDP: String = ""


    /**
     * Request codes let WebserviceResponse tell the two calls apart: 284 for patient data here, 73
     * for the assessment PDF below.
     */
    private val requestCode_getPatientInformationForPatientData: Int = 284

    /**
     * Returns true only when read-storage permission is already granted; otherwise it starts a
     * request or dialog and returns false, so the caller must be triggered again after the user
     * grants it. On a first call the preference is false, so it requests directly; after a later
     * permanent denial, rationale is false but the preference is true, so the settings dialog
     * appears.
     */
    private fun getPermissions(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) !== PackageManager.PERMISSION_GRANTED
        ) {

            // The system reports a rationale is due when the user denied before without blocking
            // further prompts.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {

                //Show Information about why you need the permission
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle("Need read contact permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT
                    )
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                builder.show()
            } else if (permissionStatus!!.getBoolean(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    false
                )
            ) {
                // Permission was requested before: explain and send the user to the app settings
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle("Need read from storage  Permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    sentToSettings = true
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    // The result of this settings screen is not handled in this class;
                    // sentToSettings only records that it was opened.
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                    Toast.makeText(
                        baseContext,
                        "Go to permissions to grant read from storage permission",
                        Toast.LENGTH_LONG
                    ).show()
                }
                builder.setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                builder.show()
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    EXTERNAL_STORAGE_PERMISSION_CONSTANT
                )
            }

            // Reached on every branch where permission is missing, even when only a dialog was
            // shown and the user cancels it, so the next call may take the settings path.
            val editor = permissionStatus!!.edit()
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
            editor.apply()
        } else {
            return true
        }
        return false
    }


    /**
     * ThemeCheck runs before super.onCreate and setContentView, so whatever it applies to the
     * activity precedes layout inflation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pac_action)
        setSupportActionBar(toolbar)

        init()
    }


    /**
     * Preferences are loaded before any click can reach getPermissions, and intent extras are read
     * before the visibility check and patient request that depend on them.
     */
    private fun init() {
        modelPatientInfo = ModelPatientInfo("", "", "")
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        supportActionBar!!.title = "Select Action"
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationOnClickListener { finish() }


        // Labels the two cards with green numbered badges 1 and 2.
        tvPreOpAssessment.text = getNumberWithBadge(1, "#00C853")
        tvGenerateCall.text = getNumberWithBadge(2, "#00C853")

        // Values are read at click time, so a tap before patient data arrives passes the empty
        // placeholder model.
        cvPreOpAssessment.setOnClickListener {
            Fragment_Pac_List_PreOp_Assessement.newInstance(
                "Some Title",
                AppoinmentIDP,
                modelPatientInfo,
                convertedToCallStatus,
                "true"
            )
                .show(
                    supportFragmentManager,
                    "Message selection"
                )
        }


        ivPreOpAssessment.setOnClickListener {
            downloadCertificateOperative_assesment()
        }

        cvGenerateCall.setOnClickListener {
            val intent = Intent(this, Activity_pm_select_quick_call_type::class.java)
            Global_variable.fromPatientScreen = true
            startActivity(intent)
        }

        // Missing extras leave the defaults; present extras with absent keys yield null status
        // values.
        if (intent != null) {
            if (intent.extras != null) {
                pacStatus = intent.extras!!.getString("pacStatus")
                convertedToCallStatus = intent.extras!!.getString("convertedToCallStatus")
                fitForSurgeryStatus = intent.extras!!.getString("fitForSurgeryStatus")
                AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
            }
        }

        // Opens patient history and closes this screen, so back navigation does not return here.
        ivHistory.setOnClickListener {
            val intent = Intent(this, ActivityPatientHistory::class.java)
            startActivity(intent)
            finish()
        }

        updateGenerateCallCvVisibility()

        getPatientInformationForPatientData()

    }

    private val requestCode_GenerateOperative_assesment = 73


    /**
     * Sends AppoinmentIDP plus UserIDP for type "user" or HospitalIDP for type "hospital"; any
     * other type sends only the appointment id. The JSON is Base64-encoded before posting, and the
     * reply arrives with request code 284.
     */
    private fun getPatientInformationForPatientData() {
        showdialogue("Loading patient data")
        val object1 = JSONObject()
        try {
            object1.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user") {
                object1.put("UserIDP", Global_variable.getIDP())

            } else if (Global_variable.getUserType() == "hospital") {
                val hospitalLoginDetails: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(this)
                object1.put("HospitalIDP", hospitalLoginDetails.getHospitalIDP())

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $object1")
        webserviceCall.withBodyParameter(
            Global_variable.URL_record_patients, requestCode_getPatientInformationForPatientData, this,
            Global_variable.encodeBase64(object1.toString()), false
        )


    }

    /**
     * Sends an empty UserIDP, the appointment id and PreAnaesthesiaListIDP from the shared
     * Global_variable; the reply, with code 73, supplies the PDF file name.
     */
    private fun downloadCertificateOperative_assesment() {

        showdialogue("Generating pdf")

        val object1 = JSONObject()
        try {
            object1.put("UserIDP", "")
            object1.put("AppoinmentIDP", AppoinmentIDP)

            object1.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $object1")
        webserviceCall.withBodyParameter(
            Global_variable.URL_view_assessment, requestCode_GenerateOperative_assesment, this,
            Global_variable.encodeBase64(object1.toString()), true
        )

    }

    /**
     * Runs on the UI thread so it can be called from any thread. Each call replaces the stored
     * dialog reference, so closeDialogue can only dismiss the latest one.
     */
    private fun showdialogue(msg: String) {
        runOnUiThread {
            ringProgressDialog = ProgressDialog.show(this, "Please wait ...", msg, true)
            ringProgressDialog!!.setCancelable(true)
        }

    }

    /**
     * Registration here and unregistration in onStop mean events are received only while the
     * screen is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread so it can touch views; it records fit-for-surgery and re-runs
     * the card visibility check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventGenerateCall) {
        if (event.generateCall) {
            fitForSurgeryStatus = "1"
            updateGenerateCallCvVisibility()
        }
    }

    /**
     * Only the exact string "0" shows the card; any other value, including null, hides it.
     */
    private fun updateGenerateCallCvVisibility() {
        if (convertedToCallStatus == "0") {
            cvGenerateCall.visibility = View.VISIBLE
        } else {
            cvGenerateCall.visibility = View.GONE
        }
    }

    /**
     * Builds a type-1 badge with the given number; Color.parseColor throws
     * IllegalArgumentException for a malformed colour string.
     */
    private fun getNumberWithBadge(number: Int, color: String): SpannableString {
        val builder = BadgeDrawable.Builder()
        builder.type(1)
        builder.number(number)
        builder.badgeColor(Color.parseColor(color))
        val badgeDrawable = builder.build()

        return SpannableString(TextUtils.concat(badgeDrawable.toSpannable()))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //response of webservice call
    override fun WebserviceResponse(
        response: String,
        status: Boolean?,
        error: String,
        requestCode: Int
    ) {
        // The dialog is closed before checking status, so it disappears on success and failure
        // alike; a null status throws here.
        closeDialogue()
        if (status!!) {
            // Unknown request codes fall through with no action.
            if (requestCode == requestCode_GenerateOperative_assesment) {
                ProcessResponseGenerateOperative_assesment(response)
            } else if (requestCode == requestCode_getPatientInformationForPatientData) {
                ProcessResponsesgetPatientInformationForPatientData(response)
            }
        } else {
            // The exact error text "internet unavailable" selects the offline dialog; every other
            // error gets the generic timeout message.
            if (error == "internet unavailable") {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }

    /**
     * Ignores empty replies and replies whose Status is not "OK". Data holds a Base64-encoded JSON
     * array, and only element 0 is read. A missing key throws JSONException, which stops the
     * remaining steps and can leave the header partly filled.
     */
    private fun ProcessResponsesgetPatientInformationForPatientData(response: String) {
        if (response != "") {
            try {
                val object1 = JSONObject(response)
                if (object1.getString("Status") == ("OK")) {
                    val array = JSONArray(Global_variable.decodeBase64(object1.getString("Data")))
                    Global_variable.PrintData("json data :::::::::: $array")


                    Glide.with(this)
                        .load(
                            Global_variable.URL_PATIENT_IMG + array.getJSONObject(0).getString(
                                "Photo"
                            )
                        )
                        .apply(
                            RequestOptions()
                                .dontAnimate()
                                .dontTransform()
                                .transform(CircleTransform(this@Activity_PAC_Action))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        )
                        .into(ivPatientPic)

                    // The listener keeps the parsed array, so later taps open the photo from this
                    // reply even after a newer one arrives.
                    ivPatientPic.setOnClickListener {
                        try {
                            Global_variable.viewImagePager(
                                this, Global_variable.URL_PATIENT_IMG + array.getJSONObject(
                                    0
                                ).getString("Photo")
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }





                    // Gender is matched case-insensitively: "FEMALE" gives "F", "male" gives "M",
                    // anything else an empty string.
                    val Gender: String = if (array.getJSONObject(0).getString("Gender").equals(
                            "male",
                            ignoreCase = true
                        )
                    ) "M"
                    else if (array.getJSONObject(0).getString("Gender").equals(
                            "female",
                            ignoreCase = true
                        )
                    ) "F"
                    else ""


                    // An empty weight is omitted; weight "62" with age "40" and gender F gives a
                    // line ending in ", F/40 - 62 kg".
                    var weight = ""
                    if (array.getJSONObject(0).getString("Weight") != "") {
                        weight =
                            " - " + array.getJSONObject(0).getString("Weight") + " kg"
                    }
                    tvPatientName.text =
                        array.getJSONObject(0).getString("Name") + ", " + Gender + "/" + array.getJSONObject(
                            0
                        ).getString("Age") + weight
                    tvPatientGenderAge.text =
                        array.getJSONObject(0).getString("SubService")


                    // Rebuilt with the same header text so the assessment fragment shows identical
                    // patient details.
                    modelPatientInfo = ModelPatientInfo(
                        Global_variable.URL_PATIENT_IMG + array.getJSONObject(
                            0
                        ).getString("Photo"), array.getJSONObject(0).getString("Name") + ", " + Gender + "/" + array.getJSONObject(
                            0
                        ).getString("Age") + weight,
                        array.getJSONObject(0).getString("SubService")
                    )

                    // Stored globally so other screens can use this patient's hospital id.
                    Global_variable.hospitalPatientIdp = array.getJSONObject(0).getString("HospitalPatientIDP")

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes FileName from the first element of the decoded Data array and downloads it from the
     * assessment PDF base URL under the same name.
     */
    private fun ProcessResponseGenerateOperative_assesment(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            val object1 = JSONObject(response)
            if (object1.getString("Status") == ("OK")) {
                val array = JSONArray(Global_variable.decodeBase64(object1.getString("Data")))
                Global_variable.PrintData("json data :::::::::: $array")
                local_receipt_fileName = array.getJSONObject(0).getString("FileName")
                downloadCertificate(
                    Global_variable.URL_VIEW_ASSESSMENT_PDF + local_receipt_fileName,
                    local_receipt_fileName
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * The dialog listener does nothing, so dismissing the dialog only closes it.
     */
    private fun showinternetUnavailableDialog() {
        val dialogClass: CustomeMessageDialog
        dialogClass = CustomeMessageDialog(
            this,
            object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {

                }
            })
        dialogClass.setDialogTye("internetUnavailable")
        dialogClass.ShowDialog()
    }


    private fun showErrorDialog(msg: String) {
        val dialogClass: CustomeMessageDialog
        dialogClass = CustomeMessageDialog(
            this,
            object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {

                }
            })
        dialogClass.setDialogTye("Error")
        dialogClass.setDialogMssage(msg)
        dialogClass.ShowDialog()
    }

    /**
     * Proceeds only with read permission; otherwise getPermissions has already requested it and
     * nothing else happens. Without write permission it requests that too, closes the progress
     * dialog and returns, so the user must tap again after granting.
     */
    private fun downloadCertificate(url: String, filename: String) {
        if (getPermissions()) {
            showdialogue("Downloading pdf")
            openPdf = 1
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) === PackageManager.PERMISSION_GRANTED
            ) {
                dr = CreateDir()
                dr!!.createdirectory()
            } else {
                getWritePermission()
                runOnUiThread { closeDialogue() }
                return
            }

            FileProvider.getUriForFile(
                this,
                "com.zenvitor.practicemanagement.fileprovider", dr!!.directoryFile
            )

            // Saves the file into the ".PracticeManager" folder at the external storage root under
            // the server's file name.
            val downloadRequest: DownloadRequest =
                PRDownloader.download(
                    url,
                    Environment.getExternalStorageDirectory().toString() + File.separator + ".PracticeManager",
                    filename
                )
                    .build()

            downloadRequest.setOnCancelListener { }
            downloadRequest.setOnProgressListener { }
            downloadRequest.start(object : com.downloader.OnDownloadListener {
                // Callbacks close the progress dialog in both outcomes; only success opens the
                // PDF.
                override fun onDownloadComplete() {
                    closeDialogue()
                    OpenReceiptPDF()
                }

                override fun onError(error: com.downloader.Error) {
                    closeDialogue()
                    Toast.makeText(
                        this@Activity_PAC_Action,
                        "Error in loading file. $error", Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
    }


    /**
     * Looks the file up in CreateDir's directory using the stored file name, so
     * local_receipt_fileName must still match the completed download.
     */
    private fun OpenReceiptPDF() {
        val dr = CreateDir()
        dr.createdirectory()
        val file = dr.directoryFile
        Global_variable.openReceiptPDF(this, File(file.absolutePath, local_receipt_fileName))
    }

    /**
     * Shows a rationale dialog if the system asks for one, otherwise requests directly; either way
     * the request uses code 1.
     */
    private fun getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setTitle("Need write permission")
            builder.setMessage("This app needs write permission.")
            builder.setPositiveButton(
                "Grant"
            ) { dialog, which ->
                dialog.cancel()
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    ACCESS_EXTERNAL_STORAGE_STATE
                )
                openPdf = 1
            }
            builder.setNegativeButton(
                "Cancel"
            ) { dialog, which -> dialog.cancel() }
            builder.show()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ACCESS_EXTERNAL_STORAGE_STATE
            )
        }

    }


    /**
     * Gives BasePatientActivity the header image view it works with.
     */
    override fun getImageView(): ImageView {
        return ivPatientPic
    }

    /**
     * Non-null because init assigns the model before any caller can reach this.
     */
    override fun getPicUrl(): String {
        return modelPatientInfo!!.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    /**
     * Updates only the stored URL; the header image is not reloaded here.
     */
    override fun updatePatientPicUrl(picUrl: String) {
        modelPatientInfo!!.picUrl = picUrl
    }

    /**
     * Throws if called before any dialog was created; once one exists, dismissing only while
     * showing makes repeated calls harmless.
     */
    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    /**
     * Request codes for the read-permission request (100) and the app settings screen (101).
     */
    companion object {
        private var EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
        private val REQUEST_PERMISSION_SETTING = 101


    }

}
