/*
 * Loads the picked image for cropping off the UI thread. onPreExecute shows an indeterminate
 * progress dialog, and doInBackground decodes the Uri into a bitmap downsampled with a limit of
 * 800. onPostExecute then hides the dialog, puts the bitmap in the crop view, enables the apply
 * button and schedules CropLayoutRunnable to set the crop frame.
 */
package raltafen.fineweather.widget.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.util.DeviceUtils;

class LoadCropImageTask extends AsyncTask<Uri, Void, Bitmap> {
    final CropActivity activity;
    ProgressDialog progressDialog;

    LoadCropImageTask(CropActivity ca) {
        activity = ca;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.working));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    protected Bitmap loadBitmap(Uri... params) {
        Bitmap result = null;
        try {
            // Only the first Uri is used; any failure, including an empty argument array, is
            // printed and yields a null bitmap.
            result = DeviceUtils.decodeSampledBitmap(params[0], activity, 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onBitmapLoaded(final Bitmap result) {
        progressDialog.dismiss();
        // On a failed load the view is given null, and the apply button is still enabled.
        activity.cropImageView.setImageBitmap(result);
        activity.applyButton.setEnabled(true);
        // The runnable runs on the activity's handler 200 ms later, so the frame settings are
        // applied after the image has been set.
        activity.handler.postDelayed(new CropLayoutRunnable(this), 200);
    }
}
