// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services), which is not
// served to this build.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
