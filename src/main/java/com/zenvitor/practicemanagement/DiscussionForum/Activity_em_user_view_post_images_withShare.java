/*
 * Adds a Share button under the image that the parent viewer shows. A click writes the bitmap on
 * screen as a JPEG into the app cache and offers it to other apps through a chooser, using a
 * content URI.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.zenvitor.practicemanagement.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image viewer with a Share button that sends the shown image to another app.
 */
public class Activity_em_user_view_post_images_withShare extends Activity_em_user_view_post_images {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView image = findViewById(R.id.iv_image);
        Button btn_share = new Button(this);
        btn_share.setText("Share");
        ((ViewGroup) image.getParent()).addView(btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable is read when the button is clicked, not in onCreate, so the share
                // uses whatever image has loaded by then.
                shareImage(image.getDrawable());
            }
        });
    }

    private void shareImage(Drawable drawable) {
        // Nothing to share until the image has loaded.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // A fixed name means each share overwrites the previous file.
        File file = new File(getCacheDir(), "share_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority must name a FileProvider whose paths cover the cache directory, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.zenvitor.practicemanagement.fileprovider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI without storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }
}
