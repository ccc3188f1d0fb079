/*
 * Single-method callback that receives a message's text as a String.
 */
package com.zenvitor.practicemanagement;

public interface SmsListener {
    void messageReceived(String messageText);
}
