/*
 * Lets a subclass's patient photo view be tapped to either open the current picture or pick,
 * compress, save and upload a new one, then reload the patient record to refresh the image.
 * Subclasses supply the image view, the current picture URL and the appointment id, and receive
 * the new photo URL through updatePatientPicUrl. Control runs from the click listener set in
 * onStart to selectImageAction, then selectImage checks storage and camera permissions and opens
 * the file picker. onActivityResult compresses the chosen photo, writes it into mediaStorageDir
 * and calls addPatient, whose upload callback calls getPatientInformation and then
 * processResponsePatient. mediaStorageDir is set only by createDirectory, so that must have run
 * with write permission before a picked photo comes back.
 */
package com.zenvitor.practicemanagement

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst

import id.zelory.compressor.Compressor

import interfaces.WebserviceCallback

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import model.DiscussionForum.Model_image_upload

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.Global_variable
import utils.PrefManager
import utils.WebserviseCall

abstract class BasePatientActivity : AppCompatActivity() {
    /**
     * Request code sent with the camera permission request in requestCameraPermission.
     */
    private val RC_HANDLE_CAMERA_PERM: Int = 2
    /**
     * Request code sent with the read-storage permission request in getPermissions.
     */
    private val EXTERNAL_STORAGE_PERMISSION_CONSTANT: Int = 100
    /**
     * Request code used when opening the app details settings screen from getPermissions.
     */
    private val REQUEST_PERMISSION_SETTING: Int = 101

    /**
     * Path of the latest saved compressed JPEG; set in onActivityResult, read by addPatient, and
     * reset to "" once the upload response is handled, whether it succeeded or not.
     */
    var selected_image_path = ""
    /**
     * Request code used for every write-storage permission request made by getWritePermission.
     */
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    /**
     * Subfolder name created under the Pictures directory by createDirectory.
     */
    private val IMAGE_DIRECTORY_NAME = "PracticeManager"

    /**
     * Folder that receives the compressed images; it stays null until createDirectory runs with
     * write permission granted.
     */
    private var mediaStorageDir: File? = null
    /**
     * Preferences named "MyPREFERENCES", reloaded on every selectImage call; other code can read
     * them but only this class assigns them.
     */
    internal var sp: SharedPreferences? = null
        private set
    /**
     * Editor used in the camera rationale dialog; it ends up pointing at the "permissionStatus"
     * preferences, not at sp.
     */
    internal var editor1: SharedPreferences.Editor? = null
    /**
     * Set to true when the user is sent to the app settings screen to grant storage.
     */
    private var sentToSettings = false
    private var pref: PrefManager? = null

    /**
     * Network helper; the upload and the patient reload both run through it, and their results
     * arrive in WebserviceCallback instances.
     */
    internal var webserviceCall = WebserviseCall()
    /**
     * Progress dialog shared by the upload and the reload; showdialogue replaces the reference and
     * closeDialogue dismisses whatever it currently holds.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * True from the moment Edit starts the pick flow until the next onActivityResult call of any
     * kind.
     */
    private var fromSuperClass = false

    /**
     * URL of the picture shown by "View Image"; it may be null.
     */
    protected abstract fun getPicUrl(): String?

    protected abstract fun getAppointmentIDP(): String

    /**
     * View that gets the click listener, the freshly picked image and the reloaded server image.
     */
    protected abstract fun getImageView(): ImageView

    /**
     * Receives the full server URL of the patient photo after a successful reload.
     */
    protected abstract fun updatePatientPicUrl(url: String)

    /**
     * addPatient reads the user type from this PrefManager, so it has to exist before any upload
     * starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        pref = PrefManager(this)

        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // The listener is attached on every start, so getImageView must already return a laid-out
        // view when onStart runs.
        getImageView().setOnClickListener {
            selectImageAction()
        }
    }

    /**
     * Read-only view of fromSuperClass for subclasses.
     */
    protected val isFromSuperClass: Boolean
        get() = this.fromSuperClass

    /**
     * Builds a dialog with a custom coloured title and two list items; index 0 opens the picture
     * viewer and index 1 starts the edit flow.
     */
    private fun selectImageAction() {
        val builder = AlertDialog.Builder(this)
        val titleTest = TextView(this)
        titleTest.text = "Select Action"
        titleTest.setBackgroundColor(
            Global_variable.fetchAccentColor(this)
        )
        titleTest.setPadding(20, 30, 20, 30)
        titleTest.gravity = Gravity.CENTER
        titleTest.setTextColor(Color.WHITE)
        titleTest.textSize = 15f
        builder.setCustomTitle(titleTest)

        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_list_item_1
        )
        arrayAdapter.add("View Image")
        arrayAdapter.add("Edit")

        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which ->
            dialog.dismiss()
        }

        builder.setAdapter(
            arrayAdapter
        ) { dialog, which ->
            when (which) {
                0 -> {
                    Global_variable.pref.userLoginData

                    // Opens the viewer with whatever getPicUrl returns at the moment of the tap.
                    Global_variable.viewImagePager(this, getPicUrl())
                }

                1 -> {
                    // Starts the permission checks and the photo picker.
                    selectImage(this)
                }
            }
        }
        builder.show()
    }

    /**
     * Marks the pick flow as started and then chooses one of three outcomes: with both
     * read-storage and camera granted it opens the picker; with storage granted but no camera it
     * asks for the camera; without storage it goes to getPermissions. Only the first outcome opens
     * the picker during this call.
     */
    private fun selectImage(activity: Activity) {
        this.fromSuperClass = true
        sp = activity.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
        when {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Allows exactly one photo; the picker reports back to onActivityResult with
                    // FilePickerConst.REQUEST_CODE_PHOTO and a SELECTED_PHOTOS list.
                    FilePickerBuilder.getInstance()
                        .setMaxCount(1)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .pickPhoto(activity)
                } else {
                    requestCameraPermission(activity)
                }
            }

            else -> {
                getPermissions(activity)
            }
        }


    }

    /**
     * Asks for the camera permission directly, unless Android says a rationale is due; in that
     * case a dialog comes first, and its Grant button issues the request.
     */
    private fun requestCameraPermission(context: Activity) {
        val permissions = arrayOfNulls<String>(1)
        permissions[0] = Manifest.permission.CAMERA
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[0]!!)) {
            val builder = AlertDialog.Builder(
                context
            )
            builder.setTitle("Need Camera Permission")
            builder.setMessage("This app needs Camera permission.")
            builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                    val sharedPreferences = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)
                    // sp has already been loaded by selectImage before this can run; the next line
                    // swaps in the "permissionStatus" editor, so the flag is written there.
                    editor1 = sp!!.edit()
                    editor1 = sharedPreferences.edit()
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf<String>(Manifest.permission.CAMERA),
                        RC_HANDLE_CAMERA_PERM
                    )
                    // Records that the camera was requested; apply writes asynchronously, after
                    // the permission dialog has already been launched.
                    editor1!!.putBoolean(Manifest.permission.CAMERA, true)
                    editor1!!.apply()
                }
            })
            builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                }
            })
            builder.show()
        } else {
            ActivityCompat.requestPermissions(context, arrayOf<String>(Manifest.permission.CAMERA),
                RC_HANDLE_CAMERA_PERM
            )
        }
    }

    /**
     * Handles a missing read-storage permission along three paths: a rationale dialog, a redirect
     * to app settings when the permission was asked for before, or a plain request. When the
     * permission is already granted it does nothing.
     */
    private fun getPermissions(context: Activity) {
        val sharedPreferences = context.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val builder = AlertDialog.Builder(
                    context
                )
                builder.setTitle("Need Storage Permission")
                builder.setMessage("This app needs storage permission.")
                builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        ActivityCompat.requestPermissions(
                            context,
                            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                            EXTERNAL_STORAGE_PERMISSION_CONSTANT
                        )
                    }
                })
                builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                    }
                })
                builder.show()
            } else if (sharedPreferences.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                val builder = AlertDialog.Builder(
                    context
                )
                builder.setTitle("Need Storage Permission")
                builder.setMessage("This app needs storage permission.")
                builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        sentToSettings = true
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package name comes from this activity rather than from context;
                        // selectImage passes this activity, so they match.
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        // The settings screen returns with REQUEST_PERMISSION_SETTING, and
                        // onActivityResult only clears fromSuperClass for that code.
                        context.startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                        Toast.makeText(
                            context,
                            "Go to Permissions to Grant Storage",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
                builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                    }
                })
                builder.show()
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                    EXTERNAL_STORAGE_PERMISSION_CONSTANT
                )
            }
            // The flag is stored after every branch while the permission is missing. For example,
            // the first call finds the flag false, requests directly and then sets it; if the user
            // then blocks further prompts, the next call has no rationale and a true flag, so it
            // takes the settings branch.
            val editor = sharedPreferences.edit()
            editor.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
            editor.apply()
        }
    }

    /**
     * Every result clears fromSuperClass; only a photo-picker result with RESULT_OK and non-null
     * data is processed further.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        this.fromSuperClass = false

        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            // Get the path of the photo picked in the file picker
            Global_variable.PrintData(
                "Path...URI...gallery" + data.getStringArrayListExtra("SELECTED_PHOTOS")!!
                    .get(0)
            )
            // The first entry of SELECTED_PHOTOS is treated as a file system path.
            val sourceUri =
                data.getStringArrayListExtra("SELECTED_PHOTOS")!!.get(0)
            val f = File(sourceUri)
            // Compressor decodes the file into a bitmap at quality 50; the next step re-encodes it
            // as JPEG at quality 100 into memory, and those bytes are what gets saved.
            var compressedImgFile = Compressor(this)
                .setQuality(50)
                .compressToBitmap(f)
            val stream = ByteArrayOutputStream()
            compressedImgFile.compress(Bitmap.CompressFormat.JPEG, 100, stream)

            // check for external storage write permission for images
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                // The name is IMG_ followed by the current milliseconds and .jpg, for example
                // IMG_1700000000000.jpg; mediaStorageDir is dereferenced with !!, so
                // createDirectory must have set it.
                val mediaFile =
                    File(mediaStorageDir!!.path + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
                try {
                    mediaFile.createNewFile()
                    val out = FileOutputStream(mediaFile)
                    out.write(stream.toByteArray())
                    // The path is stored before the upload because addPatient reads this field
                    // rather than taking a parameter.
                    selected_image_path = mediaFile.path

                    // Shows the local file right away, cropped to a circle with a zoom-in
                    // transition, before the upload has finished.
                    Glide
                        .with(this)
                        .asBitmap()
                        .load(selected_image_path)
                        .apply(
                            RequestOptions()
                                .dontAnimate()
                                .dontTransform()
                                .transform(CircleTransform(this))

                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        )
                        .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                        .listener(object : RequestListener<Bitmap> {
                            // Returning false lets Glide apply its default failure handling to the
                            // target.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            // Returning false lets Glide set the bitmap on the view itself.
                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }


                        })
                        .into(getImageView())
                    // The upload runs only after the bytes are written; an IOException skips it
                    // and only prints the stack trace.
                    addPatient()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                //you do not have permission go request runtime permissions
                getWritePermission(this)
            }
        }

    }

    /**
     * The context is cast to Activity, so callers must pass an activity. It shows a rationale
     * dialog when Android asks for one and otherwise requests write permission directly, using
     * ACCESS_EXTERNAL_STORAGE_STATE in both cases.
     */
    fun getWritePermission(context: Context) {
        val activity = context as Activity
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            AlertDialog.Builder(
                context
            )
                .setTitle("Need write permission")
                .setMessage("This app needs write permission.")
                .setPositiveButton(
                    "Grant"
                ) { dialog, which ->
                    dialog.cancel()
                    // Passes the original context, which the cast above has already shown to be an
                    // Activity.
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        ACCESS_EXTERNAL_STORAGE_STATE
                    )
                }
                .setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.cancel() }
                .show()

        } else {
            //just request the permission
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ACCESS_EXTERNAL_STORAGE_STATE
            )

        }
    }

    /**
     * With write permission, it points mediaStorageDir at Pictures/PracticeManager and creates the
     * folder if needed. Without the permission, it requests it and leaves mediaStorageDir
     * unchanged.
     */
    fun createDirectory() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With mounted storage, the folder is placed under the public Pictures directory.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                mediaStorageDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), IMAGE_DIRECTORY_NAME
                )
                if (!mediaStorageDir!!.exists()) {
                    mediaStorageDir!!.mkdirs()
                }
            } else {
                // Without mounted storage, the path is built from the bare "Pictures" name, so it
                // is relative rather than under external storage.
                mediaStorageDir = File(Environment.DIRECTORY_PICTURES, IMAGE_DIRECTORY_NAME)
                if (!mediaStorageDir!!.exists()) {
                    mediaStorageDir!!.mkdirs()
                }
            }

        } else {
            //you do not have permission go request runtime permissions
            getWritePermission(this)
        }

    }

    /**
     * Uploads selected_image_path as a multipart file together with form fields. A "user" account
     * sends useridp, a "hospital" account sends hospitalidp, and any other type sends neither;
     * credentials, type and the global hospitalPatientIdp go in every case.
     */
    private fun addPatient() {
        showdialogue("Updating Patient Image")
        val imagepath: ArrayList<String> = ArrayList()
        val data: java.util.HashMap<String, String> = java.util.HashMap()

        imagepath.add(selected_image_path)

        if (pref!!.getUserType() == "user") {
            data["useridp"] = Global_variable.getIDP()
        } else if (pref!!.getUserType() == "hospital") {
            val hospital_login_data = Global_variable.getHospitalLoginDetails(this)
            data["hospitalidp"] = hospital_login_data.hospitalIDP
        }
        data["u"] = Global_variable.getUserName()
        data["p"] = Global_variable.getPassword()
        data["type"] = Global_variable.getUserType()
        data["hospitalpatientidp"] = Global_variable.hospitalPatientIdp

        // Upload descriptor: target URL, file field name "image", a one-item path list, the form
        // map, request code 250 and the response callback.
        val model_image_upload: Model_image_upload = Model_image_upload(
            Global_variable.URL_ADD_PATIENT_IMAGE_UPDATE,
            "image",
            imagepath,
            data,
            250,
            object :
                WebserviceCallback {
                override fun WebserviceResponse(
                    response: String?,
                    flag: Boolean?,
                    error: String?,
                    requestcode: Int
                ) {
                    // The progress dialog is closed once the response has been parsed as JSON.
                    // Both outcomes show the server's Message and clear the path, and only "OK"
                    // triggers a reload of the patient record; the toasts and the reload are
                    // posted with runOnUiThread.
                    try {
                        val obj = JSONObject(response.toString())
                        closeDialogue()
                        if (obj.getString("Status") == "OK") {
                            this@BasePatientActivity.runOnUiThread {
                                try {
                                    Toast.makeText(
                                        this@BasePatientActivity,
                                        obj.getString("Message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    selected_image_path = ""
                                    getPatientInformation()

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else {
                            this@BasePatientActivity.runOnUiThread {
                                try {
                                    Toast.makeText(
                                        this@BasePatientActivity,
                                        obj.getString("Message"),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    selected_image_path = ""
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                }
            })
        // Starts the upload and returns at once; everything that follows happens in the callback
        // above.
        webserviceCall.UploadFileswithBodyParameter(model_image_upload)
    }

    /**
     * Assumes showdialogue has already created the dialog, because the reference is dereferenced
     * with !!.
     */
    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    /**
     * Indeterminate, cancelable dialog; a second call replaces the reference, leaving the earlier
     * dialog to be dismissed by nobody here.
     */
    private fun showdialogue(s: String) {
        ringProgressDialog = ProgressDialog.show(this, "Please wait ...", s, true)
        ringProgressDialog!!.setCancelable(true)
    }

    /**
     * Builds a JSON body with the key AppoinmentIDP, spelled exactly as the server expects, plus
     * either UserIDP or HospitalIDP depending on the global user type. The whole JSON text is sent
     * Base64-encoded with request code 220.
     */
    private fun getPatientInformation() {

        showdialogue("Loading patient data")

        val obj = JSONObject()
        try {
            obj.put("AppoinmentIDP", getAppointmentIDP())


            if (Global_variable.getUserType() == "user") {
                obj.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val hospital_login_data = Global_variable.getHospitalLoginDetails(this)
                obj.put("HospitalIDP", hospital_login_data.hospitalIDP)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData(
            "json object ::: " + obj
        )

        webserviceCall.withBodyParameter(Global_variable.URL_record_patients,
            220,
            object : WebserviceCallback {
                override fun WebserviceResponse(
                    response: String?,
                    flag: Boolean?,
                    error: String?,
                    requestcode: Int
                ) {

                    closeDialogue()
                    // The response is asserted non-null here, so a null response throws before
                    // processResponsePatient runs.
                    processResponsePatient(response!!)

                }

            },
            Global_variable.encodeBase64(obj.toString()),
            false
        )
    }

    /**
     * Does nothing on an empty response or a non-"OK" status. On "OK" it Base64-decodes Data into
     * a JSON array and uses only its first object; an empty array raises a JSONException, which is
     * caught and printed.
     */
    private fun processResponsePatient(response: String?) {
        if (response == "") {
            return
        }

        try {
            val obj = JSONObject(response)
            if (obj.getString("Status") == "OK") {


                val jsonarray =
                    JSONArray(Global_variable.decodeBase64(obj.getString("Data")))

                Global_variable.PrintData("json data :::::::::: " + jsonarray)

                val jsonobject = jsonarray.getJSONObject(0)

                // The photo URL is URL_PATIENT_IMG followed by the Photo value; for example, a
                // Photo of "p1.jpg" gives URL_PATIENT_IMG + "p1.jpg". The same URL is loaded here
                // and passed to updatePatientPicUrl.
                Glide.with(this)
                    .load(Global_variable.URL_PATIENT_IMG + jsonobject.getString("Photo"))
                    .apply(
                        RequestOptions()
                            .dontAnimate()
                            .dontTransform()
                            .transform(CircleTransform(this))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(getImageView())
                updatePatientPicUrl(Global_variable.URL_PATIENT_IMG + jsonobject.getString("Photo"))

                // Stored globally so that the next addPatient call sends it as hospitalpatientidp.
                Global_variable.hospitalPatientIdp = jsonobject.getString("HospitalPatientIDP")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
