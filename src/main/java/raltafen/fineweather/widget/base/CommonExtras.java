/*
 * Maps each constant to a fixed lowercase string key, read through its public value field.
 */
package raltafen.fineweather.widget.base;

public enum CommonExtras {
	WidgetId("widgetid"), Rule("rule"), Forecast("forecast"), RulesList( "ruleslist"), Action(
			"action");
	
	public String value;

	private CommonExtras(String value) {
		this.value = value;		
	}
}
