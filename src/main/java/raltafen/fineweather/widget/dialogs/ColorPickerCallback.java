package raltafen.fineweather.widget.dialogs;

/**
 * onCancel covers both the Cancel button and back or outside dismissal.
 */
public interface ColorPickerCallback {
    /**
     * Called when the user selects a color and click the OK button.
     */
    void onColorChosen(ColorPickerDialog ambilWarnaDialog, int color);

    /**
     * Called when the user cancels the dialog.
     */
    void onCancel(ColorPickerDialog picker);
}
