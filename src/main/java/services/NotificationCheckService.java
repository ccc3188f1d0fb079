/*
 * Polls the server for the user's unread-notification count every two hours and posts a summary
 * notification when the count is positive. A Runnable posted on a Handler runs first one full
 * interval after onCreate and posts itself again after each run, and onDestroy removes it to end
 * the loop. Each run, when a user name is set, sends the Base64-encoded IDP with request code 0. A
 * successful reply is parsed into notificationCnt. showNotification then reads that count to build
 * the title, sets a notification flag in PrefManager and opens Activity_pm_home when tapped.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenvitor.practicemanagement.Activity_pm_home;
import com.zenvitor.practicemanagement.R;

import interfaces.WebserviceCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.PrefManager;
import utils.WebserviseCall;

public class NotificationCheckService extends Service implements WebserviceCallback {
    /**
     * Built when the service is constructed on the main thread, so the runnable also runs on the
     * main thread.
     */
    Handler handler = new Handler();
    private Runnable runnableCode;
    int minutes = 120;
    /**
     * 120 × 60 × 1000 = 7,200,000 ms, which is two hours; the product is computed as an int and
     * fits well within its range.
     */
    long time = minutes * 60 * 1000;

    WebserviseCall webserviceCall = new WebserviseCall();
    /**
     * The count from the last successful reply; showNotification reads it to choose a singular or
     * plural title.
     */
    int notificationCnt = 0;

    @Override
    public void onCreate() {
         super.onCreate();
        runnableCode = new Runnable() {
            @Override
            public void run() {
                // Do something here on the main thread
                Log.d("Handlers", "Called on main thread");
                CheckLoginIsActive_forNotification();
                // Posting again after each run keeps the loop going; without this line only one
                // check would happen.
                handler.postDelayed(runnableCode, time);
            }
        };
        // The first check waits a full interval, so nothing is requested when the service is
        // created.
        handler.postDelayed(runnableCode, time);
        Global_variable.PrintData("Starting timer...");
    }

    private void CheckLoginIsActive_forNotification() {
        String userName = Global_variable.getUserName();
        // equalsIgnoreCase means "NULL" or "Null" are treated as no user as well.
        if (userName != null && !userName.equalsIgnoreCase("null")) {
            getNotificationList();
        }
    }

    private void getNotificationList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_notification_cnt, 0, this, Global_variable.encodeBase64(jsonObject.toString()), true);
    }

    @Override
    public void onDestroy() {
        Global_variable.PrintData("Timer cancelled");
        // Removing the pending post ends the loop; the run and this method share one thread, so no
        // run can be in progress here.
        handler.removeCallbacks(runnableCode);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void WebserviceResponse(String response, Boolean status, String messgae, int requestcode) {

        // Failed calls are ignored until the next two-hour run.
        if (status) {


            switch (requestcode) {

                case 0:

                    ProcessResponseNotificationCnt(response);

                    break;

            }

        }


    }

    private void ProcessResponseNotificationCnt(String responce) {
        try {
            Global_variable.PrintData("responce ::: " + responce);
            JSONObject jsonObject = new JSONObject(String.valueOf(responce));
            if (jsonObject.getString("Status").equals("OK")) {
                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                // For example, Data decoding to [{"Total":"3"}] gives 3; an empty array makes
                // getJSONObject(0) throw a JSONException, which is caught below.
                notificationCnt = Integer.parseInt(jsonArray.getJSONObject(0).getString("Total").toString());
                // Zero or a negative count only writes a log line.
                if (notificationCnt > 0) {
                    showNotification();
                } else {
                    Global_variable.PrintData("you have mo notification");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotification() {

        // Always 0, so every call reuses the same PendingIntent for Activity_pm_home.
        int randomNumber = 0;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "pushNotification");
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification_ep);
        Intent intent = new Intent(this, Activity_pm_home.class);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        prefManager.setNotificationStatus(true);
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, randomNumber, intent, 0);
        notificationBuilder.setContentIntent(notificationPendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        // A count of 1 gives "You have 1 unread notification", and 4 gives "You have 4 unread
        // notifications".
        if (notificationCnt == 1) {
            notificationBuilder.setContentTitle("You have " + notificationCnt + " unread notification");
        } else {
            notificationBuilder.setContentTitle("You have " + notificationCnt + " unread notifications");
        }
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setAutoCancel(true);
        // Points at the raw resource no_attack inside this app's package; the builder uses it
        // before Android O.
        Uri uri = Uri.parse("android.resource://"
                + getPackageName() + "/" + R.raw.no_attack);
        notificationBuilder.setSound(uri);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // From Android O the sound comes from the channel, and the app cannot change a channel's
        // sound after the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("pushNotification", "Push Notifications", importance);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            notificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.no_attack), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Uses id 1, the same id as the call-conflict notification, so each replaces the other.
        notificationManager.notify(1, notificationBuilder.build());
    }

}
