/*
 * Callback that receives the image string of the background a user has just selected.
 */
package raltafen.fineweather.widget.adapters;

public interface BackgroundSelectionListener {

    public void onBackgroundSelected(String imageURL);
}
