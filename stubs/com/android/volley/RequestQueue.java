/* Stand-in for Volley RequestQueue: sends each request by HttpURLConnection on a worker thread and delivers the result on the main thread. */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a worker thread, retrying timeouts, and posts the result to the main
 * thread unless the request was cancelled; unlike Volley's queue, it needs no start() and caches
 * nothing.
 */
public class RequestQueue {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ArrayList<Request<?>> pending = new ArrayList<>();

    public <T> Request<T> add(final Request<T> request) {
        synchronized (pending) {
            pending.add(request);
        }
        POOL.execute(() -> {
            T result = null;
            VolleyError error = null;
            if (!request.isCanceled()) {
                try {
                    result = perform(request);
                } catch (VolleyError e) {
                    error = e;
                }
            }
            final T response = result;
            final VolleyError failure = error;
            MAIN.post(() -> {
                synchronized (pending) {
                    pending.remove(request);
                }
                if (request.isCanceled()) return;
                if (failure != null) request.deliverError(failure);
                else request.deliverResponse(response);
            });
        });
        return request;
    }

    /**
     * A null tag here cancels the pending requests whose tag is null, whereas Volley's cancelAll
     * rejects a null tag with an IllegalArgumentException.
     */
    public void cancelAll(Object tag) {
        synchronized (pending) {
            for (Request<?> r : pending) {
                if (r.getTag() == tag) r.cancel();
            }
        }
    }

    private <T> T perform(Request<T> request) throws VolleyError {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        int timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                return execute(request, timeout);
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.maxRetries || request.isCanceled()) throw new VolleyError("Timeout: " + request.getUrl(), e);
                timeout += (int) (timeout * policy.backoffMultiplier);
            }
        }
    }

    private <T> T execute(Request<T> request, int timeout) throws SocketTimeoutException, VolleyError {
        HttpURLConnection conn = null;
        try {
            if (request.getMethod() < 0 || request.getMethod() >= METHODS.length) throw new VolleyError("Unsupported method " + request.getMethod());
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(METHODS[request.getMethod()]);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getKey() != null && h.getValue() != null) conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            byte[] body = request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT ? request.getBody() : null;
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = readAll(in);
            // Error statuses give a plain VolleyError and the body is dropped, while Volley
            // attaches the response to the error.
            if (code < 200 || code > 299) throw new VolleyError("HTTP " + code + " from " + request.getUrl());
            return request.parseResponse(data, charset(conn.getContentType()));
        } catch (SocketTimeoutException | VolleyError e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new VolleyError(e.toString(), e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) return p.substring(8).replace("\"", "");
            }
        }
        // With no charset in Content-Type this gives UTF-8, whereas Volley's HttpHeaderParser
        // defaults to ISO-8859-1.
        return "UTF-8";
    }
}
