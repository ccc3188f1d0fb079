package services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenvitor.practicemanagement.Activity_pm_home;
import com.zenvitor.practicemanagement.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import events.EventUpdateNotificationCount;

import interfaces.WebserviceCallback;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Global_variable;
import utils.WebserviseCall;


/**
 * Receives FCM data messages. For appointment messages it builds a notification, then fetches the
 * unread count so the badge and the posted notification carry the current number.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements WebserviceCallback {

    /**
     * These two fields hold state between notificationGeneral and the asynchronous count response.
     * The response handler posts whatever notification was built last.
     */
    Notification notification;
    NotificationManager notificationManager;
    int groupNotificationCount;
    private final int requestCode_NotificationCount = 12;
    WebserviseCall webserviceCall = new WebserviseCall();


    /**
     * soundUrl stays empty. The sound actually used is R.raw.branding, set directly in
     * notificationGeneral.
     */
    String soundUrl = "";


    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.d("FCM Service", "From: " + message.getFrom());
        Log.d("FCM Service", "Notification Message Body: " + message.getData().get("message"));

        // Messages that arrive while logged out, or for a "general" user type, are ignored
        // entirely.
        if (isLogin()) {
            // A message whose data has no "type" key makes get() return null, and the equals call
            // then throws.
            if(message.getData().get("type").equals("appoinment")){
                notificationGeneral(message.getData().get("title"),message.getData().get("message"), Activity_pm_home.class,1,soundUrl);
            }


            // Called for every message from a logged-in user, not only for appointment messages.
            startNotificationservice();

        }
    }

    private void notificationGeneral(String title, String subtitle, Class targetActivity, int notificationId, String sound) {

        Global_variable.PrintData("title" + title);

        Global_variable.PrintData("subtitle" + subtitle);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "pushNotification");

        notificationBuilder.setSmallIcon(R.mipmap.ic_notification_ep);

        Intent intent = new Intent(this, targetActivity);
        intent.putExtra("from", "notification");
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notificationBuilder.setContentIntent(notificationPendingIntent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(subtitle);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setContentText(subtitle);
        // The sound is set on both the builder and the channel. Before API 26 the builder's sound
        // is used; from API 26 the channel's sound applies.
        notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.branding));
        notificationBuilder.setChannelId("pushNotification");
        notificationBuilder.setAutoCancel(true);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // A channel's importance and sound are fixed once it first exists. If another service
        // creates "pushNotification" first with IMPORTANCE_DEFAULT and no custom sound, those
        // settings win over the ones given here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("pushNotification", "Push Notifications", importance);
            notificationChannel.setDescription("Push notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            notificationChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.branding), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

        }


        notification = notificationBuilder.build();

        // the notification is posted once the unread count has been fetched
        getNotificationCount();

    }

    /**
     * Uses request code 12, the only code WebserviceResponse handles here. The notification built
     * above is posted only from that response.
     */
    private void getNotificationCount() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDP", Global_variable.getIDP());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Global_variable.PrintData("json object ::: " + jsonObject);
        webserviceCall.withBodyParameter(Global_variable.URL_user_notification_cnt, requestCode_NotificationCount, this, Global_variable.encodeBase64(jsonObject.toString()), true);
    }



    /**
     * The app counts as foreground only when one of its processes has IMPORTANCE_FOREGROUND. This
     * is checked because starting a plain background service while the app is in the background is
     * refused on newer Android versions.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager
                .getRunningAppProcesses()) {
            if (processInfo.uid == getApplicationInfo().uid
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts NotificationCheckService only when it is not already running and the app is in the
     * foreground; otherwise it does nothing.
     */
    private void startNotificationservice() {
        if (!isMyServiceRunning(NotificationCheckService.class)) {
            Global_variable.PrintData("service started");
            Intent intent = new Intent(this, NotificationCheckService.class);
            if (isAppInForeground())
                this.startService(intent);
        }
    }


    /**
     * On newer Android versions getRunningServices reports only this app's own services, which is
     * enough for this check.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true only for user types "user" and "company". Any other type, or a missing or
     * "null" user name, returns false. A null userType throws.
     */
    private boolean isLogin() {

        boolean status = false;

        String userName = Global_variable.getUserName();

        if (userName != null && !userName.equals("null")) {

            String userType = Global_variable.getUserType();

            if (userType.equals("user")) {
                status = true;
            } else if (userType.equals("company")) {
                status = true;
            } else if (userType.equals("general")) {
                status = false;
            }

        }
        return status;

    }

    @Override
    public void WebserviceResponse(String response, Boolean status, String messgae, int requestcode) {


        if (status) {


            switch (requestcode) {

                case requestCode_NotificationCount:

                    ProcessResponseNotificationCnt(response);

                    break;



            }

        }


    }

    /**
     * The first record's "GroupCounter" becomes the badge number. A value that is not an integer
     * throws NumberFormatException, which this catch does not handle.
     */
    private void ProcessResponseNotificationCnt(String responce) {


        try {


            JSONObject jsonObject = new JSONObject(String.valueOf(responce));


            if (jsonObject.getString("Status").equals("OK")) {


                JSONArray jsonArray = new JSONArray(Global_variable.decodeBase64(jsonObject.getString("Data")));
                Global_variable.PrintData("responce ::: " + jsonArray);

                JSONObject jsonData = jsonArray.getJSONObject(0);

                // Subscribers receive the whole decoded array, not just the counter.
                EventBus.getDefault().post(new EventUpdateNotificationCount(jsonArray));
                groupNotificationCount = Integer.parseInt(jsonData.getString("GroupCounter"));

                ShortcutBadger.applyNotification(getApplicationContext(), notification, groupNotificationCount);
                // Uses id 1, the same id as the other services' notifications, so posting here
                // replaces whatever notification with id 1 is showing.
                notificationManager.notify(1, notification);
                ShortcutBadger.applyCount(this, groupNotificationCount);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
