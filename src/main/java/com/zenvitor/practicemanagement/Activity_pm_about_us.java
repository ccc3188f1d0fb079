/*
 * Shows an about screen whose views open a mail app addressed to a fixed recipient or the phone
 * dialer with a fixed number. onCreate runs the theme check before super.onCreate and the layout,
 * then calls init to bind views, set up the toolbar and fill in the version label, and only then
 * attaches the click listeners. The activity is also its seek bar's listener: a touch on the bar
 * cancels the scroll animator when mScrolling is set.
 */
package com.zenvitor.practicemanagement;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Implements the seek bar listener itself; init registers this instance on the seek bar.
 */
public class Activity_pm_about_us extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private int exit=0;
    private SeekBar mSeekBar;
    /**
     * Held so stopScrollAnimation can cancel it; null means there is nothing to cancel.
     */
    private ValueAnimator mScrollAnimator;
    private boolean mScrolling;
    TextView tv_call,tv_callUs,tv_contactus,tv_version_name,tv_email;
    Toolbar toolbar;
    ImageView iv_callUs,iv_contactus,iv_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it changes on the activity
        // is in place before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_about_us);

        // Must run before the listeners below, because they are set on fields that only init
        // assigns; calling them earlier would throw a NullPointerException.
        init();

        tv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recipient goes in the mailto address as well as in EXTRA_EMAIL, so apps that
                // read only the URI still fill it in.
                String[] TO={"info@company.example"};
                // ACTION_VIEW with mailto data lets the system pick a mail app; startActivity
                // throws ActivityNotFoundException if no app handles it.
                Intent email=new Intent(Intent.ACTION_VIEW);
                Uri data=Uri.parse("mailto:"+TO[0]+"?subject="+ Uri.encode("")+"&body="+Uri.encode(""));
                email.putExtra(Intent.EXTRA_EMAIL,TO);
                email.setData(data);
                startActivity(email);
            }
        });
        // Builds the same intent as the handler above, so changing the recipient means editing all
        // three copies.
        iv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] TO={"info@company.example"};
                Intent email=new Intent(Intent.ACTION_VIEW);
                Uri data=Uri.parse("mailto:"+TO[0]+"?subject="+ Uri.encode("")+"&body="+Uri.encode(""));
                email.putExtra(Intent.EXTRA_EMAIL,TO);
                email.setData(data);
                startActivity(email);
            }
        });
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] TO={"info@company.example"};
                Intent email=new Intent(Intent.ACTION_VIEW);
                Uri data=Uri.parse("mailto:"+TO[0]+"?subject="+ Uri.encode("")+"&body="+Uri.encode(""));
                email.putExtra(Intent.EXTRA_EMAIL,TO);
                email.setData(data);
                startActivity(email);
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callUs();
            }
        });
        tv_callUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callUs();
            }
        });
        iv_callUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callUs();
            }
        });
    }
    private void init() {
        tv_call=findViewById(R.id.tv_call);
        tv_callUs=findViewById(R.id.tv_callUs);
        tv_version_name=findViewById(R.id.tv_version_name);
        tv_contactus=findViewById(R.id.tv_contactus);
        tv_email=findViewById(R.id.tv_email);

        mSeekBar = findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);

        iv_contactus=findViewById(R.id.iv_contactus);
        iv_callUs=findViewById(R.id.iv_callUs);
        iv_icon=findViewById(R.id.iv_icon);

        toolbar=findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so getSupportActionBar returns it for the up-button
        // and title settings that follow.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("About us");
        toolbar.setTitleTextColor(Color.WHITE);
        // The navigation arrow ends this activity, returning to whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Appends the fixed text " 5.9" to the app name string, so an app name of "PM" shows as
        // "PM 5.9".
        tv_version_name.setText(getResources().getText(R.string.app_name)+" 5.9");
        iv_icon.setVisibility(View.VISIBLE);
    }
    private void callUs() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so it needs no call permission.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100000"));
        startActivity(intent);
    }

    private void stopScrollAnimation() {
        // Cancelling and then nulling makes a second call a no-op, and leaves the field null as
        // the sign that no animation is running.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The animator is cancelled only when mScrolling is set; otherwise a touch leaves it
        // untouched.
        if (mScrolling) {
            stopScrollAnimation();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
