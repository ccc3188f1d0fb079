/*
 * Shows a form for adding a reference of type Speciality or Investigation and, when started with
 * purpose "show notes", shows one existing reference read-only with its notes fetched from the
 * server. Both server calls build a JSON body, send it Base64-encoded through WebserviseCall and
 * get their answer in WebserviceResponse, which routes it by request code. A progress dialog is
 * opened before each call and closed when the answer comes. The shared flag
 * Global_variable.fromNotes decides in onResume whether the notes are loaded again and the list
 * focused; init, onBackPressed and both response handlers set it, and onResume clears it.
 */
package com.zenvitor.practicemanagement

import android.app.ActivityOptions
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import interfaces.WebserviceCallback

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_reference.*

import model.Model_References

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

class Activity_Add_Reference : AppCompatActivity(), WebserviceCallback {

    /**
     * The reference passed in the "currentModel" extra; it fills the form and, in "show notes"
     * mode, supplies the header text and the reference IDP that getNotes sends.
     */
    var currentModel: Model_References? = null
        private set
    private var ringProgressDialog: ProgressDialog? = null
    /**
     * listNotes and listDate are parallel lists: index i of each describes the same note, because
     * processGetNotes adds to both for every array item.
     */
    private var listNotes: ArrayList<String> = ArrayList()
    private var listDate: ArrayList<String> = ArrayList()
    /**
     * Read from the "purpose" extra; "show notes" switches the screen to read-only mode in init
     * and enables note loading in onResume.
     */
    private var purpose: String? = ""
    private val webserviceCall = WebserviseCall()
    private var appointmentIDP: String? = ""
    /**
     * Lets WebserviceResponse tell a notes answer apart from a submit answer, so it must differ
     * from Fragment_Add_To_Pac_List_User.requestCode_submitPac.
     */
    private val requestCode_getNotes = 512

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_reference)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition waits until startPostponedEnterTransition, which init calls
            // only in the "show notes" branch.
            postponeEnterTransition()
        }
        init()
    }

    private fun init() {
        // Set before the first onResume so that, in "show notes" mode, the notes are loaded when
        // the screen first appears.
        Global_variable.fromNotes = true
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.title = "Add Reference"
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationOnClickListener { finish() }

        // Each listener acts only on becoming checked, so the checked button alone decides which
        // input fields are visible.
        rbInvestigation.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tilSuggestInvestigation.visibility = View.VISIBLE
                tilSpecialityType.visibility = View.GONE
                tilSpecialityDetails.visibility = View.GONE
            }
        }

        rbSpeciality.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tilSuggestInvestigation.visibility = View.GONE
                tilSpecialityType.visibility = View.VISIBLE
                tilSpecialityDetails.visibility = View.VISIBLE
            }
        }

        tetSpecialityType.setOnClickListener {
            showSelectSpecialityTypeDialog()
        }
        // "ENT" is the default speciality until the user picks another from the dialog or an
        // existing model overrides it.
        tetSpecialityType.setText("ENT")

        btnAddReference.setOnClickListener { submitReference() }

        // Checking Speciality here fires its listener, so the speciality fields are shown by
        // default before the extras are read.
        rbSpeciality.isChecked = true
        val intent = intent
        val bundle = intent.extras

        // The extras bundle is required; without it this line throws.
        purpose = bundle!!.getString("purpose")
        appointmentIDP = bundle.getString("AppoinmentIDP")
        currentModel = bundle.getParcelable("currentModel")

        // An existing model preselects its type, which in turn runs the matching visibility
        // listener.
        if (currentModel != null) {
            if (currentModel!!.referenceType == "Speciality") {
                rbSpeciality.isChecked = true
                tetSpecialityType.setText(currentModel!!.referenceFor)
                tetSpecialityDetails.setText(currentModel!!.referenceDetails)

            } else if (currentModel!!.referenceType == "Investigation") {
                rbInvestigation.isChecked = true
                tetSuggestInvestigation.setText(currentModel!!.referenceDetails)
            }
        }


        // In "show notes" mode currentModel must be non-null, since the lines below dereference it
        // with !!.
        if (purpose == "show notes") {
            rbSpeciality.isEnabled = false
            rbInvestigation.isEnabled = false
            tilSuggestInvestigation.isEnabled = false
            tilSpecialityType.isEnabled = false
            tilSpecialityDetails.isEnabled = false
            btnAddReference.visibility = View.GONE

            supportActionBar!!.title = "Add Notes in Reference"
            rlNotes.visibility = View.VISIBLE
            rlFromNotes.visibility = View.VISIBLE
            llSelf.visibility = View.GONE

            tvDate.text = currentModel!!.timeStamp
            if (currentModel!!.referenceType == "Speciality") {
                // For a Speciality the header shows the speciality, e.g. "Cardio - Reference", and
                // the details are labelled as the reason.
                tvReferenceType.text = "" + currentModel!!.referenceFor + " - Reference"
                tvReason.text = "Reason :- " + currentModel!!.referenceDetails

            } else if (currentModel!!.referenceType == "Investigation") {
                tvReferenceType.text = currentModel!!.referenceType
                tvReason.text = "Suggestion :- " + currentModel!!.referenceDetails

            }

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                startPostponedEnterTransition()
            }
        }

        ivAddNote.setOnClickListener {
            val intent = Intent(this, Activity_Add_New_Note::class.java)
            // The reference IDP is passed only when a model exists, so the note screen may be
            // started without it.
            if (currentModel != null) {
                intent.putExtra(
                    "PreAnaesthesiaReferenceIDP",
                    currentModel!!.preAnaesthesiaReferenceIDP
                )
            }
            startActivity(intent)
        }

    }

    /**
     * Asks the server for the notes of the current reference; the answer comes back through
     * WebserviceResponse with requestCode_getNotes.
     */
    private fun getNotes() {
        Global_variable.hideKeyBoard(this)
        showdialogue("Loading data")
        Global_variable.PrintData("call ::::::::: 2")
        val jsonRequest = JSONObject()
        try {
            // The account is identified by UserIDP for "user" or HospitalIDP for "hospital"; any
            // other user type sends neither key.
            if (Global_variable.getUserType() == "user") {
                jsonRequest.put("UserIDP", Global_variable.getIDP())
            } else if (Global_variable.getUserType() == "hospital") {
                val hospitalDetails = Global_variable.getHospitalLoginDetails(this)
                jsonRequest.put("HospitalIDP", hospitalDetails.hospitalIDP)
            }
            jsonRequest.put(
                "PreAnaesthesiaReferenceIDP",
                currentModel!!.preAnaesthesiaReferenceIDP
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonRequest")
        webserviceCall.withBodyParameter(
            Global_variable.URL_ADD_PAC_REFERENCE_NOTE,
            requestCode_getNotes,
            this,
            Global_variable.encodeBase64(jsonRequest.toString()),
            false
        )

    }

    /**
     * Opens a list of the three speciality names; tapping one copies it into the speciality field.
     */
    private fun showSelectSpecialityTypeDialog() {

        val alert_builder = AlertDialog.Builder(this)

        val textView = TextView(this)
        textView.text = "Speciality Type"
        textView.setBackgroundColor(Global_variable.fetchAccentColor(this))
        textView.setPadding(20, 30, 20, 30)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.textSize = 15f
        alert_builder.setCustomTitle(textView)

        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        arrayAdapter.add("ENT")
        arrayAdapter.add("Ortho")
        arrayAdapter.add("Cardio")

        alert_builder.setNegativeButton("cancel") { dialog, _ ->
            dialog.dismiss()
        }

        alert_builder.setAdapter(arrayAdapter) { _, which ->
            tetSpecialityType.setText(arrayAdapter.getItem(which))

        }

        alert_builder.show()

    }

    /**
     * Rebuilds llNotes from scratch, one inflated item_notes_view per note, so calling it again
     * does not duplicate rows.
     */
    internal fun setNotes() {
        llNotes.removeAllViews()
        val end = listNotes.size
        for (i in 0 until end) {
            val record = LayoutInflater.from(this).inflate(R.layout.item_notes_view, null)
            val tv = record.findViewById<TextView>(R.id.tvNote)
            val tvDate = record.findViewById<TextView>(R.id.tvDate)
            val ivCall = record.findViewById<ImageView>(R.id.ivCall)


            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins are 8 dp on the left and top, 10 dp on the right and none at the bottom,
            // converted to pixels with dpToPx.
            params.setMargins(
                dpToPx(this, 8),
                dpToPx(this, 8),
                dpToPx(this, 10),
                0
            )

            tv.text = listNotes[i]
            tvDate.text = listDate[i]
            record.setOnClickListener {
                // Below Lollipop the tap does nothing, because scene transitions need that API
                // level.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

                    val mIntent = Intent(
                        this@Activity_Add_Reference,
                        Activity_Full_NoteView::class.java
                    )
                    // The trim lambda removes leading and trailing characters up to the space code
                    // point, which covers spaces and control characters.
                    mIntent.putExtra("noteDesc", tv.text.toString().trim { it <= ' ' })
                    mIntent.putExtra("noteDate", tvDate.text.toString().trim { it <= ' ' })
                    // Both views are shared elements, matched in the next screen by their
                    // transition names.
                    val p1 = Pair.create<View, String>(tv, tv.transitionName)
                    val p2 = Pair.create<View, String>(tvDate, tvDate.transitionName)
                    val options = ActivityOptions
                        .makeSceneTransitionAnimation(
                            this@Activity_Add_Reference, p1, p2
                        )

                    startActivity(mIntent, options.toBundle())

                }
            }
            record.layoutParams = params
            llNotes.addView(record)
        }
    }

    /**
     * Converts dp to pixels with the screen density and cuts off the fraction; at density 2.625, 8
     * dp gives 21.0, which becomes 21, and 10 dp gives 26.25, which becomes 26.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Sends the form to URL_ADD_PAC_REFERENCE; the fields that are read depend on which radio
     * button is checked.
     */
    private fun submitReference() {
        Global_variable.hideKeyBoard(this)
        showdialogue("Loading data")
        Global_variable.PrintData("call ::::::::: 2")
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("AppoinmentIDP", appointmentIDP)
            jsonRequest.put("PreAnaesthesiaListIDP", Global_variable.preAnaesthesiaListIDP)
            jsonRequest.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp)

            if (rbInvestigation.isChecked) {
                // ReferenceType is the label of the checked radio button, trimmed, so changing
                // that label changes the value the server receives.
                jsonRequest.put("ReferenceType", rbInvestigation.text.toString().trim())
            } else if (rbSpeciality.isChecked) {
                jsonRequest.put("ReferenceType", rbSpeciality.text.toString().trim())
            }

            if (rbInvestigation.isChecked) {
                // An Investigation has no target speciality, so ReferenceFor is sent as an empty
                // string.
                jsonRequest.put("ReferenceFor", "")
            } else if (rbSpeciality.isChecked) {
                jsonRequest.put("ReferenceFor", tetSpecialityType.text.toString().trim())
            }

            if (rbInvestigation.isChecked) {
                jsonRequest.put("ReferenceDetails", tetSuggestInvestigation.text.toString().trim())
            } else if (rbSpeciality.isChecked) {
                jsonRequest.put("ReferenceDetails", tetSpecialityDetails.text.toString().trim())
            }


            if (Global_variable.getUserType() == "user") {
                jsonRequest.put("UserIDP", Global_variable.getIDP())

            } else if (Global_variable.getUserType() == "hospital") {
                val hospitalDetails = Global_variable.getHospitalLoginDetails(this)
                jsonRequest.put("HospitalIDP", hospitalDetails.hospitalIDP)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: $jsonRequest")
        // The submit request reuses Fragment_Add_To_Pac_List_User.requestCode_submitPac, and
        // WebserviceResponse matches that same constant to route the answer.
        webserviceCall.withBodyParameter(
            Global_variable.URL_ADD_PAC_REFERENCE,
            Fragment_Add_To_Pac_List_User.requestCode_submitPac,
            this,
            Global_variable.encodeBase64(jsonRequest.toString()),
            false
        )
    }

    override fun WebserviceResponse(
        response: String?,
        isSuccess: Boolean?,
        errorMessage: String?,
        requestCode: Int
    ) {

        // The dialog is closed first so it goes away on every outcome; closeDialogue dereferences
        // ringProgressDialog, so showdialogue must have run before any answer arrives.
        closeDialogue()

        // isSuccess must not be null. A failure reported as "internet unavailable" gets its own
        // dialog, and any other failure gets the generic timeout message.
        if (isSuccess!!) {
            if (requestCode == Fragment_Add_To_Pac_List_User.requestCode_submitPac) {
                processSubmitReferene(response)

            } else if (requestCode == requestCode_getNotes) {
                processGetNotes(response)
            }


        } else {
            if (errorMessage == "internet unavailable") {
                showinternetUnavailableDialog()
            } else {
                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }

    /**
     * Expects {"Status": ..., "Data": ...} where Data is Base64 text of a JSON array of objects
     * holding NoteDetails and TimeStamp.
     */
    private fun processGetNotes(response: String?) {
        try {
            val jsonObject = JSONObject(response.toString())
            val Status = jsonObject.getString("Status")

            if (Status == "OK") {
                // If this answer arrives after onResume has cleared the flag, setting it here
                // makes the next onResume, such as a return from the add-note screen, load the
                // notes again.
                Global_variable.fromNotes = true
                listNotes = ArrayList()
                listDate = ArrayList()
                val jsonArray =
                    JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                // An empty array replaces the lists but skips setNotes, so llNotes keeps the rows
                // it already shows.
                if (jsonArray.length() > 0) {
                    val end = jsonArray.length()
                    for (i in 0 until end) {
                        val jsonObject1 = jsonArray.getJSONObject(i)
                        listNotes.add(jsonObject1.getString("NoteDetails"))
                        listDate.add(jsonObject1.getString("TimeStamp"))
                    }
                    setNotes()
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * On "OK" the server message is shown and the screen closes; on any other status the message
     * is shown and the form stays open for another try.
     */
    private fun processSubmitReferene(response: String?) {
        try {
            val jsonObject = JSONObject(response.toString())
            val Status = jsonObject.getString("Status")
            if (Status == "OK") {
                Global_variable.fromNotes = true
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }

    /**
     * Runs on the UI thread so it can be called from any thread; each call replaces
     * ringProgressDialog with a new dialog.
     */
    private fun showdialogue(message: String) {
        runOnUiThread {
            ringProgressDialog = ProgressDialog.show(
                this@Activity_Add_Reference, "Please wait ...", message, true
            )
            // Setting the dialog cancelable lets the user dismiss it while the request keeps
            // running.
            ringProgressDialog!!.setCancelable(true)
        }
    }

    private fun showinternetUnavailableDialog() {
        val customeMessageDialog =
            CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {

                }
            })
        customeMessageDialog.setDialogTye("internetUnavailable")
        customeMessageDialog.ShowDialog()
    }

    private fun showErrorDialog(Err: String) {
        val customeMessageDialog =
            CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
                override fun onSucess() {

                }
            })
        customeMessageDialog.setDialogTye("Error")
        customeMessageDialog.setDialogMssage(Err)
        customeMessageDialog.ShowDialog()
    }

    /**
     * Notes are loaded only in "show notes" mode and only while the flag is set; the flag is then
     * cleared so a plain resume does not reload.
     */
    override fun onResume() {
        super.onResume()
        if (purpose == "show notes") {
            if (Global_variable.fromNotes) {
                getNotes()
            }
        }

        if(Global_variable.fromNotes){
            // Focus is moved to the notes list, which also takes it away from the text fields.
            llNotes.isFocusable = true
            llNotes.isFocusableInTouchMode = true
            llNotes.requestFocus()
            llNotes.requestFocusFromTouch()
            Global_variable.fromNotes = false
        }
    }

    override fun onBackPressed() {
        // Setting the flag before leaving makes it true for the next screen that checks
        // Global_variable.fromNotes.
        Global_variable.fromNotes = true
        super.onBackPressed()
    }
}
