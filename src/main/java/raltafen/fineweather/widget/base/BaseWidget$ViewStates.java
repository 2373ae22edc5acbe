package raltafen.fineweather.widget.base;

import java.io.Serializable;

/**
 * What a widget shows: its forecast fresh, read from the cache or marked expired, or a state
 * message while updating or after an error.
 */
public enum BaseWidget$ViewStates implements Serializable {
	UPDATING,
	UPDATED,
	MARK_EXPIRED,
	READED_FORECAST,
	ERROR;
}
