/*
 * An EditText adding no behaviour; the two-argument constructor is the one layouts use when they
 * declare it in XML.
 */
package com.pelrevio.android.corelibrary.customcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The library's edit box, used by EditTextDialogFragment.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
