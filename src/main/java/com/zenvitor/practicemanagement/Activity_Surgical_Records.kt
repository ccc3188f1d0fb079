/*
 * Runs the surgical-records screen for one appointment. Its cards open the screens where each
 * record is entered, and its icons ask the server to build a PDF, download it to external storage
 * and open it. Each network call goes through webserviceCall.withBodyParameter with its own
 * request code, and every answer comes back through WebserviceResponse, which picks the handler by
 * that code. Each onResume starts a chain of three calls: getCheckedData, then
 * getPatientInformationForPatientData, then getLinkedHospitalList. That chain refreshes the check
 * marks, the patient header, and the hospital list used to choose a hospital for a PDF. PDF
 * handlers put the returned FileName into local_receipt_fileName, and downloadCertificate and
 * OpenReceiptPDF both rely on it, so only the latest response's file is saved and opened.
 */
package com.zenvitor.practicemanagement

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader

import interfaces.WebserviceCallback

import java.io.File

import kotlinx.android.synthetic.main.activity_surgical_records.*

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CreateDir
import utils.CustomeMessageDialog
import utils.Global_variable

/**
 * Implementing WebserviceCallback makes this activity the receiver of every response it requests.
 * The overrides at the bottom give BasePatientActivity the patient picture view, its URL and the
 * appointment id.
 */
class Activity_Surgical_Records : BasePatientActivity(), WebserviceCallback {
    /**
     * Comes from the launching intent and is sent in every request body. The card listeners also
     * forward it to each child screen.
     */
    private var AppoinmentIDP: String=""
    /**
     * Starts as a placeholder with three empty strings and is replaced once the patient-info
     * response is parsed. Child screens receive whatever object is here at the moment of the
     * click, so a tap before that response forwards the empty placeholder.
     */
    internal var modelPatientInfo: ModelPatientInfo? = null
    /**
     * The hospital from the intent. PDF requests use it directly unless more than one linked
     * hospital is loaded. It is also the only body field of the linked-hospital request.
     */
    private var HospitalIDP: String = ""
    /**
     * Each web-service call is tagged with one of these codes: 71, 72, 74, 103, 104, 128, 200,
     * 260, 281, 284 and 300. WebserviceResponse compares against them one by one, so two calls
     * sharing a value would reach the same handler.
     */
    private val requestCode_GenerateConcent = 71
    private val requestCode_GenerateConcent_Surg = 74
    private val requestCode_Nursing = 72
    private val requestCode_SurgeonsNote = 103
    private val requestCode_PrescriptionReport = 104
    /**
     * Set from the server's FileName by every PDF response handler and used as the saved file's
     * name. OpenReceiptPDF later looks the file up by this field, so a newer response overwrites
     * the name of an earlier one before it is opened.
     */
    private var local_receipt_fileName: String = ""
    /**
     * A download URL held back while the write permission is requested; an empty string means
     * nothing is waiting. onRequestPermissionsResult empties it before retrying.
     */
    private var pendingDownloadUrl: String = ""
    /**
     * The one progress dialog that closeDialogue knows about. showdialogue overwrites this
     * reference each time it runs.
     */
    private var ringProgressDialog: ProgressDialog? = null
    private var dr: CreateDir? = null
    /**
     * Request code for the read-storage permission requests in getPermissions.
     * onRequestPermissionsResult does not test for this value, so granting read access starts
     * nothing by itself and the user taps the icon again.
     */
    private val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
    private val REQUEST_PERMISSION_SETTING = 101
    /**
     * Request code for the write-storage request in getWritePermission. It is the only code
     * onRequestPermissionsResult reacts to.
     */
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    /**
     * Private preferences holding one boolean keyed by the read-permission name. It records that
     * the read permission was requested at least once, which lets getPermissions tell a first
     * request from a permanently refused one.
     */
    private var permissionStatus: SharedPreferences? = null
    private var sentToSettings = false
    private var requestCode_getCheckedData = 281
    private val requestCode_getPatientInformationForPatientData = 284
    private var requestCode_SurgicalsafetyPDF = 200
    private var requestCode_DischargeCertificate = 300

    /**
     * The consent-form dialog fragment built from the server's reply in
     * ProcessResponsesAnesthesiaConcertForm; a new one is created for each reply.
     */
    private var Fragment_anesthesia_concert_form: Fragment_add_records_anesthesia_concert_form? = null
    /**
     * Set by the two consent cards just before getAnesthesiaConcertForm runs. That method turns
     * "Anaesthesia Consent" into ConcentType "anaesthesia" and "Surgical Consent" into "surgical",
     * and the same text is handed to the fragment.
     */
    internal var strConsentType = ""
    private var requestCode_getAnesthesiaConcertForm = 128

    /**
     * Parallel arrays filled by processLinkedHospitalList: index i of the names matches index i of
     * the ids. They stay null until the first non-empty list arrives, and while null every icon
     * sends HospitalIDP directly.
     */
    internal var hospitalNameArray: Array<String>? = null
    internal var hospitalIDPArray: Array<String>? = null
    private val requestCode_LinkedHospitalList = 260
    /**
     * Row to preselect in the hospital chooser; -1 selects nothing. It starts at the row whose id
     * equals the logged-in hospital's id and afterwards follows the user's last pick.
     */
    internal var hospitalPosition = -1

    /**
     * Set to 1 by each report download method and by the rationale path of getWritePermission.
     * onRequestPermissionsResult reads it, together with the global flag, to decide whether to
     * open the PDF after write access is granted.
     */
    internal var openPdf = 0

    /**
     * ThemeCheck is called before super.onCreate and setContentView, so anything it applies to the
     * activity is in place before the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_surgical_records)
        init()
    }

    /**
     * Reads the intent extras, sets up the toolbar and wires every click listener. It makes no
     * network call; the first data load comes from onResume, which runs after onCreate.
     */
    private fun init() {

        // Initialise data
        modelPatientInfo = ModelPatientInfo("", "", "")

        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)

        // Both extras are required: they are stored in non-null String fields, so starting this
        // screen without them fails at this point.
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
        HospitalIDP = intent.getStringExtra("HospitalIDP")

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Relies on setSupportActionBar above having installed the toolbar, so the action bar is
        // present here.
        supportActionBar!!.title = "Surgical Records"
        toolbar.setTitleTextColor(Color.WHITE)
        // The toolbar's up arrow simply finishes this screen instead of navigating to a parent.
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })


        // These four labels are hidden on every start; no code shown here makes them visible
        // again.
        tvNursingAssessment.visibility = View.GONE
        tvNursingInvestigation.visibility = View.GONE
        tvSurgicalSafetyChecklist.visibility = View.GONE
        tvSurgeonsNote.visibility = View.GONE


        // The record cards open their entry screens with the appointment id and the patient model
        // as it stands at click time. When those screens close, onResume reloads the check marks.
        cvNursingAssessment.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Activity_Surgical_Records, Activity_Nursing_Assessment::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        })


        cvNursingInvestigation.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Activity_Surgical_Records, Activity_anaesthesia_records_entry_POA_physical_investigation_add::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        })


        // finish() removes this screen as the history screen opens, so leaving the history screen
        // does not come back here.
        ivHistory.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Activity_Surgical_Records, ActivityPatientHistory::class.java)
            startActivity(intent)
            finish()
        })


        // The type must be stored before the call, because getAnesthesiaConcertForm reads
        // strConsentType to choose the ConcentType field. The response handler also reads it when
        // building the fragment.
        cvAnaesthesiaConsent.setOnClickListener(View.OnClickListener {
            strConsentType = "Anaesthesia Consent"
            getAnesthesiaConcertForm()
        })

        cvSurgicalConsent.setOnClickListener(View.OnClickListener {
            strConsentType = "Surgical Consent"
            getAnesthesiaConcertForm()
        })


        cvSurgicalSafetyChecklist.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Activity_Surgical_Records, Activity_Surgical_Safety_Checklist::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        })

        cvSurgeonsNote.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Activity_Surgical_Records, Activity_Surgeons_Notes::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("HospitalIDP", HospitalIDP)
            intent.putExtra("modelPatientInfo", modelPatientInfo)

            startActivity(intent)
        })

        cvPrescription.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@Activity_Surgical_Records, ActivityPrescription::class.java)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            intent.putExtra("HospitalIDP", HospitalIDP)
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            startActivity(intent)
        })


        // When more than one linked hospital is loaded, the chooser opens with a code naming the
        // report, and the download starts from its click. Otherwise the report is requested for
        // HospitalIDP at once. Codes: 0 nursing, 1 anaesthesia consent, 2 surgical consent, 4
        // surgeon's note, 5 discharge certificate.
        ivAnaesthesiaConsent.setOnClickListener(View.OnClickListener {
            if (hospitalNameArray != null) {
                if (hospitalNameArray!!.size > 1) {
                    showHospitalSelectionDialog(1)
                    return@OnClickListener
                }
            }
            downloadCertificateConcert_form(HospitalIDP)
        })
        ivSurgicalConsent.setOnClickListener(View.OnClickListener {
            if (hospitalNameArray != null) {
                if (hospitalNameArray!!.size > 1) {
                    showHospitalSelectionDialog(2)
                    return@OnClickListener
                }
            }
            downloadCertificateConcert_formSurgical(HospitalIDP)
        })


        ivReportNursingAssessment.setOnClickListener(View.OnClickListener {
            if (hospitalNameArray != null) {
                if (hospitalNameArray!!.size > 1) {
                    showHospitalSelectionDialog(0)
                    return@OnClickListener
                }
            }
            downloadNursingAssessmentReport(HospitalIDP)
        })


        ivSurgeonsNote.setOnClickListener(View.OnClickListener {
            if (hospitalNameArray != null) {
                if (hospitalNameArray!!.size > 1) {
                    showHospitalSelectionDialog(4)
                    return@OnClickListener
                }
            }
            downloadSurgeonsNote(HospitalIDP)
        })


        // The checklist request carries no hospital id, so no chooser is shown for it.
        ivSurgicalSafetyChecklist.setOnClickListener(View.OnClickListener {
            downloadSurgicalSafetyCheckList()
        })

        // The discharge card and its icon run the same steps: chooser code 5 when several
        // hospitals are loaded, else HospitalIDP.
        cvDischargeCertificate.setOnClickListener(View.OnClickListener {
            if (hospitalNameArray != null) {
                if (hospitalNameArray!!.size > 1) {
                    showHospitalSelectionDialog(5)
                    return@OnClickListener
                }
            }
            downloadDischargeCertificate(HospitalIDP)
        })
        ivDischargeCertificate.setOnClickListener(View.OnClickListener {
            if (hospitalNameArray != null) {
                if (hospitalNameArray!!.size > 1) {
                    showHospitalSelectionDialog(5)
                    return@OnClickListener
                }
            }
            downloadDischargeCertificate(HospitalIDP)
        })


        // The prescription icon always sends HospitalIDP and never opens the chooser.
        ivPrescription.setOnClickListener(View.OnClickListener {
            downloadPrescriptionReport(HospitalIDP)
        })

    }


    /**
     * Builds a chooser titled with a custom TextView in the accent colour. It lists
     * hospitalNameArray with hospitalPosition preselected. It cannot be dismissed by tapping
     * outside, only by Cancel or by picking a row, and picking a row starts the report named by
     * whichOne.
     */
    private fun showHospitalSelectionDialog(whichOne: Int) {
        val title = TextView(this)
        title.text = "Select Hospital"
        title.setBackgroundColor(Global_variable.fetchAccentColor(this))
        title.setPadding(20, 30, 20, 30)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.WHITE)
        title.textSize = 15f

        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(title)
                .setCancelable(false)
                .setNegativeButton("Cancel") { dialog, whichButton -> dialog.dismiss() }
                .setSingleChoiceItems(hospitalNameArray, hospitalPosition, object : DialogInterface.OnClickListener {
                    // which is the tapped row, used as the index into hospitalIDPArray because
                    // both arrays are filled in the same order. Example: names [A, B] and ids [10,
                    // 20]; tapping B with whichOne 4 requests the surgeon's note for "20" and
                    // stores 1 so B is preselected next time.
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        hospitalPosition = which
                        dialog.dismiss()

                        // The chosen report receives the id of the picked hospital instead of
                        // HospitalIDP. A whichOne value not listed here only updates
                        // hospitalPosition and closes the dialog.
                        if (whichOne == 0) {
                            downloadNursingAssessmentReport(hospitalIDPArray!![which])
                        }
                        else if (whichOne == 1) {
                            downloadCertificateConcert_form(hospitalIDPArray!![which])
                        }
                        else if (whichOne == 2) {
                            downloadCertificateConcert_formSurgical(hospitalIDPArray!![which])
                        }
                        else if (whichOne == 4) {
                            downloadSurgeonsNote(hospitalIDPArray!![which])
                        }
                        else if (whichOne == 5) {
                            downloadDischargeCertificate(hospitalIDPArray!![which])
                        }
                        else if (whichOne == 6) {
                            downloadPrescriptionReport(hospitalIDPArray!![which])

                        }
                    }
                })

        builder.show()
    }

    /**
     * Requests the surgical consent PDF. The answer arrives as code 74 and goes to
     * processGenerateConcentSurgical, which downloads the named file. Unlike the report methods,
     * it does not check permissions or set openPdf first; downloadCertificate checks permissions
     * later.
     */
    private fun downloadCertificateConcert_formSurgical(hospitalIDP: String) {
        showdialogue("Generating pdf")

        val inputDetails = JSONObject()

        try {
            // Only a "user" login adds UserIDP; other login types send just the hospital and
            // appointment.
            if (Global_variable.getUserType() == "user") {
                inputDetails.put("UserIDP", Global_variable.getIDP())
            }
            inputDetails.put("HospitalIDP", hospitalIDP)
            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        // The JSON text is passed through Global_variable.encodeBase64 and sent as the body; the
        // answer arrives in WebserviceResponse with the given code.
        webserviceCall
                .withBodyParameter(Global_variable.URL_view_concentSurgical,
                        requestCode_GenerateConcent_Surg, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }

    /**
     * Requests the anaesthesia consent PDF with the same body as the surgical version. It uses
     * code 71 and a different URL, and ProcessResponseGenerateConcent handles the answer.
     */
    private fun downloadCertificateConcert_form(hospitalIDP: String) {
        showdialogue("Generating pdf")

        val inputDetails = JSONObject()

        try {
            if (Global_variable.getUserType() == "user") {
                inputDetails.put("UserIDP", Global_variable.getIDP())
            }
            inputDetails.put("HospitalIDP", hospitalIDP)
            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_view_concent,
                        requestCode_GenerateConcent, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }

    /**
     * Returns without a request when read permission is missing. getPermissions has then started
     * asking, and the user must tap again once it is granted.
     */
    private fun downloadDischargeCertificate(hospitalIDP: String) {
        if (!getPermissions())
            return

        showdialogue("Generating pdf")
        openPdf = 1
        val inputDetails = JSONObject()

        try {

            // A "user" login sends its own id and a "hospital" login sends an empty UserIDP. Any
            // other type leaves the key out.
            if (Global_variable.getUserType().equals("user"))
                inputDetails.put("UserIDP", Global_variable.getIDP())

            if (Global_variable.getUserType().equals("hospital"))
                inputDetails.put("UserIDP", "")

            inputDetails.put("HospitalIDP", hospitalIDP)

            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.View_URL_DischargeCertificate, requestCode_DischargeCertificate, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }

    /**
     * Unlike the other reports, the checklist body holds only UserIDP and AppoinmentIDP. The
     * answer comes back as code 200 and is handled by ProcessResponseCheckList.
     */
    private fun downloadSurgicalSafetyCheckList() {
        if (!getPermissions())
            return

        showdialogue("Generating pdf")
        openPdf = 1
        val inputDetails = JSONObject()

        try {

            if (Global_variable.getUserType().equals("user"))
                inputDetails.put("UserIDP", Global_variable.getIDP())

            if (Global_variable.getUserType().equals("hospital"))
                inputDetails.put("UserIDP", "")

            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.View_URL_CheckList, requestCode_SurgicalsafetyPDF, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }

    /**
     * Loads the saved consent form data for the current strConsentType. A hospital login sends the
     * hospital id from its stored login details rather than the HospitalIDP extra. When
     * strConsentType matches neither known text, ConcentType is left out.
     */
    private fun getAnesthesiaConcertForm() {
        showdialogue("Loading Anaesthesia Consent Form data")

        val inputDetails = JSONObject()

        try {
            inputDetails.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user") {
                inputDetails.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val mHospitalLoginData = Global_variable.getHospitalLoginDetails(this)
                // getHospitalLoginDetails is asserted non-null for hospital logins.
                inputDetails.put("HospitalIDP", mHospitalLoginData!!.hospitalIDP)
            }

            if (strConsentType.equals("Anaesthesia Consent"))
                inputDetails.put("ConcentType", "anaesthesia")
            else if (strConsentType.equals("Surgical Consent"))
                inputDetails.put("ConcentType", "surgical")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_record_concent, requestCode_getAnesthesiaConcertForm, this@Activity_Surgical_Records, Global_variable.encodeBase64(inputDetails.toString()), false)
    }

    /**
     * First step of the refresh chain run on every onResume. It shows the "Loading" dialog, which
     * stays up through the next two calls, because the handlers for codes 281 and 284 do not close
     * it.
     */
    private fun getCheckedData() {
        showdialogue("Loading")

        val inputDetails = JSONObject()

        try {
            inputDetails.put("AppoinmentIDP", AppoinmentIDP)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_getChecked_SurgicalRecords, requestCode_getCheckedData, this@Activity_Surgical_Records, Global_variable.encodeBase64(inputDetails.toString()), false)
    }

    /**
     * Second step of the chain, started from ProcessResponseGetCheckedData. It shows no dialog of
     * its own; the one from getCheckedData is dismissed only when the linked-hospital answer (code
     * 260) arrives.
     */
    private fun getPatientInformationForPatientData() {
        val inputDetails = JSONObject()

        try {
            inputDetails.put("AppoinmentIDP", AppoinmentIDP)

            if (Global_variable.getUserType() == "user") {
                inputDetails.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                inputDetails.put("HospitalIDP", Global_variable.getHospitalLoginDetails(this).getHospitalIDP())
            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_record_patients, requestCode_getPatientInformationForPatientData, this, Global_variable.encodeBase64(inputDetails.toString()), false)
    }

    /**
     * Requests the nursing assessment PDF. The answer is code 72 and goes to processNursing, the
     * only PDF handler that shows the server's Message when Status is not "OK".
     */
    private fun downloadNursingAssessmentReport(hospitalIDP: String) {
        if (!getPermissions())
            return

        showdialogue("Generating pdf")
        openPdf = 1
        val inputDetails = JSONObject()

        try {

            if (Global_variable.getUserType().equals("user"))
                inputDetails.put("UserIDP", Global_variable.getIDP())

            if (Global_variable.getUserType().equals("hospital"))
                inputDetails.put("UserIDP", "")

            inputDetails.put("HospitalIDP", hospitalIDP)

            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_nursing_assessment, requestCode_Nursing, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }

    /**
     * Requests the surgeon's note PDF for the given hospital. The answer, code 103, goes to
     * ProcessResponseSurgeonsNote.
     */
    private fun downloadSurgeonsNote(hospitalIDP: String) {
        if (!getPermissions())
            return

        showdialogue("Generating pdf")
        openPdf = 1
        val inputDetails = JSONObject()

        try {

            if (Global_variable.getUserType().equals("user"))
                inputDetails.put("UserIDP", Global_variable.getIDP())

            if (Global_variable.getUserType().equals("hospital"))
                inputDetails.put("UserIDP", "")

            inputDetails.put("HospitalIDP", hospitalIDP)

            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_surgeonsNote, requestCode_SurgeonsNote, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }

    /**
     * Requests the prescription PDF for the given hospital. The answer, code 104, goes to
     * processResponsePrescriptionReport.
     */
    private fun downloadPrescriptionReport(hospitalIDP: String) {
        if (!getPermissions())
            return

        showdialogue("Generating pdf")
        openPdf = 1
        val inputDetails = JSONObject()

        try {

            if (Global_variable.getUserType().equals("user"))
                inputDetails.put("UserIDP", Global_variable.getIDP())

            if (Global_variable.getUserType().equals("hospital"))
                inputDetails.put("UserIDP", "")

            inputDetails.put("HospitalIDP", hospitalIDP)

            inputDetails.put("AppoinmentIDP", AppoinmentIDP)


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_ViewPrescription, requestCode_PrescriptionReport, this, Global_variable.encodeBase64(inputDetails.toString()), true)
    }



    /**
     * Posts to the UI thread so it can be called from any thread. The dialog is cancelable, so the
     * back key hides it without stopping the request.
     */
    private fun showdialogue(message: String) {
        runOnUiThread {
            ringProgressDialog = ProgressDialog.show(this@Activity_Surgical_Records, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)

        }
    }

    /**
     * Dismisses only the dialog currently held in ringProgressDialog, and only if it is still
     * showing, so calling it twice is harmless.
     */
    private fun closeDialogue() {
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing) {
                ringProgressDialog!!.dismiss()
            }
        }
    }


    /**
     * Routes a successful response by request code; codes 281 and 284 leave the dialog open to
     * continue the refresh chain. On failure, a message of exactly "internet unavailable" gets its
     * own dialog and any other failure gets a generic timeout error. An unknown code on success is
     * ignored.
     */
    override fun WebserviceResponse(response: String?, status: Boolean?, message: String?, requestCode: Int) {
        if (status!!) {
            if (requestCode == requestCode_getCheckedData) {
                ProcessResponseGetCheckedData(response!!)
            } else if (requestCode == requestCode_getPatientInformationForPatientData) {
                ProcessResponsesgetPatientInformationForPatientData(response!!)
            } else if (requestCode == requestCode_Nursing) {
                closeDialogue()
                processNursing(response!!)
            } else if (requestCode == requestCode_GenerateConcent) {
                closeDialogue()
                ProcessResponseGenerateConcent(response!!)
            }
            else if (requestCode == requestCode_GenerateConcent_Surg) {
                closeDialogue()
                processGenerateConcentSurgical(response!!)
            }
            else if (requestCode == requestCode_SurgeonsNote) {
                closeDialogue()
                ProcessResponseSurgeonsNote(response!!)
            } else if (requestCode == requestCode_PrescriptionReport) {
                closeDialogue()
                processResponsePrescriptionReport(response!!)
            } else if (requestCode == requestCode_SurgicalsafetyPDF) {
                closeDialogue()
                ProcessResponseCheckList(response!!)
            } else if (requestCode == requestCode_DischargeCertificate) {
                closeDialogue()
                processDischargeCertificate(response!!)
            } else if (requestCode == requestCode_getAnesthesiaConcertForm) {
                closeDialogue()
                ProcessResponsesAnesthesiaConcertForm(response!!)
            } else if (requestCode == requestCode_LinkedHospitalList) {
                closeDialogue()
                processLinkedHospitalList(response!!)
            }
        } else {
            if (message.equals("internet unavailable")) {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }

    /**
     * Every PDF handler follows this shape: Status must be "OK", Data is decoded and parsed as a
     * JSON array, and element 0 gives FileName. The file URL is a fixed prefix plus that name.
     * Example: FileName "r1.pdf" is fetched from URLViewPrescriptionReport + "r1.pdf" and saved as
     * "r1.pdf". A non-OK status does nothing here.
     */
    private fun processResponsePrescriptionReport(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URLViewPrescriptionReport + local_receipt_fileName, local_receipt_fileName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the hospital arrays from the linked-hospital answer and marks the row matching the
     * logged-in hospital. Example: three hospitals, with the second matching the login id, gives
     * arrays of size 3 and hospitalPosition 1. An empty list leaves the arrays unchanged.
     */
    private fun processLinkedHospitalList(response: String) {
        try {
            val jobj_main = JSONObject(response)
            if (jobj_main.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(jobj_main.getString("Data"))
                val j_data = JSONArray(jsonData)
                Global_variable.PrintData("Response....My...Hospital....$j_data")

                if (j_data.length() > 0) {
                    // arrayOfNulls creates a String array, so the cast holds at run time. The loop
                    // below sets every slot before any reader uses them.
                    hospitalNameArray = arrayOfNulls<String>(j_data.length()) as Array<String>
                    hospitalIDPArray = arrayOfNulls<String>(j_data.length()) as Array<String>
                    for (i in 0 until j_data.length()) {
                        val data_group = j_data.getJSONObject(i)
                        Global_variable.PrintData("data_group....$data_group")
                        hospitalNameArray!![i] = data_group.getString("HospitalName")
                        hospitalIDPArray!![i] = data_group.getString("HospitalIDP")
                        // getHospitalLoginDetails is asserted non-null here for each row, whatever
                        // the login type.
                        if (data_group.getString("HospitalIDP") == Global_variable.getHospitalLoginDetails(this)!!.hospitalIDP) {
                            hospitalPosition = i
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Same shape as the prescription handler, with the file fetched from
     * URL_VIEW_CONCENT_SURGICAL_PDF + FileName.
     */
    private fun processGenerateConcentSurgical(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URL_VIEW_CONCENT_SURGICAL_PDF + local_receipt_fileName, local_receipt_fileName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as the other PDF handlers, but a non-OK status shows the server's Message in a
     * toast instead of doing nothing.
     */
    private fun processNursing(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URL_NURSING_ASSESSMENT_REPORT + local_receipt_fileName, local_receipt_fileName)
            } else {
                Toast.makeText(this, `object`.getString("Message"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as the other PDF handlers, with the file fetched from URL_DischargeCertificate +
     * FileName.
     */
    private fun processDischargeCertificate(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URL_DischargeCertificate + local_receipt_fileName, local_receipt_fileName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as the other PDF handlers, with the file fetched from URL_SurgicalSafetyChecklist
     * + FileName.
     */
    private fun ProcessResponseCheckList(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URL_SurgicalSafetyChecklist + local_receipt_fileName, local_receipt_fileName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The raw response text is handed to the fragment unparsed, together with the appointment, the
     * consent type and the current patient model. Reading the form data is left to the fragment.
     */
    private fun ProcessResponsesAnesthesiaConcertForm(response: String) {
        val fm = supportFragmentManager
        Fragment_anesthesia_concert_form = Fragment_add_records_anesthesia_concert_form.newInstance("Some Title", response, AppoinmentIDP, strConsentType, modelPatientInfo)
        Fragment_anesthesia_concert_form!!.show(fm, "Message selection")
    }

    /**
     * Third step of the chain: it asks for the linked hospitals before looking at this response,
     * so the hospital list loads even when this answer is empty, not OK or unparsable. It then
     * fills the patient header and rebuilds modelPatientInfo.
     */
    private fun ProcessResponsesgetPatientInformationForPatientData(response: String) {


        getLinkedHospitalList()

        if (response != "") {
            try {
                var `object` = JSONObject(response)

                if (`object`.getString("Status") == "OK") {
                    val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                    val j_data = JSONArray(jsonData)

                    Global_variable.PrintData("json data :::::::::: $j_data")

                    `object` = j_data.getJSONObject(0)

                    // The image part has its own catch-all, so a failure while loading the photo
                    // still lets the name and service text below be filled.
                    try {
                        Glide.with(this)
                                .load(Global_variable.URL_PATIENT_IMG + `object`.getString("Photo"))
                                .apply(RequestOptions().dontAnimate().dontTransform().transform(CircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                .into(ivPatientPic)


                        // Stored globally from this patient's record; it changes every time this
                        // response is handled.
                        Global_variable.hospitalPatientIdp = `object`.getString("HospitalPatientIDP")

                        // The click reads Photo from the parsed object at tap time and opens it in
                        // the image pager.
                        ivPatientPic.setOnClickListener(View.OnClickListener {
                            try {
                                Global_variable.viewImagePager(this@Activity_Surgical_Records,
                                        Global_variable.URL_PATIENT_IMG + `object`.getString("Photo"))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        })
                    } catch (e: Exception) {

                    }

                    try {
                        val PGender: String
                        val jWeight: String


                        // Gender is compared ignoring case: "Male" gives M, "FEMALE" gives F, and
                        // anything else gives an empty letter.
                        if (j_data.getJSONObject(0).getString("Gender").equals("male", ignoreCase = true)) {
                            PGender = "M"
                        } else if (j_data.getJSONObject(0).getString("Gender").equals("female", ignoreCase = true)) {
                            PGender = "F"
                        } else {
                            PGender = ""
                        }

                        // Example: Name "A", Gender "female", Age "34", Weight "60" gives "A, F/34
                        // - 60 kg". An empty Weight gives "A, F/34".
                        if (`object`.getString("Weight") != "") {
                            jWeight = " - " + `object`.getString("Weight") + " kg"
                        } else {
                            jWeight = ""
                        }


                        tvPatientName.text = (`object`.getString("Name")
                                + ", " + PGender + "/" + `object`.getString("Age") + jWeight)

                        tvPatientGenderAge.text = `object`.getString("SubService")


                        val pictureUrl = Global_variable.URL_PATIENT_IMG + `object`.getString("Photo")

                        val patientName = `object`.getString("Name") + ", " + PGender + "/" + `object`.getString("Age") + jWeight

                        val patientGender_age = `object`.getString("SubService")

                        // A new model replaces the placeholder, so only child screens opened after
                        // this point receive the real picture URL, name and service text.
                        modelPatientInfo = ModelPatientInfo(pictureUrl, patientName, patientGender_age)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Starts the next chain step first, so the patient info still loads when this answer is empty,
     * not OK or fails to parse. Each total equal to "1" shows its check mark; any other value
     * hides it.
     */
    private fun ProcessResponseGetCheckedData(response: String) {
        getPatientInformationForPatientData()
        if (response != "") {
            try {
                var `object` = JSONObject(response)

                if (`object`.getString("Status") == "OK") {
                    val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                    val j_data = JSONArray(jsonData)

                    Global_variable.PrintData("json data :::::::::: $j_data")

                    if (j_data.getJSONObject(0).getString("NursingAssestTotal").equals("1")) {
                        ivNursingAssessmentChecked.visibility = View.VISIBLE
                    } else {
                        ivNursingAssessmentChecked.visibility = View.GONE
                    }

                    if (j_data.getJSONObject(0).getString("InvestigationTotal").equals("1")) {
                        ivNursingInvestigationChecked.visibility = View.VISIBLE
                    } else {
                        ivNursingInvestigationChecked.visibility = View.GONE
                    }

                    if (j_data.getJSONObject(0).getString("AnaesthesiaConcentTotal").equals("1")) {
                        ivAnaesthesiaConsentChecked.visibility = View.VISIBLE
                    } else {
                        ivAnaesthesiaConsentChecked.visibility = View.GONE
                    }

                    if (j_data.getJSONObject(0).getString("SurgicalConcentTotal").equals("1")) {
                        ivSurgicalConsentChecked.visibility = View.VISIBLE
                    } else {
                        ivSurgicalConsentChecked.visibility = View.GONE
                    }

                    if (j_data.getJSONObject(0).getString("SafetyChkListTotal").equals("1")) {
                        ivSurgicalSafetyChecklistChecked.visibility = View.VISIBLE
                    } else {
                        ivSurgicalSafetyChecklistChecked.visibility = View.GONE
                    }

                    if (j_data.getJSONObject(0).getString("SurgNoteTotal").equals("1")) {
                        ivSurgeonsNoteChecked.visibility = View.VISIBLE
                    } else {
                        ivSurgeonsNoteChecked.visibility = View.GONE
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shows the shared message dialog in its "internetUnavailable" form; its button callback does
     * nothing further.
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
     * Shows the shared message dialog in its "Error" form with the given text; closing it does
     * nothing further.
     */
    private fun showErrorDialog(errorMsg: String) {
        val cdd = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {}
        })
        cdd.setDialogTye("Error")
        cdd.setDialogMssage(errorMsg)
        cdd.ShowDialog()
    }

    /**
     * Same shape as the other PDF handlers, with the file fetched from URL_VIEW_CONCENT_PDF +
     * FileName.
     */
    private fun ProcessResponseGenerateConcent(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URL_VIEW_CONCENT_PDF + local_receipt_fileName, local_receipt_fileName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as the other PDF handlers, with the file fetched from URL_Surgeons_Note +
     * FileName.
     */
    private fun ProcessResponseSurgeonsNote(response: String) {
        Global_variable.PrintData("Response....$response")
        try {
            var `object` = JSONObject(response)

            if (`object`.getString("Status") == "OK") {
                val jsonData = Global_variable.decodeBase64(`object`.getString("Data"))
                val j_data = JSONArray(jsonData)

                Global_variable.PrintData("json data :::::::::: $j_data")

                `object` = j_data.getJSONObject(0)

                local_receipt_fileName = `object`.getString("FileName")

                downloadCertificate(Global_variable.URL_Surgeons_Note + local_receipt_fileName, local_receipt_fileName)

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Needs both read and write storage access before downloading. Missing read access returns at
     * once, and missing write access parks the URL until the permission answer. The file is saved
     * under external storage in ".PracticeManager" as fileName. OpenReceiptPDF later looks it up
     * by local_receipt_fileName, which every caller also passes as fileName.
     */
    private fun downloadCertificate(url: String, fileName: String) {

        if (!getPermissions())
            return

        showdialogue("Downloading pdf")
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Checks WRITE_EXTERNAL_STORAGE separately from the READ check above. When it is
            // missing, a request is raised and the download waits for the answer.
            dr = CreateDir()
            // Called before the download starts, so the directory is created first.
            dr!!.createdirectory()

        } else {
            // Only the URL is kept; the retry in onRequestPermissionsResult uses
            // local_receipt_fileName as the name. The progress dialog is closed because the
            // permission prompt replaces it.
            pendingDownloadUrl = url
            closeDialogue()
            getWritePermission()
            return
        }

        // The target folder is built from the external storage root rather than from CreateDir, so
        // it is the folder OpenReceiptPDF reads only if CreateDir resolves to the same place.
        val downloadId = PRDownloader.download(url, Environment.getExternalStorageDirectory().toString() + File.separator + ".PracticeManager", fileName)
                .build()

        // Cancel and progress events are accepted but ignored; only completion and error change
        // the screen.
        downloadId.setOnCancelListener { }

        downloadId.setOnProgressListener { }

        // Completion closes the dialog and opens the saved PDF; an error closes it and shows the
        // downloader's error text in a toast.
        downloadId.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                closeDialogue()
                OpenReceiptPDF()
            }

            override fun onError(error: com.downloader.Error) {
                closeDialogue()
                Toast.makeText(this@Activity_Surgical_Records, "Error in loading file. $error", Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Returns true only when read access is already granted. Otherwise it starts one of three
     * prompts, records in permissionStatus that a request was made, and returns false so the
     * caller stops. Trace: the first call has no rationale and no flag, so it requests directly
     * and sets the flag. After one denial the rationale dialog appears. After a permanent refusal
     * the rationale is false and the flag is true, so the settings dialog appears.
     */
    private fun getPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //Show Information about why you need the permission
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle("Need read contact permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        ActivityCompat.requestPermissions(this@Activity_Surgical_Records,
                                arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                    }
                })
                // Cancelling either dialog leaves the permission missing, so the next tap goes
                // through the same checks again.
                builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                builder.show()
            } else if (permissionStatus!!.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                // Permission was asked for before and no rationale is shown,
                // so send the user to the app settings
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle("Need read from storage  Permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        sentToSettings = true
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                        Toast.makeText(this@Activity_Surgical_Records, "Go to permissions to grant read from storage permission", Toast.LENGTH_LONG).show()
                    }
                })
                builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                builder.show()
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_CONSTANT)
            }

            // Written on every call that lacks the permission, after the branch above has been
            // chosen, so it only affects the following call.
            val editor = permissionStatus!!.edit()
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
            editor.apply()
        } else {
            //You already have the permission, just go ahead.
            return true
        }
        return false
    }

    /**
     * Last step of the chain. The body holds only HospitalIDP from the intent, and its answer
     * (code 260) closes the "Loading" dialog opened by getCheckedData.
     */
    private fun getLinkedHospitalList() {
        val inputDetails = JSONObject()

        try {
            inputDetails.put("HospitalIDP", HospitalIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $inputDetails")

        webserviceCall
                .withBodyParameter(Global_variable.URL_hospital_LinkedHospitalsForOPD,
                        requestCode_LinkedHospitalList, this, Global_variable.encodeBase64(inputDetails.toString()), false)

    }


    /**
     * Both paths request the write permission with ACCESS_EXTERNAL_STORAGE_STATE, so the answer
     * reaches onRequestPermissionsResult. The grant result arrives later, so openPdf set after the
     * request is already 1 when it is read.
     */
    private fun getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //Show Information about why you need the permission
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setTitle("Need write permission")
            builder.setMessage("This app needs write permission.")
            builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                    ActivityCompat.requestPermissions(this@Activity_Surgical_Records,
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), ACCESS_EXTERNAL_STORAGE_STATE)
                    openPdf = 1
                }
            })
            // Cancel leaves pendingDownloadUrl set, so a later write grant still starts that
            // download.
            builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
            builder.show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ACCESS_EXTERNAL_STORAGE_STATE)
        }
    }

    /**
     * Builds the file path from the CreateDir directory and the last stored file name, then lets
     * Global_variable.openReceiptPDF show it. It does not check that the file exists.
     */
    private fun OpenReceiptPDF() {
        val c = CreateDir()
        c.createdirectory()
        val filePDF = File(c.directoryFile.absolutePath, local_receipt_fileName)
        Global_variable.openReceiptPDF(this, filePDF)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the write-permission answer is handled; answers to the read request code are not
        // acted on here.
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A download held back for this permission starts now. Otherwise the PDF is
                // reopened only if a report download set openPdf in this screen, or if the global
                // flag was set elsewhere.
                if (pendingDownloadUrl != "") {
                    // The field is emptied before the retry, because downloadCertificate may park
                    // the URL again if write access is still missing. Emptying it afterwards would
                    // wipe that new value.
                    val url = pendingDownloadUrl
                    pendingDownloadUrl = ""
                    downloadCertificate(url, local_receipt_fileName)
                } else if (openPdf == 1 || Global_variable.openPdf == 1) {
                    OpenReceiptPDF()
                }
            } else {
                // Also reached when the request was interrupted and grantResults is empty.
                Toast.makeText(applicationContext, "Please grant permission.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Runs on the first start and on every return from a child screen, so check marks, the patient
     * header and the hospital list reflect any record just saved.
     */
    override fun onResume() {
        super.onResume()
        getCheckedData()

    }

    override fun getImageView(): ImageView {
        return ivPatientPic
    }

    override fun getPicUrl(): String? {
        // Returns the empty placeholder URL until the patient-info response has replaced the
        // model.
        return modelPatientInfo!!.picUrl
    }

    override fun getAppointmentIDP(): String {
        return AppoinmentIDP
    }

    override fun updatePatientPicUrl(picUrl: String) {
        // Changes the current model object in place, so child screens opened afterwards receive
        // the new URL with it.
        modelPatientInfo!!.picUrl = picUrl
    }
}
