/*
 * Robolectric tests that drive StartActivity from start to finish. start builds the activity with
 * preset scan results, and scan pushes new results followed by the scan-results broadcast. tap,
 * menu and settle drive drawer rows, fragment menus and the drawer slide, then idle the main
 * looper. Assertions read the resulting views, dialogs, started intents, preferences, media
 * players and toasts. All helpers use the field a, so each test calls start or details first.
 */
package com.garsavia.android.wifidetect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.view.MenuItem;
import com.pelrevio.android.corelibrary.AboutFragmentActivity;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.velnotix.ChangeLogDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	/**
	 * Store and web links that the about screen and share texts are expected to open or carry;
	 * only their exact strings matter here.
	 */
	static final String MARKET = "market://details?id=com.garsavia.android.wifidetect";
	static final String WEB = "https://play.google.com/store/apps/details?id=com.garsavia.android.wifidetect";
	/**
	 * Preference key in MyPrefsFile under which the sound choice is stored.
	 */
	static final String SOUND = "SETTINGS_SOUND_NOTIFICATIONS";
	/**
	 * Activity under test, set by start.
	 */
	StartActivity a;

	/**
	 * Runs everything queued on the main looper, including broadcasts and fragment transactions,
	 * so assertions see their effects.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fixed BSSID and frequency; only SSID, capabilities and level vary between tests.
	 */
	static ScanResult sr(String ssid, String cap, int level) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.BSSID = "00:11:22:33:44:55";
		r.capabilities = cap;
		r.level = level;
		r.frequency = 2412;
		return r;
	}

	WifiManager wifi() {
		return (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
	}

	void start(ScanResult... rs) {
		// Results are set before setup so anything the activity reads while starting already sees
		// them.
		ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class);
		a = c.get();
		shadowOf(wifi()).setScanResults(Arrays.asList(rs));
		c.setup();
		idle();
	}

	void scan(ScanResult... rs) {
		shadowOf(wifi()).setScanResults(Arrays.asList(rs));
		// Setting results alone notifies no one; the broadcast is what the activity reacts to, and
		// it is delivered when the looper idles.
		a.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		idle();
	}

	/**
	 * Idles first so pending fragment transactions have committed before the content fragment is
	 * looked up.
	 */
	SherlockFragment f() {
		idle();
		return (SherlockFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	void menu(int id) {
		// Calls the fragment's menu handler directly, with an ActionBarSherlock wrapper around a
		// Robolectric menu item, without going through a real menu.
		f().onOptionsItemSelected((MenuItem) new MenuItemWrapper(new RoboMenuItem(id)));
		idle();
	}

	ListView drawer() {
		return (ListView) a.findViewById(R.id.drawer_list);
	}

	void tap(AdapterView<?> v, int pos) {
		// A ListView's row is built from its adapter, while the grid's child i is taken as
		// position i; the position is also passed as the id.
		View child = v instanceof ListView ? v.getAdapter().getView(pos, null, v) : v.getChildAt(pos);
		v.performItemClick(child, pos, pos);
		idle();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	ViewGroup grid() {
		return (ViewGroup) a.findViewById(R.id.grid_view);
	}

	/**
	 * Resource id that the row icon's drawable was created from, as recorded by Robolectric.
	 */
	static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.theImageView)).getDrawable()).getCreatedFromResId();
	}

	Intent next() {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Chooser intents wrap the real one; this asserts the wrapping and returns the inner intent.
	 */
	static Intent inner(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Presses home on the activity and reports the drawer state once the slide has settled.
	 */
	boolean homeOpensDrawer(DrawerLayout dl) {
		a.onOptionsItemSelected((MenuItem) new MenuItemWrapper(new RoboMenuItem(android.R.id.home)));
		settle(dl);
		return dl.isDrawerOpen(drawer());
	}

	static void settle(DrawerLayout dl) {
		// no frames are drawn here, so the drawer's slide is finished by hand
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll applies the scroller position reached after the clock moved, so
		// isDrawerOpen reflects the end state.
		dl.computeScroll();
		idle();
	}

	@Test
	public void startListsDrawerShowsWiFiFontAndScans() {
		// Three rows: the app's WiFi entry first, then About and Help & tips appended by the
		// library's populateList.
		start(sr("Home", "[WPA2-PSK-CCMP][ESS]", -50));
		ListView d = drawer();
		assertEquals(3, d.getCount());
		TextView first = (TextView) d.getAdapter().getView(0, null, d);
		assertEquals("WiFi", first.getText().toString());
		assertEquals(R.drawable.ic_launcher, shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals("About", ((TextView) d.getAdapter().getView(1, null, d)).getText().toString());
		assertTrue(f() instanceof Fragment1);
		// The action bar title view is found by the platform's own id name, to check that the
		// custom font was applied.
		TextView title = (TextView) a.findViewById(Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
		assertEquals("fonts/custom-font.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		// startScan posts the results broadcast under Robolectric: the row shows with none sent here
		assertEquals(1, grid().getChildCount());
	}

	@Test
	public void drawerItemReplacesContentAndHomeTogglesDrawer() {
		start();
		DrawerLayout dl = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// Three presses check that home toggles the drawer rather than only opening it.
		assertTrue(homeOpensDrawer(dl));
		assertFalse(homeOpensDrawer(dl));
		assertTrue(homeOpensDrawer(dl));
		// Row 2 is Help & tips; tapping it must close the drawer as well as replace the fragment.
		tap(drawer(), 2);
		settle(dl);
		Fragment h = f();
		assertTrue(h instanceof FragmentHelpTips);
		assertEquals("Help & tips", h.getArguments().getString("TAB_TITLE"));
		assertEquals("Help & tips", a.getSupportActionBar().getTitle().toString());
		assertFalse(dl.isDrawerOpen(drawer()));
	}

	@Test
	public void scanListsRowsWithIconsAndCrouton() {
		start();
		// Rows appear in scan order, showing the security type and level, with a locked or open
		// icon to match.
		scan(sr("Home", "[WPA2-PSK-CCMP][ESS]", -50), sr("Cafe", "[ESS]", -70));
		ViewGroup g = grid();
		assertEquals(2, g.getChildCount());
		assertEquals("Home [WPA2, -50]", text(g.getChildAt(0), R.id.ssid));
		assertEquals("Cafe [Open, -70]", text(g.getChildAt(1), R.id.ssid));
		assertEquals(R.drawable.wifi_locked, icon(g.getChildAt(0)));
		assertEquals(R.drawable.openwifi, icon(g.getChildAt(1)));
		// The empty view is hidden once rows exist.
		assertEquals(View.GONE, a.findViewById(android.R.id.empty).getVisibility());
		ViewGroup c = (ViewGroup) a.findViewById(android.R.id.content);
		// The crouton is the last child added to the content frame, so it is read from there.
		assertEquals("WiFi updated", ((TextView) c.getChildAt(c.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void emptyScanClearsRowsAndShowsEmptyView() {
		// Starts with one result; a following empty scan must hide the grid and show the empty
		// view.
		start(sr("Home", "[WEP]", -50));
		scan();
		assertEquals(View.GONE, grid().getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void securityPrecedenceCaseAndOpen() {
		// Precedence is EAP, then WPA2, then WPA, then WEP; matching is case-sensitive, so
		// lowercase tags and empty capabilities both count as Open.
		String[][] cases = { { "[WPA-EAP-CCMP][WPA2-EAP-CCMP][ESS]", "EAP" },
				{ "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]", "WPA2" }, { "[WEP][WPA-PSK-TKIP]", "WPA" },
				{ "[WEP][ESS]", "WEP" }, { "[wpa2-psk][wep]", "Open" }, { "", "Open" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], BaseLocalFragment.getScanResultSecurity(sr("x", c[0], 0)));
		}
	}

	/**
	 * Starts, scans the single result r, taps its row and returns the dialog shown.
	 */
	AlertDialog details(ScanResult r) {
		start();
		scan(r);
		tap((AdapterView<?>) grid(), 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void rowTapShowsDetailsDialog() {
		ScanResult r = sr("Home", "[WPA2-PSK-CCMP][ESS]", -50);
		AlertDialog d = details(r);
		assertEquals("Home", shadowOf(d).getTitle().toString());
		// The dialog body is the ScanResult's own toString.
		assertEquals(r.toString(), text(d.getWindow().getDecorView(), R.id.about_msg));
		assertEquals(R.drawable.wifi_locked, shadowOf(d).getIconId());
		assertEquals("Close", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Share", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void shareNetworkSendsSummaryWithGoogleStoreUrl() {
		ScanResult r = sr("Cafe", "[ESS]", -70);
		// The positive button is Share; its chooser wraps a plain-text send.
		details(r).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent i = inner(next());
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("text/plain", i.getType());
		// The body joins the network name, its details and the web store link with blank lines.
		assertEquals("Cafe info.\n\n" + r + "\n\nPowered by " + WEB, i.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("WiFi Detect : Cafe", i.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * Advances the clock a second, clears earlier players, scans once and reports whether any
	 * player created by that scan reached STARTED.
	 */
	boolean playsOnScan(List<MediaPlayer> made) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		made.clear();
		scan(sr("Home", "[WPA2]", -50));
		for (MediaPlayer m : made) {
			if (shadowOf(m).getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the sound dialog, checks that item 1 reads Sound on, then picks an item: 0 turns sound
	 * off and 1 turns it on.
	 */
	void chooseSound(int index) {
		menu(R.id.menu_sound);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sound on", shadowOf(d).getItems()[1].toString());
		shadowOf(d).clickOnItem(index);
	}

	@Test
	public void soundMenuStoresChoiceAndUpdatePlaysOnlyWhenOn() {
		// Any data source gets media info, so the shadow player can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		List<MediaPlayer> made = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((m, s) -> made.add(m));
		start();
		SharedPreferences p = a.getSharedPreferences("MyPrefsFile", 0);
		// No choice is stored yet, and the default still plays the sound.
		assertFalse(p.contains(SOUND));
		assertTrue(playsOnScan(made));
		chooseSound(0);
		assertFalse(p.getBoolean(SOUND, true));
		assertFalse(playsOnScan(made));
		chooseSound(1);
		assertTrue(p.getBoolean(SOUND, false));
		assertTrue(playsOnScan(made));
	}

	@Test
	public void shareMenuCarriesGoogleStoreUrlAndStoreName() throws Exception {
		// ActivityChooserModel's static get and its getIntent are reached by reflection and made
		// accessible.
		Method get = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel")
				.getMethod("get", Context.class, String.class);
		get.setAccessible(true);
		start();
		// ShareActionProvider keeps its intent in this model (static, one per history file)
		Object model = get.invoke(null, a, "share_history.xml");
		Method getIntent = model.getClass().getMethod("getIntent");
		getIntent.setAccessible(true);
		// Two passes check the intent both before and after the share item is selected.
		for (int pass = 0; pass < 2; pass++) {
			Intent i = (Intent) getIntent.invoke(model);
			assertEquals("text/plain", i.getType());
			assertEquals(a.getString(R.string.share_text) + " " + WEB, i.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals("Google Play WiFi Detect", i.getStringExtra(Intent.EXTRA_SUBJECT));
			// selecting the item keeps the prepared intent
			menu(R.id.menu_share);
		}
	}

	@Test
	public void supportMenuShowsAbout() {
		start();
		// The support menu item swaps in the About fragment.
		menu(R.id.menu_support);
		assertTrue(f() instanceof FragmentAbout);
	}

	@Test
	public void aboutShowsVersionAppsAndLinks() {
		start();
		// Row 1 is About.
		tap(drawer(), 1);
		assertEquals("WiFi Detect v1.0", text(a.getWindow().getDecorView(), R.id.appname));
		assertEquals("WiFi Detect", text(a.getWindow().getDecorView(), R.id.appNameText));
		// The first cover-flow item opens this app's store page, as does the +1 button below.
		tap((AdapterView<?>) a.findViewById(R.id.coverflowAboutReflect), 0);
		assertEquals(MARKET, next().getDataString());
		a.findViewById(R.id.googlePlusOne).performClick();
		assertEquals(MARKET, next().getDataString());
		View plus = a.findViewById(R.id.googlePlus);
		// The plus link is visible and opens its configured page.
		assertEquals(View.VISIBLE, plus.getVisibility());
		plus.performClick();
		assertEquals("https://www.example.com/", next().getDataString());
		// What's new opens the changelog dialog.
		a.findViewById(R.id.whatsNew).performClick();
		assertEquals("What's new", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void noStoreAppOpensWebStorePage() {
		start();
		tap(drawer(), 1);
		// With activity checking on, only intents that have a registered resolver start;
		// registering only a browser for the web link leaves the store link unresolved, so the web
		// link is used.
		shadowOf(a.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
		tap((AdapterView<?>) a.findViewById(R.id.coverflowAboutReflect), 0);
		assertEquals(WEB, next().getDataString());
		a.findViewById(R.id.googlePlusOne).performClick();
		assertEquals(WEB, next().getDataString());
	}

	@Test
	public void changelogListsReleasesAndCloses() {
		start();
		new ChangeLogDialog(a).show();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("What's new", shadowOf(d).getTitle().toString());
		TextView log = (TextView) ((ScrollView) shadowOf(d).getView()).getChildAt(0);
		// One release line, then one bulleted line per change, with the trailing newline trimmed.
		assertEquals("Version 1.0\n\u2022 Lists nearby WiFi networks with their security type and signal level\n"
				+ "\u2022 Tap a network to see its details and share them\n"
				+ "\u2022 Sound notification on each scan, switchable in the menu", log.getText().toString());
		Button close = d.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		idle();
		assertFalse(d.isShowing());
	}

	@Test
	public void helpTipsShowsPageAndEmailsSupport() {
		start();
		tap(drawer(), 2);
		WebView w = (WebView) a.findViewById(R.id.webviewTips);
		// Help & tips loads a bundled HTML asset.
		assertEquals("file:///android_asset/tips.html", shadowOf(w).getLastLoadedUrl());
		menu(R.id.menu_support_tips);
		Intent e = inner(next());
		assertEquals("message/rfc822", e.getType());
		// The support mail goes through a chooser and has exactly one recipient.
		assertArrayEquals(new String[] { "support@example.com" }, e.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Google Play WiFi Detect Support", e.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.support_text), e.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void noEmailAppShowsToast() {
		start();
		tap(drawer(), 2);
		// With activity checking on and no mail app registered, the send cannot resolve, so a
		// toast appears instead.
		shadowOf(a.getApplication()).checkActivities(true);
		menu(R.id.menu_support_tips);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutActivityHostsFragmentAbout() {
		// Built on its own, without the drawer activity, to check the standalone host with its own
		// content frame.
		AboutFragmentActivity about = Robolectric.buildActivity(AboutFragmentActivity.class).setup().get();
		idle();
		assertTrue(about.getSupportFragmentManager()
				.findFragmentById(R.id.main_content_frame) instanceof FragmentAbout);
		assertEquals("WiFi Detect v1.0", text(about.getWindow().getDecorView(), R.id.appname));
	}

	@Test
	public void adAndPlusOneShownAfterStart() {
		start();
		// The ad and +1 views are visible right after start.
		assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.plus_one_standard_ann_button).getVisibility());
	}
}
