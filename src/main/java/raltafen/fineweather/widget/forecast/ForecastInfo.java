package raltafen.fineweather.widget.forecast;

import java.io.Serializable;

/**
 * Holds the query and location details that go with a forecast. It is serializable, so keep the
 * serialVersionUID to read stored copies.
 */
public class ForecastInfo implements Serializable {
	
	private static final long serialVersionUID = 5807459238812805955L;
	private String mUnitSystem;
	private String query;
	private String requestType;
	private String mLatitudeData;
	private String mLongtitudeData;
	private String mCityData;
	private String mPostalCodeData;
	private String mForecastDateData;
	
	private String mCurrentDateTimeData;
	private String locationName;
	public final String getCityData() {
		return mCityData;
	}
	public final void setCityData(String mCityData) {
		this.mCityData = mCityData;
	}
	public final void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	public final void setQuery(String query) {
		this.query = query;
	}
	public final void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	/**
	 * Completes the info before a forecast is shown: one stored without its city takes the name of
	 * the location that it was loaded for.
	 */
	public final void validate() {
		if (mCityData == null || mCityData.length() == 0) {
			mCityData = locationName;
		}
	}
	
	

}
