/*
 * Two-state flag for whether something is opened or closed.
 */
package raltafen.fineweather.widget.data;

public enum OpenState {
    OPENED, CLOSED
}
