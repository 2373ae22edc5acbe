/*
 * Accepts every folder so it can be browsed. Files pass only when the name ends in .ttf or .otf in
 * any letter case, for example Font.TTF.
 */
package raltafen.fineweather.widget.dialogs;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class FontFileFilter implements FileFilter {
    final FilePickerDialog dialog;

    FontFileFilter(FilePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean accept(File file) {
        boolean retval = true;
        if (!file.isDirectory()) {
            //if not a dir, check the extension
            String name = file.getName().toLowerCase(Locale.US);
            retval = name.endsWith(".ttf") || name.endsWith(".otf");
        }
        return retval;
    }
}
