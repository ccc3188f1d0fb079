/*
 * Shows the signed-in user's profile. The text fields come from a Model_user_profile_view parcel
 * in the intent, and the avatar comes from the "Photo" entry of the stored login data, appended to
 * IMAGE_BASEPATH. init must run before setData, because setData writes into the views that init
 * looks up. Both the toolbar arrow and the explore button only finish the activity.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import java.util.HashMap;

import model.Model_user_profile_view;

import utils.CircleTransform;
import utils.Global_variable;

public class Activity_em_user_my_profile extends AppCompatActivity {

    ImageView iv_avatar;
    Toolbar toolbar;
    TextView tv_name,tv_designation,tv_email,tv_mobile,tv_description;
    Button btn_explore;
    Bundle extras;
    Model_user_profile_view obj_user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_my_profile);
        init();
        getIntentData();
        setData();
        HashMap<String, String> user = Global_variable.pref.getUserLoginData();
        // The photo path is taken from the login preferences, not from obj_user, so it can differ
        // from the profile shown in the text fields.
        String img_path = Global_variable.IMAGE_BASEPATH + user.get("Photo");
        LoadProfileImage(img_path);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getIntentData() {
        extras = getIntent().getExtras();
        // The "image_url" extra holds the whole profile object, not a URL.
        obj_user = extras.getParcelable("image_url");
    }

    private void setData() {
        tv_name.setText(obj_user.getFirstName());
        tv_designation.setText(obj_user.getDesignation());
        tv_email.setText(obj_user.getEmail1());
        tv_mobile.setText(obj_user.getContact1());
        // The profile text is rendered as HTML by Global_variable.fromHTML, so markup in it is
        // shown formatted.
        tv_description.setText(Global_variable.fromHTML(obj_user.getProfile()));
    }

    private void LoadProfileImage(String url) {
        // Glide crops the image to a circle and shows ic_emptyuser while the image loads. The
        // AUTOMATIC disk cache lets Glide choose what to cache.
        Glide.with(this).load(url)
                .apply(new RequestOptions().dontAnimate().dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(iv_avatar);
    }

    private void init() {
        iv_avatar = findViewById(R.id.iv_image);
        tv_description = findViewById(R.id.tv_description);
        tv_email = findViewById(R.id.tv_email);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_designation = findViewById(R.id.tv_designation);
        tv_name = findViewById(R.id.tv_name);
        btn_explore = findViewById(R.id.btn_explore);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("My profile");
    }
}
