/*
 * AddLocationDialog's onDismiss calls onDismissed, when a callback is set.
 */
package raltafen.fineweather.widget.dialogs;

public interface DismissCallback {
	void onDismissed();
}
