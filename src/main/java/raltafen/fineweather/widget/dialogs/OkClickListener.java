/*
 * Handles OK in the font file picker. It checks that the selected file loads as a Typeface, copies
 * it into a typefaces folder under the app's files dir, and passes the copy's path to the font
 * callback. Any exception along the way shows an error toast and leaves the callback uncalled.
 */
package raltafen.fineweather.widget.dialogs;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Toast;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;

class OkClickListener implements DialogInterface.OnClickListener {
    final FilePickerDialog dialog;

    OkClickListener(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
                            File file = null;
                            try {
                                //check if the file is a proper font file
                                Typeface.createFromFile(new File(dialog.config.selectedPath));
                                //copy it to the files dir of the application
                                String destinationPath = dialog.getActivity().getFilesDir().getAbsolutePath() + File.separator + "typefaces" ;
                                File destinationDir = new File(destinationPath);
                                if (!destinationDir.exists()) {
                                    // mkdirs also creates any missing parent folders. Its result
                                    // is not checked here, so a failure shows up when the file is
                                    // written.
                                    destinationDir.mkdirs();
                                }
                                // The copy keeps the source's file name, so picking a font with
                                // the same name again writes over the earlier copy.
                                file = new File(destinationDir.getAbsolutePath(), new File(dialog.config.selectedPath).getName());
                                FileOutputStream destination = null;
                                if (!file.exists()) file.createNewFile();
                                // Opening a FileOutputStream on an existing file truncates it
                                // before the copy.
                                destination = new FileOutputStream(file);
                                DeviceUtils.copyFile(new File(dialog.config.selectedPath), destination);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(dialog.getActivity(), dialog.getActivity().getString(R.string.wrong_file_for_typeface), Toast.LENGTH_LONG).show();
                                // file is cleared so the success branch below is skipped after any
                                // error.
                                file = null;
                            }

                            //pass the copied font's path to the callback
                            if (file != null) {
                                // The path passed on points to the app's own copy, not to the file
                                // the user picked.
                                dialog.callback.onFontPicked(file.getAbsolutePath());
                                dialog.dismiss();
                            }
    }
}
