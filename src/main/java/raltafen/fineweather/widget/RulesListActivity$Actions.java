/*
 * Values passed to the rule editor to say what it should do with a rule.
 */
package raltafen.fineweather.widget;

public enum RulesListActivity$Actions {
	
	EDIT, DELETE, NEW
	

}
