package raltafen.fineweather.widget.dialogs;

import android.content.Intent;

import raltafen.fineweather.widget.R;

/**
 * State of the file picker: the folder to open (the intent's "START_PATH", later the folder of the
 * last pick), the file picked, and the icons of its rows.
 */
class FileDialogSettings {
    String lastPath;
    String selectedPath;
    final int sdCardIcon = R.drawable.fd_sdcard;
    final int upIcon = R.drawable.fd_up;
    final int folderIcon = R.drawable.fd_folder;
    final int fileIcon = R.drawable.fd_file;

    FileDialogSettings(Intent intent) {
        // Null when the intent carries no START_PATH extra.
        lastPath = intent.getStringExtra("START_PATH");
    }
}
