/*
 * Shows a two-column grid of eight patient documents for one appointment; tapping one asks the
 * server to generate that PDF, then downloads it to external storage and opens it. A tap stores
 * the index in pdfPosition, checks read-storage permission, and posts the Base64-encoded user and
 * appointment ids to the entry's pdfApiUrl. WebserviceResponse sends a successful reply with
 * request code 210 to processCommonCertificateResponse, which reads the generated file name and
 * calls downloadCertificate. If write permission is missing, the download resumes from
 * onRequestPermissionsResult using the stored pdfPosition and local_receipt_fileName. A progress
 * dialog covers the generation request and then the download.
 */
package com.zenvitor.practicemanagement

import Adapter.AdapterPdfs
import android.Manifest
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
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import interfaces.WebserviceCallback
import java.io.File
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_patient_pdf.*
import model.ModelPDFs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.CreateDir
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

/**
 * Implements WebserviceCallback so that webserviceCall, which is given this activity, reports
 * every reply through WebserviceResponse.
 */
class ActivityPatientPdf : AppCompatActivity(), WebserviceCallback {

    private var mAdapter: AdapterPdfs? = null
    private lateinit var mLayoutManager: GridLayoutManager
    /**
     * Preferences file "permissionStatus" holding one boolean keyed by the read-storage permission
     * name. getPermissions sets it after it has asked once, which sends a later refusal without a
     * rationale to the app settings screen.
     */
    private var permissionStatus: SharedPreferences? = null
    private var sentToSettings = false
    /**
     * Filled once in init. The click listener's position indexes straight into this list, so the
     * order of the adds below is the order of the tiles.
     */
    private var listPdf: ArrayList<ModelPDFs> = ArrayList()
    /**
     * Request code for read-storage requests. onRequestPermissionsResult acts only on
     * ACCESS_EXTERNAL_STORAGE_STATE, so a grant under this code starts nothing and the tile has to
     * be tapped again.
     */
    private val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
    /**
     * Request code used when opening this app's page in the system settings.
     */
    private val REQUEST_PERMISSION_SETTING = 101
    private val webserviceCall: WebserviseCall = WebserviseCall()
    /**
     * Holds only the most recent dialog. showdialogue replaces the reference, and closeDialogue
     * dismisses whatever it points to at that moment.
     */
    private var ringProgressDialog: ProgressDialog? = null

    /**
     * Appointment id taken from the launching intent's "AppoinmentIDP" extra and sent with every
     * generation request.
     */
    private var AppoinmentIDP: String = ""
    /**
     * Set to 1 when a generation starts or when write permission is requested from the rationale
     * dialog. The permission callback resumes the download only while this flag or
     * Global_variable.openPdf equals 1.
     */
    private var openPdf = 0

    /**
     * Index of the tapped entry. It is kept so that the response handler and the permission
     * callback can rebuild the download URL after the asynchronous steps.
     */
    private var pdfPosition = 0
    /**
     * Tags generation calls so that WebserviceResponse can recognise their replies.
     */
    private val requestCode_Common = 210
    private var dr: CreateDir? = null

    internal fun setOpenPdf(openPdf: Int) {
        this.openPdf = openPdf
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Applies the theme before super.onCreate and setContentView, so it is in place when the
        // layout is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_pdf)

        init()
    }

    /**
     * Sets up the toolbar, reads the appointment id, builds the fixed document list and attaches
     * it to the grid. It must run after setContentView because it uses the layout's toolbar and
     * rvPdfs views.
     */
    fun init() {
        setSupportActionBar(toolbar as Toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Select PDF to open"
        toolbar.setTitleTextColor(Color.WHITE)
        // The navigation arrow finishes this screen instead of moving up to a parent activity.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        AppoinmentIDP = intent.getStringExtra("AppoinmentIDP")
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)

        // Each entry pairs a title with two Global_variable URLs, which become its pdfApiUrl and
        // pdfFolderUrl.
        listPdf.add(
            ModelPDFs(
                "Nursing Assessment",
                Global_variable.URL_nursing_assessment,
                Global_variable.URL_NURSING_ASSESSMENT_REPORT
            )
        )
        listPdf.add(
            ModelPDFs("Anaesthesia Consent", Global_variable.URL_view_concent, Global_variable.URL_VIEW_CONCENT_PDF)
        )
        listPdf.add(
            ModelPDFs(
                "Surgical Consent",
                Global_variable.URL_view_concentSurgical,
                Global_variable.URL_VIEW_CONCENT_SURGICAL_PDF
            )
        )
        listPdf.add(
            ModelPDFs(
                "Pre Operative Assessment",
                Global_variable.URL_view_assessment,
                Global_variable.URL_VIEW_ASSESSMENT_PDF
            )
        )
        listPdf.add(
            ModelPDFs("Anaesthesia Record", Global_variable.URL_view_records, Global_variable.URL_VIEW_RECORDS_PDF)
        )
        listPdf.add(
            ModelPDFs(
                "Surgical Safety Checklist",
                Global_variable.View_URL_CheckList,
                Global_variable.URL_SurgicalSafetyChecklist
            )
        )
        listPdf.add(
            ModelPDFs("Surgeon's Note", Global_variable.URL_surgeonsNote, Global_variable.URL_Surgeons_Note)
        )
        listPdf.add(
            ModelPDFs(
                "Discharge Certificate",
                Global_variable.View_URL_DischargeCertificate,
                Global_variable.URL_DischargeCertificate
            )
        )

        // The 2 makes the grid two columns wide, so the eight entries fill four rows.
        mLayoutManager = GridLayoutManager(this, 2)
        rvPdfs.setLayoutManager(mLayoutManager)
        mAdapter = AdapterPdfs(this, listPdf)
        mAdapter!!.setOnItemClickListener(object : AdapterPdfs.ClickListener {
            override fun onItemClick(position: Int, v: View) {
                // The adapter position is passed through unchanged and used as the index into
                // listPdf.
                downloadCommonCertificate(position)
            }
        })
        rvPdfs.setAdapter(mAdapter)
    }


    /**
     * Starts generation for one entry. Its position is saved first, so even a call that stops on a
     * missing permission leaves pdfPosition pointing at the tapped tile.
     */
    private fun downloadCommonCertificate(pdfPosition: Int) {
        this.pdfPosition = pdfPosition
        // When permission is not held, getPermissions has already shown a dialog or started a
        // request. The call stops here before any progress dialog appears.
        if (!getPermissions()) {
            return
        }
        showdialogue("Generating pdf")
        openPdf = 1
        val jsonObject = JSONObject()
        try {
            // Payload rules: type "user" sends its own id, "hospital" sends an empty UserIDP, and
            // any other type leaves the key out. AppoinmentIDP is always included.
            if (Global_variable.getUserType().equals("user")) {
                jsonObject.put("UserIDP", Global_variable.getIDP())
            }
            if (Global_variable.getUserType().equals("hospital")) {
                jsonObject.put("UserIDP", "")
            }
            jsonObject.put("AppoinmentIDP", AppoinmentIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")
        // The JSON is Base64-encoded into the request body. The reply comes back through
        // WebserviceResponse tagged with requestCode_Common.
        webserviceCall.withBodyParameter(
            listPdf[pdfPosition].pdfApiUrl, requestCode_Common, this,
            Global_variable.encodeBase64(jsonObject.toString()), true
        )
    }


    /**
     * Returns true only when read-storage permission is already granted. Otherwise it takes one of
     * three paths, records that it has asked, and returns false, so callers must wait for a later
     * tap or callback.
     */
    private fun getPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // True when the user refused an earlier request without choosing to stop being asked.
            // In that case a dialog explains the need before asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need read contact permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.cancel()
                            ActivityCompat.requestPermissions(
                                this@ActivityPatientPdf, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                EXTERNAL_STORAGE_PERMISSION_CONSTANT
                            )
                        }
                    })
                builder.setNegativeButton("Cancel",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.cancel()
                        }
                    })
                // This branch runs when there is no rationale but a request was made before, which
                // means further requests are suppressed. The only way forward is the app settings
                // page.
                builder.show()
            } else if (permissionStatus!!.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Need read from storage  Permission")
                builder.setMessage("This app needs read from storage permission.")
                builder.setPositiveButton("Grant",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.cancel()
                            sentToSettings = true
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", getPackageName(), null)
                            intent.data = uri
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                            Toast.makeText(
                                this@ActivityPatientPdf,
                                "Go to permissions to grant read from storage permission",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })
                builder.setNegativeButton("Cancel",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.cancel()
                        }
                    })
                builder.show()
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    EXTERNAL_STORAGE_PERMISSION_CONSTANT
                )
            }
            // Written on every path where permission is missing. The first direct request
            // therefore marks it, and a later refusal with no rationale goes to the settings
            // branch.
            val editor = permissionStatus!!.edit()
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
            editor.apply()
        } else {
            return true
        }
        return false
    }

    //<summary>
    //Processing Dialog for User alert
    //</summary>
    private fun showdialogue(message: String) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise. The dialog can therefore be shown from a callback thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                ringProgressDialog = ProgressDialog.show(this@ActivityPatientPdf, "Please wait ...", message, true)
                // Because the dialog is cancelable, the user can dismiss it with back. The request
                // or download keeps running, and closeDialogue later finds it already gone.
                ringProgressDialog!!.setCancelable(true)
            }
        })
    }

    //<summary>
    //Close Processing Dialog
    //</summary>
    private fun closeDialogue() {
        // The reference is null until the first showdialogue call has run.
        if (ringProgressDialog != null) {
            if (ringProgressDialog!!.isShowing()) {
                ringProgressDialog!!.dismiss()
            }
        }
    }

    //<summary>
    //Webservice Response
    //</summary>
    override fun WebserviceResponse(
        response: String?,
        status: Boolean?,
        errorresponse: String?,
        requestCode: Int
    ) {
        // The dialog is closed before the status check, so it goes away on both success and
        // failure.
        closeDialogue()
        // A null status throws here. A successful reply with any other request code is ignored.
        if (status!!) {
            if (requestCode == requestCode_Common) {
                processCommonCertificateResponse(response!!)
            }
        } else {
            // Only this exact error string selects the connectivity dialog. Every other failure
            // gets the generic timeout message.
            if (errorresponse.equals("internet unavailable")) {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }

    //<summary>
    //Processing Responses
    //</summary>
    private fun processCommonCertificateResponse(response: String) {
        // Handles the generation reply. On "OK" it decodes the Base64 "Data" field into a JSON
        // array and downloads the file named by its first element. Any other Status ends silently,
        // because the dialog is already closed.
        try {
            val ResponseData = JSONObject(response)
            if (ResponseData.getString("Status") == "OK") {
                val ResponseArrayData = ResponseData.getString("Data")
                // An empty array makes getJSONObject(0) throw JSONException, which the catch below
                // only prints.
                val jsonArray = JSONArray(Global_variable.decodeBase64(ResponseArrayData))
                Global_variable.PrintData("json data :::::::::: $jsonArray")
                // Kept in a field because OpenReceiptPDF and the permission callback need it
                // later. For example, a folder URL ending in "/pdf/" plus FileName "A12.pdf" gives
                // ".../pdf/A12.pdf". The concatenation adds no separator, so the folder URL must
                // end with one.
                local_receipt_fileName = jsonArray.getJSONObject(0).getString("FileName")
                downloadCertificate(
                    listPdf.get(pdfPosition).pdfFolderUrl + local_receipt_fileName,
                    local_receipt_fileName
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //<summary>
    //Internet Required Dialog
    //</summary>
    private fun showinternetUnavailableDialog() {
        val alert =
            CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {}
            })
        alert.setDialogTye("internetUnavailable")
        alert.ShowDialog()
    }

    //<summary>
    //Error Message In Dialog
    //</summary>
    private fun showErrorDialog(Error: String) {
        val alert =
            CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {}
            })
        alert.setDialogTye("Error")
        alert.setDialogMssage(Error)
        alert.ShowDialog()
    }

    private var local_receipt_fileName: String = ""

    //<summary>
    //Download Certificate
    //</summary>
    private fun downloadCertificate(download_receipt_FileUrl: String, fileName: String) {
        // Read permission is checked again because this method is also entered from the permission
        // callback.
        if (!getPermissions()) {
            return
        }
        // The directory is created only when write permission is already held; otherwise a request
        // is started and the download waits until the permission result arrives.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            dr = CreateDir()
            dr!!.createdirectory()
        } else {
            getWritePermission()
            return
        }
        showdialogue("Downloading pdf")
        // Saves the file as fileName inside ".PracticeManager" under the external storage root. A
        // later download with the same name targets the same path.
        val downloadId = PRDownloader.download(
            download_receipt_FileUrl,
            Environment.getExternalStorageDirectory()
                .toString() + File.separator + ".PracticeManager", fileName
        ).build()
        downloadId.setOnCancelListener { }
        downloadId.setOnProgressListener { }
        downloadId.start(object : OnDownloadListener {
            // Opens the file only after the download has completed.
            override fun onDownloadComplete() {
                closeDialogue()
                OpenReceiptPDF()
            }

            override fun onError(error: com.downloader.Error) {
                closeDialogue()
                // The message appends the library's error object as text.
                Toast.makeText(this@ActivityPatientPdf, "Error in loading file. $error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Request code for write permission. It is the only code that onRequestPermissionsResult acts
     * on.
     */
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    /**
     * Asks for write permission, either after an explanatory dialog when a rationale is due or
     * directly. In both cases the result arrives later in onRequestPermissionsResult.
     */
    private fun getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Need write permission")
            builder.setMessage("This app needs write permission.")
            builder.setPositiveButton("Grant",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        ActivityCompat.requestPermissions(
                            this@ActivityPatientPdf, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            ACCESS_EXTERNAL_STORAGE_STATE
                        )
                        // Called right after the request is launched and before the asynchronous
                        // result arrives, so the flag is already 1 when the callback checks it.
                        setOpenPdf(1)
                    }
                })
            builder.setNegativeButton("Cancel",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                    }
                })
            builder.show()
        } else {
            //just request the permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                ACCESS_EXTERNAL_STORAGE_STATE
            )
        }
    }

    /**
     * Looks the file up in CreateDir's directory under local_receipt_fileName. It opens only if
     * that directory is the one downloadCertificate saved into.
     */
    private fun OpenReceiptPDF() {
        val dr = CreateDir()
        dr.createdirectory()
        val d = dr.getDirectoryFile()
        val f = File(d.absolutePath, local_receipt_fileName)
        Global_variable.openReceiptPDF(this, f)
    }

    //<summary>
    //On permission result ACCESS_EXTERNAL_STORAGE
    //</summary>
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Results for any other request code are ignored.
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            // An empty grantResults, which means the request was interrupted, falls through to the
            // deny branch.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Either flag downloads and then opens the file; Global_variable.openPdf is a flag
                // shared outside this screen.
                if (openPdf == 1 || Global_variable.openPdf == 1) {
                    downloadCertificate(
                        listPdf.get(pdfPosition).pdfFolderUrl + local_receipt_fileName,
                        local_receipt_fileName
                    )
                }
            } else {
                //code for deny
                Toast.makeText(getApplicationContext(), "Please grant permission.", Toast.LENGTH_LONG).show()
            }
        }
    }
}
