package raltafen.fineweather.widget;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import raltafen.fineweather.widget.util.DeviceUtils;

/**
 * Decodes the picked image off the UI thread and puts it in the crop view, its crop frame fixed to
 * the widget's width and height when they are given; cropping is possible once an image is there.
 */
class CropImageTask extends AsyncTask<Uri, Void, Bitmap> {
    final CropActivity activity;

    CropImageTask(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        try {
            return DeviceUtils.decodeSampledBitmap(params[0], activity, 800);
        } catch (Exception e) {
            // Any decoding failure yields null, which leaves the crop view as it was.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result == null) {
            return;
        }
        activity.bitmap = result;
        activity.cropView.setImageBitmap(result);
        // A zero or negative size leaves the frame free in shape.
        if (activity.width > 0 && activity.height > 0) {
            activity.cropView.setFixedAspectRatio(true);
            activity.cropView.setAspectRatio(activity.width, activity.height);
        }
        // Enabled once an image is in place, so cropping has something to work on.
        activity.cropButton.setEnabled(true);
    }
}
