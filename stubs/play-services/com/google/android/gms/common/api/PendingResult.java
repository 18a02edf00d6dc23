/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.common.api;

/** A result that is known when it is made: the callback gets it at once. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
