/*
 * Drives StartActivity under Robolectric from a plain main method. main runs only the test method
 * run through JUnitCore and passes the networks file path in the system property networks. run
 * turns each usable file line into a ScanResult, hands the list to the shadow WifiManager and
 * broadcasts that scan results are available. It then drains the main looper and prints the title,
 * the drawer entries, the grid rows, the empty text when it is shown, and every TextView attached
 * directly to the content frame.
 */
package com.garsavia.android.wifidetect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): runs StartActivity under Robolectric, feeds the networks of a file (one a
 * line: SSID, BSSID, capabilities, level, frequency) as the scan results and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		// With no argument the property is empty, so no file is read and the broadcast carries an
		// empty scan list.
		System.setProperty("networks", args.length > 0 ? args[0] : "");
		Result result = new JUnitCore().run(Request.method(AppLauncher.class, "run"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit status is 1 when the test failed or threw, after each failure's trace has gone to
		// stderr.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		List<ScanResult> results = new ArrayList<ScanResult>();
		String file = System.getProperty("networks", "");
		for (String line : file.isEmpty() ? new ArrayList<String>() : Files.readAllLines(Paths.get(file))) {
			String[] field = line.split(",");
			// Lines with fewer than five comma-separated fields are skipped, and extra fields are
			// ignored; a level or frequency that is not an integer makes parseInt throw, which
			// fails the run.
			if (field.length < 5) {
				continue;
			}
			ScanResult result = new ScanResult();
			result.SSID = field[0].trim();
			result.BSSID = field[1].trim();
			result.capabilities = field[2].trim();
			result.level = Integer.parseInt(field[3].trim());
			result.frequency = Integer.parseInt(field[4].trim());
			results.add(result);
		}
		// The shadow's list is what the activity's WifiManager returns as its scan results.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
		activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// Drains the main looper so the broadcast is delivered and the screen is updated before
		// anything is read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
		for (int i = 0; i < drawer.getCount(); i++) {
			System.out.println("Drawer: " + ((TextView) drawer.getAdapter().getView(i, null, drawer)).getText());
		}
		ViewGroup grid = (ViewGroup) activity.findViewById(R.id.grid_view);
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println("Row: " + ((TextView) grid.getChildAt(i).findViewById(R.id.ssid)).getText());
		}
		TextView empty = (TextView) activity.findViewById(android.R.id.empty);
		if (empty.getVisibility() == View.VISIBLE) {
			System.out.println("Empty: " + empty.getText());
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			// Croutons sit as TextViews directly under the content frame, so only such children
			// are printed under that label.
			if (content.getChildAt(i) instanceof TextView) {
				System.out.println("Crouton: " + ((TextView) content.getChildAt(i)).getText());
			}
		}
	}
}
