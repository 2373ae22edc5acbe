/*
 * Holds one clock preset: its asset file name, the file's JSON text and the name of its icon
 * image.
 */
package raltafen.fineweather.widget.dialogs;

class PresetItem {
    final SelectPresetDialog dialog;
    String fileName;
    String json;
    String iconFile;

    public PresetItem(SelectPresetDialog dialog, String fileName, String json, String icon) {
        this.dialog = dialog;
        this.fileName = fileName;
        this.json = json;
        this.iconFile = icon;
    }
}
