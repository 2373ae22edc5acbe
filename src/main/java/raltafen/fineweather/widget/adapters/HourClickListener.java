/*
 * Callback given the adapter position of an hour the user tapped.
 */
package raltafen.fineweather.widget.adapters;

public interface HourClickListener {
    void onHourClicked(int position);
}
