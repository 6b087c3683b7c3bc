package com.pelrevio.android.corelibrary;

/**
 * Enumerations shared by the library
 */
public class Enums {
	
	/**
	 * Type of ad being fired
	 *
	 */
	public enum AdTypeEnum {
		ALERT,
		/**
		 * valueOf lookups must match this exact constant name.
		 */
		INTERSTITAL,
		OFFER_WALL
	}
	
	public enum AppTypeEnum {
		GOOGLE,
		AMAZON,
		BLACKBERRY,
		SAMSUNG,
		GENERIC		
	}
}
