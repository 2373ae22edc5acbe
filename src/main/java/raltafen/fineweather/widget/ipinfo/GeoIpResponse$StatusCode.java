package raltafen.fineweather.widget.ipinfo;

public enum GeoIpResponse$StatusCode {
	/**
	 * UNKNOWN is the value a response holds before any status is set.
	 */
	OK, ERROR, UNKNOWN;
}
