/*
 * Saves the cropped bitmap off the UI thread and returns its location to the caller. A progress
 * dialog is shown first. doInBackground scales the first bitmap and writes it to a time-named file
 * under the app's private files directory. onPostExecute closes the dialog, sets the activity
 * result with the file's Uri string under EXTRA_PATH_TO_FILE and finishes the activity.
 */
package raltafen.fineweather.widget.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveCropImageTask extends AsyncTask<Bitmap, Void, String> {
    private ProgressDialog progressDialog;
    final CropActivity activity;
    String savedPath;

    public SaveCropImageTask(CropActivity ca) {
        super();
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
    protected String doInBackground(final Bitmap... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(final String path) {
        onPathReady(path);
    }

    protected String saveBitmap(Bitmap... params) {
        FileOutputStream out;
        try {
            // The folder is named by the activity's folderName under getFilesDir; mkdirs also
            // creates any missing parent folders.
            String paintPath = activity.getFilesDir().getAbsolutePath() + File.separator + activity.folderName;
            File paintDirectory = new File(paintPath);
            if (!paintDirectory.exists()) {
                paintDirectory.mkdirs();
            }
            // The name comes from the current time in milliseconds, so a save at time 12345 writes
            // 12345.jpg.
            File paintFile = new File(paintDirectory.getAbsolutePath(), String.valueOf(System.currentTimeMillis()) + ".jpg");
            if (!paintFile.exists()) {
                paintFile.createNewFile();
            }
            out = new FileOutputStream(paintFile);
            Bitmap bitmap;
            // Square crops become 200x200 and all others 320x200, whatever the cropped size was;
            // the final false turns off filtering while scaling.
            if (activity.isSquare) {
                bitmap = Bitmap.createScaledBitmap(params[0], 200, 200, false);
            } else {
                bitmap = Bitmap.createScaledBitmap(params[0], 320, 200, false);
            }
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The result is a file: Uri string rather than a plain filesystem path.
            savedPath = Uri.fromFile(paintFile).toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException this is null, and the caller returns RESULT_CANCELED.
        return savedPath;
    }

    protected void onPathReady(final String path) {
        progressDialog.dismiss();
        Intent data = new Intent();
        data.putExtra(Constants.EXTRA_PATH_TO_FILE, path);
        // The extra is set in both cases, so on RESULT_CANCELED it holds null.
        activity.setResult(path != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        activity.finish();
    }
}
