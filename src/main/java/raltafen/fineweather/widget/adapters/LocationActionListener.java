/*
 * Callbacks for a tap and a long press on a location row, each given its position.
 */
package raltafen.fineweather.widget.adapters;

public interface LocationActionListener {

    void onLocationClicked(int position);

    void onLocationLongClicked(int position);
}
