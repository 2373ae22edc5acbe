package raltafen.fineweather.widget.geonames;

import java.io.Serializable;

import org.json.simple.JSONObject;

public class GeoNamesResponse implements GeoLocation, Serializable {
	private String labelToDisplay;

	private static final long serialVersionUID = -7409150368030117316L;
	/**
	 * Builds a response from one GeoNames JSON entry, or returns null when the entry is rejected
	 * or a field has an unexpected type, so callers must skip nulls.
	 */
	public static GeoNamesResponse parse(JSONObject obj) {
		String fclName = (String) obj.get("fclName");
		Long population = (Long) obj.get("population");
		
		// Only take into account cities that are above 0 population
		if (!(fclName.contains("city") && population > 0)) {
			return null;
		}
		GeoNamesResponse response = new GeoNamesResponse();
		try
		{
			Long geoId = null;
			// The parser may hand coordinates over as Double or as String; any other type leaves
			// the field null.
			Object lng = obj.get("lng");
			if (lng instanceof Double) {
				response.lng = String.valueOf(lng);
			} else if (lng instanceof String) {
				response.lng = (String) lng;
			}
			
			Object lat = obj.get("lat");
			if (lat instanceof Double) {
				response.lat = String.valueOf(lat);
			} else if (lat instanceof String) {
				response.lat = (String) lat;
			}
			// A geonameId that is not a Long throws ClassCastException, which drops the whole
			// entry. A missing one becomes the text "null".
			geoId = (Long) obj.get("geonameId");
			response.geonameId = String.valueOf(geoId);
			response.fcl = (String) obj.get("fcl");
			response.fcode = (String) obj.get("fcode");
			response.countryCode = (String) obj.get("countryCode");
			response.toponymName = (String) obj.get("toponymName");
			response.countryName = (String) obj.get("countryName");
			response.name = (String) obj.get("name");
			response.population = String.valueOf(population);

		} catch (ClassCastException e) {
			return null;
		}

		return response;
	}

	private String countryCode = "";

	public final String getCountryCode() {
		return countryCode;
	}

	@Override
	public final void setLabelToDisplay(String labelToDisplay) {
		this.labelToDisplay = labelToDisplay;
	}

	private String geonameId;
	private String countryName = "";
	private String fcl;
	private String fcode;

	private String lng;
	private String lat;
	private String toponymName;
	private String name;
	private String population;

	@Override
	public final String getLat() {
		return lat;
	}

	@Override
	public final String getToponymName() {
		return toponymName;
	}

	@Override
	public final String getLng() {
		return lng;
	}

	@Override
	public final String getLabelToDisplay() {
		return labelToDisplay;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getChoiceLabel() {
		return countryName == null || countryName.isEmpty() ? name : name + ", " + countryName;
	}

	@Override
	public String toString() {
		String string = "";
		string += countryCode + " ";
		string += toponymName + " ";
		string += name + " ";
		string += lat + " ";
		string += lng + " ";
		string += geonameId + " ";
		string += countryName + " ";
		string += fcl + " ";
		string += fcode + " ";
		string += lng + " ";
		string += population + " ";

		return string;
	}

}
