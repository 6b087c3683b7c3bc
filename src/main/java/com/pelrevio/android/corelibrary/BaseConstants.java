/*
 * Holds shared string keys and a date pattern. mAppTypeEnum is fixed at GOOGLE and decides which
 * store's links, names and review flow BaseCoreFragment uses.
 */
package com.pelrevio.android.corelibrary;

public class BaseConstants {
	// Dialog related items
	public static final String dialogDateMinute = "MINUTE";
	public static final String dialogDateHour = "HOUR";
	public static final String dialogDateDay = "DAY";
	public static final String dialogDateMonth = "MONTH";
	public static final String dialogDateYear = "YEAR";
	public static final String dialogSelectedIndex = "selectedIndex";
	public static final String dialogEditText = "dialogEditText";
	/**
	 * SimpleDateFormat pattern, the kind getDateTimeFormat(String, Date) takes: MMMM gives the
	 * full month name and yyyy the four-digit year.
	 */
	public static final String dateTimeFormat_MonthYear = "MMMM yyyy";
	
	public static final String preferencesIsFirstRun = "IS_FIRST_RUN";
	public static final String preferencesNotificationsOn = "NOTIFICATIONS_ON";
	public static final String preferencesNotificationsVibrateOn = "NOTIFICATIONS_VIBRATE_ON";
	
	// Preferences
	public static final String preferencesBackgroundColorFrom = "UTILITY_BACKGROUND_COLOR_FROM";
	/**
	 * Keys read by BaseCoreFragment's background color getters, which return fixed defaults when a
	 * key has never been stored.
	 */
	public static final String preferencesBackgroundColorTo = "UTILITY_BACKGROUND_COLOR_TO";
	public static final String preferencesBackgroundColorDuration = "UTILITY_BACKGROUND_COLOR_DURATION";


	// Store the app is built for
	public static final Enums.AppTypeEnum mAppTypeEnum = Enums.AppTypeEnum.GOOGLE;	
}
