/*
 * Opens a dialog at startup listing every Conditions.Weather value by its toString text. A
 * TestWeatherDialogListener handles the choice and receives both the labels and the enum values.
 * The widget id from the launching intent, or 0 if it is absent, is kept in a protected field.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.conditions.Conditions;

@Deprecated
public class ShowDialogForTestingActivity extends Activity {

	protected int widgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		widgetId = getIntent().getIntExtra(CommonExtras.WidgetId.value, 0);
		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog adb = null;
		switch (id) {
		case 0:
			Conditions.Weather[] weathers = Conditions.Weather.values();
			String[] weatherStrings = new String[weathers.length];
			// Label i matches enum i, so a clicked position maps back to its Weather value.
			for (int i = 0; i < weathers.length; i++) {
				weatherStrings[i] = weathers[i].toString();
			}
			adb = new AlertDialog.Builder(this).setTitle("Что показать?").setItems(weatherStrings,
					new TestWeatherDialogListener(this, weatherStrings, weathers)).create();
			break;
		default:
			break;
		}
		return adb;
	}
}
