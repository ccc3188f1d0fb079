/*
 * Shows the management hub for one hospital, whose id arrives as the "hospitalIDP" extra and is
 * kept in hospitalIdp. Every card tap first copies that id into
 * Global_variable.hospitalIdpForManageHospital and then opens the next screen, so those screens
 * find the hospital in shared global state rather than in intent extras. The Masters card opens a
 * chooser dialog, and the chosen category label is passed on to Activity_Masters. The
 * Investigation card opens Activity_My_Templates in its list mode.
 */
package com.zenvitor.practicemanagement

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_manage_this_hospital.*

import utils.Global_variable

class Activity_Manage_This_Hospital : AppCompatActivity() {

    var hospitalIdp = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_this_hospital)
        init()
    }

    private fun init() {
        // Stored once here; the card listeners below read it only when they are tapped.
        hospitalIdp = intent.getStringExtra("hospitalIDP")
        toolbar.title = "Manage this Hospital"
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }


        cvAddAnaesthetist.setOnClickListener {
            // Writing the global before starting the screen matters: Activity_My_Templates, for
            // example, sends this global as HospitalIDF when the user type is "user".
            Global_variable.hospitalIdpForManageHospital = hospitalIdp
            startActivity(Intent(this, Activity_pm_my_Anaesthetists::class.java))
        }

        cvAddStaff.setOnClickListener {
            Global_variable.hospitalIdpForManageHospital = hospitalIdp
            startActivity(Intent(this, Activity_pm_my_Staff::class.java))
        }

        cvAddSurgeon.setOnClickListener {
            Global_variable.hospitalIdpForManageHospital = hospitalIdp
            startActivity(Intent(this, Activity_pm_my_Surgeons::class.java))
        }


        cvMasters.setOnClickListener {
            Global_variable.hospitalIdpForManageHospital = hospitalIdp
            showMasterSelectionDialog()
        }

        cvAddInvestigation.setOnClickListener {
            Global_variable.hospitalIdpForManageHospital = hospitalIdp
            // "InvestigationList" puts the templates screen in list mode: it is titled
            // "Investigation Templates", and tapping a row does not apply the template.
            val intent = Intent(this, Activity_My_Templates::class.java)
            intent.putExtra("from", "InvestigationList")
            // An empty fromPAC makes the templates screen build non-PAC request bodies.
            intent.putExtra("fromPAC", "")
            intent.putExtra("AppoinmentIDP", "")
            // This extra is left empty; the hospital reaches the templates screen through the
            // global set above.
            intent.putExtra("hospitalIDP", "")
            startActivity(intent)

        }
    }

    /**
     * Builds a list dialog of master categories under a custom title tinted with the app accent
     * colour.
     */
    private fun showMasterSelectionDialog() {
        val builder = AlertDialog.Builder(this@Activity_Manage_This_Hospital)
        val textView = TextView(this)
        textView.text = "Select Master"
        textView.setBackgroundColor(Global_variable.fetchAccentColor(this))
        textView.setPadding(20, 30, 20, 30)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.textSize = 15f
        builder.setCustomTitle(textView)

        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        arrayAdapter.add("Chief Complaint")
        arrayAdapter.add("Diagnosis")
        arrayAdapter.add("Position")
        arrayAdapter.add("Procedure")
        arrayAdapter.add("Condition On Discharge")
        arrayAdapter.add("IOL Company")
        arrayAdapter.add("IOL Lens")
        arrayAdapter.add("IOL Power")
        arrayAdapter.add("IOL Type")
        arrayAdapter.add("Diet")
        arrayAdapter.add("Bed Number")
        arrayAdapter.add("OPD Procedures")
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }

        // which is the index of the tapped row, and the row's label text is sent verbatim as
        // "from". Renaming a label, such as "IOL Lens", therefore changes the value
        // Activity_Masters receives.
        builder.setAdapter(arrayAdapter) { dialog, which ->
            val intent = Intent(this, Activity_Masters::class.java)
            val strName = arrayAdapter.getItem(which)
            intent.putExtra("from", strName!!.toString())
            startActivity(intent)
        }
        builder.show()
    }

}
