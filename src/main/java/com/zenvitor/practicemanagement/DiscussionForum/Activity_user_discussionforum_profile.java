package com.zenvitor.practicemanagement.DiscussionForum;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import utils.CircleTransform;
import utils.Global_variable;

/**
 * Profile of a forum member opened from a post: the my-profile screen (the caller passes the member
 * under "image_url" too), with that member's own photo and name as the title.
 */
public class Activity_user_discussionforum_profile extends Activity_em_user_my_profile {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate so they override any title or avatar the parent screen
        // sets.
        getSupportActionBar().setTitle(obj_user.getFirstName());
        // The photo field is a path under IMAGE_BASEPATH; ic_emptyuser shows until it loads, and
        // the result is cropped to a circle.
        Glide.with(this).load(Global_variable.IMAGE_BASEPATH + obj_user.getPhoto())
                .apply(new RequestOptions().dontAnimate().dontTransform()
                        .transform(new CircleTransform(PracticeManager.mContext))
                        .placeholder(R.drawable.ic_emptyuser).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(iv_avatar);
    }
}
