/* Stand-in for Volley (volleyplus) AuthFailureError: checked error a request may throw while building headers or params. */
package com.android.volley.error;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
