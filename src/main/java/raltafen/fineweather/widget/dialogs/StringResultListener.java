/*
 * Receives a picked string: a preset's JSON, or null when Back is pressed.
 */
package raltafen.fineweather.widget.dialogs;

public interface StringResultListener {
    void onStringPicked(String json);
}
