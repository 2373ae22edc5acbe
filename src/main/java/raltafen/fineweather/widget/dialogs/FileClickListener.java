/*
 * Passes each tap on a file-list row to FilePickerDialog.onFileClick, with the row view, its
 * position and its id.
 */
package raltafen.fineweather.widget.dialogs;

import android.view.View;
import android.widget.AdapterView;

class FileClickListener implements AdapterView.OnItemClickListener {
    final FilePickerDialog dialog;

    FileClickListener(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.onFileClick(view, i, l);
    }
}
