/*
 * Shows one post image full screen in a zoomable TouchImageView. The "img_url" extra picks the
 * source: the strings "1" and "2" load bundled drawables, and any other value is loaded by Glide
 * as a bitmap from that string. The progress bar stays visible and the image stays hidden until a
 * load target receives its resource.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvitor.practicemanagement.PracticeManager;
import com.zenvitor.practicemanagement.R;

import utils.TouchImageView;

public class Activity_em_user_view_post_images extends AppCompatActivity {
    ProgressBar progressbar;
    String img_url;
    private TouchImageView image;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PracticeManager.ThemeCheck(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_user_view_post_images);
        initialize();
        getIntentData();

        // The comparison ignores case, and it is tried before the URL path, so these two values
        // never reach Glide as URLs.
        if (img_url.equalsIgnoreCase("1")){
            Glide.with(this)
                    .load(R.drawable.ic_nhs_class)
                    .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Each target swaps the indicators only when the resource is ready.
                    image.setImageDrawable(resource);
                    progressbar.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                }
            });
        }
        else if (img_url.equalsIgnoreCase("2")){
            Glide.with(this)
                    .load(R.drawable.mallapati)
                    .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    image.setImageDrawable(resource);
                    progressbar.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                }
            });
        }
        else {
            // asBitmap makes this target receive a Bitmap, unlike the two Drawable targets above.
            RequestBuilder<Bitmap> requestBuilder = Glide
                    .with(this)
                    .asBitmap();
            requestBuilder.load(img_url);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    image.setImageBitmap(resource);
                    progressbar.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void getIntentData() {
        // getExtras is read without a check, so the screen must be started with an "img_url"
        // extra.
        img_url = getIntent().getExtras().getString("img_url");
    }

    private void initialize() {
        progressbar = findViewById(R.id.progressbar);
        image = findViewById(R.id.iv_image);
        // This is the starting state. Only the onResourceReady callbacks reverse it.
        progressbar.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
    }
}
