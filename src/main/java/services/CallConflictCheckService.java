/*
 * Runs a repeating check for call conflicts for the logged-in user and raises a notification when
 * the server reports one. In onCreate a single background thread starts a job that runs at once
 * and then every 900 seconds. Each run sends the user's IDP, Base64-encoded, to the call-check
 * endpoint with request code 0, but only when a user name is set. WebserviceResponse hands
 * successful replies to the parser. When the decoded "Data" array is non-empty, the parser stores
 * the raw reply in PrefManager and posts a notification that opens Activity_pm_call_conflict.
 * onDestroy shuts the scheduler down.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenvitor.practicemanagement.Activity_pm_call_conflict;
import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class CallConflictCheckService extends Service  implements WebserviceCallback {


    /**
     * Shared request client; replies come back to this service through WebserviceResponse, matched
     * by request code.
     */
    WebserviseCall webserviceCall = new WebserviseCall();

    /**
     * Created in onCreate and shut down in onDestroy; it has one thread, so two checks never
     * overlap.
     */
    private ScheduledExecutorService scheduler;




    @Override
    public void onCreate() {
        super.onCreate();

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0L makes the first check run as soon as the service is created;
        // after that it runs every 900 seconds, which is 15 minutes.
        scheduler.scheduleAtFixedRate(new Runnable() {


            @Override
            public void run() {

                Global_variable.PrintData("Data from thread");


                CheckLoginIsActive_forCAllConflict();

            }
        }, 0l, 900,  TimeUnit.SECONDS);//time in seconds

        Global_variable.PrintData("Starting timer...");

    }


    private void CheckLoginIsActive_forCAllConflict() {
        String userName = Global_variable.getUserName();
        // The literal text "null" counts as no user, the same as a real null; this comparison is
        // case-sensitive.
        if (userName != null && !userName.equals("null")) {

                getCAllConflictData();
        }

    }



    private void getCAllConflictData() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            // If put fails, the exception is only printed and the empty object {} is still sent.
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        // The body is the Base64 of JSON text such as {"UserIDP":"12"}; request code 0 must match
        // the case in WebserviceResponse.
        webserviceCall.withBodyParameter(Global_variable.URL_user_check_call, 0, this, Global_variable.encodeBase64(jsonObject.toString()), true);

    }



    @Override
    public void onDestroy() {
        if (scheduler != null) {
            // shutdownNow drops the pending runs and interrupts a running one, so no new request
            // starts after the service is destroyed.
            scheduler.shutdownNow();
        }
        Global_variable.PrintData("Timer cancelled");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands add nothing, because the polling is set up in onCreate and not here.
        return super.onStartCommand(intent, flags, startId);
    }





    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void WebserviceResponse(String response, Boolean status, String messgae, int requestcode) {

        // Failed calls are ignored; the next scheduled run simply asks again.
        if (status) {


            switch (requestcode){

                case 0:

                    ProcessResponseCheckCallConflict(response);

                    break;

            }

        }


    }

    private void ProcessResponseCheckCallConflict(String responce) {
        try {
            Global_variable.PrintData("responce ::: " + responce);


            // String.valueOf turns a null reply into the text "null", which does not parse as an
            // object, so the catch below handles it as a JSONException.
            JSONObject jsonObject = new JSONObject(String.valueOf(responce));

            if (jsonObject.getString("Status").equals("OK")) {


                // "Data" holds a JSON array that is itself Base64-encoded, so it is decoded before
                // parsing.
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));



                // An empty array means there is no conflict, and nothing is posted.
                if (jsonArray.length()>0) {



                    notificationGeneral("You have a call conflict","Your next call is going to start at "+jsonArray.getJSONObject(1).getString("FromTime"), Activity_pm_call_conflict.class, 1, responce);


                }


            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key ends processing, and no notification is shown.
            e.printStackTrace();
        }
    }



    private void notificationGeneral(String title,String subtitle, Class targetActivity, int notificationId, String response) {

        Global_variable.PrintData("title" + title);

        Global_variable.PrintData("subtitle" + subtitle);

        // The whole raw reply is saved before the notification is built, so it is stored even when
        // posting fails.
        new PrefManager(this).setconflict_call_response(response);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On API 26 and later the channel id must match the channel created below, or the
        // notification is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "pushNotification");

        notificationBuilder.setSmallIcon(R.mipmap.ic_notification_ep);

        Intent intent = new Intent(this, targetActivity);
        // Request code 0 with no flags means repeated calls reuse one PendingIntent for the same
        // activity.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        notificationBuilder.setContentIntent(notificationPendingIntent);
        notificationBuilder.setSound(defaultSoundUri);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));


        notificationBuilder.setContentText(subtitle);


        notificationBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Creating a channel that already exists only updates its name; its importance and sound
        // stay as first created.
        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel notificationChannel = new NotificationChannel("pushNotification", "Push Notifications", importance);
            notificationManager.createNotificationChannel(notificationChannel);

        }


        // A second post under id 1 replaces an earlier one that is still showing;
        // NotificationCheckService also uses id 1.
        notificationManager.notify(notificationId, notificationBuilder.build());

    }

}
