/* Stand-in for Volley (volleyplus) VolleyError: a failed request (no connection, timeout, HTTP error status). */
package com.android.volley.error;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
