/*
 * Lets the user type a note for the reference passed in the launching intent and posts it to the
 * server. Tapping btnAdd runs addNoteToServer, which builds JSON from the login type's ID, the
 * reference and the trimmed text, Base64-encodes it and sends it with request code 108.
 * WebserviceResponse closes the progress dialog and routes a successful reply to
 * ProcessResponsesubmitPhysicalExamination. A reply with Status "OK" shows the server's message
 * and closes the screen. Failures show either the no-internet dialog or a generic error dialog.
 */
package com.zenvitor.practicemanagement

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import interfaces.WebserviceCallback
import org.json.JSONException
import org.json.JSONObject
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

class Activity_Add_New_Note : AppCompatActivity(), WebserviceCallback {
    /**
     * This is created in showdialogue and dismissed in closeDialogue. closeDialogue uses !!, so
     * showdialogue must have run before any response arrives.
     */
    private var ringProgressDialog: ProgressDialog? = null
    private var webserviceCall = WebserviseCall()
    /**
     * The same code comes back in WebserviceResponse, and its when block uses it to choose the
     * handler.
     */
    private val requestCode_submitPhysicalExamination:Int = 108
    private var AppoinmentIDP=""
    /**
     * Filled from the launching intent in init and sent with every note.
     */
    private var preAnaesthesiaReferenceIDP=""
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_note)
        init()
    }

    fun init()
    {
        Global_variable.fromNotes = true
        val bundle = intent.extras
        if (bundle != null) {

            // The !! throws if extras exist but lack this key, so the launcher must supply it.
            this.preAnaesthesiaReferenceIDP = bundle.getString("PreAnaesthesiaReferenceIDP")!!
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.title = "Add Notes"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        intent
        Global_variable.fromNotes = true
        findViewById<Button>(R.id.btnAdd).setOnClickListener { addNoteToServer() }
    }
    fun addNoteToServer()
    {
        showdialogue("Loading data")
        val jsonData = JSONObject()
        // Only the "user" and "hospital" types add an ID and the reference. Any other type sends
        // NoteDetails alone.
        if (Global_variable.getUserType() == "user") {
            jsonData.put("UserIDP", Global_variable.getIDP())
            jsonData.put("PreAnaesthesiaReferenceIDP", preAnaesthesiaReferenceIDP)
        }
        else if (Global_variable.getUserType() == "hospital")
        {
            val hospitalLoginReturn = Global_variable.getHospitalLoginDetails(this)
            jsonData.put("HospitalIDP", hospitalLoginReturn.hospitalIDP)
            jsonData.put("PreAnaesthesiaReferenceIDP", preAnaesthesiaReferenceIDP)
        }
        var individualAddTextField = findViewById<EditText>(R.id.etNote)
        var text=individualAddTextField.text.toString()
        // Surrounding whitespace is trimmed, so "  x  " is sent as "x". Blank input is sent as an
        // empty string.
        jsonData.put("NoteDetails",text.trim().toString())
        // The JSON string is Base64-encoded before it is sent.
        webserviceCall.withBodyParameter(Global_variable.URL_note_data_PAC,requestCode_submitPhysicalExamination,this, Global_variable.encodeBase64(jsonData.toString()),false)
    }
    private fun showdialogue(message: String) {
        // runOnUiThread lets this be called from any thread. Because the dialog is cancelable, the
        // back key can dismiss it while the request is still running.
        runOnUiThread { ringProgressDialog = ProgressDialog.show(this@Activity_Add_New_Note, "Please wait ...", message, true)
            ringProgressDialog!!.setCancelable(true) }
    }

    private fun closeDialogue() {
        if (ringProgressDialog!!.isShowing) {
            ringProgressDialog!!.dismiss()
        }
    }
    /**
     * The dialog is closed first on every path. isSuccessful!! throws if the flag is null.
     */
    override fun WebserviceResponse(response: String?, isSuccessful: Boolean?, responseError: String?, requestCode: Int) {
        closeDialogue()
        if (isSuccessful!!) {
            when (requestCode) {

                requestCode_submitPhysicalExamination -> ProcessResponsesubmitPhysicalExamination(response!!)
            }
        } else {
            // Only an exact, case-sensitive match of "internet unavailable" shows the no-internet
            // dialog. Any other error text gets the generic timeout message.
            if (responseError.equals("internet unavailable", ignoreCase = false)) {

                showinternetUnavailableDialog()
            } else {

                showErrorDialog("The server is taking too long to respond OR something is wrong with your internet connection.\n Please try again later")
            }
        }
    }
    private fun showinternetUnavailableDialog() {
        // The listener does nothing, so dismissing the dialog only closes it.
        val deleteCustomeMessageDialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {



            }

        })
        deleteCustomeMessageDialog.setDialogTye("internetUnavailable")
        deleteCustomeMessageDialog.ShowDialog()
    }

    private fun showErrorDialog(responseMessage: String) {

        val deleteCustomeMessageDialog = CustomeMessageDialog(this, object : CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {


            }

        })
        deleteCustomeMessageDialog.setDialogTye("Error")
        deleteCustomeMessageDialog.setDialogMssage(responseMessage)
        deleteCustomeMessageDialog.ShowDialog()
    }
    /**
     * Expects "Status" and "Message" keys. "OK" shows the message and returns to the previous
     * screen. Any other status shows the message and keeps the note so the user can retry. A
     * JSONException, from bad JSON or a missing key, is only printed.
     */
    private fun ProcessResponsesubmitPhysicalExamination(response: String)
    {
        try {
            val jRootObject = JSONObject(response)
            val status = jRootObject.getString("Status")

            if (status == "OK") {
                Toast.makeText(this,jRootObject.getString("Message"),Toast.LENGTH_SHORT).show()
                finish()
            }
            else
            {
                Toast.makeText(this,jRootObject.getString("Message"),Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {

            e.printStackTrace()
        }
    }
}
