/* Stand-in for Play services SMS Retriever: starting to listen always succeeds. */
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    /**
     * Succeeds at once without listening for any SMS, unlike Play services, which waits up to five
     * minutes.
     */
    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
