/* Stand-in for Glide RequestBuilder: loads a URL, file path, content Uri or resource off the main thread, decodes, transforms and delivers it on the main thread. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes one image on a pool of three threads, downsamples and transforms it, then delivers it on
 * the main thread through the listener or the target. Unlike Glide, it has no disk cache, and a
 * superseded load is not cancelled: its work still runs and only its result is dropped.
 */
public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // Remote and resource images only: local files are often rewritten under the same path.
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final WeakHashMap<View, Object> ACTIVE = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private final RequestOptions options = new RequestOptions();
    private Object model;
    private RequestListener<T> listener;
    private TransitionOptions transitionOptions;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<T> transition(TransitionOptions transitionOptions) {
        this.transitionOptions = transitionOptions;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public Target<T> into(final ImageView view) {
        Target<T> target = new Target<T>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
                else view.setImageDrawable((Drawable) resource);
                if (transition != null) transition.transition(resource, view);
            }
        };
        return start(target, view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return start(target, null);
    }

    private <Y extends Target<T>> Y start(final Y target, final View view) {
        final Object token = new Object();
        // Only ImageView loads get this token, so a custom Target receives every load started into
        // it, whereas Glide clears the target's earlier request.
        if (view != null) ACTIVE.put(view, token);
        final Object model = this.model;
        final RequestListener<T> listener = this.listener;
        final TransitionOptions transitionOptions = this.transitionOptions;
        final Transformation<Bitmap> transformation = options.getTransformation();
        final Drawable placeholder = options.getPlaceholderId() != 0 ? context.getDrawable(options.getPlaceholderId()) : null;
        int width = options.getOverrideWidth();
        int height = options.getOverrideHeight();
        if (width <= 0 && view != null && view.getWidth() > 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        // Without an override size or a laid-out view, the screen size is used at once, whereas
        // Glide waits for the view or target to report its size.
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        final int reqWidth = width;
        final int reqHeight = height;
        final boolean cacheable = model instanceof Integer
                || (model instanceof String && ((String) model).matches("(?i)^https?://.*"));
        final String key = model + "|" + reqWidth + "x" + reqHeight + "|" + (transformation == null ? "" : transformation.getClass().getName());
        target.onLoadStarted(placeholder);
        Bitmap cached = cacheable ? CACHE.get(key) : null;
        if (cached != null) {
            deliver(target, cached, model, listener, DataSource.MEMORY_CACHE, null);
            return target;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = decode(model, reqWidth, reqHeight);
                if (bitmap != null && transformation != null) bitmap = transformation.transform(context, bitmap, reqWidth, reqHeight);
            } catch (Exception | OutOfMemoryError e) {
                error = e;
            }
            final Bitmap result = bitmap;
            final Throwable failure = error;
            MAIN.post(() -> {
                if (view != null && ACTIVE.get(view) != token) return;
                if (view != null) ACTIVE.remove(view);
                if (result == null) {
                    GlideException e = new GlideException("Failed to load resource " + model, failure);
                    if (listener == null || !listener.onLoadFailed(e, model, target, true)) target.onLoadFailed(placeholder);
                    return;
                }
                if (cacheable) CACHE.put(key, result);
                boolean remote = model instanceof String && ((String) model).matches("(?i)^https?://.*");
                deliver(target, result, model, listener, remote ? DataSource.REMOTE : DataSource.LOCAL, transitionOptions);
            });
        });
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<T> target, Bitmap bitmap, Object model, RequestListener<T> listener, DataSource source, final TransitionOptions transitionOptions) {
        T resource = (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        if (listener != null && listener.onResourceReady(resource, model, target, source, true)) return;
        target.onResourceReady(resource, transitionOptions == null ? null : (current, v) -> {
            if (v != null) transitionOptions.run(v);
        });
    }

    private Bitmap decode(Object model, int reqWidth, int reqHeight) throws IOException {
        if (model instanceof Integer) {
            Drawable drawable = context.getDrawable((Integer) model);
            if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        String s = (String) model;
        if (s == null || s.isEmpty()) throw new IOException("Empty model");
        byte[] data;
        if (s.matches("(?i)^https?://.*")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(s).openConnection();
            // The timeouts are fixed at 15 s here, while Glide's default is 2.5 s.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode() + " for " + s);
                data = readAll(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } else if (s.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            data = readAll(context.getContentResolver().openInputStream(Uri.parse(s)));
        } else {
            data = readAll(new FileInputStream(s));
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        // Only power-of-two subsampling is done, and it stops as soon as either side would fall
        // below the request. For example, a 4000x3000 image asked at 1080x1920 keeps sample 1,
        // because 3000/2 is under 1920. Glide scales further toward the target size.
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) throw new IOException("Cannot decode image " + s);
        return bitmap;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) throw new IOException("No stream");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
