/*
 * Lets the user edit one ledger in a full-screen activity. The ledger and group IDs come from the
 * launching intent. Three requests run in order through WebserviseCall, and each reply comes back
 * to WebserviceResponse tagged with its request code. First the group list is loaded into two
 * parallel arrays of names and IDs, then the ledger itself is fetched and its group is matched to
 * an index, and last Update sends the edited fields. The index group_position is shared by the
 * picker dialog, the fetched record and the update payload, so the groups must be loaded before
 * the other two steps mean anything.
 */
package com.zenvitor.practicemanagement

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import events.EventRefreshPendingLeaveFragment
import interfaces.WebserviceCallback
import kotlinx.android.synthetic.main.full_screen_dialog_edit_ledger.*
import model.ModelLedgerGroup
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.DecimalDigitsInputFilter
import utils.Global_variable
import utils.WebserviseCall

/**
 * Only group_array, group_id_array and group_position are read across methods. group_array and
 * group_id_array have the same length, so the same index gives a group's name and its ID.
 */
class FullScreenDialogEditLedger : AppCompatActivity(), WebserviceCallback {

    private var webserviceCall = WebserviseCall()
    private var jsonDataLedgerGroups: JSONArray? = null
    internal var group_array: Array<CharSequence?>? = null
    private var balance: String? = null
    private var ledName: String? = null
    private var group_position: Int = 0
    internal var group_id_array: Array<CharSequence?>? = null
    private var ledDetails: String? = null
    internal var selected_group_id: String? = null
    private var ledgerIDP: String? = null
    private var ledgerGroupIDP: String? = null

    companion object {
        private var TAG: String = FullScreenDialogEditLedger::class.java.simpleName
        /**
         * Each request code routes its reply in WebserviceResponse, so the three values must stay
         * distinct.
         */
        private var requestCode_getLedgerGroups: Int = 210
        private var requestCode_updateDetails = 220
        private var requestCode_FetchLedgerDetails = 230
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so any theme it applies is in place before the layout
        // is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_screen_dialog_edit_ledger)

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            ledgerIDP = bundle.getString("LedgerIDP")
            ledgerGroupIDP = bundle.getString("LedgerGroupIDP")
            // Nothing is fetched without extras. The group list then stays null, so the group
            // field offers no choice and tapping Update does nothing.
            getLedgerGroups()
        }
        etLedgerGroup.setOnClickListener { v: View ->
            showLedgerGroupList()
        }

        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        toolbar.title = "Update Ledger"
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            finish()
        }

        etOpeningBalance.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2))

        btnUpdate.setOnClickListener(View.OnClickListener {
            updateDetails()
        })
    }

    /**
     * This is sent only from ProcessLedgerGroups, so the group arrays are filled before the
     * fetched group name is matched against them.
     */
    private fun fetchLedgerData() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP())
            jsonObject.put("LedgerIDP", ledgerIDP)
            Global_variable.PrintData("json object ::: $jsonObject")
            webserviceCall.withBodyParameter(Global_variable.URL_GET_Ledger_Single, requestCode_FetchLedgerDetails, this, Global_variable.encodeBase64(jsonObject.toString()), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The name match ignores case. If nothing matches, group_position keeps its earlier value,
     * which is 0 until a group is picked. For example, with groups ["Assets", "Expenses"] and a
     * fetched "expenses", the result is 1.
     */
    private fun getGroupPosition(groupName: String) {
        for (i in group_array!!.indices) {
            if (group_array!![i].toString().equals(groupName,true)) {
                group_position = i
                break
            }
        }
    }

    private fun showLedgerGroupList() {
        val mTitle = TextView(this)
        mTitle.text = "Select Ledger Group"
        mTitle.setBackgroundColor(Global_variable.fetchAccentColor(this))
        mTitle.setPadding(20, 30, 20, 30)
        mTitle.gravity = Gravity.CENTER
        mTitle.setTextColor(Color.WHITE)
        mTitle.textSize = 15f
        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(mTitle)
        builder.setCancelable(false)
        // add the buttons
        builder.setNegativeButton("Cancel") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        // The dialog opens with group_position already checked. A pick updates that index, which
        // is what updateDetails later sends.
        builder.setSingleChoiceItems(group_array, group_position) { dialog: DialogInterface, which: Int ->
            selected_group_id = group_id_array!![which].toString()
            etLedgerGroup.setText(group_array!![which].toString())
            group_position = which
            dialog.dismiss()
        }
        builder.show()
    }

    private fun getLedgerGroups() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP())
            Global_variable.PrintData("json object ::: $jsonObject")
            webserviceCall.withBodyParameter(Global_variable.URL_GET_Ledger_Groups, requestCode_getLedgerGroups, this, Global_variable.encodeBase64(jsonObject.toString()), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The payload takes the text exactly as typed, so an empty field is sent as an empty string.
     * The group is sent as group_id_array[group_position], not as selected_group_id.
     */
    private fun updateDetails() {
        val jsonObject = JSONObject()
        try {
            ledName = etLedgerName.text.toString()
            ledDetails = etLedgerDetails.text.toString()
            balance = etOpeningBalance.text.toString()

            jsonObject.put("UserIDP", Global_variable.getIDP())
            jsonObject.put("LedgerIDP", ledgerIDP)
            // If the groups have not loaded yet, this returns before anything is sent. The fields
            // read above are kept but not used.
            val groupIds = group_id_array ?: return
            // For example, with IDs ["5", "9"] and group_position 1, LedgerGroupIDP is "9".
            jsonObject.put("LedgerGroupIDP", groupIds[group_position])
            jsonObject.put("LedgerName", ledName)
            jsonObject.put("LedgerDetails", ledDetails)
            jsonObject.put("OpeningBalance", balance)
            webserviceCall.withBodyParameter(Global_variable.URL_Ledger_Edit, requestCode_updateDetails, this, Global_variable.encodeBase64(jsonObject.toString()), false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The error text is shown only when success is false. A success reply with an unknown code is
     * ignored.
     */
    override fun WebserviceResponse(response: String, success: Boolean?, error: String, requestCode: Int) {
        if (success!!) {
            if (requestCode == requestCode_getLedgerGroups) {
                ProcessLedgerGroups(response)
            } else if (requestCode == requestCode_updateDetails) {
                ProcessUpdatedData(response)
            } else if (requestCode == requestCode_FetchLedgerDetails) {
                ProcessFetchedData(response)
            }
        } else {
            Toast.makeText(this, "Failed $error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the first element of the decoded array is read. Any missing key throws JSONException,
     * which stops filling the fields that follow it.
     */
    private fun ProcessFetchedData(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {
                val data = Global_variable.decodeBase64(jsonObject.getString("Data"))
                val jsonArray: JSONArray = JSONArray(data)
                val jsonObject = jsonArray.getJSONObject(0)
                // The position is set from the name before the field text, so a later Update sends
                // the ID that belongs to this ledger's group.
                getGroupPosition(jsonObject.getString("LedgerGroup"))
                etLedgerGroup.setText(jsonObject.getString("LedgerGroup"))
                etLedgerName.setText(jsonObject.getString("LedgerName"))
                etLedgerDetails.setText(jsonObject.getString("LedgerDetails"))
                etOpeningBalance.setText(jsonObject.getString("OpeningBalance"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * On success the accounts screen is rebuilt rather than refreshed in place: the old host is
     * finished and a new Activity_Accounts is started.
     */
    private fun ProcessUpdatedData(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {
                Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
                // This relies on LedgerFragment.lf having been set when the list view was created.
                // If it is null or detached, nothing is finished.
                val lf = LedgerFragment.lf
                val activity = lf?.activity
                activity?.finish()
                startActivity(Intent(this, Activity_Accounts::class.java))
                // The event is posted sticky, so a subscriber that registers after this activity
                // is gone still receives it.
                EventBus.getDefault().postSticky(EventRefreshPendingLeaveFragment("Update Ledger"))
                finish()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Gson maps each group object to ModelLedgerGroup. Its name and ID are copied into the
     * matching slot of the two arrays.
     */
    private fun ProcessLedgerGroups(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {
                val data = Global_variable.decodeBase64(jsonObject.getString("Data"))
                jsonDataLedgerGroups = JSONArray(data)
                group_array = arrayOfNulls(jsonDataLedgerGroups!!.length())
                group_id_array = arrayOfNulls(jsonDataLedgerGroups!!.length())
                val listOptions: MutableList<ModelLedgerGroup> = ArrayList()
                val gson = Gson()
                val list = gson.fromJson<List<ModelLedgerGroup>>(jsonDataLedgerGroups.toString(), object : TypeToken<ArrayList<ModelLedgerGroup?>?>() {}.type)
                listOptions.addAll(list)
                for (i in listOptions.indices) {
                    group_array!![i] = listOptions[i].ledgerGroup as CharSequence
                    group_id_array!![i] = listOptions[i].ledgerGroupIDP!!.toString()

                }
                // This shows the first group until ProcessFetchedData overwrites it with the
                // ledger's own group.
                etLedgerGroup.setText(group_array!![0])
                fetchLedgerData()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
