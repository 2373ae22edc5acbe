package raltafen.fineweather.widget.dialogs;

/**
 * A widget's option screen that also offers the clock widget's presets.
 */
public interface OptionsDialog {
    /**
     * Opens the clock widget's presets from this options screen.
     */
    void showPresets();
}
