/*
 * Shows a dialog where a patient, whose details come from Global_variable, is added to a
 * pre-operative list with a chosen date, time, surgeon and, for hospital logins, a doctor or care
 * provider. init fills the form from globals and, by user type, starts the doctor-list and
 * surgeon-list requests. Every request goes through WebserviseCall with this fragment as the
 * callback, and WebserviceResponse sends each reply to its parser by request code. A doctor-list
 * reply always triggers the surgeon-list request, so for hospital logins surgeons load second. The
 * parsers fill parallel name and IDP arrays whose selected indexes submitPac reads when it builds
 * the JSON it sends.
 */
package com.zenvitor.practicemanagement

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.textfield.TextInputEditText

import interfaces.WebserviceCallback

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_add_to_pac_list_user.*

import model.Model_Hospital_Login_Data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.CustomDateTimePicker
import utils.Global_variable
import utils.PrefManager
import utils.WebserviseCall

/**
 * Every response to a request sent here arrives in WebserviceResponse, and the only thing that
 * tells them apart is the integer request code.
 */
class Fragment_Add_To_Pac_List_User : DialogFragment(), WebserviceCallback {
    private var custom: CustomDateTimePicker? = null
    /**
     * A response with request code 0 goes to processProfile; the other codes handled are 102, 1234
     * and the companion's 210.
     */
    private var requestCode_getProfile: Int = 0
    private var pref: PrefManager? = null
    private var webserviceCall: WebserviseCall = WebserviseCall()
    /**
     * The date the date picker last set; init seeds the date field from it and showDatePicker
     * opens on it.
     */
    internal var startDate: Date = Date()//default current date
    /**
     * set_hour and set_minute record the last picked time, but submitPac sends the text of
     * tetTime, not these values.
     */
    internal var set_hour: Int=0
    internal var set_minute: Int=0
    /**
     * Parallel with surgeonIdpArray and surgeonTypeArray: processSurgeonList replaces all three
     * together, so one index refers to one surgeon in each.
     */
    internal var surgeonNameArray: Array<String?>? = null
    /**
     * Copied from Global_variable in init; "careprovider" or "user" decides which IDP submitPac
     * sends as PreOpToIDP.
     */
    private var preOpToType : String = ""
    private var cpIDP : String = ""
    /**
     * sp and editor point at the PREF_NAME preferences; processProfile writes through editor.
     */
    private var sp: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private val requestCode_careProviderListHospital: Int = 101
    private val requestCode_DoctorList: Int = 102
    /**
     * Index into both anaesthetist arrays, set by decideDoctorPosition; it stays 0 until a doctor
     * is picked from the list.
     */
    private var doctorPosition: Int = 0
    /**
     * Index into the surgeon arrays: setPrimaryAsSurgeon preselects it and the surgeon dialog
     * changes it.
     */
    internal var surgeonPosition: Int = 0
    internal var arrayAdapterDoctors: ArrayAdapter<String>? = null
    private var surgeonIdpArray: Array<String?>? = null
    private var anaesthetistNameArray: Array<String?>? = null
    private var anaesthetistIdpArray: Array<String?>? = null
    /**
     * In processProfile, chooses the screens whose names end in "_for_user_pac" over the general
     * ones; it starts as true.
     */
    private var fromPatientScreenWantToAddToPac = true
    /**
     * Stays true until processSurgeonList parses at least one surgeon; while true, tapping the
     * surgeon field only shows a toast.
     */
    internal var surgeonArrayBlankOrNull: Boolean = true
    private val requestCode_SurgeonList: Int = 1234
    private var surgeonTypeArray: Array<String?>? =null

    /**
     * Styles the dialog's tvTital view if it has one, stretches the dialog window to full width,
     * then inflates the form.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val titleView = dialog!!.findViewById<TextView>(R.id.tvTital)
        if (null != titleView) {
            val tv = dialog!!.findViewById<TextView>(R.id.tvTital);
            tv.setBackgroundColor(Color.BLUE);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

            // Both lookups return the same view, so this resource colour replaces the Color.BLUE
            // set a few lines earlier.
            titleView.setBackgroundColor(ContextCompat.getColor(activity!!,R.color.blue))
            titleView.setTextColor(Color.WHITE)
        }
        // Width and gravity are changed on the window's existing attributes object before the
        // layout is inflated.
        val window = dialog!!.window
        val windowAttributes = window!!.attributes
        windowAttributes.gravity = Gravity.CENTER_HORIZONTAL
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT
        return inflater.inflate(R.layout.fragment_add_to_pac_list_user, container, false)
    }

    /**
     * Applies the theme, clears the window background, then calls init; init needs the inflated
     * views, so it has to run here and not in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //set theme according to practice management screen
        PracticeManager.ThemeCheck(activity)
        super.onViewCreated(view, savedInstanceState)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        init()
    }

    /**
     * Hides the form behind the progress bar and posts the PAC entry; processPacSubmit shows the
     * form again when the reply arrives.
     */
    private fun submitPac() {
        llRoot.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        Global_variable.PrintData("call ::::::::: 2")
        val params = JSONObject()
        try {
            params.put("HospitalIDP", Global_variable.hospitalIDPForAddtoPacList)
            params.put("HospitalPatientIDP", Global_variable.hospitalPatientIdp)
            params.put("PreOpDate", tetDate.text.toString().trim())
            params.put("PreOpTime", tetTime.text.toString().trim())
            params.put("PreOpToType", preOpToType)
            params.put("HospitalSubServiceIDF", Global_variable.operationIDPForAddtoPacList)
            params.put("HospitalServiceLocationIDF", Global_variable.locationIDPForAddtoPacList)
            // Sends the IDP at surgeonPosition; if no surgeon list has been parsed yet, it sends
            // an empty string.
            if (surgeonIdpArray != null)params.put("SurgeonIDP", surgeonIdpArray!![surgeonPosition]) else params.put("SurgeonIDP","")
            // Sends cpIDP for "careprovider". For "user" it sends the logged-in user's own IDP, or
            // the chosen anaesthetist's IDP for a hospital login. Any other type sends no
            // PreOpToIDP key.
            if (preOpToType.equals("careprovider")){
                 params.put("PreOpToIDP", cpIDP)
            }
            else if (preOpToType.equals("user")){
                 if (Global_variable.getUserType()=="user"){
                     params.put("PreOpToIDP",Global_variable.getIDP())
                 }
                else if (Global_variable.getUserType()=="hospital"){
                     // doctorPosition is only meaningful after a doctor has been picked; validate
                     // makes that a requirement for this case by rejecting an empty doctor field.
                     params.put("PreOpToIDP", anaesthetistIdpArray!![doctorPosition])
                 }
            }
            
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + params)
        // The body is the JSON base64-encoded, and the reply comes back under
        // requestCode_submitPac.
        webserviceCall.withBodyParameter(Global_variable.URL_ADD_PAC_LIST, requestCode_submitPac, this, Global_variable.encodeBase64(params.toString()), false)
    }

    @SuppressLint("SetTextI18n", "CommitPrefEdits")
    private fun init() {
        pref = PrefManager(activity)
        sp = context!!.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        editor = sp!!.edit()

        tvPatientName.setText("Patient Name :- " + Global_variable.patientName)
        // Date and time are only defaulted to startDate when the fields are empty, so text a field
        // already holds is kept.
        if (tetDate.text.toString().trim().isEmpty())tetDate.setText(Global_variable.DateToString(startDate, "dd-MM-yyyy"))
        if (tetTime.text.toString().trim().isEmpty())tetTime.setText(Global_variable.DateToString(startDate, "HH:mm"))
        tetSelectedHospital.setText(Global_variable.hospitalNameForAddtoPacList)
        tetSelectedOperation.setText(Global_variable.operationNameForAddtoPacList)
        tetSelectedLocation.setText(Global_variable.locationNameForAddtoPacList)
        tetDate.setOnClickListener {
            showDatePicker(startDate)
        }
        tetTime.setOnClickListener {
            showTimePicker()
        }
        btnSubmit.setOnClickListener {
            if (validate()) submitPac()
        }
        btnGoBack.setOnClickListener {
            dismiss()
        }

        //fetch cp idp and openinto type: user or careprovider
        preOpToType = Global_variable.preOpToType
        cpIDP = Global_variable.cpIDP
        // Checks surgeonArrayBlankOrNull on every tap, because the surgeon list arrives later and
        // may never arrive.
        tetSurgeon.setOnClickListener { if (!surgeonArrayBlankOrNull)showSurgeonListDialog() else Toast.makeText(activity, "You haven't added in Surgeons", Toast.LENGTH_SHORT).show() }

        // Hospital plus "user" shows a selectable doctor field. Hospital plus "careprovider" shows
        // the fixed care-provider name, with no click listener. A "user" login loads only
        // surgeons.
        if (Global_variable.getUserType().equals("hospital") && Global_variable.preOpToType.equals("user")){
            tilDoctor.hint = "Select Doctor"
            tilDoctor.visibility = View.VISIBLE
            getDoctorList()
            tetDoctor.setOnClickListener {
                showDoctorListDialog()
            }
        }
        else if (Global_variable.getUserType().equals("hospital") && Global_variable.preOpToType.equals("careprovider")){
            // The doctor list is also requested here, mainly so its reply chains into
            // getSurgeonList; tetDoctor itself is not selectable in this branch.
            getDoctorList()
            tilDoctor.hint = "Care Provider"
            tetDoctor.setText(Global_variable.cpName)
            tilDoctor.visibility = View.VISIBLE
        }
        else if (Global_variable.getUserType() == "user"){
            // Users skip the doctor list and request surgeons directly, using the hospital IDP
            // from Global_variable.
            getSurgeonList()
        }
    }

    /**
     * Only a hospital login filing to "user" needs a check: the doctor field must not be empty.
     * Every other combination passes.
     */
    private fun validate(): Boolean {
        if (Global_variable.getUserType().equals("hospital") && Global_variable.preOpToType.equals("user") && tetDoctor.text.toString() == ""){
            Toast.makeText(activity, "Please Select Doctor to proceed", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Offers surgeonNameArray as a single-choice list with the current surgeonPosition checked.
     * setCancelable(false) means the dialog closes only through Cancel or a choice.
     */
    private fun showSurgeonListDialog() {

        val textView = TextView(activity)
        textView.text = "Select Surgeon"
        textView.setBackgroundColor(Global_variable.fetchAccentColor(activity))
        textView.setPadding(20, 30, 20, 30)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.textSize = 15f
        //CREATE AN ALERT DIALOG BUILDER AS THE VIEW IT IS NOT A FRAGMENT
        AlertDialog.Builder(activity)
            .setCustomTitle(textView)
            .setCancelable(false)
            .setNegativeButton("Cancel") { dialog, which ->
                dialog.dismiss()
            }
            .setSingleChoiceItems(surgeonNameArray, surgeonPosition, DialogInterface.OnClickListener { dialog, which ->
                view!!.findViewById<TextInputEditText>(R.id.tetSurgeon).setText(surgeonNameArray!![which])
                // Position in the unfiltered name array, so it indexes surgeonIdpArray directly in
                // submitPac.
                surgeonPosition = which
                dialog.dismiss()
            })
            .show()
    }

    /**
     * Builds a fresh adapter from anaesthetistNameArray each time and shows it in the shared
     * searchable-list layout; typing filters the adapter.
     */
    private fun showDoctorListDialog() {


        // CREATE AND SET AN ARRAYADAPTER FOR THE LIST VIEW
        arrayAdapterDoctors = ArrayAdapter(activity, android.R.layout.simple_list_item_1)

        // If no doctor list has been parsed, the method returns before any dialog is built.
        for (aM in anaesthetistNameArray ?: return) {
            arrayAdapterDoctors!!.add(aM.toString())
        }

        // An empty filter at the start makes the filtered view show every name.
        arrayAdapterDoctors!!.filter.filter("")
        //CREATE AN ALERT DIALOG BUILDER AS THE VIEW IT IS NOT A FRAGMENT
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity!!)
        val inflater = layoutInflater
        val dialoglayout = inflater.inflate(R.layout.custom_operation_search_dialog, null)
        builder.setView(dialoglayout)
        val tvTitle = TextView(activity)
        tvTitle.setText("Select Doctor")
        tvTitle.setBackgroundColor(Global_variable.fetchAccentColor(activity))
        tvTitle.setPadding(20, 30, 20, 30)
        tvTitle.setGravity(Gravity.CENTER)
        tvTitle.setTextColor(Color.WHITE)
        tvTitle.setTextSize(15f)
        builder.setCustomTitle(tvTitle)

        val dialog = builder.create()
        val et_search = dialoglayout.findViewById<EditText>(R.id.et_search)
        val ivClose = dialoglayout.findViewById<ImageView>(R.id.ivClose)
        val lvList = dialoglayout.findViewById<ListView>(R.id.lvList)

        val btnCancel = dialoglayout.findViewById<Button>(R.id.btnCancel)
        // The search dialog is shared: each caller shows its own list and button.
        dialoglayout.findViewById<View>(R.id.ll_lv_list).visibility = View.VISIBLE
        lvList.adapter = arrayAdapterDoctors
        // position counts rows in the filtered list, not in anaesthetistNameArray, so the picked
        // name is resolved back to an array index below.
        lvList.onItemClickListener = AdapterView.OnItemClickListener{ _, _, position, _ ->
            tetDoctor!!.setText(arrayAdapterDoctors!!.getItem(position))
            decideDoctorPosition(arrayAdapterDoctors!!.getItem(position))
            dialog.dismiss()
        }
        // Clearing the text triggers onTextChanged, which resets the filter to all names.
        ivClose.setOnClickListener{
            et_search.setText("")
            ivClose.visibility = View.GONE

        }
        et_search.addTextChangedListener(object : TextWatcher {

            // Runs on every edit: it re-filters the adapter and shows the clear icon only while
            // the search text is non-empty.
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                // When user changed the Text
                arrayAdapterDoctors!!.filter.filter(cs)

                if (cs.toString() != "") {
                    ivClose.visibility = View.VISIBLE
                } else {
                    ivClose.visibility = View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int
            ) {

            }
            override fun afterTextChanged(s: Editable) {

            }
        })


        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Sets doctorPosition to the first array index whose name equals the picked name. For example,
     * names [A, B, C] filtered to [C]: row 0 gives "C", so doctorPosition becomes 2. With
     * duplicate names the first one wins, and with no match the value is unchanged.
     */
    private fun decideDoctorPosition(name : String) {
        for ((counter,value) in anaesthetistNameArray!!.withIndex()){
            if (value.equals(name)){
                doctorPosition = counter
                break
            }
        }
    }

    /**
     * Asks for the anaesthetists of the logged-in hospital; the reply is handled under
     * requestCode_DoctorList.
     */
    private fun getDoctorList() {
        val params = JSONObject()
        try {
            val hospitalLoginDetails: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(activity)
            params.put("HospitalIDP", hospitalLoginDetails.hospitalIDP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + params)
        webserviceCall.withBodyParameter(Global_variable.URL_hospital_anaesthetists, requestCode_DoctorList, this, Global_variable.encodeBase64(params.toString()), false)

    }

    /**
     * The hospital IDP comes from the hospital login for hospital users and from Global_variable
     * for users; any other type sends an empty object.
     */
    private fun getSurgeonList() {
        val params = JSONObject()
        try {
            if (Global_variable.getUserType() == "hospital"){//for hospital
                val hospitalLoginDetails: Model_Hospital_Login_Data = Global_variable.getHospitalLoginDetails(activity)
                params.put("HospitalIDP", hospitalLoginDetails.hospitalIDP)
            }
            else if (Global_variable.getUserType() == "user"){
                params.put("HospitalIDP", Global_variable.hospitalIDPForAddtoPacList)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Global_variable.PrintData("json object ::: " + params)
        webserviceCall.withBodyParameter(Global_variable.URL_hospital_surgeons, requestCode_SurgeonList, this, Global_variable.encodeBase64(params.toString()), false)
    }

    /**
     * Routes each reply by request code. A code that matches none of them is ignored.
     */
    override fun WebserviceResponse(response: String, status: Boolean?, message: String, requestCode: Int) {
        if (requestCode == requestCode_DoctorList) {
            ProcessResponseDoctorList(response)
            // The surgeon request is only sent after the doctor reply has been parsed, so for
            // hospital logins the two lists load one after the other.
            getSurgeonList()
        }
        else if (requestCode == requestCode_submitPac) {
            processPacSubmit(response)
        }
        else if (requestCode == requestCode_getProfile) {
            processProfile(response)
        }
        else if (requestCode == requestCode_SurgeonList) {
            processSurgeonList(response)
        }
    }

    /**
     * On Status "OK", base64-decodes Data into a JSON array and copies each object's
     * AnaesthetistName and UserIDP into new parallel arrays of the same length.
     */
    private fun ProcessResponseDoctorList(response: String) {
        try {
            val obj = JSONObject(response)
            if (obj.getString("Status") == "OK") {
                // Data is itself a base64 string holding the JSON array.
                val arr = JSONArray(Global_variable.decodeBase64(obj.getString("Data")))
                Global_variable.PrintData("Response....My...Hospital...." + arr)
                // With an empty array the old name and IDP arrays are kept. showDoctorListDialog
                // opens nothing while they are still null.
                if (arr.length() > 0) {

                    anaesthetistNameArray = arrayOfNulls(arr.length())
                    anaesthetistIdpArray = arrayOfNulls(arr.length())
                    for (i in 0 until arr.length()) {
                        val data_group = arr.getJSONObject(i)
                        Global_variable.PrintData("data_group...." + data_group)
                        anaesthetistNameArray!![i] = data_group.getString("AnaesthetistName")
                        anaesthetistIdpArray!![i] = data_group.getString("UserIDP")

                    }

                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Like the doctor parser, but it keeps SurgeonName, UserIDP and Type in three parallel arrays
     * and then preselects a surgeon; an empty array leaves the earlier state unchanged.
     */
    private fun processSurgeonList(response: String) {
        try {
            val obj = JSONObject(response)
            if (obj.getString("Status") == "OK") {
                val arr = JSONArray(Global_variable.decodeBase64(obj.getString("Data")))
                Global_variable.PrintData("Response....My...Hospital...." + arr)
                if (arr.length() > 0) {

                    surgeonNameArray = arrayOfNulls(arr.length())
                    surgeonIdpArray = arrayOfNulls(arr.length())
                    surgeonTypeArray = arrayOfNulls(arr.length())
                    for (i in 0 until arr.length()) {
                        val data_group = arr.getJSONObject(i)
                        Global_variable.PrintData("data_group...." + data_group)
                        surgeonNameArray!![i] = data_group.getString("SurgeonName")
                        surgeonIdpArray!![i] = data_group.getString("UserIDP")
                        surgeonTypeArray!![i] = data_group.getString("Type")
                        // Set inside the loop, so the flag is only cleared once at least one entry
                        // has been stored.
                        surgeonArrayBlankOrNull = false
                    }
                    // Runs only after all three arrays are filled, because it reads types and
                    // names by the same index.
                    setPrimaryAsSurgeon()
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the first surgeon whose Type equals "Primary", ignoring case, and shows the name. For
     * types [Assistant, primary, Primary], surgeonPosition becomes 1. If none match,
     * surgeonPosition keeps its value, which is 0 at first.
     */
    private fun setPrimaryAsSurgeon() {
        for ((count,v) in surgeonTypeArray!!.withIndex()){
            if (v.equals("Primary",true)){
                surgeonPosition = count
                break
            }
        }
        // view may be null if the reply arrives after the view is gone; the safe calls then skip
        // the update.
        view?.findViewById<TextInputEditText>(R.id.tetSurgeon)?.setText(surgeonNameArray!![surgeonPosition])
    }

    /**
     * Shows the form again. On Status "OK", stores the first record's four have-flags in
     * preferences, then opens a screen chosen by havehospital and havecareprovider and finishes
     * the host activity.
     */
    private fun processProfile(response: String) {
        llRoot.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        if (response != "") {
            try {
                val obj = JSONObject(response)
                if (obj.getString("Status") == "OK") {
                    val arr = JSONArray(Global_variable.decodeBase64(obj.getString("Data")))
                    Global_variable.PrintData("json data :::::::::: $arr")
                    val jsonGroup = arr.getJSONObject(0)
                    // The flags are stored as the strings received; editor.apply writes them in
                    // the background.
                    editor!!.putString("HaveHospital", jsonGroup.getString("havehospital"))
                    editor!!.putString("HaveCareProvider", jsonGroup.getString("havecareprovider"))
                    editor!!.putString("HaveGroup", jsonGroup.getString("havegroup"))
                    editor!!.putString("HaveAdmin", jsonGroup.getString("haveadmin"))
                    pref!!.setHaveAdmin(jsonGroup.getString("haveadmin"))
                    editor!!.apply()
                    pref!!.userLoginData
                    val havehospital = jsonGroup.getString("havehospital")
                    val havecareprovider = jsonGroup.getString("havecareprovider")
                    Global_variable.PrintData("hi...." + havecareprovider + "...." + havehospital)

                    // Hospital and care provider both "true" opens the quick-call type screen;
                    // only hospital opens the hospital list; only care provider opens the
                    // care-provider list; both "false" shows a toast. Values other than "true" or
                    // "false" match no branch.
                    if (havehospital == "true" && havecareprovider == "true") {
                        if (fromPatientScreenWantToAddToPac) {
                            startActivity(Intent(activity, Activity_pm_select_quick_call_type_for_user_pac::class.java))
                        } else {
                            val intent = Intent(activity, Activity_pm_select_quick_call_type::class.java)
                            Global_variable.fromPatientScreen = true
                            startActivity(intent)
                        }
                    } else if (havehospital == "true" && havecareprovider == "false") {
                        if (fromPatientScreenWantToAddToPac) {
                            startActivity(Intent(activity, Activity_pm_qc_hospital_list_for_user_pac::class.java))
                        } else {
                            val intent = Intent(activity, Activity_pm_qc_hospital_list::class.java)
                            Global_variable.fromPatientScreen = true
                            startActivity(intent)
                        }
                    } else if (havehospital == "false" && havecareprovider == "true") {
                        if (fromPatientScreenWantToAddToPac) {
                            startActivity(Intent(activity, Activity_pm_qc_care_provider_list_for_user_pac::class.java))
                        } else {
                            val intent = Intent(activity, Activity_pm_qc_care_provider_list::class.java)
                            Global_variable.fromPatientScreen = true
                            startActivity(intent)
                        }
                    } else if (havehospital == "false" && havecareprovider == "false") {
                        Toast.makeText(activity, "First add Hospital and try again", Toast.LENGTH_SHORT).show()
                    }
                    // Reached for every "OK" reply, including the toast case, so the host activity
                    // closes no matter which screen was started.
                    activity!!.finish()

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Shows the form again and toasts the server's Message. Only Status "OK" closes the dialog, so
     * after a rejection the entries stay on screen for another try.
     */
    private fun processPacSubmit(response: String) {
        llRoot.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("Status") == "OK") {
                Toast.makeText(activity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
                dismiss()
            }
            else{
                Toast.makeText(activity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the date-only picker in 24-hour mode on the given date; confirming updates startDate,
     * so the next opening starts on the last chosen day.
     */
    private fun showDatePicker(date: Date) {
        custom = CustomDateTimePicker(activity, object : CustomDateTimePicker.ICustomDateTimeListener {

            override fun onSet(dialog: Dialog, calendarSelected: Calendar,
                               dateSelected: Date, year: Int, monthFullName: String,
                               monthShortName: String, monthNumber: Int, dayNumber: Int,
                               weekDayFullName: String, weekDayShortName: String,
                               hour24: Int, hour12: Int, min: Int, sec: Int,
                               AM_PM: String) {
                // Saved before formatting so the picker and the field hold the same date.
                startDate = dateSelected
                tetDate!!.setText(Global_variable.DateToString(startDate, "dd-MM-yyyy"))

            }

            override fun onCancel() {

            }
        })
        custom!!.set24HourFormat(true)
        custom!!.hideTime(true)
        custom!!.setDate(date)
        /**
         * Display dialog
         */
        custom!!.showDialog()
    }

    /**
     * Opens a 24-hour time picker set to the time in tetTime, or to the current time if that text
     * does not parse as HH:mm.
     */
    private fun showTimePicker() {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)
        val mTimePicker: TimePickerDialog
        mTimePicker = TimePickerDialog(activity, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {


                // Hour 9 and minute 5 give "9:5:00". "H:mm" parses the leading "9:5" and ignores
                // the rest, and "HH:mm" writes it as "09:05".
                val selectedtime = "$selectedHour:$selectedMinute:00"
                var date: Date? = null
                try {
                    date = SimpleDateFormat("H:mm").parse(selectedtime)
                    Global_variable.PrintData("date obj is :::::::::::::::$date")
                    Global_variable.PrintData("date obj is in another form:::::::::::" + SimpleDateFormat("HH:mm").format(date))

                    tetTime.setText(SimpleDateFormat("HH:mm").format(date))


                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                set_hour = selectedHour
                set_minute = selectedMinute
            }
        }, hour, minute, true)//Yes 24 hour time


        // The dialog is built with the current time, then moved to the field's time. A
        // ParseException leaves it on the current time.
        val mytime = tetTime!!.text.toString()
        val fmt = SimpleDateFormat("HH:mm", Locale.getDefault())
        try {
            val timeCal = Calendar.getInstance()
            val d = fmt.parse(mytime)
            timeCal.time = d
            mTimePicker.updateTime(timeCal.get(Calendar.HOUR_OF_DAY), timeCal.get(Calendar.MINUTE))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        mTimePicker.show()
    }

    /**
     * Values shared by all instances of the fragment.
     */
    companion object {

        /**
         * Name of the preferences file that sp opens in init.
         */
        private var PREF_NAME = "MyPREFERENCES"
        private var ci_plan_position: Int = -1
        /**
         * Request code that marks the PAC submission reply in WebserviceResponse.
         */
        internal var requestCode_submitPac = 210
    }

}
