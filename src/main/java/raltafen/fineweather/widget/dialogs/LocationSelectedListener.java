/*
 * Receives the location AddLocationDialog has saved, after dismissing the dialog.
 */
package raltafen.fineweather.widget.dialogs;

import raltafen.fineweather.widget.models.FNLocation;

public interface LocationSelectedListener {
	void onLocationSelected(FNLocation location);
}
