/*
 * Builds the list of sections in an anaesthesia record for one appointment and opens the matching
 * entry activity when a row is tapped. newInstance packs the appointment id, the chosen plan, a
 * JSON response string and the patient info into the fragment arguments, and onViewCreated reads
 * them back. onViewCreated then fills sections in a fixed order, adding one row per plan from
 * getPlans, each mapped to its activity by planScreen. The same pairs supply both the list labels
 * and the click targets, so a row position indexes both.
 */
package com.zenvitor.practicemanagement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment

import kotlinx.android.synthetic.main.fragment_add_records_anesthesia_record.*

import model.ModelPatientInfo

import org.json.JSONArray
import org.json.JSONException

/**
 * Anaesthesia-record menu: lists the record's sections for the chosen plan(s) and opens each
 * section's entry screen for the appointment.
 */
class Fragment_add_records_anesthesia_record : DialogFragment() {

    private var AppoinmentIDP = ""
    private var modelPatientInfo: ModelPatientInfo? = null
    /**
     * Each pair holds a row label and the activity it opens. The list order is the display order,
     * and ListView positions index into it.
     */
    private val sections = ArrayList<Pair<String, Class<*>>>()

    companion object {
        fun newInstance(title: String, appoinmentIDP: String, anaesthesiaPlan: String, response: String, patientInfo: ModelPatientInfo?): Fragment_add_records_anesthesia_record {
            val frag = Fragment_add_records_anesthesia_record()
            val args = Bundle()
            args.putString("title", title)
            args.putString("AppoinmentIDP", appoinmentIDP)
            args.putString("AnaesthesiaPlan", anaesthesiaPlan)
            args.putString("response", response)
            args.putParcelable("modelPatientInfo", patientInfo)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_records_anesthesia_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment was created without newInstance.
        AppoinmentIDP = arguments!!.getString("AppoinmentIDP", "")
        modelPatientInfo = arguments!!.getParcelable("modelPatientInfo")

        sections.add(Pair("Basic Data", Activity_anaesthesia_records_entry_basic_data::class.java))
        sections.add(Pair("Pre Operative Check-up", Activity_anaesthesia_records_entry_pre_operative_checkup::class.java))
        sections.add(Pair("Pre Medication", Activity_anaesthesia_records_entry_pre_medication::class.java))
        sections.add(Pair("Vitals", Activity_anaesthesia_records_entry_vitals_selection::class.java))
        val plans = getPlans()
        // Adds one row per distinct plan, labelled with the plan text as stored.
        for (plan in plans) {
            sections.add(Pair(plan, planScreen(plan)))
        }
        // A general anaesthesia (or inhalation) plan is recorded in its induction, maintenance and reversal phases.
        val general = plans.any { planScreen(it) == Activity_anaesthesia_records_entry_general_anaesthesia::class.java }
        if (general) {
            sections.add(Pair("Induction", Activity_anaesthesia_records_entry_ga_induction::class.java))
        }
        // Maintenance is added for every plan, not only general ones. For example, plans ["Spinal
        // Anaesthesia"] give: Basic Data, Pre Operative Check-up, Pre Medication, Vitals, Spinal
        // Anaesthesia, Maintenance, then the two post-operative rows. An "Inhalation" plan would
        // also add Induction before Maintenance and Reversal after it.
        sections.add(Pair("Maintenance", Activity_anaesthesia_records_entry_ga_maintenance::class.java))
        if (general) {
            sections.add(Pair("Reversal", Activity_anaesthesia_records_entry_ga_reversal::class.java))
        }
        sections.add(Pair("Post Operative Status", Activity_anaesthesia_records_entry_preop_status::class.java))
        sections.add(Pair("Post Operative Instructions", Activity_anaesthesia_records_entry_preop_instruction::class.java))

        // The labels come from the first element of each pair, so the adapter rows line up with
        // sections.
        lvSections.adapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, sections.map { it.first })
        lvSections.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(activity, sections[position].second)
            intent.putExtra("AppoinmentIDP", AppoinmentIDP)
            // Every entry screen receives the same appointment id and patient info. TitleName
            // tells it which section label was chosen.
            intent.putExtra("modelPatientInfo", modelPatientInfo)
            intent.putExtra("TitleName", sections[position].first)
            startActivity(intent)
        }
        btnClose.setOnClickListener { dismiss() }
    }

    /**
     * The plans saved for the call (AnaesthesiaPlan of each record in the response), or the plan
     * just chosen when nothing is saved yet.
     */
    private fun getPlans(): List<String> {
        // LinkedHashSet drops repeated plans but keeps the order they first appear in. For
        // example, [GA, Spinal, GA] becomes [GA, Spinal].
        val plans = LinkedHashSet<String>()
        try {
            // A missing response argument defaults to "[]", which yields no plans. On bad JSON or
            // a missing key, the catch keeps whatever plans were read before the failure.
            val jsonArray = JSONArray(arguments!!.getString("response", "[]"))
            for (i in 0 until jsonArray.length()) {
                plans.add(jsonArray.getJSONObject(i).getString("AnaesthesiaPlan"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (plans.isEmpty()) {
            plans.add(arguments!!.getString("AnaesthesiaPlan", ""))
        }
        return plans.toList()
    }

    private fun planScreen(plan: String): Class<*> {
        // Matching ignores case because of uppercase(). "General Anaesthesia" and "Inhalation"
        // share one screen, and any plan not listed opens the others screen.
        return when (plan.uppercase()) {
            "GENERAL ANAESTHESIA", "INHALATION" -> Activity_anaesthesia_records_entry_general_anaesthesia::class.java
            "TIVA" -> Activity_TIVA::class.java
            "SPINAL ANAESTHESIA", "SADDLE BLOCK" -> Activity_anaesthesia_records_entry_spinal_anaesthesia::class.java
            "EPIDURAL ANAESTHESIA" -> Activity_anaesthesia_records_entry_epidural_anaesthesia::class.java
            "CAUDAL BLOCK" -> Activity_anaesthesia_records_entry_caudal_anaesthesia::class.java
            "TOPICAL ANAESTHESIA" -> Activity_anaesthesia_records_entry_topical_anaesthesia::class.java
            else -> Activity_anaesthesia_records_entry_others_anaesthesia::class.java
        }
    }
}
