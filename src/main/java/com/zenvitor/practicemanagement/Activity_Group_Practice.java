/*
 * Shows the contact screen for the group practice feature. It reuses the about-us layout and
 * replaces its version line with a prompt to get in touch, and the toolbar back arrow closes the
 * activity. After onCreate sets up the toolbar, initialization looks up the views. It wires three
 * email views to open a mail app and three call views to open the dialer through callUs. The view
 * fields are the only shared state, and they are set only once initialization has run.
 */
package com.zenvitor.practicemanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Activity_Group_Practice extends AppCompatActivity {
    Toolbar toolbar;
    TextView tv_version_name, tv_callUs, tv_contactus, tv_email, tv_call, tv_about_us_version_name;
    ImageView iv_callUs, iv_contactus,iv_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ThemeCheck runs before super.onCreate and setContentView, so whatever it applies to the
        // activity is in effect before the layout is inflated.
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_about_us);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Group Practice");
        // The up arrow finishes the activity rather than navigating to a parent, so the user
        // returns to whichever screen started this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_about_us_version_name=findViewById(R.id.tv_about_us_version_name);
        // The version text view gets a fixed prompt instead of a version, because the layout is
        // the about-us one.
        tv_about_us_version_name.setText("To use this feature kindly contact us");
        // initialization must run after setContentView, since every findViewById inside it
        // searches the inflated layout.
        initialization();
    }

    private void initialization() {
        tv_call=findViewById(R.id.tvcall);
        tv_callUs=findViewById(R.id.tv_callus);
        // tv_version_name is the same view found in onCreate, so both fields refer to the prompt
        // text.
        tv_version_name=findViewById(R.id.tv_about_us_version_name);
        tv_contactus=findViewById(R.id.tv_email_us);
        tv_email=findViewById(R.id.tv_email);
        iv_contactus=findViewById(R.id.iv_email_us);
        iv_callUs=findViewById(R.id.iv_callus);
        iv_icon=findViewById(R.id.iv_icon);

//Email
        tv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recipientList = "contact@support.example";
                // Splitting on commas gives one array entry per address, so the single address
                // here becomes a one-element array for EXTRA_EMAIL.
                String[] recipients = recipientList.split(",");
                String subject = "";
                String message = "";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Subject and body are empty; the recipients go in the mailto address as well as
                // in EXTRA_EMAIL, so mail apps that ignore the extra still fill them in.
                String data = "mailto:" + recipientList + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message);
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.setData(Uri.parse(data));
                startActivity(intent);
            }
        });
        // The image and the other two text views repeat the same intent build, so a change to the
        // recipient or the message must be made in all three listeners.
        iv_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recipientList = "contact@support.example";
                String[] recipients = recipientList.split(",");
                String subject = "";
                String message = "";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String data = "mailto:" + recipientList + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message);
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.setData(Uri.parse(data));
                startActivity(intent);
            }
        });
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recipientList = "contact@support.example";
                String[] recipients = recipientList.split(",");
                String subject = "";
                String message = "";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String data = "mailto:" + recipientList + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message);
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.setData(Uri.parse(data));
                startActivity(intent);
            }
        });
//Calling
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

    private void callUs() {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
        // call, so no call-phone permission is needed.
        Intent call_Intent = new Intent(Intent.ACTION_DIAL);
        call_Intent.setData(Uri.parse("tel:" + "0000000000"));
        startActivity(call_Intent);

    }
}
