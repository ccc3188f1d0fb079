/*
 * Handles a clash between a call that is running and the next scheduled call. It reads a stored
 * server response from PrefManager, Base64-decodes its Data array, and takes element 0 as the
 * running call and element 1 as the next call. The subtitle shows the next call's start time. Both
 * buttons confirm through an AlertDialog and then post a Base64-encoded JSON body: Continue sends
 * the next appointment to the cancel-call URL, and End sends the running call to the end-call URL.
 * Responses come back through WebserviceResponse, keyed by request codes 13 and 14; an OK status
 * leads back to Activity_pm_home, while ERROR or a failed request shows an error dialog.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import interfaces.WebserviceCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomeMessageDialog;
import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Activity_pm_call_conflict extends AppCompatActivity implements WebserviceCallback{

    Button btn_continue,btn_end;
    TextView tv_title,tv_subtitle;
    Toolbar toolbar;
    PrefManager pref;

    /**
     * A single instance per activity, so onDestroy can call cancelRequest on the same object that
     * sent the requests.
     */
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * These two codes must differ, because WebserviceResponse uses them to tell the continue and
     * end responses apart.
     */
    private final int requestCode_continueCall = 13;
    private final int requestCode_endCall = 14;

    /**
     * Both are set by getPrefData and stay null if the stored response is missing, unparsable or
     * not OK.
     */
    JSONObject runningCall,nextCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_call_conflict);
        initialize();

        // Must run after initialize, which creates pref, and before the subtitle is built from
        // nextCall.
        getPrefData();

        tv_title.setText("You have a call conflict");

        // If FromTime is missing, the JSONException is printed and the subtitle keeps the text
        // from the layout.
        try {
            tv_subtitle.setText("Your next call is going to start at "+nextCall.getString("FromTime") + "  Do you wish to End this call or Continue\n(note :If you continue next call will be cancelled automatically)");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_pm_call_conflict.this);
                alertDialog.setMessage("Do you want to continue call ?");

                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {

                        // Sends the next call's appointment id to the cancel-call URL; this is how
                        // continuing works, because the next appointment is dropped, as the
                        // subtitle warns. The key spellings are kept exactly as they are sent.
                        JSONObject obj = new JSONObject();

                        try {
                            obj.put("UserIDP", Global_variable.getIDP());
                            obj.put("AppoinmentIDP", nextCall.getString("AppoinmentIDP"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The JSON text is Base64-encoded before sending. If either put failed,
                        // the partly filled object is still sent.
                        webserviceCall.withBodyParameter(Global_variable.URL_user_cancel_call, requestCode_continueCall, Activity_pm_call_conflict.this, Global_variable.encodeBase64(obj.toString()), false);

                        dialog.cancel();
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });

                alertDialog.show();

            }
        });

        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_pm_call_conflict.this);
                alertDialog.setMessage("Do you want to end call ?");

                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {

                        // The end-call body identifies the running call by its appointment id, its
                        // original date and its StartCallID.
                        JSONObject obj = new JSONObject();

                        try {
                            obj.put("UserIDP", Global_variable.getIDP());
                            obj.put("AppoinmentIDP", runningCall.getString("AppoinmentIDP"));
                            obj.put("AppoinmentDateOriginal", runningCall.getString("AppoinmentDateOriginal"));
                            obj.put("StartCallID", runningCall.getString("StartCallID"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        webserviceCall.withBodyParameter(Global_variable.URL_user_end_call, requestCode_endCall, Activity_pm_call_conflict.this, Global_variable.encodeBase64(obj.toString()), false);

                        // The dialog closes as soon as the request is sent; the result arrives
                        // later through WebserviceResponse.
                        dialog.cancel();
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });

                alertDialog.show();

            }
        });
    }

    private void getPrefData()
    {

        // A JSON object is expected, with a Status field and a Base64 Data field that holds at
        // least two call objects. If nothing is stored and null comes back, String.valueOf turns
        // it into the text "null", which fails to parse; the exception is caught and both calls
        // stay null.
        String jsonResponse = pref.getconflict_call_response();

        try {

            JSONObject jobj = new JSONObject(String.valueOf(jsonResponse));

            if (jobj.getString("Status").equals("OK")) {

                JSONArray arr_Dates = new JSONArray(Global_variable.decodeBase64(jobj.getString("Data")));

                 // The order in the array matters: index 0 is the running call and index 1 is the
                 // next one. An array with a single element throws at getJSONObject(1), leaving
                 // runningCall set and nextCall null.
                 runningCall = arr_Dates.getJSONObject(0);
                 nextCall = arr_Dates.getJSONObject(1);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initialize() {

        btn_continue = findViewById(R.id.btn_continue);
        btn_end = findViewById(R.id.btn_end);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);

        pref = new PrefManager(Activity_pm_call_conflict.this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Call Conflict");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Alpha 0 makes the toolbar background fully transparent, while the title and navigation
        // icon stay visible.
        toolbar.getBackground().setAlpha(0);

    }

    @Override
    public void WebserviceResponse(String result, Boolean flag, String msg, int requestCode)
    {

        Global_variable.PrintData("Request Code...." + requestCode);
        // A successful request is routed by its request code. Any failed request shows the same
        // generic message, whatever msg contains.
        if (flag) {
            if (requestCode == requestCode_continueCall) {
                ProcesscontinueCall(result);
            } else if (requestCode == requestCode_endCall) {
                ProcessendCall(result);
            }

        }
        else
            {

                showErrorDialog("Some problem occurred");

        }

    }

    /**
     * A Status other than OK or ERROR shows nothing, and a response that is not valid JSON is only
     * printed.
     */
    private void ProcessendCall(String result) {

        try {
            JSONObject jobj = new JSONObject(String.valueOf(result));

            if (jobj.getString("Status").equals("OK")) {

                showSucessDialog(jobj.getString("Message"));

            } else if (jobj.getString("Status").equals("ERROR")) {

                showErrorDialog(jobj.getString("Message"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Uses the same Status handling as ProcessendCall, but applies it to the cancel-next-call
     * response.
     */
    private void ProcesscontinueCall(String result) {

        try {

            JSONObject jobj = new JSONObject(String.valueOf(result));

            if (jobj.getString("Status").equals("OK")) {

                showSucessDialog(jobj.getString("Message"));

            } else if (jobj.getString("Status").equals("ERROR")) {

                showErrorDialog(jobj.getString("Message"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * The success action opens home and finishes this screen, so the conflict screen does not stay
     * on the back stack.
     */
    private void showSucessDialog(String Message) {

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_call_conflict.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {
                Intent intent = new Intent(Activity_pm_call_conflict.this, Activity_pm_home.class);
                startActivity(intent);
                finish();
            }
        });

        customeMessageDialog.setDialogTye("Sucess");

        customeMessageDialog.setDialogMssage(Message);

        customeMessageDialog.ShowDialog();

    }
    /**
     * The listener adds no action, so the user stays on the conflict screen and can press either
     * button again.
     */
    private void showErrorDialog(String Message) {

        CustomeMessageDialog customeMessageDialog = new CustomeMessageDialog(Activity_pm_call_conflict.this, new CustomeMessageDialog.DialgClickListener() {
            @Override
            public void onSucess() {


            }
        });

        customeMessageDialog.setDialogTye("Error");

        customeMessageDialog.setDialogMssage(Message);

        customeMessageDialog.ShowDialog();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webserviceCall.cancelRequest();
    }
}
