/* Stand-in for Glide BitmapTransformation: base for Bitmap transformations such as the app's CircleTransform. */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    /**
     * This always allocates a new Bitmap, whereas Glide's pool reuses recycled ones when it can.
     */
    private static final BitmapPool POOL = (width, height, config) ->
            Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);

    public BitmapTransformation() {
    }

    public BitmapTransformation(Context context) {
    }

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        return transform(POOL, resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
