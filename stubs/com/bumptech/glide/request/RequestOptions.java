/* Stand-in for Glide RequestOptions: placeholder, override size and Bitmap transformation of a load. */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private int placeholderId;
    private int overrideWidth;
    private int overrideHeight;
    private Transformation<Bitmap> transformation;
    private boolean transformSet;

    /**
     * The strategy is dropped in this stub; Glide keeps it and uses it for the load's disk
     * caching.
     */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Does nothing in this stub; in Glide it turns off the load's transition animation.
     */
    public RequestOptions dontAnimate() {
        return this;
    }

    public RequestOptions dontTransform() {
        transformation = null;
        transformSet = true;
        return this;
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        transformSet = true;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.overrideWidth > 0) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (other.transformSet) transform(other.transformation);
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }
}
