/*
 * Immutable colour and display time for a Crouton; the private constructor means CONFIRM is the
 * only preset.
 */
package com.pelrevio.android.corelibrary.widgets.cruton;

/**
 * Look and duration of a Crouton.
 */
public class Style {
	public static final Style CONFIRM = new Style(0xFF669900, 3000);

	final int backgroundColor;
	final int durationMillis;

	private Style(int backgroundColor, int durationMillis) {
		this.backgroundColor = backgroundColor;
		this.durationMillis = durationMillis;
	}
}
