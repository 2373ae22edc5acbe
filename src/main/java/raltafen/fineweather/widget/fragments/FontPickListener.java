/*
 * Callback that receives the path of a font the user picked.
 */
package raltafen.fineweather.widget.fragments;

public interface FontPickListener {
    void onFontPicked(String input);
}
