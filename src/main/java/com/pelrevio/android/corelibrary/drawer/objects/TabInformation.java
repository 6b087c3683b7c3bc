/*
 * Holds a fragment class together with its argument Bundle, both fixed when the object is built.
 */
package com.pelrevio.android.corelibrary.drawer.objects;

import android.os.Bundle;

public class TabInformation
{
	public final Class<?> clss;
	public final Bundle   args;

	public TabInformation(Class<?> _fragmentClass, Bundle _args)
	{
		clss = _fragmentClass;
		args = _args;
	}
}
