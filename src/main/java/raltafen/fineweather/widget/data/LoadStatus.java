/*
 * Outcomes a load can report. ResultHolder starts at FAIL until a status is set.
 */
package raltafen.fineweather.widget.data;

public enum LoadStatus {
    OK, CACHED, FAIL, DO_NOT_UPDATE_IF_SAME_LOC
}
