/*
 * Activity with a form for one bank account, used both to add a new bank and to edit an existing
 * one; the mode comes from the "ISADD" intent extra. In edit mode it first asks the server for the
 * stored record and fills the fields from the reply, keeping LedgerIDP for the later update.
 * Pressing the button copies the eight text fields into private fields through the setters, checks
 * three of them, and posts a Base64-encoded JSON body to the add or update URL. Every server reply
 * arrives in WebserviceResponse, which routes it by request code. A successful add or update
 * reopens Activity_Accounts and closes this screen.
 */
package com.zenvitor.practicemanagement

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import interfaces.WebserviceCallback

import kotlinx.android.synthetic.main.full_screen_dialog.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.Global_variable
import utils.WebserviseCall

class FullScreenDialog : AppCompatActivity(), WebserviceCallback{


    private var bankName: String? = null
    private var accNumber: String? = null
    private var acctype: String? = null
    private var bankBranch: String? = null
    private var bankAdd: String? = null
    private var ifscCode: String? = null
    private var mircCode: String? = null
    private var ledName: String? = null
    private var bankIDP: String? = null
    /**
     * Set only by ProcessLoadedData and sent only by updateDetails. If the load reply has not
     * arrived, it is still null, and JSONObject.put with a null value leaves the key out.
     */
    private var ledgerIDP: String? = null
    /**
     * Taken from the intent and sent only in the update body; the load and add requests use
     * Global_variable.getIDP() instead.
     */
    private var userIDP: String? = null
    private var webserviceCall: WebserviseCall = WebserviseCall()
    /**
     * True in add mode. It keeps its false default when the activity starts without extras, so the
     * button then takes the update path.
     */
    internal var isAdd = false
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so whatever it changes on the activity is
        // in place before the layout is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_screen_dialog)

        /** check if bank is in add or update mode */
        val intent: Intent = intent
        val extras: Bundle? = intent.extras
        if (extras != null) {
            btnUpdate.setText("Update")
            userIDP = extras.getString("UserIDP")
            bankIDP = extras.getString("BankIDP")
            isAdd = extras.getBoolean("ISADD")
            if (!isAdd) {
                // The request is asynchronous. The fields stay empty until ProcessLoadedData fills
                // them from the reply.
                loadExistingDetails()
                btnUpdate.text = "Update Bank"
                toolbar.title = "Update bank details"
            } else {
                btnUpdate.text = "Add new bank"
                toolbar.title = "Add new bank details"
            }
        }



        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Closes the screen without sending anything, whatever has been typed.
        toolbar.setNavigationOnClickListener { finish() }

        btnUpdate.setOnClickListener { view -> /** validate the data entered by user before uploading it for further use  */
            setBankName(etBankName.text.toString())
            setAccNumber(etAccountNumber.text.toString())
            setAcctype(etAccountType.text.toString())
            setBankBranch(etBankBranch.text.toString())
            setBankAdd(etBankAddress.text.toString())
            setIfscCode(etIFSCCode.text.toString())
            setMircCode(etMIRCCode.text.toString())
            setLedName(etLedgerName.text.toString())
            // The getters cannot return null here because each was just set from toString(). The
            // checks run in order and only the first empty field is reported. For example, with a
            // bank name present and no account number, the user sees only "Please enter the
            // account number" and no request is sent. Text made only of spaces passes, because
            // isEmpty is used.
            if (getBankName()!!.isEmpty()) {
                Toast.makeText(this, "Please enter the bank name", Toast.LENGTH_SHORT).show()
            } else if (getAccNumber()!!.isEmpty()) {
                Toast.makeText(this, "Please enter the account number", Toast.LENGTH_SHORT).show()
            } else if (getLedName()!!.isEmpty()) {
                Toast.makeText(this, "Please enter the ledger name", Toast.LENGTH_SHORT).show()
            } else {
                //every thing is ok - perform a request for operation requested
                if (!isAdd) {
                    updateDetails()
                } else {
                    addNewBank()
                }
            }
        }
    }

    private fun loadExistingDetails() {
        val json = JSONObject()
        try {
            // The body carries only the user and bank identifiers; the reply comes back tagged
            // with requestCode_loadData.
            json.put("UserIDP", Global_variable.getIDP())
            json.put("BankIDP", bankIDP)
            Global_variable.PrintData("json object ::: $json")
            webserviceCall.withBodyParameter(
                Global_variable.URL_GET_BANK_SINGLE,
                requestCode_loadData,
                this,
                Global_variable.encodeBase64(json.toString()),
                false
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun addNewBank() {
        val json = JSONObject()
        try {
            json.put("UserIDP", Global_variable.getIDP())
            // After the click handler every field is a non-null string, so optional fields such as
            // branch or IFSC are sent as empty strings when left blank.
            json.put("BankName", bankName)
            json.put("AccountNumber", accNumber)
            json.put("AccountType", acctype)
            json.put("BankBranch", bankBranch)
            json.put("BankAddress", bankAdd)
            json.put("IFSCCode", ifscCode)
            json.put("MIRCCode", mircCode)
            json.put("LedgerName", ledName)
            Global_variable.PrintData("json object ::: $json")
            webserviceCall.withBodyParameter(
                Global_variable.URL_ADD_BANK,
                requestCode_addNewData,
                this,
                Global_variable.encodeBase64(json.toString()),
                false
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun updateDetails() {
        val json = JSONObject()
        try {
            // Uses the identifiers passed in by the caller, together with the LedgerIDP obtained
            // from the earlier load.
            json.put("UserIDP", userIDP)
            json.put("BankIDP", bankIDP)
            json.put("BankName", bankName)
            json.put("AccountNumber", accNumber)
            json.put("AccountType", acctype)
            json.put("BankBranch", bankBranch)
            json.put("BankAddress", bankAdd)
            json.put("IFSCCode", ifscCode)
            json.put("MIRCCode", mircCode)
            json.put("LedgerName", ledName)
            json.put("LedgerIDP", ledgerIDP)
            Global_variable.PrintData("json object ::: $json")
            webserviceCall.withBodyParameter(
                Global_variable.URL_UPDATE_BANK,
                requestCode_updateData,
                this,
                Global_variable.encodeBase64(json.toString()),
                false
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun WebserviceResponse(response: String, success: Boolean?, error: String, requestCode: Int) {
        // The `!!` throws if success is null, so callers must always supply the flag.
        if (success!!) {
            // Replies with any other request code are ignored, even when they succeed.
            if (requestCode == requestCode_loadData) {
                ProcessLoadedData(response)
            } else if (requestCode == requestCode_updateData) {
                ProcessUpdatedData(response)
            } else if (requestCode == requestCode_addNewData) {
                ProcessAddNewBank(response)
            }
        } else {
            // One failure toast covers all three requests and shows the error text from the
            // web-service layer.
            Toast.makeText(this, "Failed $error", Toast.LENGTH_SHORT).show()
        }
    }

    private fun ProcessAddNewBank(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // Any Status other than "OK" ends the method silently. A missing Status or Message key
            // throws JSONException, which is only printed.
            if (jsonObject.getString("Status") == "OK") {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
                // Starts a fresh Activity_Accounts and finishes this activity, so the user lands
                // on the accounts screen instead of returning to this form.
                val intent = Intent(this, Activity_Accounts::class.java)
                startActivity(intent)
                finish()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun ProcessUpdatedData(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
                // Closes the activity hosting the bank list before reopening Activity_Accounts, so
                // the list shows the updated values. Skipped if BankFragment.bf or its activity is
                // null.
                BankFragment.bf?.activity?.finish()

                /** refresh the bank activity  */
                val intent = Intent(this, Activity_Accounts::class.java)
                startActivity(intent)
                finish()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun ProcessLoadedData(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {
                // "Data" holds Base64 text that decodes to a JSON array, and only its first
                // element is read. An empty array makes getJSONObject(0) throw, and the form stays
                // blank.
                val dataArray = JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")))
                val data = dataArray.getJSONObject(0)
                etBankName.setText(data.getString("BankName"))
                etAccountNumber.setText(data.getString("AccountNumber"))
                etAccountType.setText(data.getString("AccountType"))
                etBankBranch.setText(data.getString("BankBranch"))
                etBankAddress.setText(data.getString("BankAddress"))
                etIFSCCode.setText(data.getString("IFSCCode"))
                etMIRCCode.setText(data.getString("MIRCCode"))
                etLedgerName.setText(data.getString("LedgerName"))
                // Kept so that updateDetails can send it back; the ledger identifier is never
                // shown in the form.
                ledgerIDP = data.getString("LedgerIDP")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only bank name, account number and ledger name have getters, because those are the three
     * fields the click handler validates.
     */
    internal fun getBankName(): String? {
        return bankName
    }

    internal fun setBankName(bankName: String?) {
        this.bankName = bankName
    }

    internal fun getAccNumber(): String? {
        return accNumber
    }

    internal fun setAccNumber(accNumber: String?) {
        this.accNumber = accNumber
    }

    internal fun setAcctype(acctype: String?) {
        this.acctype = acctype
    }

    internal fun setBankBranch(bankBranch: String?) {
        this.bankBranch = bankBranch
    }

    internal fun setBankAdd(bankAdd: String?) {
        this.bankAdd = bankAdd
    }

    internal fun setIfscCode(ifscCode: String?) {
        this.ifscCode = ifscCode
    }

    internal fun setMircCode(mircCode: String?) {
        this.mircCode = mircCode
    }

    internal fun getLedName(): String? {
        return ledName
    }

    internal fun setLedName(ledName: String?) {
        this.ledName = ledName
    }

    /**
     * Each request carries one of these codes, and WebserviceResponse matches on them to pick the
     * handler. They must stay distinct, or one reply would be processed as another.
     */
    companion object {
        private var TAG = "FullScreenDialog"
        private var requestCode_loadData = 210
        private var requestCode_updateData = 220
        private var requestCode_addNewData = 230
    }
}
