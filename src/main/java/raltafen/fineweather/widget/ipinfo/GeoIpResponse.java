/*
 * Carries the fields of one IP geolocation lookup, with status starting as UNKNOWN until it is
 * set. The coordinate setters take raw JSON values and keep them as strings, so callers can pass
 * parsed values straight in.
 */
package raltafen.fineweather.widget.ipinfo;

public final class GeoIpResponse {
	public enum StatusCode {
		OK, ERROR, UNKNOWN;
	}

	private StatusCode status = StatusCode.UNKNOWN;
	private String ip;
	private String country;
	private String region;
	private String regionName;
	private String city;
	private String zip;
	private String timezone;
	private String latitude;
	private String longitude;
	private String isp;

	public final String getLatitude() {
		return latitude;
	}

	/**
	 * A Double such as 48.85 becomes "48.85", and a String is kept as is. Any other type, null
	 * included, leaves the previous value unchanged.
	 */
	public final void setLatitude(Object latitude) {
		if (latitude instanceof Double) {
			this.latitude = String.valueOf(latitude);
		} else if (latitude instanceof String) {
			this.latitude = (String) latitude;
		}
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final void setLongitude(Object longitude) {
		if (longitude instanceof Double) {
			this.longitude = String.valueOf(longitude);
		} else if (longitude instanceof String) {
			this.longitude = (String) longitude;
		}
	}

	public final void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setZip(String zip) {
		this.zip = zip;
	}

	public final void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public final String toString() {
		return status + ip + country + region + regionName + city + zip
				+ timezone + latitude + longitude + isp;
	}
}
