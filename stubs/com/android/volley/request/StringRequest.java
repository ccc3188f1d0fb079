/* Stand-in for Volley (volleyplus) StringRequest: hands the response body as a String to its listener. */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseResponse(byte[] data, String charset) throws UnsupportedEncodingException {
        // An unknown charset fails the request, while Volley decodes with the platform default.
        return new String(data, charset);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) listener.onResponse(response);
    }
}
