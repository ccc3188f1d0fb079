/*
 * Sends a fixed test JSON, encrypted with Global_variable.encrypt, to a test endpoint with request
 * code 100. The "Data" field of the reply is decrypted with Global_variable.decrypt, then shown in
 * a toast and logged.
 */
package com.zenvitor.practicemanagement

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import interfaces.WebserviceCallback
import org.json.JSONException
import org.json.JSONObject
import utils.Global_variable
import utils.WebserviseCall

class Activity_DemoAPINew : AppCompatActivity(), WebserviceCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__demo_apinew)
        val webserviceCall = WebserviseCall()
        val jsonobject=JSONObject()
        try {
            jsonobject.put("UserIDP","10")
            jsonobject.put("Username","Alex Morgan")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The encrypted string becomes the request body as it is, with no Base64 step.
        var encrypted=Global_variable.encrypt(this,jsonobject.toString())
        webserviceCall.withBodyParameter("http://practice-api.example/anaesthesiapractice/ws/test_encription.php",100,this,encrypted,false)
    }

    override fun WebserviceResponse(response: String?, isSuccessful: Boolean?, responseError: String?, requestCode: Int) {
        // A false flag, any error text or a null body returns silently. A null isSuccessful does
        // not equal false, so it gets past the first check.
        if (isSuccessful == false || !responseError.isNullOrEmpty() || response == null) {
            return
        }
        // The reply must be JSON with a "Data" key holding the encrypted payload.
        val jRootObject = JSONObject(response)
        var data=jRootObject.getString("Data")
        var decrypted=Global_variable.decrypt(this,data)
        Toast.makeText(this,decrypted,Toast.LENGTH_LONG).show()
        Log.i("Test response",decrypted)



    }
}
