/*
 * Declares one no-argument callback for the end of hour forecast mode.
 */
package raltafen.fineweather.widget.ui.widgets;

public interface IHourModeEndedListener {
  void onHourForecastModeEnded();
}
