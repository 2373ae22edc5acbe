package raltafen.fineweather.widget.models;

/**
 * A weather condition code with its localized text, as shown in the alert rule spinner; sorted
 * by text.
 */
public class WeatherDescModel implements Comparable<WeatherDescModel> {

    public final int code;
    public final String text;

    public WeatherDescModel(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public int compareTo(WeatherDescModel another) {
        // Ordered by text in String order, which is case-sensitive; two conditions with equal text
        // compare as equal whatever their codes.
        return text.compareTo(another.text);
    }

    @Override
    public String toString() {
        return text;
    }
}
