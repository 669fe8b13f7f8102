/*
 * Holds fixed texts as constants; PODELI_SA_DRUGIMA is the chooser title that CommandShareData
 * shows.
 */
package com.tallarix.android.text;

/**
 * The framework's fixed texts, in the app's language (English).
 */
public class ConstText
{
	public static final String ПОДЕШАВАЊА = "Settings";
	/**
	 * Starts with a space so it can follow a title without extra joining.
	 */
	public static final String ОМИЉЕНИ_СУФИКС = " (favorites)";
	public static final String PODELI_SA_DRUGIMA = "Share with others";
	public static final String ГРЕШКА_ВЕРОВАТНО_НИЈЕ_ЈОШ_УБЕК_ИНСТАЛИРАНА_БАЗА_ИЛИ_НЕМА_ДОКУМЕНАТА_ТРАЖЕНОГ_ТИПА = "Error: the database is probably not installed yet, or there are no documents of the requested type";
}
