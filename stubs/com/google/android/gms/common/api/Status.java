// Stand-in for com.google.android.gms.common.api.Status (Google Play services), which is not served
// to this build. The stand-in location services give no resolution, so startResolutionForResult
// throws SendIntentException unless a Status was made with a PendingIntent.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a status code, a message and an optional resolution intent, and getStatus returns the
 * Status itself. isSuccess counts any code at or below SUCCESS as success. The message has no
 * getter: it only travels in the parcel, between the code and the intent.
 */
public final class Status implements Result, Parcelable {

    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= CommonStatusCodes.SUCCESS;
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        }
        else {
            throw new IntentSender.SendIntentException("no resolution");
        }
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=" + pendingIntent + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
        PendingIntent.writePendingIntentOrNullToParcel(pendingIntent, dest);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            int statusCode = source.readInt();
            String statusMessage = source.readString();
            return new Status(statusCode, statusMessage, PendingIntent.readPendingIntentOrNullFromParcel(source));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
