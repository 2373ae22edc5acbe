/*
 * Single-value enum marking a network failure.
 */
package raltafen.fineweather.widget.data;

public enum NetworkError {

    NETWORK_FAIL

}
