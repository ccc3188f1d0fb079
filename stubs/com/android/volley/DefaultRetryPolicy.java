/* Stand-in for Volley DefaultRetryPolicy: timeout, retries on timeout and backoff used by RequestQueue. */
package com.android.volley;

/**
 * Holds values only; RequestQueue reads the fields, while Volley's class keeps its own retry
 * state.
 */
public class DefaultRetryPolicy {
    final int timeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
