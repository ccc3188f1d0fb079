/*
 * Robolectric tests of two background checks: opening the doctor's home activity must queue
 * CallConflictCheckService, and a NotificationCheckService fed an unread count must post a
 * notification and set a preference flag. Each test drives the component directly and feeds it
 * only the reply passed in.
 */
package com.zenvitor.practicemanagement;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.CallConflictCheckService;
import services.NotificationCheckService;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background checks: the call-conflict check runs once the doctor's home opens; unread notifications are notified. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void openingTheDoctorsHomeStartsTheCallConflictCheck() {
        Robolectric.buildActivity(Activity_pm_home.class).setup();
        // getNextStartedService takes the earliest start queued since setup, so the check must be
        // the first service the home screen starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallConflictCheckService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unreadNotificationsAreCountedOnTheAppsChannelAndOpenTheNotifications() {
        NotificationCheckService service = Robolectric.buildService(NotificationCheckService.class).get();
        // Total "3" is the only reply field, and it reaches the title as "You have 3 unread
        // notifications"; 0 is the request code the service gets.
        service.WebserviceResponse(Replies.ok(Replies.item("Total", "3")), true, "", 0);

        NotificationManager manager = (NotificationManager) PracticeManager.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up by id 1, so the service must post under that id.
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("You have 3 unread notifications", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Android 8 and later post only a notification that names its channel.
        assertEquals("pushNotification", notice.getChannelId());
        // The flag is read through a fresh PrefManager, so the service must have stored it in
        // preferences.
        assertTrue(new PrefManager(PracticeManager.mContext).getNotificationStatus());
    }
}
