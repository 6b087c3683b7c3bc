/*
 * getApps hands back the stored list itself, which stays null until filled.
 */
package com.pelrevio.android.corelibrary.apps.objects;

import java.util.List;

/**
 * Root of the "other apps" JSON: {"apps":[{"name":..,"packageName":..,"resourceName":..}]}.
 */
public class AppsResponse {
	private List<App> apps;

	public List<App> getApps() {
		return apps;
	}
}
