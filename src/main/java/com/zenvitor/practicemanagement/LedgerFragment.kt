/*
 * Shows the ledger list inside Activity_Accounts in a swipe-to-refresh RecyclerView. Each load,
 * whether from view creation or a pull, sends one request. The reply is parsed through Gson into
 * ModelLedgerList items and shown with a new LedgerListAdapter. The fragment also publishes itself
 * in a companion field, which FullScreenDialogEditLedger reads to finish the hosting activity
 * after an edit.
 */
package com.zenvitor.practicemanagement

import Adapter.LedgerListAdapter
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import interfaces.WebserviceCallback
import model.ModelLedgerList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.Global_variable
import utils.WebserviseCall

/**
 * A simple [Fragment] subclass.
 */
class LedgerFragment : Fragment(), WebserviceCallback {

    private var llList: MutableList<ModelLedgerList>? = null
    /**
     * This field shadows Fragment.activity inside the class, which is why getActivity() is called
     * by name below.
     */
    private var activity: Activity_Accounts? = null
    private var webserviceCall = WebserviseCall()
    private val requestCode_LedgerList = 210


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host is Activity_Accounts.
        activity = context as Activity_Accounts
    }

    companion object {

        /**
         * The setter is private, so only this class assigns the field. It holds the most recent
         * instance whose view was created and is not cleared here.
         */
        var lf:LedgerFragment?=null
            private set
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        lf = this
        return inflater.inflate(R.layout.fragment_ledger, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The list is created before the first request because the response handler dereferences
        // it with !!.
        llList = ArrayList()
        getLedgerList()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.CYAN)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            getLedgerList()
        })
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The spinner is switched on here and off in WebserviceResponse. The list is replaced before
     * each request, so a refresh does not append onto the earlier ledgers.
     */
    private fun getLedgerList() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        llList = ArrayList()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP())
            Global_variable.PrintData("json object ::: $jsonObject")

            webserviceCall.withBodyParameter(Global_variable.URL_GET_LEDGER_NAMES, requestCode_LedgerList, this, Global_variable.encodeBase64(jsonObject.toString()), false)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * The success and error arguments are not read, so every reply goes to parsing. A reply that
     * is not JSON with Status OK leaves the RecyclerView on its previous adapter.
     */
    override fun WebserviceResponse(response: String, success: Boolean?, error: String, requestCode: Int) {
        // requireView throws if the view is already destroyed, so the response is ignored in
        // that case. findViewById returns null only when the id is missing.
        if (view == null) return
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
        try {
            val servResponse = JSONObject(response)
            if (servResponse.getString("Status") == "OK") {
                val d = Global_variable.decodeBase64(servResponse.getString("Data"))
                val jsonData = JSONArray(d)
                Global_variable.PrintData("json data :::::::::: $jsonData")
                val gson = Gson()
                val listOptions = gson.fromJson<List<ModelLedgerList>>(jsonData.toString(), object : TypeToken<ArrayList<ModelLedgerList?>?>() {}.type)
                // The items are appended to the list that getLedgerList emptied. A fresh adapter
                // and layout manager are set on every successful load.
                llList!!.addAll(listOptions)
                val adapter = LedgerListAdapter(getActivity(), llList)
                // The title row is only ever made visible here, once at least one ledger has
                // arrived.
                if (llList!!.size > 0) {
                    requireView().findViewById<LinearLayout>(R.id.llTitle).visibility = View.VISIBLE
                }
                requireView().findViewById<RecyclerView>(R.id.rvLedger).layoutManager = (LinearLayoutManager(getActivity()))
                requireView().findViewById<RecyclerView>(R.id.rvLedger).adapter = (adapter)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
