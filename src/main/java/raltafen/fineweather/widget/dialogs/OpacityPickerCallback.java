/*
 * Receives the seek bar's progress when the opacity dialog's OK is pressed.
 */
package raltafen.fineweather.widget.dialogs;

public interface OpacityPickerCallback {
    public void onOpacityChosen(int opacity);
}
