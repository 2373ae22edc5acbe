/*
 * Orders files by their full path, ignoring case. For example, /fonts/b.ttf sorts before
 * /fonts/C.ttf, though a case-sensitive compare would put C first.
 */
package raltafen.fineweather.widget.dialogs;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator<File> {
    final FilePickerDialog dialog;

    FileComparator(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int compare(File o, File o1) {
        return compareByPath(o, o1);
    }

    public int compareByPath(File o, File o1) {
        return o.getPath().compareToIgnoreCase(o1.getPath());
    }
}
