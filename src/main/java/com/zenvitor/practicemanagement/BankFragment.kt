/*
 * Shows a list of bank entries from the server in a RecyclerView and reloads it on
 * pull-to-refresh. onViewCreated sends the first request. getBankDetailsList turns on the refresh
 * spinner and posts the IDP taken from Global_variable. The reply returns through
 * WebserviceResponse, which stops the spinner and passes successful replies tagged 210 to
 * ProcessResponseBankList. That method parses the decoded Data array with Gson and binds it
 * through BankListAdapter. The add button opens FullScreenDialog with ISADD set to true.
 */
package com.zenvitor.practicemanagement

import Adapter.BankListAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import interfaces.WebserviceCallback
import java.util.ArrayList
import model.ModelBankList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.CustomeMessageDialog
import utils.Global_variable
import utils.WebserviseCall

class BankFragment : Fragment(), WebserviceCallback {
    /**
     * Reset to an empty list when each request starts, and replaced by the parsed server list on
     * success.
     */
    private var blList: List<ModelBankList>? = null
    private val webserviceCall = WebserviseCall()
    /**
     * Sent with the request and compared in WebserviceResponse, so only this request's replies
     * reach ProcessResponseBankList.
     */
    private val requestCode_getBankList = 210
    companion object {
        /**
         * Set in onCreateView, so it refers to the instance that most recently created a view; the
         * setter is private, so other classes can only read it.
         */
        var bf: BankFragment? = null
            private set

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bf = this
        return inflater.inflate(R.layout.fragment_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        blList = ArrayList()
        // The view already exists at this point, which getBankDetailsList needs because it looks
        // up widgets through view!!.
        getBankDetailsList()

        requireView().findViewById<Button>(R.id.btnAddBank).setOnClickListener {
            val i = Intent(activity, FullScreenDialog::class.java)
            i.putExtra("ISADD", true)
            activity!!.startActivity(i)
        }

        // The refresh spinner cycles through these four colours.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
            Color.BLUE, Color.GREEN, Color.RED,
            Color.CYAN
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener( {
            getBankDetailsList()
        })
        super.onViewCreated(view, savedInstanceState)
    }

    private fun getBankDetailsList() {
        blList = ArrayList()
        try {
            // The request is only sent when the layout contains the swipe layout; otherwise no
            // spinner shows and nothing is fetched.
            if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    .setRefreshing(true)
                val json_object = JSONObject()
                // The body is a JSON object with a single UserIDP field. It is turned into text
                // and passed through Global_variable.encodeBase64 before being sent to
                // URL_GET_BANK_LIST.
                json_object.put("UserIDP", Global_variable.getIDP())
                val msg = ModelBankList()
                Global_variable.PrintData("json object ::: $json_object")
                webserviceCall.withBodyParameter(
                    Global_variable.URL_GET_BANK_LIST,
                    requestCode_getBankList,
                    this,
                    Global_variable.encodeBase64(json_object.toString()),
                    false
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
    override fun WebserviceResponse(response: String, status: Boolean?, error: String, requestcode: Int) {
        // A reply can arrive after the view has been destroyed; returning here avoids looking up
        // widgets that no longer exist.
        if (view == null) return
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        view!!.findViewById<RecyclerView>(R.id.rvBankList).setEnabled(true)

        // A failed call shows a generic error dialog whatever the request code; a successful reply
        // with any other code is ignored.
        if (status!!) {
            if (requestcode == requestCode_getBankList) {
                ProcessResponseBankList(response);
            }
        } else {
            showErrorDialog("Some problem occurred");
        }
    }

    private fun ProcessResponseBankList(response: String) {

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        try {
            val json_object = JSONObject(response)
            val resStatus = json_object.getString("Status")
            // Any Status other than OK returns without changing the visible list or showing an
            // error.
            if (resStatus == "OK") {
                // Data holds text that Global_variable.decodeBase64 turns into a JSON array; the
                // array is converted back to a string so Gson can map it to ModelBankList items.
                val jsonArray = JSONArray(
                    Global_variable.decodeBase64(
                        json_object
                            .getString("Data")
                    )
                )
                Global_variable.PrintData("json data :::::::::: $jsonArray")
                val gson = Gson()
                blList  = gson.fromJson(jsonArray.toString(), object : TypeToken<ArrayList<ModelBankList>>() {}.type)
                val bankListAdapter = BankListAdapter(activity, blList)
                if (blList != null) {
                    // The title row is only made visible for a non-empty list and is never hidden
                    // here, so an empty result leaves it as it was.
                    if (blList!!.size > 0) {
                        view!!.findViewById<LinearLayout>(R.id.llTitle).setVisibility(View.VISIBLE)
                    }
                    // Each successful load sets a new layout manager and a new adapter instead of
                    // updating the existing ones.
                    view!!.findViewById<RecyclerView>(R.id.rvBankList).layoutManager =
                        LinearLayoutManager(
                            activity
                        )
                    view!!.findViewById<RecyclerView>(R.id.rvBankList).adapter = bankListAdapter
                } else {
                    throw  NullPointerException()
                }
            } else {
                return
            }
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    private fun showErrorDialog(message: String) {
        // The click callback is empty, so the dialog only informs the user.
        val cm_dialog = CustomeMessageDialog(activity, object: CustomeMessageDialog.DialgClickListener {
            override fun onSucess() {

            }
        })

        cm_dialog.setDialogTye("Error")
        cm_dialog.setDialogMssage(message)
        cm_dialog.ShowDialog()
    }

}
