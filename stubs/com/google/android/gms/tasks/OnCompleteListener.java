/* Stand-in for Play services tasks: callback for a task that finished either way. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
