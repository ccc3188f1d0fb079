/*
 * Only one listener is kept, in a static field shared by every receiver instance. Each
 * bindListener call replaces the previous listener, which stays set until it is rebound.
 */
package com.zenvitor.practicemanagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;

//Receives the SMS Retriever broadcast and hands the message text to the bound listener
public class IncomingSms extends BroadcastReceiver {

    private static SmsListener mListener;

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with another action, or with no extras, are ignored. A message is passed on
        // only when both its text and a bound listener exist; otherwise it is dropped.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        String message = intent.getExtras().getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message != null && mListener != null) {
            mListener.messageReceived(message);
        }
    }
}
