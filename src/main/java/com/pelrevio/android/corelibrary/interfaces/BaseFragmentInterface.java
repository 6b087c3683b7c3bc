package com.pelrevio.android.corelibrary.interfaces;

/**
 * General Interface for fragments
 *
 */
public interface BaseFragmentInterface {
	/**
	 * Takes no arguments, so implementations fetch whatever state they display.
	 */
	void updateUI();
}
