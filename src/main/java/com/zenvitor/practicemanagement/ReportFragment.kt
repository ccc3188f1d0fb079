/*
 * getLedgerReport posts the current user id as Base64-encoded JSON to the ledger-names endpoint,
 * tagged with request code 210. The answer comes back through WebserviceResponse. That method
 * decodes the Base64 "Data" field, parses it with Gson into ModelLedgerList items, groups them and
 * binds two-line rows to lvReport through a SimpleAdapter. The refresh spinner is switched on
 * before each request and off at the start of every callback.
 */
package com.zenvitor.practicemanagement

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import interfaces.WebserviceCallback
import kotlinx.android.synthetic.main.fragment_report.*
import model.ModelLedgerList
import org.json.JSONException
import org.json.JSONObject
import utils.Global_variable
import utils.WebserviseCall

/**
 * Ledger report of the Accounts screen: the user's ledgers grouped by ledger group, with the count
 * and names in each group; reloads on pull-to-refresh.
 */
class ReportFragment : Fragment(), WebserviceCallback {

    private val webserviceCall = WebserviseCall()
    /**
     * Tag sent with each ledger request and handed back as requestCode in WebserviceResponse.
     */
    private val requestCode_LedgerReport = 210

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        srReport.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN)
        // Each pull sends a new request, and the spinner it shows is cleared when the callback
        // arrives.
        srReport.setOnRefreshListener { getLedgerReport() }
        getLedgerReport()
    }

    private fun getLedgerReport() {
        srReport.isRefreshing = true
        val jsonObject = JSONObject()
        try {
            // If this put fails, the exception is only logged and the request still goes out
            // without UserIDP.
            jsonObject.put("UserIDP", Global_variable.getIDP())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Global_variable.PrintData("json object ::: $jsonObject")
        webserviceCall.withBodyParameter(Global_variable.URL_GET_LEDGER_NAMES, requestCode_LedgerReport, this, Global_variable.encodeBase64(jsonObject.toString()), false)
    }

    override fun WebserviceResponse(response: String?, success: Boolean?, error: String?, requestCode: Int) {
        // The answer can arrive after the view is destroyed, so this return keeps srReport and
        // lvReport from being touched with no view behind them.
        if (view == null) return
        srReport.isRefreshing = false
        // On failure only the spinner stops, and the list from the previous load stays on screen.
        if (success != true) return
        try {
            val servResponse = JSONObject(response!!)
            // Starts empty, so a non-OK status or a null result from Gson renders no rows and
            // shows tvReportEmpty.
            var ledgers: List<ModelLedgerList> = ArrayList()
            if (servResponse.getString("Status") == "OK") {
                val d = Global_variable.decodeBase64(servResponse.getString("Data"))
                ledgers = Gson().fromJson<List<ModelLedgerList>>(d, object : TypeToken<ArrayList<ModelLedgerList>>() {}.type) ?: ledgers
            }
            // Example: ledgers A and B in group "Bank" and C in "Cash" give the rows "Bank (2)" /
            // "A, B" and "Cash (1)" / "C", in first-seen group order. A null group or name becomes
            // "".
            val rows = ledgers.groupBy { it.ledgerGroup ?: "" }.map { (group, list) ->
                mapOf("group" to "$group (${list.size})", "names" to list.joinToString(", ") { it.ledgerName ?: "" })
            }
            lvReport.adapter = SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2, arrayOf("group", "names"), intArrayOf(android.R.id.text1, android.R.id.text2))
            tvReportEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
