/*
 * Class with no fields or methods.
 */
package raltafen.fineweather.widget.data;

public class WeatherSettings {
}
