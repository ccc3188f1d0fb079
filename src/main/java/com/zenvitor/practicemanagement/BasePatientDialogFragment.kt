/*
 * Handles a photo returned by the photo picker for a patient dialog: the photo is saved, previewed
 * and uploaded, then the patient record is reloaded. Subclasses supply the ImageView, the
 * appointment id and the current picture URL, and receive the new URL through updatePatientPicUrl.
 * onActivityResult compresses the chosen image, writes it as a JPEG under the app's external
 * Pictures folder, shows it, and calls addPatient to upload it. An OK upload reply triggers
 * getPatientInformation. processResponsePatient then loads the server photo and stores the
 * hospital patient id in Global_variable for the next upload. The upload and the reload share one
 * progress dialog field.
 */
package com.zenvitor.practicemanagement

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import id.zelory.compressor.Compressor
import interfaces.WebserviceCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import model.DiscussionForum.Model_image_upload
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.CircleTransform
import utils.Global_variable
import utils.PrefManager
import utils.WebserviseCall
import droidninja.filepicker.FilePickerConst

abstract class BasePatientDialogFragment: DialogFragment() {

    private val RC_HANDLE_CAMERA_PERM = 2
    /**
     * Created on first use in onActivityResult and reused for every later photo saved by this
     * instance.
     */
    private var mediaStorageDir: File? = null
    private val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100

    private val REQUEST_PERMISSION_SETTING = 101
    /**
     * Holds the dialog from the most recent showdialogue call; closeDialogue dismisses only that
     * one.
     */
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * Path of the JPEG just written. It is set before the upload and reset to an empty string once
     * the server answers with either status.
     */
    var selected_image_path: String = ""
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1

    /**
     * Supplied by subclasses. imageView shows the photo and opens picUrl in
     * Global_variable.viewImagePager when tapped. appointmentIDP is sent when the record is
     * reloaded.
     */
    protected abstract val imageView: ImageView
    protected abstract val appointmentIDP: String
    protected abstract val picUrl: String

    private val IMAGE_DIRECTORY_NAME = "PracticeManager"

    internal val webserviceCall = WebserviseCall()

    private var pref: PrefManager? = null

    private var fromSuperClass: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate; addPatient reads userType from it, so an upload depends
        // on onCreate having run.
        pref = PrefManager(activity)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The listener is set again on every onStart, replacing the previous one; picUrl is read
        // when the image is tapped, not when the listener is set.
        imageView.setOnClickListener {
            Global_variable.viewImagePager(activity, picUrl)
        }
    }

    protected abstract fun updatePatientPicUrl(url: String)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fromSuperClass = false
        // 233: photos returned by the photo picker
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Global_variable.PrintData("Path...URI...gallery" + data.getStringArrayListExtra("SELECTED_PHOTOS")!![0])
                // Only the first path in SELECTED_PHOTOS is used; any further selected photos are
                // ignored.
                val filePath = data.getStringArrayListExtra("SELECTED_PHOTOS")!![0]
                val imageFile = File(filePath)
                // Compressor first reduces the image at quality 50 into a bitmap. That bitmap is
                // then re-encoded as JPEG at quality 100 into memory, and those bytes are what the
                // file receives.
                val bitmap = Compressor(activity).setQuality(50).compressToBitmap(imageFile)

                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                // Saving needs WRITE_EXTERNAL_STORAGE. Without it nothing is saved or uploaded and
                // only the permission is requested, so the photo has to be picked again after the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(
                        activity!!.applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    val photoFile: File
                    // The file name is made unique by the current millisecond time, e.g.
                    // IMG_1700000000000.jpg in mediaStorageDir, which is set here on first use.
                    if (mediaStorageDir == null) {
                        mediaStorageDir = File(
                            activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            IMAGE_DIRECTORY_NAME
                        )
                    }
                    // mkdirs creates any missing folders and returns false without failing when
                    // the folder already exists.
                    mediaStorageDir!!.mkdirs()
                    val mediaFile =
                        mediaStorageDir!!.path + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"
                    photoFile = File(mediaFile)

                    try {
                        photoFile.createNewFile()
                        val fo = FileOutputStream(photoFile)
                        fo.write(stream.toByteArray())
                        // The path is recorded only after the bytes are written; addPatient sends
                        // this path as the uploaded file.
                        selected_image_path = photoFile.path
                        if (activity != null) {

                            // Loads the saved file into the ImageView, cropped to a circle and
                            // shown with the zoom_in transition. Both listener methods return
                            // false, so Glide still sets the image on the view itself.
                            Glide.with(activity!!)
                                .asBitmap()
                                .load(selected_image_path)
                                .apply(
                                    RequestOptions()
                                        .dontAnimate()
                                        .dontTransform()
                                        .transform(CircleTransform(activity))
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                )
                                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                .listener(object : RequestListener<Bitmap> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any,
                                        target: Target<Bitmap>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        model: Any,
                                        target: Target<Bitmap>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }
                                }).into(imageView)
                            // The upload starts as soon as the preview is requested, without
                            // waiting for Glide to finish loading.
                            addPatient()
                        } else {
                            throw NullPointerException()
                        }


                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                } else {
                    getWritePermission(activity!!)
                }
            }

        }
    }

    fun getWritePermission(mContext: Context) {
        // If the user has denied the permission before, an explanation dialog comes first and the
        // request is only made after they press Grant; otherwise the system request is made at
        // once. mContext must be an Activity, since it is cast to one.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                mContext as Activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("Need write permission")
            builder.setMessage("getActivity() app needs write permission.")
            builder.setPositiveButton("Grant", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                        mContext as Activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        ACCESS_EXTERNAL_STORAGE_STATE
                    )
                }
            })
            builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                }
            })
            builder.show()
        } else {
            ActivityCompat.requestPermissions(
                mContext,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ACCESS_EXTERNAL_STORAGE_STATE
            )
        }
    }

    private fun addPatient() {
        // Posts selected_image_path as the file field named image, together with account fields,
        // to URL_ADD_PATIENT_IMAGE_UPDATE under request code 250.
        showdialogue("Updating Patient Image")

        val img = ArrayList<String>()
        val param = HashMap<String, String>()
        img.add(selected_image_path)
        // A user account sends useridp and a hospital account sends hospitalidp; any other
        // userType sends neither. The u, p, type and hospitalpatientidp fields are added in every
        // case.
        if (pref!!.userType == "user") {
            param["useridp"] = Global_variable.getIDP()
        } else if (pref!!.userType == "hospital") {
            val mh = Global_variable.getHospitalLoginDetails(activity)
            param["hospitalidp"] = mh.hospitalIDP
        }

        param["u"] = Global_variable.getUserName()
        param["p"] = Global_variable.getPassword()
        param["type"] = Global_variable.getUserType()
        // processResponsePatient refreshes this value after each successful reload, so a later
        // upload carries the id from that reload.
        param["hospitalpatientidp"] = Global_variable.hospitalPatientIdp

        val model = Model_image_upload(
            Global_variable.URL_ADD_PATIENT_IMAGE_UPDATE,
            "image", img, param,
            250, object : WebserviceCallback {
                override fun WebserviceResponse(
                    response: String?,
                    status: Boolean?,
                    error: String?,
                    requestcode: Int
                ) {
                    try {
                        val json = JSONObject(response.toString())
                        closeDialogue()
                        // The server's Message is shown for both outcomes; only an OK status goes
                        // on to reload the patient, which then replaces the local preview with the
                        // server's photo.
                        if (json.getString("Status") == "OK") {

                            Toast.makeText(
                                activity, json.getString("Message"
                                ), Toast.LENGTH_SHORT
                            ).show()
                            selected_image_path = ""
                            getPatientInformation()

                        } else {
                            Toast.makeText(
                                activity, json.getString("Message"
                                ), Toast.LENGTH_SHORT
                            ).show()
                            selected_image_path = ""
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            })

        webserviceCall.UploadFileswithBodyParameter(model)


    }

    private fun closeDialogue() {
        // Relies on showdialogue having run first, because ringProgressDialog is dereferenced with
        // !!.
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }

    }

    private fun showdialogue(message: String) {
        // The dialog is indeterminate and can be cancelled by the user; each call replaces the
        // field with a new dialog.
        ringProgressDialog =
            ProgressDialog.show(activity, "Please wait ...", message, true)
        ringProgressDialog!!.setCancelable(true)
    }

    private fun getPatientInformation() {
        // Reads the user type from Global_variable here, while addPatient reads it from
        // PrefManager.
        val message = "Loading patient data"
        showdialogue(message)
        val json_object = JSONObject()
        try {

            // The body holds AppoinmentIDP plus UserIDP or HospitalIDP, chosen by user type. It is
            // passed through Global_variable.encodeBase64 and posted to URL_record_patients with
            // code 220.
            json_object.put("AppoinmentIDP", appointmentIDP)
            if (Global_variable.getUserType() == "user") {
                json_object.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val mh = Global_variable.getHospitalLoginDetails(activity)
                json_object.put("HospitalIDP", mh.hospitalIDP)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $json_object")
        webserviceCall.withBodyParameter(
            Global_variable.URL_record_patients,
            220,
            object : WebserviceCallback {
                override fun WebserviceResponse(
                    response: String?,
                    status: Boolean?,
                    error: String?,
                    requestcode: Int
                ) {
                    // The dialog is closed before the reply is parsed, so it is dismissed even
                    // when the reply cannot be used.
                    closeDialogue()
                    processResponsePatient(response!!)
                }
            },
            Global_variable.encodeBase64(json_object.toString()),
            false
        )
    }

    private fun processResponsePatient(response: String) {

        // An empty reply is ignored and leaves the image and stored id unchanged.
        if (response != "") {
            try {
                val json_object = JSONObject(response)
                val resStatus = json_object.getString("Status")
                if (resStatus == "OK") {
                    val jsonArray = JSONArray(
                        Global_variable.decodeBase64(
                            json_object
                                .getString("Data")
                        )
                    )
                    Global_variable.PrintData("json data :::::::::: $jsonArray")
                    // Only the first record in the decoded array is used; its Photo value is
                    // appended to URL_PATIENT_IMG to form the image URL.
                    val msg = jsonArray.getJSONObject(0)
                    if (activity != null) {

                        Glide.with(activity!!)
                            .load(Global_variable.URL_PATIENT_IMG + msg.getString("Photo"))
                            .apply(
                                RequestOptions()
                                    .dontAnimate()
                                    .dontTransform()
                                    .transform(CircleTransform(activity))
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            )
                            .into(imageView)

                        // The subclass receives the same full URL that was loaded into the image.
                        // The hospital patient id is stored for the hospitalpatientidp field of
                        // the next upload.
                        updatePatientPicUrl(Global_variable.URL_PATIENT_IMG + msg.getString("Photo"))
                        Global_variable.hospitalPatientIdp = msg.getString("HospitalPatientIDP")
                    } else {
                        // A detached fragment gets neither the new image nor the updated id.
                        return
                    }
                } else {
                    // A non-OK status changes nothing and shows no message.
                    return
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

}
