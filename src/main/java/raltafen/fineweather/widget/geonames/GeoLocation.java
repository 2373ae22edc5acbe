package raltafen.fineweather.widget.geonames;

/**
 * A place that a widget shows the weather for, found by a GeoNames search or by geocoding; Settings
 * keeps one serialized per widget.
 */
public interface GeoLocation {

	/**
	 * Coordinates are kept as text, not numbers.
	 */
	String getLat();

	String getLng();

	String getToponymName();

	/**
	 * The place's name, as alert notifications and the forecast's location name show it.
	 */
	String getName();

	/**
	 * The line that lists this place among the search results to choose from.
	 */
	String getChoiceLabel();

	/**
	 * The label that the widget's screens show for this place.
	 */
	String getLabelToDisplay();

	/**
	 * The only setter here; the coordinates and names stay as found.
	 */
	void setLabelToDisplay(String labelToDisplay);
}
