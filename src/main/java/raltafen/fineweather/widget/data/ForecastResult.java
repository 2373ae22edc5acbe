/*
 * Raw-typed result holder, so its value is an untyped Object with a load status.
 */
package raltafen.fineweather.widget.data;

public class ForecastResult extends ResultHolder {
}
