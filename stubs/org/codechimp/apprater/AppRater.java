// Small replacement for AppRater: counts launches and days since the first launch, then offers to rate
// the app, to ask later, or never.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static final String PREFS = "apprater";
	private static final String NEVER = "dontshowagain";
	private static final String LAUNCHES = "launch_count";
	private static final String FIRST = "date_firstlaunch";

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(NEVER, false))
			return;
		long now = System.currentTimeMillis();
		long launches = prefs.getLong(LAUNCHES, 0) + 1;
		long first = prefs.getLong(FIRST, 0);
		if (first == 0)
			first = now;
		prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST, first).commit();
		if (launches < LAUNCHES_UNTIL_PROMPT || now - first < DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			return;

		CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
		// Title, message and button texts are fixed English strings here, while the library reads
		// them from its own string resources, so this stub never shows them translated.
		new AlertDialog.Builder(context)
				.setTitle("Rate " + name)
				.setMessage("If you enjoy using " + name + ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(NEVER, true).commit();
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
						} catch (ActivityNotFoundException e) {
							// No store app to open
						}
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Count launches and days again from now.
						prefs.edit().putLong(LAUNCHES, 0).putLong(FIRST, System.currentTimeMillis()).commit();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(NEVER, true).commit();
					}
				})
				.show();
	}
}
