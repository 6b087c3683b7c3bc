/*
 * Lists nearby Wi-Fi access points in a staggered grid and rebuilds that list whenever a
 * scan-results broadcast arrives. onCreateView builds the grid, binds the adapter to m_dataArray,
 * creates the receiver and requests one scan; onResume registers the receiver and onPause
 * unregisters it. On each broadcast the receiver stores getScanResults() in wifiList and passes
 * control through WiFiScannerHandler to performActionsWithResult, which turns every ScanResult
 * into a WiFiScan with a security label and icon, refreshes the adapter and may play a sound. The
 * sound setting lives in the "MyPrefsFile" preferences, written by the options-menu dialog and
 * read after each refresh.
 */
package com.garsavia.android.wifidetect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.dialogs.CoreDialogFragment;
import com.pelrevio.android.corelibrary.listview.staggered.StaggeredGridView;
import com.garsavia.android.wifidetect.adapters.ListViewAdapter;
import com.garsavia.android.wifidetect.objects.WiFiScan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseLocalFragment extends BaseCoreFragment {

	WifiManager mainWifi;
	WifiReceiver receiverWifi;
	/**
	 * Latest results from getScanResults; the receiver replaces it on each broadcast and
	 * performActionsWithResult reads it, so it stays null until the first broadcast.
	 */
	List<ScanResult> wifiList;
	/**
	 * Backing list for m_adapter and for the click listener, which looks entries up by grid
	 * position; it is created in onCreateView and cleared and refilled in place on every update,
	 * so the adapter keeps the same list object.
	 */
	protected ArrayList<WiFiScan> m_dataArray = null;

	protected ListViewAdapter m_adapter;
	private StaggeredGridView mGridView;
	/**
	 * Replaced by a freshly created player for every sound, so this first instance is only ever
	 * released.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * Labels returned by getScanResultSecurity; the last four are also the substrings searched for
	 * in ScanResult.capabilities.
	 */
	public static final String OPEN = "Open";
	public static final String WPA = "WPA";
	public static final String WPA2 = "WPA2";
	public static final String WEP = "WEP";
	public static final String EAP = "EAP";

	private WiFiScannerHandler mWiFiScannerHandler = new WiFiScannerHandler(
			this);

	/**
	 * Static and holding the fragment only through a WeakReference, so the handler keeps no strong
	 * reference to it; if the fragment has been collected, handleMessage does nothing.
	 */
	static class WiFiScannerHandler extends Handler {

		private final WeakReference<BaseLocalFragment> mTarget;

		WiFiScannerHandler(BaseLocalFragment _target) {
			mTarget = new WeakReference<BaseLocalFragment>(_target);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			BaseLocalFragment target = mTarget.get();
			if (target != null) {
				target.performActionsWithResult();
			}
		}
	}

	/**
	 * Rebuilds m_dataArray from wifiList, one WiFiScan per ScanResult in the same order.
	 * getScanResultSecurity always returns one of the five labels, so every entry gets an icon:
	 * the locked drawable for WEP, WPA, WPA2 or EAP and the open drawable for OPEN. Afterwards it
	 * shows the updated message and, unless the sound preference is false, plays the notification
	 * clip.
	 */
	private void performActionsWithResult() {
		m_adapter.notifyDataSetChanged();
		m_dataArray.clear();

		for (int i = 0; i < wifiList.size(); i++) {
			WiFiScan wifi = new WiFiScan();

			ScanResult sr = wifiList.get(i);

			wifi.ssid = sr.SSID;
			wifi.bssid = sr.BSSID;
			wifi.frequency = sr.frequency;
			wifi.level = sr.level;
			wifi.capabilities = sr.capabilities;
			// The full toString text becomes the body of the details dialog and of the shared
			// message.
			wifi.summary = sr.toString();

			String securityType = getScanResultSecurity(sr);
			wifi.securityType = securityType;

			if (securityType.equalsIgnoreCase(WPA)) {
				wifi.resourceID = R.drawable.wifi_locked;
			} else if (securityType.equalsIgnoreCase(WPA2)) {
				wifi.resourceID = R.drawable.wifi_locked;
			} else if (securityType.equalsIgnoreCase(WEP)) {
				wifi.resourceID = R.drawable.wifi_locked;
			} else if (securityType.equalsIgnoreCase(EAP)) {
				wifi.resourceID = R.drawable.wifi_locked;
			} else if (securityType.equalsIgnoreCase(OPEN)) {
				wifi.resourceID = R.drawable.openwifi;
			}

			m_dataArray.add(wifi);
		}

		// if array has data, let the adapter refresh its views
		if (m_dataArray.size() > 0) {
			m_adapter.notifyDataSetChanged();
		}

		displayLocalNotification(R.string.toast_wifi_updated);

		// Same file and key that onOptionsItemSelected writes; a missing key counts as sound on.
		SharedPreferences prefs = getSherlockActivity().getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		boolean soundEnabled = prefs.getBoolean(
				"SETTINGS_SOUND_NOTIFICATIONS", true);

		if (soundEnabled) {
			// Any exception from releasing, creating or starting the player is caught and ignored,
			// so playback problems never undo or interrupt the refresh already done.
			try {
				// A sound still playing is left alone, so updates arriving close together don't
				// overlap; otherwise the old player is released and a new one created for the
				// clip.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(getSherlockActivity(),
							R.raw.notification);
					mediaPlayer.start();
				}
			} catch (Exception e) {

			}
		}
	}

	protected abstract ArrayList<WiFiScan> getWiFiScanList();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// allows the fragment to interact with the ActionBar
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_one, container, false);

		mGridView = (StaggeredGridView) view.findViewById(R.id.grid_view);
		View emptyView = view.findViewById(android.R.id.empty);
		mGridView.setEmptyView(emptyView);

		// Created before the adapter so that the adapter, the click listener and
		// performActionsWithResult all share this one list.
		m_dataArray = new ArrayList<WiFiScan>();

		m_adapter = new ListViewAdapter(getSherlockActivity(),
				R.layout.searchresults_row, m_dataArray);

		mGridView.setAdapter(m_adapter);

		// Tapping opens a details dialog for the entry at that position: the title is the SSID,
		// the icon its security drawable and the message the full scan summary; Close just
		// dismisses, and Share passes the entry to ShareMessages.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final WiFiScan wifi = m_dataArray.get(position);

				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						getSherlockActivity());

				// Description dialog
				dialogBuilder.setTitle(wifi.ssid);

				View dialogView = getSherlockActivity().getLayoutInflater()
						.inflate(R.layout.dialog_about, null);
				dialogBuilder.setView(dialogView);

				TextView dialogMsg = (TextView) dialogView
						.findViewById(R.id.about_msg);
				dialogMsg.setText(wifi.summary);

				dialogBuilder.setNegativeButton(R.string.dialog_close,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface,
									int which) {
								// empty for now
							}
						});

				dialogBuilder.setPositiveButton(R.string.menu_share,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface,
									int which) {
								ShareMessages(wifi);
							}
						});

				dialogBuilder.setCancelable(true);

				dialogBuilder.setIcon(wifi.resourceID);
				dialogBuilder.show();
				// End description dialog

			}
		});

		mainWifi = (WifiManager) getSherlockActivity().getSystemService(
				Context.WIFI_SERVICE); // Initiate wifi service manager

		// Broadcast Receiver: onResume registers it, and onPause unregisters it.
		receiverWifi = new WifiReceiver(mWiFiScannerHandler);
		// startScan only requests a scan; its results arrive later through the
		// SCAN_RESULTS_AVAILABLE_ACTION broadcast, which WifiReceiver handles once onResume has
		// registered it.
		mainWifi.startScan();

		// Setup AdMob
		mAdview = (AdView) view.findViewById(R.id.adView);
		requsetAdFromAdService();
		// End Ad Setup

		// Setup Google+ connect
		mPlusOneButton = (PlusOneButton) view
				.findViewById(R.id.plus_one_standard_ann_button);
		// End Google + connect

		return view;
	}

	/**
	 * Inner class, so it reads mainWifi and writes wifiList and m_dataArray of the enclosing
	 * fragment.
	 */
	class WifiReceiver extends BroadcastReceiver {

		private Handler mHandler;

		WifiReceiver(Handler _handler) {
			mHandler = _handler;
		}

		@Override
		public void onReceive(Context c, Intent intent) {
			// Clear all data.
			m_dataArray.clear();

			// Stored in the shared field rather than carried in the message;
			// performActionsWithResult reads it next.
			wifiList = mainWifi.getScanResults();

			Message msg = new Message();
			// handleMessage is called directly rather than sent, so the rebuild runs at once
			// inside onReceive instead of going through the message queue.
			mHandler.handleMessage(msg);
		}
	}

	@Override
	public void onResume() {
		// Pairs with unregisterReceiver in onPause, so list updates only arrive while the fragment
		// is resumed.
		getSherlockActivity().registerReceiver(receiverWifi,
				new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		super.onResume();
		googlePlusSetupButton();
	}

	@Override
	public void onStart() {
		super.onStart();

		googlePlusBuildAndConnect();

	}

	/**
	 * Returns a new empty list on each call.
	 */
	protected ArrayList<WiFiScan> getWiFiHotSpots() {
		return new ArrayList<WiFiScan>();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Context context = getSherlockActivity();
		switch (item.getItemId()) {
		// Offers two choices: index 0 sets the sound preference to false and index 1 to true,
		// while any other index commits without changing it. Every item, this one included, still
		// falls through to super.onOptionsItemSelected.
		case R.id.menu_sound:

			prepareFragmentManager("soundsConfigDialog", context);

			String[] types = {
					getResources().getString(R.string.sound_off),
					getResources().getString(R.string.sound_on), };

			CoreDialogFragment fragment = CoreDialogFragment.newInstance(
					getResources()
							.getString(R.string.dialog_sound_notification_Title),
					types, R.drawable.ic_launcher, true,
					new ResultReceiver(null) {

						@Override
						protected void onReceiveResult(int resultCode,
								Bundle resultData) {
							super.onReceiveResult(resultCode, resultData);
							int selectedIndex = resultData.getInt("selectedIndex");

							// Mode 0 is MODE_PRIVATE, the same file that performActionsWithResult
							// reads.
							SharedPreferences settings = context
									.getSharedPreferences(
											"MyPrefsFile",
											0);

							SharedPreferences.Editor edit = settings.edit();
							switch (selectedIndex) {
							case 0: {
								edit.putBoolean(
										"SETTINGS_SOUND_NOTIFICATIONS",
										false);
								break;
							}
							case 1: {
								edit.putBoolean(
										"SETTINGS_SOUND_NOTIFICATIONS",
										true);
								break;
							}
							}

							edit.commit();
						}

					});
			fragment.show(getSherlockActivity().getSupportFragmentManager(),
					"soundsConfigDialog");

			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		getSherlockActivity().unregisterReceiver(receiverWifi);
		super.onPause();
	}

	/**
	 * Searches the capabilities string case-sensitively for EAP, WPA2, WPA and then WEP by walking
	 * the array from its end, and returns the first match, or OPEN if none matches. WPA2 is tried
	 * before WPA because "WPA2" contains "WPA": "[WPA2-PSK-CCMP][ESS]" gives WPA2,
	 * "[WPA2-EAP-CCMP]" gives EAP because EAP is tried first, and "[ESS]" gives OPEN.
	 */
	public static String getScanResultSecurity(ScanResult scanResult) {
		final String cap = scanResult.capabilities;
		final String[] securityModes = { WEP, WPA, WPA2, EAP };
		System.out.println("cap: " + cap);
		for (int i = securityModes.length - 1; i >= 0; i--) {
			if (cap.contains(securityModes[i])) {
				return securityModes[i];
			}
		}

		return OPEN;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.share, menu);

		// Setup the share menu item and intent
		prepareShareIntent(menu);
	}

	/**
	 * Shares the entry through a plain-text ACTION_SEND chooser: the text is the SSID, " info.",
	 * the scan summary and a "Powered by" line with AppURL(), and the subject is the app name and
	 * the SSID joined by " : ".
	 */
	private void ShareMessages(WiFiScan wiFiScan) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, wiFiScan.ssid + " info.\n\n"
				+ wiFiScan.summary + "\n\nPowered by " + AppURL());
		intent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name) + " : "
						+ wiFiScan.ssid);
		startActivity(Intent.createChooser(intent, "Share \"" + wiFiScan.ssid
				+ "\" via"));
	}

}
