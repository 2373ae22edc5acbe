/*
 * Receives an int the user picked, such as the SeekBar value from SeekBarConfirmListener.
 */
package raltafen.fineweather.widget.dialogs;

public interface IntResultListener {
    void onIntPicked(int res);
}
