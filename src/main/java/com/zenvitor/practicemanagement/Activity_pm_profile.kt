/*
 * Shows the logged-in user's profile, fetched from a web service, and lets the user view the
 * avatar or replace it with an uploaded photo. onCreate calls init, which binds the views,
 * prepares the picture directory or asks for write permission, and sends the profile request.
 * WebserviceResponse routes each reply by request code to processProfile or ProcessUpload. The
 * Edit path in selectImageAction goes through permission checks, then the file picker, then
 * onActivityResult, which compresses the photo, writes it into mediaStorageDir and calls
 * uploadPost. selected_image_path is set before an upload and cleared by ProcessUpload, and while
 * it is non-empty no new photo can be picked.
 */
package com.zenvitor.practicemanagement

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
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
import com.zenvitor.practicemanagement.DiscussionForum.Activity_em_user_view_post_images

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.FilePickerConst

import id.zelory.compressor.Compressor

import interfaces.WebserviceCallback

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_pm_profile.*

import model.DiscussionForum.Model_image_upload

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CircleTransform
import utils.CreateDir
import utils.Global_variable
import utils.WebserviseCall

/**
 * The activity is also the WebserviceCallback for its own requests, so both profile and upload
 * replies come back through WebserviceResponse.
 */
class Activity_pm_profile : AppCompatActivity(), WebserviceCallback {
    /**
     * Replaced with a fresh CreateDir each time write or camera permission turns out to be
     * granted, and createdirectory is called on it right away.
     */
    private var dr: CreateDir?=null
    /**
     * Path of the JPEG written for upload. When it is non-empty, the Edit action only shows "Only
     * one image allowed". Each branch of ProcessUpload resets it to "".
     */
    internal var selected_image_path = ""
    /**
     * Request code passed when the app details settings screen is opened from getPermissions.
     */
    private val REQUEST_PERMISSION_SETTING = 101
    /**
     * Request code for the write permission request. In onRequestPermissionsResult, a grant under
     * this code creates the picture directory.
     */
    private val ACCESS_EXTERNAL_STORAGE_STATE = 1
    /**
     * Editor on the PREF_NAME preferences. ProcessUpload stores the new "Photo" value through it.
     */
    internal var editor1: SharedPreferences.Editor?=null
    /**
     * Editor on the "permissionStatus" preferences. It records, keyed by permission name, that a
     * permission has been asked for once.
     */
    internal var editor: SharedPreferences.Editor?=null
    /**
     * getPermissions reads the READ_EXTERNAL_STORAGE flag from here to choose between sending the
     * user to Settings and a plain request.
     */
    private var permissionStatus: SharedPreferences? = null
    private var sentToSettings = false
    /**
     * Upload progress panel. It becomes visible on any positive progress, and it is hidden in
     * onResume, before opening the signature screen, and in ProcessUpload.
     */
    internal var llLoading: LinearLayout?=null
    internal var progressBar: ProgressBar?=null
    /**
     * Spinner shown only while Glide is loading the avatar. LoadProfileImage toggles it together
     * with ivEditAvatar.
     */
    internal var progressBarGlide: ProgressBar?=null
    internal var tvLoading: TextView?=null
    private var btn_editProfile:Button?=null
    private var tv_name:TextView?=null
    private var tv_designation:TextView?=null
    private var tv_mobile:TextView?=null
    private var tv_email:TextView?=null
    private var toolbar: Toolbar?=null
    private var iv_avatar:ImageView?=null
    internal var ivEditAvatar:ImageView?=null
    private var sp: SharedPreferences?=null
    /**
     * Filled from "SignatureFileName" by processProfile and passed to Activity_Signature. It stays
     * "" until a profile reply gets that far.
     */
    internal var signatureFileName = ""
    private var llMyDocuments:LinearLayout?=null
    private var llMySignature:LinearLayout?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pm_profile)
        init()
        // Shows the photo stored in the login data at once, before the profile request returns.
        // The !! throws if the login data has no "Photo" entry.
        LoadProfileImage(Global_variable.IMAGE_BASEPATH+Global_variable.pref.getUserLoginData()["Photo"]!!)
        toolbar!!.setNavigationOnClickListener { finish() }
        // finish() closes this screen, so the profile is fetched again when it is opened after
        // editing.
        btn_editProfile!!.setOnClickListener {
            startActivity(Intent(this,Activity_Edit_Profile::class.java))
            finish()
        }
        // A single Animation instance is shared by all six views, so they slide in together.
        val anim_slide_in_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_in_bottom)
        iv_avatar!!.animation = anim_slide_in_bottom
        tv_name!!.animation = anim_slide_in_bottom
        tv_designation!!.animation = anim_slide_in_bottom
        tv_mobile!!.animation = anim_slide_in_bottom
        tv_email!!.animation = anim_slide_in_bottom
        btn_editProfile!!.animation = anim_slide_in_bottom

        iv_avatar!!.setOnClickListener {
            selectImageAction()
        }

        ivEditAvatar!!.setOnClickListener {
            selectImageAction()
        }

    }

    /**
     * One instance carries both the profile fetch and the upload. It is created at construction,
     * so it already exists when init registers the progress listener on it.
     */
    private val webserviceCall = WebserviseCall()

    /**
     * Must run after setContentView, because every view is looked up here. Ends by sending the
     * profile request and wiring the click and progress listeners.
     */
    private fun init() {
        sp = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        editor1 = sp!!.edit()

        progressBar = findViewById(R.id.pm_my_profile_pb) as ProgressBar?
        progressBarGlide = findViewById(R.id.pbGlide) as ProgressBar?
        llLoading = findViewById(R.id.loading) as LinearLayout?
        tvLoading = findViewById(R.id.tv_loading) as TextView?


        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)
        // Editor for the permission flags used by requestCameraPermission and getPermissions.
        editor = permissionStatus!!.edit()


        iv_avatar = findViewById(R.id.iv_avatar) as ImageView
        ivEditAvatar = findViewById(R.id.ivEditAvatar) as ImageView?
        llMyDocuments = findViewById(R.id.llMyDocuments) as LinearLayout?
        llMySignature = findViewById(R.id.llMySignature) as LinearLayout?
        tv_email = findViewById(R.id.pm_my_profile_tv_email) as TextView
        tv_mobile = findViewById(R.id.pm_my_profile_tv_mobile) as TextView
        tv_designation = findViewById(R.id.pm_my_profile_tv_designation) as TextView
        tv_name = findViewById(R.id.pm_my_profile_tv_name) as TextView
        btn_editProfile = findViewById(R.id.btn_editProfile) as Button
        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar!!.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)

        // The picture directory is created only when write permission is already held. Otherwise
        // the permission is requested, and mediaStorageDir can stay null until a later grant
        // creates it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            dr = CreateDir()
            dr!!.createdirectory()
            createDirectory()
        } else {
            getWritePermission()
        }


        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        // The !! assumes setSupportActionBar above has installed the toolbar as the action bar.
        supportActionBar!!.title = "My profile"
        getProfile()

        llMyDocuments!!.setOnClickListener {
            startActivity(Intent(this,Activity_My_Documents::class.java))
        }

        llMySignature!!.setOnClickListener {
            val intent = Intent(this,Activity_Signature::class.java)
            intent.putExtra("signatureFileName",signatureFileName)
            // The loading panel is hidden before leaving, so a panel left from an upload does not
            // remain when the user returns.
            llLoading!!.visibility = View.GONE
            startActivity(intent)
        }

        webserviceCall.setOnProgressUpdateListener(object : WebserviseCall.ProgressUpdateListener {
            override fun onProgressUpdate(progress: Int) {
                // Zero progress does not show the panel. Any positive value shows it and moves
                // focus to the loading text.
                if (progress > 0) {
                    llLoading!!.visibility = View.VISIBLE
                }
                progressBar!!.progress = progress
                tvLoading!!.isFocusable = true
                tvLoading!!.requestFocus()
                tvLoading!!.requestFocusFromTouch()

                Global_variable.PrintData("pb.." + progress)
            }

        })

    }

    /**
     * Clears the loading panel whenever the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        llLoading!!.visibility = View.GONE
    }

    /**
     * Sends {"UserIDP": <id>} as Base64 text. The reply comes back to WebserviceResponse with
     * requestCode_getProfile.
     */
    private fun getProfile() {
        val userObj = JSONObject()
        try {
            userObj.put("UserIDP", Global_variable.getIDP())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $userObj")
        webserviceCall.withBodyParameter(Global_variable.URL_getUserProfile, requestCode_getProfile, this, Global_variable.encodeBase64(userObj.toString()), false)
    }

    /**
     * Routing depends only on requestCode. The success flag and error text are not read here.
     */
    override fun WebserviceResponse(response: String, success: Boolean?, error: String, requestCode: Int) {
        if (requestCode == requestCode_getProfile) {
            processProfile(response)

        } else if (requestCode == requestCode_Upload) {
            ProcessUpload(response)
        }
    }

    /**
     * An empty response is ignored. The data is used only when "Status" is "OK". "Data" is
     * Base64-encoded JSON text whose array's first element holds the profile. Fields are filled
     * one by one, so a missing key stops the filling where it occurs. For example, if "Area" is
     * absent, the name through the third address line are shown, while city, pincode, designation
     * and the later fields keep their old text. An empty array throws at getJSONObject(0), and
     * that exception is caught below.
     */
    private fun processProfile(response: String) {
        if (response != "") {
            try {
                var JsonDataObj: JSONObject? = null
                val responseJSON = JSONObject(response)
                if (responseJSON.getString("Status").equals("OK")) {
                    val decodeMsg = Global_variable.decodeBase64(responseJSON.getString("Data"))
                    val jsonArray = JSONArray(decodeMsg)
                    Global_variable.PrintData("json data :::::::::: $jsonArray")
                    JsonDataObj = jsonArray.getJSONObject(0)
                    // Uses the synthetic view properties. pm_my_profile_tv_name is the same view
                    // that init bound to tv_name.
                    pm_my_profile_tv_name.text = JsonDataObj.getString("FirstName")+" "+JsonDataObj.getString("LastName")//person name
                    pm_my_profile_tv_mobile.text = JsonDataObj.getString("Contact1")//Contact1
                    pm_my_profile_tv_email.text = JsonDataObj.getString("Email1")//email
                    pm_my_profile_tv_reg_number.text = JsonDataObj.getString("RegistrationNumber")
                    tvAddress1.text = JsonDataObj.getString("Address")
                    tvAddress2.text = JsonDataObj.getString("Address2")
                    tvAddress3.text = JsonDataObj.getString("Address3")
                    tvArea.text = JsonDataObj.getString("Area")
                    pm_my_profile_tv_city.text = JsonDataObj.getString("CityName")
                    tvPincode.text = JsonDataObj.getString("Pincode")


                    pm_my_profile_tv_designation.text = JsonDataObj.getString("Designation")
                    pm_my_profile_tv_mobile_other.text = JsonDataObj.getString("Contact2")//Contact2
                    pm_my_profile_tv_email_other.text = JsonDataObj.getString("Email2")//email 2
                    pm_my_profile_tv_pan_number.text = JsonDataObj.getString("PanCardNo")
                    // Read last, so any earlier missing key leaves signatureFileName at "".
                    signatureFileName = JsonDataObj.getString("SignatureFileName")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds a two-item dialog. Index 0 shows the current photo full screen. Index 1 checks read
     * storage first, then camera, and opens the picker only when both are held. Each missing
     * permission triggers a request and stops there.
     */
    private fun selectImageAction() {
        val builder = AlertDialog.Builder(this)
        val tv = TextView(this)
        tv.text = "Select Action"
        tv.setBackgroundColor(Global_variable.fetchAccentColor(this))
        tv.setPadding(20, 30, 20, 30)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        tv.textSize = 15f

        builder.setCustomTitle(tv)


        val alertAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        alertAdapter.add("View Image")

        alertAdapter.add("Edit")
        builder.setNegativeButton(
                "Cancel"
        ) { dialog, which ->
            dialog.dismiss()

        }
        builder.setAdapter(alertAdapter) { dialog, which ->
            when (which) {
                // Uses the "Photo" value from the login data, prefixed with IMAGE_BASEPATH.
                0 -> viewImagePager(Global_variable.IMAGE_BASEPATH+Global_variable.pref.getUserLoginData()["Photo"]!!)
                1 -> if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // A storage grant does not open the picker by itself, because
                    // onRequestPermissionsResult has no branch for
                    // EXTERNAL_STORAGE_PERMISSION_CONSTANT. The user taps Edit again.
                    getPermissions()
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission()
                } else {
                    if (selected_image_path.length == 0) {
                        val filePicker = FilePickerBuilder.instance
                        // Limits the pick to one photo. onActivityResult reads only the first
                        // entry anyway.
                        filePicker.setMaxCount(1) //optional
                        filePicker.setActivityTheme(R.style.FilePickerTheme) //optional
                        filePicker.pickPhoto(this)
                    } else {
                        Toast.makeText(this, "Only one image allowed", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        builder.show()
    }

    /**
     * Opens the image viewer activity with the full image URL under "img_url".
     */
    private fun viewImagePager(img_url: String) {
        val intent = Intent(this, Activity_em_user_view_post_images::class.java)
        intent.putExtra("img_url", img_url)
        startActivity(intent)
    }

    /**
     * Sets the shared mediaStorageDir and creates it if needed. With external storage mounted, it
     * is IMAGE_DIRECTORY_NAME under the public Pictures directory. Otherwise it is a relative File
     * built from the DIRECTORY_PICTURES name and IMAGE_DIRECTORY_NAME.
     */
    private fun createDirectory() {


        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {

            mediaStorageDir = File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME)

            if (!mediaStorageDir!!.exists()) {
                mediaStorageDir!!.mkdirs()
            }

        } else {
            mediaStorageDir = File(Environment.DIRECTORY_PICTURES, IMAGE_DIRECTORY_NAME)

            if (!mediaStorageDir!!.exists()) {
                mediaStorageDir!!.mkdirs()
            }
        }
    }

    /**
     * Handles results for write permission (ACCESS_EXTERNAL_STORAGE_STATE) and camera
     * (RC_HANDLE_CAMERA_PERM). The log line at the end runs on every call, whatever the outcome.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val listener = DialogInterface.OnClickListener { dialog, i ->
            requestCameraPermission()
            dialog.dismiss()

        }

        // Granting write permission here creates the picture directory.
        if (requestCode == ACCESS_EXTERNAL_STORAGE_STATE) {
            // An empty grantResults, as on a cancelled request, counts as denied.
            val permissionResult = if (grantResults.isNotEmpty()) grantResults[0] else PackageManager.PERMISSION_DENIED
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                dr = CreateDir()
                dr!!.createdirectory()
                createDirectory()
            }
        }

        // A camera grant also creates the picture directory, then repeats the Edit checks from
        // selectImageAction. With both permissions held, this opens the picker with no second tap.
        if (requestCode == RC_HANDLE_CAMERA_PERM && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            dr = CreateDir()
            dr!!.createdirectory()
            createDirectory()

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                getPermissions()
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission()
            } else {
                if (selected_image_path.length == 0) {
                    val filePicker = FilePickerBuilder.instance
                    filePicker.setMaxCount(1) //optional
                    filePicker.setActivityTheme(R.style.FilePickerTheme) //optional
                    filePicker.pickPhoto(this)
                } else {
                    Toast.makeText(this, "Only one image allowed", Toast.LENGTH_SHORT).show()
                }
            }
        }

        Log.e("Add Images", "Permission not granted: results len = " + grantResults.size +
                " Result code = " + if (grantResults.size > 0) grantResults[0] else "(empty)")
    }

    /**
     * Shows a rationale dialog only when Android reports one is due. Otherwise it requests CAMERA
     * directly. Either way, the result arrives in onRequestPermissionsResult under
     * RC_HANDLE_CAMERA_PERM.
     */
    private fun requestCameraPermission() {
        Log.w("Add Images", "Camera permission is not granted. Requesting permission")

        val permissions = arrayOf(Manifest.permission.CAMERA)

        val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
        if (shouldShowRequestPermissionRationale) {
            val Dialog = AlertDialog.Builder(this)
            Dialog.setTitle("Need Camera Permission")
            Dialog.setMessage("This app needs Camera permission.")
            Dialog.setPositiveButton("Grant") { dialog, which ->
                dialog.cancel()
                ActivityCompat.requestPermissions(
                        this@Activity_pm_profile,
                        arrayOf(Manifest.permission.CAMERA),
                        RC_HANDLE_CAMERA_PERM)

                // Records the camera request in permissionStatus. Only the rationale path records
                // it.
                editor!!.putBoolean(Manifest.permission.CAMERA, true)
                editor!!.apply()
            }
            Dialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
            Dialog.show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), RC_HANDLE_CAMERA_PERM)
        }
    }


    /**
     * Three paths when read storage is missing. If Android asks for a rationale, a dialog leads to
     * the request. If the stored flag shows an earlier request and no rationale is due, the user
     * is sent to app settings. Otherwise the permission is requested directly. The flag is set
     * after any of these paths. Trace: on the first tap the flag is false, so a plain request is
     * made and the flag is set. After one denial a rationale is due, so the dialog appears. After
     * "don't ask again" no rationale is due and the flag is true, so Settings opens.
     */
    private fun getPermissions() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val Dialog = AlertDialog.Builder(this)
                Dialog.setTitle("Need Storage Permission")
                Dialog.setMessage("This app needs storage permission.")
                Dialog.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    ActivityCompat.requestPermissions(
                            this@Activity_pm_profile,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            EXTERNAL_STORAGE_PERMISSION_CONSTANT)
                }
                Dialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                Dialog.show()
            } else if (permissionStatus!!.getBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                // Redirect to Settings after showing Information about why you need the permission
                val Dialog = AlertDialog.Builder(this)
                Dialog.setTitle("Need Storage Permission")
                Dialog.setMessage("This app needs storage permission.")
                Dialog.setPositiveButton("Grant") { dialog, which ->
                    dialog.cancel()
                    sentToSettings = true
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                    Toast.makeText(baseContext, "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show()
                }
                Dialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                Dialog.show()

            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_CONSTANT)
            }
            //putting Permission in shared preference
            editor!!.putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, true)
            editor!!.apply()
        }
    }

    /**
     * Takes the first path in SELECTED_PHOTOS and compresses it with Compressor at quality 50. It
     * then re-encodes the bitmap as JPEG at 100 into memory, writes it into mediaStorageDir as
     * IMG_<millis>.jpg, stores that path and starts the upload. Any exception in this block, such
     * as a missing extra or an unreadable file, lands in the outer catch and shows the
     * cancellation toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 233: photo picked with the file picker
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {

            try
            {
                Global_variable.PrintData("Path...URI...gallery" + data.getStringArrayListExtra("SELECTED_PHOTOS")!![0])
                val filePath = data.getStringArrayListExtra("SELECTED_PHOTOS")!![0]

                /***compress file*/
                val file = File(filePath);


                val compressedImage = Compressor(this) //set compressed quality of image from 1 to 100, compress images with different sizes and resolutions
                        .setQuality(50)
                        .compressToBitmap(file)


                val bytes = ByteArrayOutputStream()
                compressedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)


                val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // Without write permission the compressed bytes are dropped. After granting,
                    // the user picks the photo again.
                    getWritePermission()
                } else {
                    val mediaFile: File
                    val mImageName = "IMG_" + System.currentTimeMillis() + ".jpg"


                    mediaFile = File(mediaStorageDir!!.path + File.separator + mImageName)
                    try {
                        mediaFile.createNewFile()
                        val fo = FileOutputStream(mediaFile)
                        fo.write(bytes.toByteArray())
                        val absolutePath = mediaFile.path
                        // Set before uploadPost, which reads it to decide the image count and file
                        // list.
                        selected_image_path = absolutePath
                        uploadPost()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }

            }
            catch(e:Exception)
            {
                Global_variable.PrintData("Error..."+e.message)
                Toast.makeText(this,"You cancelled image capture",Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Same rationale-or-request pattern as requestCameraPermission. The grant is handled under
     * ACCESS_EXTERNAL_STORAGE_STATE.
     */
    private fun getWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val Dialog = AlertDialog.Builder(this)
            Dialog.setTitle("Need write permission")
            Dialog.setMessage("This app needs write permission.")
            Dialog.setPositiveButton("Grant") { dialog, which ->
                dialog.cancel()
                ActivityCompat.requestPermissions(
                        this@Activity_pm_profile,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        ACCESS_EXTERNAL_STORAGE_STATE)
            }
            Dialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
            Dialog.show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), ACCESS_EXTERNAL_STORAGE_STATE)


        }
    }

    /**
     * Sends the image as the "image" part with imagecount "1", or with no file and "0" when no
     * path is set. The form also carries the user id, name, password and type. Each !! throws if
     * that value is null. The reply is routed to ProcessUpload by requestCode_Upload.
     */
    private fun uploadPost() {

        val alReference = ArrayList<String>()

        Global_variable.pref.getUserLoginData()

        val params = HashMap<String, String>()

        if (selected_image_path.isNotEmpty()) {
            params["imagecount"] = "1"
            alReference.add(selected_image_path)
        } else
            params.put("imagecount", "0")

        params["useridp"] = Global_variable.getIDP()!!
        params["u"] = Global_variable.getUserName()!! //UserName
        params["p"] = Global_variable.getPassword()!! //password
        params["type"] = Global_variable.getUserType() //user type

        val model_image_upload = Model_image_upload(Global_variable.URL_Profile_Photo, "image", alReference, params, requestCode_Upload, this)

        webserviceCall.UploadFileswithBodyParameter(model_image_upload)
    }

    /**
     * UI work is wrapped in runOnUiThread, so this can be called from a non-UI thread. Each branch
     * clears selected_image_path, which allows the next pick. With "OK" and a non-empty "Data"
     * array, the first element's "Photo" is saved and the avatar is reloaded. An empty array stops
     * after the toast. A reply that is not JSON only clears the path.
     */
    private fun ProcessUpload(response: String) {
        runOnUiThread { llLoading!!.visibility = View.GONE }

        try {
            val responseJSON = JSONObject(response)
            if (responseJSON.getString("Status").equals("OK")) {
                runOnUiThread {
                    try {
                        Toast.makeText(this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show()
                        selected_image_path = ""
                        val dataJSON = JSONArray(Global_variable.decodeBase64(responseJSON.getString("Data")))
                        if (dataJSON.length() <= 0) {
                            return@runOnUiThread
                        }

                        val photo = dataJSON.getJSONObject(0).getString("Photo")

                        editor1!!.putString("Photo",photo)
                        editor1!!.apply()
                        // The new photo is loaded straight from the reply, not from the login data
                        // read in onCreate.
                        LoadProfileImage(Global_variable.IMAGE_BASEPATH+photo)

                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            } else {
                runOnUiThread {
                    try {
                        Toast.makeText(this, responseJSON.getString("Message"), Toast.LENGTH_SHORT).show()
                        selected_image_path = ""
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            runOnUiThread { selected_image_path = "" }
        }

    }

    /**
     * Hides the edit icon and shows the spinner until Glide reports either success or failure.
     * Then the spinner goes and the icon returns. The image is cut to a circle and cached per
     * Glide's AUTOMATIC strategy.
     */
    private fun LoadProfileImage(imgPath:String){
        progressBarGlide!!.visibility = View.VISIBLE
        ivEditAvatar!!.visibility = View.GONE
        val requestOptions = RequestOptions().dontAnimate().dontTransform()
                .transform(CircleTransform(PracticeManager.mContext))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        Glide.with(this)
                .load(imgPath)
                .apply(requestOptions)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on with its normal error handling for the
                    // target.
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        progressBarGlide!!.visibility = View.GONE
                        ivEditAvatar!!.visibility = View.VISIBLE
                        return false
                    }

                    // Returning false lets Glide put the drawable into iv_avatar, with the zoom_in
                    // transition.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        progressBarGlide!!.visibility = View.GONE
                        ivEditAvatar!!.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(iv_avatar!!)
    }
    /**
     * Request codes and the picture directory, shared by every instance of this activity.
     */
    companion object {
        private val requestCode_getProfile = 0
        private var RC_HANDLE_CAMERA_PERM = 2
        private val RC_HANDLE_GMS = 9001
        private var EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100
        /**
         * Set by createDirectory, and null until write permission has been granted in some
         * instance. onActivityResult builds the output file path from it.
         */
        private var mediaStorageDir: File? = null
        private var IMAGE_DIRECTORY_NAME = "PracticeManager"
        /**
         * Must differ from requestCode_getProfile, because WebserviceResponse tells profile and
         * upload replies apart only by this value.
         */
        private var requestCode_Upload = 210
        private var PREF_NAME = "MyPREFERENCES"


    }
}
