/*
 * Shows six document rows; tapping one picks a PDF name, downloads that file with PRDownloader
 * into a ".PracticeManager" folder at the root of external storage, and opens it once the download
 * completes. Before each download, read permission is checked first and then write permission;
 * either check can stop the download and start a permission prompt instead. local_receipt_fileName
 * is the state that onClick, the download callback, OpenReceiptPDF and onRequestPermissionsResult
 * share. The "permissionStatus" preferences remember that read permission was asked for, which
 * decides between a normal prompt and a trip to the settings screen.
 */
package com.zenvitor.practicemanagement

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress

import java.io.File

import utils.CreateDir
import utils.Global_variable

class Activity_Documents : AppCompatActivity(), View.OnClickListener {


    /**
     * Request code for every WRITE_EXTERNAL_STORAGE request; onRequestPermissionsResult only
     * reacts to results carrying this code.
     */
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    /**
     * Set to 1 when a download starts or the write-permission rationale is accepted.
     */
    private var openPdf = 0
    /**
     * Replaced by a fresh CreateDir each time write permission is confirmed; downloadCertificate
     * only dereferences it after such an assignment.
     */
    private var dr: CreateDir? = null
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Name of the PDF from the last tap, used as the saved file name and to find the file again;
     * it stays empty until a row is tapped.
     */
    private var local_receipt_fileName: String = ""
    /**
     * Loaded in initt, so getPermissions, which dereferences it with !!, must not run before
     * onCreate.
     */
    private var permissionStatus: SharedPreferences? = null
    /**
     * Set when the user is sent to the app settings screen from getPermissions.
     */
    private var sentToSettings = false

    companion object {
        /**
         * Request codes: 100 goes with read-permission requests and 101 with the launch of the
         * settings screen.
         */
        private var EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
        private var REQUEST_PERMISSION_SETTING = 101
    }

    internal fun setOpenPdf(openPdf: Int) {
        this.openPdf = openPdf
    }

    /**
     * Returns true only if READ_EXTERNAL_STORAGE is already granted. Otherwise it starts one
     * prompt and returns false at once, so the tap that called it does nothing more. The user must
     * tap again after granting.
     */
    private fun getPermissions(): Boolean {
        var status = false
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            status = false
            // The system asks for an explanation, so a dialog explains first and only its Grant
            // button sends the real request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val alertBuilder = AlertDialog.Builder(this)
                alertBuilder.setTitle("Need read contact permission")
                alertBuilder.setMessage("This app needs read contact permission.")
                alertBuilder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT
                    )
                }
                alertBuilder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                alertBuilder.show()
            } else if (permissionStatus!!.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                val alertBuilder = AlertDialog.Builder(this)
                alertBuilder.setTitle("Need read from storage  Permission")
                alertBuilder.setMessage("This app needs read from storage permission.")
                alertBuilder.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    sentToSettings = true
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package:" URI built from this app's package name makes the settings
                    // screen open on this app.
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                    Toast.makeText(
                        baseContext,
                        "Go to permissions to grant read from storage permission",
                        Toast.LENGTH_LONG
                    ).show()
                }
                alertBuilder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                alertBuilder.show()
            } else {
                // First request: ask directly and let the system dialog explain.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    EXTERNAL_STORAGE_PERMISSION_CONSTANT
                )
            }

            // Remember that the permission has been asked for once
            val editor = permissionStatus!!.edit()
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
            // apply() writes to disk in the background, but the next getBoolean already sees true,
            // so the next denial takes the settings branch.
            editor.apply()
        } else {
            status = true
        }
        return status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents)
        initt()
    }

    /**
     * Sets up the toolbar, wires all six rows to onClick, loads the preferences, and makes sure
     * the directory exists or asks for write permission.
     */
    private fun initt() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setTitle("Documents")
        toolbar.setTitleTextColor(Color.WHITE)
        // The toolbar's back arrow closes the activity.
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.llAipGuj).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAipEng).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAcfGuj).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAcfEng).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llQfpGuj).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llQfpEng).setOnClickListener(this)

        permissionStatus =
            getSharedPreferences( "permissionStatus",Context.MODE_PRIVATE)

        // At startup local_receipt_fileName is still empty, so a grant coming from this request
        // opens nothing in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            dr = CreateDir()
            dr!!.createdirectory()

        } else {
            getWritePermission()
        }

    }


    /**
     * Order: read check, progress dialog, write check, provider lookup, then the download. Without
     * read permission it returns before showing a dialog. Without write permission it closes the
     * dialog it just opened. filename and local_receipt_fileName hold the same value, because
     * onClick sets the field before calling.
     */
    private fun downloadCertificate(url: String, filename: String) {

        if (!getPermissions())
            return
        val loadingText :String= "Downloading pdf"
        showdialogue(loadingText)

        openPdf = 1

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            dr = CreateDir()
            dr!!.createdirectory()

        } else {
            getWritePermission()
            closeDialogue()
            return
        }
        // FileProvider.getUriForFile throws IllegalArgumentException if the directory lies outside
        // the provider's configured paths. That would end this call before any download starts.
        // Without write permission the call has already returned, so dr is set here.
        FileProvider.getUriForFile(
            this,
            "com.zenvitor.practicemanagement.fileprovider",
            dr!!.getDirectoryFile()
        )

        // The target is the external storage root plus "/.PracticeManager", for example
        // "/storage/emulated/0/.PracticeManager", with the file saved as "default-english.pdf".
        val downloader = PRDownloader.download(
            url, Environment.getExternalStorageDirectory()
                .toString() + File.separator + ".PracticeManager", filename
        ).build()
        downloader.setOnCancelListener(object : OnCancelListener {
            override fun onCancel() {

            }
        })
        downloader.setOnProgressListener(object : OnProgressListener {
            override fun onProgress(progress: Progress?) {

            }
        })
        // Both outcomes close the dialog first, so it never stays up after the download ends;
        // success then opens the file under local_receipt_fileName.
        downloader.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                closeDialogue()
                OpenReceiptPDF()
            }

            override fun onError(error: com.downloader.Error) {
                closeDialogue()
                Toast.makeText(this@Activity_Documents, "Error in loading file. $error", LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Handles only write-permission results. A grant after a name was chosen tries to open that
     * file without downloading it, so OpenReceiptPDF reports "File not found" if the file is not
     * already on disk.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            // grantResults can be empty when the request is interrupted, so the size check comes
            // before indexing.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (local_receipt_fileName.isNotEmpty()) OpenReceiptPDF()
            } else {
                Toast.makeText(applicationContext, "Please grant permission.", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Shows an indeterminate dialog. Cancelling it only hides the dialog, because nothing here
     * ties the dialog to the download, so the download keeps running.
     */
    private fun showdialogue( message: String) {

        val r = Runnable { //This method runs in the same thread as the UI.
            ringProgressDialog =
                ProgressDialog.show(this, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true)
        }
        // From onClick we are already on the UI thread, so the Runnable runs at once and
        // ringProgressDialog is set before closeDialogue can be reached.
        runOnUiThread(r)
    }


    /**
     * Relies on showdialogue having run first, since the field is dereferenced with !!.
     */
    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing()) ringProgressDialog!!.dismiss()
    }


    /**
     * Both branches use ACCESS_EXTERNAL_STORAGE_STATE, so the answer reaches the handled branch of
     * onRequestPermissionsResult. With a rationale, the request is sent only if the user taps
     * Grant.
     */
    private fun getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setTitle("Need write permission")
            alertBuilder.setMessage("This app needs write permission.")
            alertBuilder.setPositiveButton("Grant") { dialog, which ->
                dialog.cancel()
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    ACCESS_EXTERNAL_STORAGE_STATE
                )
                setOpenPdf(1)
            }
            alertBuilder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
            alertBuilder.show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ACCESS_EXTERNAL_STORAGE_STATE
            )
        }
    }

    /**
     * Looks for local_receipt_fileName inside the directory reported by a new local CreateDir,
     * leaving the field dr untouched. An existing file is passed to
     * Global_variable.openReceiptPDF.
     */
    private fun OpenReceiptPDF() {
        Global_variable.PrintData("call :::::::::::: uri in pdf viewer :: " + local_receipt_fileName)
        val dr = CreateDir()
        dr.createdirectory()
        FileProvider.getUriForFile(
            this,
            "com.zenvitor.practicemanagement.fileprovider",
            dr.getDirectoryFile()
        )

        val folder = dr.getDirectoryFile()
        val folderPath = folder.absolutePath
        val file = File(folderPath, local_receipt_fileName)
        Intent("android.intent.action.VIEW")
        // This check matters when the call comes from a permission grant rather than a finished
        // download.
        if (file.exists()) {
            Global_variable.openReceiptPDF(this, file)
        } else {
            Toast.makeText(this, "File not found", LENGTH_SHORT).show()
        }
    }

    /**
     * Each row sets the file name before downloading, because the completion callback reads the
     * field. All three Gujarati rows save as "default-gujarati.pdf" and all three English rows as
     * "default-english.pdf" in the same folder; only the remote folder differs, so the file on
     * disk is whichever row was downloaded last.
     */
    override fun onClick(view: View) {

        when (view.id) {
            R.id.llAipGuj -> {

                local_receipt_fileName = "default-gujarati.pdf"
                downloadCertificate(
                    "https://files.example/anaesthesiapractice/assets/admin/document/anaesthesiainfo/" + local_receipt_fileName,
                    local_receipt_fileName
                )

            }
            R.id.llAipEng -> {


                local_receipt_fileName = "default-english.pdf"
                downloadCertificate(
                    "https://files.example/anaesthesiapractice/assets/admin/document/anaesthesiainfo/" + local_receipt_fileName,
                    local_receipt_fileName
                )

            }
            R.id.llAcfGuj -> {
                local_receipt_fileName = "default-gujarati.pdf"
                downloadCertificate(
                    "https://files.example/anaesthesiapractice/assets/admin/document/concent/" + local_receipt_fileName,
                    local_receipt_fileName
                )



            }
            R.id.llAcfEng -> {
                local_receipt_fileName = "default-english.pdf"
                downloadCertificate(
                    "https://files.example/anaesthesiapractice/assets/admin/document/concent/" + local_receipt_fileName,
                    local_receipt_fileName
                )

            }
            R.id.llQfpGuj -> {
                local_receipt_fileName = "default-gujarati.pdf"
                downloadCertificate(
                    "https://files.example/anaesthesiapractice/assets/admin/document/questionnaire/" + local_receipt_fileName,
                    local_receipt_fileName
                )


            }
            R.id.llQfpEng -> {
                local_receipt_fileName = "default-english.pdf"
                downloadCertificate(
                    "https://files.example/anaesthesiapractice/assets/admin/document/questionnaire/" + local_receipt_fileName,
                    local_receipt_fileName
                )

            }
        }
    }
}
