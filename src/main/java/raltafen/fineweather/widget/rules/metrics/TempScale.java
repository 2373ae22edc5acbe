package raltafen.fineweather.widget.rules.metrics;

import raltafen.fineweather.widget.base.Settings.Temps;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Objects of this class used to keep temperatures in cels and farenheits.
 * 
 */
public class TempScale implements Serializable {

	private static final long serialVersionUID = 6907525978831900276L;
	private int tempCels;
	private int tempFarenh;
	public boolean justToDivide = false;

	private TempScale(int tempFarenh, int tempCels) {
		this.tempFarenh = tempFarenh;
		this.tempCels = tempCels;
		
	}
	
	/**
	 * Scales with -60F -50C will be 'temp -> low' scales
	 * Scales with 110F 45C will be 'temp -> high' scales
	 * @param high determines whether scale is low or high
	 */
	public TempScale(boolean high) {
		
		// These are the first and last entries of createScales.
		if (!high){
			tempFarenh = -60;
			tempCels = -50;
		} else {
			tempFarenh = 110;
			tempCels = 45;
		}
	}

	/**
	 * Builds 20 scales, pairing cels[i] with fahr[i] by position, for example 0 C with 30 F and 20
	 * C with 70 F. Both arrays must keep the same length.
	 */
	public static ArrayList createScales(){
		ArrayList array = new ArrayList();
		
		int[] cels = {-50, -45, -40, -35, -30, -25, -20, -15, -10, -5, 0, 5, 10, 15, 20, 25, 30, 35, 40, 45};
		int[] fahr = {-60, -50, -40, -30, -20, -10, -5, 0, 15, 20,  30, 40 ,50, 60 ,70, 80, 85, 90 , 100, 110};
		for (int i = 0; i < cels.length; i++) {
			TempScale scale = new TempScale(fahr[i], cels[i]);
			array.add(scale);
		}
		
		return array;
	}

	public final int getCels() {
		return tempCels;
	}

	/**
	 * Returns 0 for any unit other than Celsius or Fahrenheit.
	 */
	public final int getTemp(Temps temps) {
		int retValue = 0;

		switch (temps) {
		case CELSIUS:
			retValue = tempCels;
			break;
		case FARENHEIT:
			retValue = tempFarenh;
			break;

		default:
			break;
		}

		return retValue;
	}

	/**
	 * Only Celsius takes part, so scales with equal Celsius are equal whatever their Fahrenheit
	 * value. hashCode matches this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TempScale other = (TempScale) obj;
		if (tempCels != other.tempCels) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = 31 + tempCels;
		return hashCode;
	}
	
	@Override
	public String toString() {
		return "farenh: " + tempFarenh + " cels: " + tempCels;
	}

}
