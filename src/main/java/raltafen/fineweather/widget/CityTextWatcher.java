package raltafen.fineweather.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * From the third typed letter on, searches places starting with the text, unless the text already
 * names a found place.
 */
class CityTextWatcher implements TextWatcher {
    final ConfigureWeatherWidgetActivity activity;

    CityTextWatcher(ConfigureWeatherWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Fewer than three letters start no search. A text that is already a cached label came
        // from a pick or a suggestion, so it is not searched again.
        if (text.length() >= 3 && !activity.cache.containsKey(text)) {
            // The new text no longer names a picked place.
            activity.selectedIndex = -1;
            activity.cityProgressBar.setVisibility(View.VISIBLE);
            new SearchCityTask(activity).execute(text);
        }
    }
}
