/* Stand-in for Glide Transformation: changes a decoded resource before it is shown. */
package com.bumptech.glide.load;

import android.content.Context;

import java.security.MessageDigest;

public interface Transformation<T> {
    T transform(Context context, T resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
