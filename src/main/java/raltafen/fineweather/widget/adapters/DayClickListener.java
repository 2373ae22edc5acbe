/*
 * Callback given the adapter position of a forecast day the user tapped.
 */
package raltafen.fineweather.widget.adapters;

public interface DayClickListener {
    void onDayClicked(int position);
}
