/*
 * Sends the stored FCM token and device details to the server on each start command, then records
 * the outcome in PrefManager. onStartCommand creates the PrefManager that the reply handler later
 * reads. It then sends the user's credentials, type, IDP and ANDROID_ID as parameters with request
 * code 1, but only when a user name is set. A parsed reply sets FcmTokenStatus to "true" on "OK"
 * and "false" otherwise, then stops the service. A failed call also sets "false".
 */
package services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;

import com.zenvitor.practicemanagement.PracticeManager;

import interfaces.WebserviceCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class Practicemanager_fcmtoken extends Service implements WebserviceCallback {

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * LocalBinder has no members, so a client that binds gets nothing it can call.
     */
    IBinder mBinder = new LocalBinder();
            /**
             * Assigned in onStartCommand; WebserviceResponse depends on a start command having run
             * first.
             */
            PrefManager pref;

    public class LocalBinder extends Binder {
    }


    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Global_variable.PrintData("call :::: service is started :::::::::::");

        pref = new PrefManager(PracticeManager.mContext);

        sendFCMTokenToServer();

        // START_STICKY makes the system restart the service after its process is killed;
        // onStartCommand then runs again and resends the token.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Global_variable.PrintData("call :::: service is onDestroy :::::::::::");

    }


    private void sendFCMTokenToServer() {


        String FCMtokan = pref.getFcmTokan();


        // Holds the ANDROID_ID value, which is sent under the "macid" key.
        String macAddress = Settings.Secure.getString(PracticeManager.mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        String request_string = Global_variable.SUBMIT_FCM_TOKEN;

        Map<String, String> data = new HashMap<>();

        data.put("u", Global_variable.getUserName());
        data.put("p", Global_variable.getPassword());
        data.put("t", FCMtokan);
        data.put("type", Global_variable.getUserType());
        data.put("appcode", "0");
        data.put("ttype", "android");
        data.put("id", Global_variable.getIDP());
        data.put("macid", macAddress);

        // The log line uses a copy without the "p" entry, so the password value is not printed.
        Map<String, String> loggedData = new HashMap<>(data);
        loggedData.remove("p");
        Global_variable.PrintData("call ::: webservice call ::::: " + loggedData);

        // With no user name nothing is sent and the service keeps running.
        if (Global_variable.getUserName() != null) {
            webserviceCall.withParameter(request_string, 1, 1, this, data, "", true);
        }

    }




    @Override
    public void WebserviceResponse(String response, Boolean status, String messgae, int requestcode) {

        if (status) {


            switch (requestcode) {


                case 1:


                    processResponceFCM_Token(response);
                    break;

            }

        } else {

            // A failed call records "false" but does not stop the service.
            pref.setFcmTokenStatus("false");

        }

    }


    private void processResponceFCM_Token(String res) {


        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(res));


            if (jsonObject.getString("Status").equals("OK")) {


                pref.setFcmTokenStatus("true");

                // The intent names this class, so this call stops the service itself.
                stopService(new Intent(this, Practicemanager_fcmtoken.class));


            } else {
                pref.setFcmTokenStatus("false");
                stopService(new Intent(this, Practicemanager_fcmtoken.class));

            }

        } catch (JSONException e) {
            // A malformed reply is only printed; the status stays unchanged and the service keeps
            // running.
            e.printStackTrace();
        }


    }
}
