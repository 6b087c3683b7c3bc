/*
 * Read-only holder for one listed app's display name, package name and drawable name, with no
 * setters, so fields are filled by field access.
 */
package com.pelrevio.android.corelibrary.apps.objects;

/**
 * One entry of the "other apps" JSON, filled by Gson.
 */
public class App {
	private String name;
	private String packageName;
	private String resourceName;

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	/** Name of the drawable shown for this app. */
	public String getResourceName() {
		return resourceName;
	}
}
