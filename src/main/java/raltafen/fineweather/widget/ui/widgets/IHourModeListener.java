/*
 * Declares a no-argument start callback and one that receives a chosen WeatherHourCondition.
 */
package raltafen.fineweather.widget.ui.widgets;

import raltafen.fineweather.widget.models.WeatherHourCondition;

public interface IHourModeListener {
    void onHourModeStarted();
    void onHourForecastSelected(WeatherHourCondition hourForecast);

}
