/*
 * Holds one geocoding result as a GeoLocation, with coordinates and names kept as strings. The
 * lat, lon, type and address-name setters are write-once: each keeps the first non-null value and
 * ignores later calls. setCountry ignores null but otherwise overwrites, and setLabelToDisplay
 * always overwrites.
 */
package raltafen.fineweather.widget.geocode;

import raltafen.fineweather.widget.geonames.GeoLocation;

import java.io.Serializable;

public class GeoCodeResponse implements GeoLocation, Serializable {
	private static final long serialVersionUID = 2207828503337475739L;
	private String lon;
	private String lat;
	private String labelToDisplay;
	private String type;
	private String addressLongName;
	private String country;

	public final String getType() {
		return type;
	}

	@Override
	public final void setLabelToDisplay(String address_label) {
		this.labelToDisplay = address_label;

	}

	@Override
	public final String getLat() {
		return lat;
	}

	public final void setAddressLongName(String address_long_name) {
		if (this.addressLongName == null) {
			this.addressLongName = address_long_name;
		}
	}

	@Override
	public final String getToponymName() {
		return addressLongName;
	}

	public final void setLat(String lat) {
		if (this.lat == null) {
			this.lat = lat;
		}

	}

	@Override
	public final String getLng() {
		return lon;
	}

	public final void setLon(String lon) {
		if (this.lon == null) {
			this.lon = lon;
		}
	}

	@Override
	public final String getLabelToDisplay() {
		return labelToDisplay;
	}

	@Override
	public final String getName() {
		return addressLongName;
	}

	@Override
	public final String getChoiceLabel() {
		return country == null ? addressLongName : addressLongName + ", " + country;
	}

	public final void setType(String type) {
		if (this.type == null) {
			this.type = type;
		}
	}

	public final void setCountry(String country) {
		if (country != null) {
			this.country = country;
		}

	}

	

}
