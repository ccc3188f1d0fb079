/*
 * Signs the account out as soon as it opens, then sends it to the login screen. Before the stored
 * session is wiped, it reads the saved theme and FCM token and writes them back afterwards, so
 * those two survive the sign-out. Global_variable.fromUpdate is set first so that later screens
 * can tell this logout came from here.
 */
package com.zenvitor.practicemanagement;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import utils.Global_variable;
import utils.PrefManager;

public class Activity_pm_update extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_update);
        init();
        Global_variable.fromUpdate = true;
        signOut();
    }





    private void signOut() {


        Global_variable.setIsFirstTime(true);
        PracticeManager.SocketDisconnect();
        // The theme and token must be read before clearSession(), because clearSession() would
        // discard them.
        String theme = themeColor();
        PrefManager prefManager = new PrefManager(this);
        String token = prefManager.getFcmTokan();
        prefManager.clearSession();

        PrefManager prefManager1 = new PrefManager(this);
        prefManager1.setTheme(theme);
        // The token is restored only if it is non-null and not the literal text "null". Its status
        // is set to "false", so the token is kept but flagged as not yet sent again.
        if (token != null && !"null".equals(token)) {
            prefManager1.setFcmTokan(token);
            prefManager1.setFcmTokenStatus("false");
        }

        Intent to = new Intent(this, Activity_pm_login.class);
        startActivity(to);
        // finish() removes this screen, so Back from login cannot return to it.
        finish();
    }


    public String themeColor() {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        return prefManager.getTheme();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void init() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
