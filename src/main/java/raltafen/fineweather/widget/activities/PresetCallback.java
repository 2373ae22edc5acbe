/*
 * Callback through which a chosen preset is handed over as its raw string.
 */
package raltafen.fineweather.widget.activities;

public interface PresetCallback {
    void onPresetSelected(final String raw);
}
