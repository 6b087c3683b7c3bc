/*
 * Base fragment that gathers helpers shared by screens: store-specific app links and share text,
 * preferences, date formatting, alarms, Crouton messages, banner ad lifecycle and a Google+
 * client. BaseConstants.mAppTypeEnum drives the store choice: AppURL, getAppSubmissionPrefix,
 * openReviewPage and isGoogleCentricApp each switch on it, and the share intent is built from the
 * first two. prepareFragmentManager and displayLocalNotification first check isActivityReady,
 * which needs the weak self-reference set in onCreate. The ad view and Google+ client live in
 * fields and are driven from the resume, pause, stop and destroy callbacks.
 */
package com.pelrevio.android.corelibrary;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.github.espiandev.showcaseview.ShowcaseView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.widgets.cruton.Crouton;
import com.pelrevio.android.corelibrary.widgets.cruton.Style;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseCoreFragment extends SherlockFragment implements
			GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

		/**
		 * Every use checks for null, so ad loading and ad lifecycle calls are skipped while this
		 * is unset.
		 */
		protected AdView mAdview;
		protected PlusOneButton mPlusOneButton;
		protected ShowcaseView.ConfigOptions mOptions = new ShowcaseView.ConfigOptions();
		protected ShowcaseView sv;
		private ShareActionProvider mShareActionProvider;
		/**
		 * Built lazily by googlePlusBuildAndConnect and disconnected in onStop;
		 * googlePlusSetupButton only shows the +1 button once it exists.
		 */
		protected PlusClient mPlusClient;
		protected static final int PLUS_ONE_REQUEST_CODE = 0;
		/**
		 * Null until onCreate runs, so isActivityReady must not be called before then.
		 */
		protected WeakReference<BaseCoreFragment> wrBaseCoreFragment = null;

		protected boolean mCanShowGooglePlusButton = true;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Keeps this fragment instance across configuration changes, so its fields survive a
			// rotation.
			setRetainInstance(true);

			wrBaseCoreFragment = new WeakReference<BaseCoreFragment>(this);

			// getIdentifier returns 0 when the platform has no such id, which is why the
			// ActionBarSherlock title id is used as the fallback.
			int titleId = Resources.getSystem().getIdentifier("action_bar_title",
					"id", "android");
			if (titleId == 0) {
				titleId = com.actionbarsherlock.R.id.abs__action_bar_title;
			}
			final TextView mAppName = (TextView) this.getSherlockActivity()
					.findViewById(titleId);
			// Loads the font from the app's assets on each onCreate and applies it to the action
			// bar title.
			Typeface face = Typeface.createFromAsset(this.getSherlockActivity()
					.getAssets(), "fonts/custom-font.ttf");
			mAppName.setTypeface(face);

		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			// Add the Share Action Provider
			inflater.inflate(R.menu.share_light, menu);
			// Must come after inflate, because prepareShareIntent looks up the menu_share item
			// that the inflated menu supplies.
			prepareShareIntent(menu);
			super.onCreateOptionsMenu(menu, inflater);
		}

		/**
		 * Text is share_text, a space and AppURL(); subject is the store prefix (which already
		 * ends in a space) followed by app_name, so store name X and app name Y give the subject
		 * "X Y".
		 */
		protected void prepareShareIntent(Menu menu) {
			mShareActionProvider = (ShareActionProvider) menu.findItem(
					R.id.menu_share).getActionProvider();

			// Setup the default share intent
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + " " + AppURL());
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getAppSubmissionPrefix() + getResources().getString(R.string.app_name));
			mShareActionProvider.setShareIntent(shareIntent);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Menu actions run only while the fragment is attached, since they need the activity
			// and resources.
			if (isAdded()) {
				// Support replaces whatever is in content_frame with FragmentAbout, without adding
				// to the back stack.
				if (item.getItemId() == R.id.menu_support) {
					getSherlockActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.content_frame, new FragmentAbout())
							.commitAllowingStateLoss();
							
				} else if (item.getItemId() == R.id.menu_share) {
					// Rebuilds the same intent as prepareShareIntent and sets it again on the
					// provider.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + " " + AppURL());
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getAppSubmissionPrefix() + getResources().getString(R.string.app_name));
					mShareActionProvider.setShareIntent(shareIntent);
				}
			}
			// Always passed on to super, even when one of the items above was handled.
			return super.onOptionsItemSelected(item);
		}

		protected String BlackBerryVendorURL() {
			return getResources().getString(R.string.app_details_blackberry_vendor);
		}
		
		protected String SamsungVendorURL() {
			return getResources().getString(R.string.app_details_samsung_vendor);
		}

		/**
		 * Result is prefix + package name + postfix; if the package lookup throws, the postfix is
		 * skipped too and only the prefix is returned.
		 */
		protected String AppAmazonURL() {
			String appURL = getResources().getString(R.string.app_details_amazon_url_prefix);
			String package_name = "";

			try {
				package_name = getSherlockActivity().getPackageManager().getPackageInfo(getSherlockActivity().getPackageName(), 0).packageName;
				appURL += package_name;
				appURL += getResources().getString(R.string.app_details_amazon_url_postfix);
			} catch (PackageManager.NameNotFoundException e) {
                // Package not found - keep the prefix only
			}

			return appURL;
		}
		
		/**
		 * Result is the Google prefix followed by this app's package name, or the prefix alone if
		 * the lookup fails.
		 */
		protected String AppGoogleURL() {
			String appURL = getResources().getString(R.string.app_details_url_prefix);
			String package_name = "";

			try {
				package_name = getSherlockActivity().getPackageManager().getPackageInfo(getSherlockActivity().getPackageName(), 0).packageName;
				appURL += package_name;
			} catch (PackageManager.NameNotFoundException e) {
                // Package not found - keep the prefix only
			}

			return appURL;
		}

		/**
		 * GENERIC yields an empty URL; the default label shares the GOOGLE branch, so any other
		 * enum value gets the Google URL.
		 */
		protected String AppURL()
		{
			String appURL = "";

			switch(BaseConstants.mAppTypeEnum)
			{
				case GENERIC:
					appURL = "";
					break;
				default:
                case GOOGLE:
                    appURL = AppGoogleURL();
					break;
                case BLACKBERRY:
                    appURL = BlackBerryVendorURL();
                    break;
                case SAMSUNG:
                    appURL = SamsungVendorURL();
                    break;
				case AMAZON:
					appURL = AppAmazonURL();		
					break;
			}

			return appURL;
		}
		
		/**
		 * Returns this app's own package name, or an empty string if the lookup throws.
		 */
		protected String PackageName() {
			String package_name = "";
			try {
				package_name = getSherlockActivity().getPackageManager().getPackageInfo(getSherlockActivity().getPackageName(), 0).packageName;
			} catch (PackageManager.NameNotFoundException e) {
                // Package not found - return an empty name
			}

			return package_name;
		}
		
		/**
		 * Removes any fragment already shown under mydialogTag and commits, even when nothing was
		 * removed; mycontext must be a SherlockFragmentActivity, and a fragment under that tag
		 * must be a SherlockDialogFragment, or the casts throw.
		 */
		protected void prepareFragmentManager(String mydialogTag, Context mycontext) {
			if (isActivityReady()) {
				FragmentTransaction ft = ((SherlockFragmentActivity) mycontext)
						.getSupportFragmentManager().beginTransaction();
				SherlockDialogFragment prev = (SherlockDialogFragment) ((FragmentActivity) mycontext)
						.getSupportFragmentManager().findFragmentByTag(mydialogTag);
				if (prev != null) {
					if (ft != null) {
						ft.remove(prev);
					}
				}
				if (ft != null) {
					ft.commitAllowingStateLoss();
				}
			}
		}
		
		/**
		 * True only while the fragment this reference points to still exists and is attached to an
		 * activity.
		 */
		protected boolean isActivityReady() {
			boolean ready = false;

			if (wrBaseCoreFragment.get() != null && wrBaseCoreFragment.get().isAdded()) {
				ready = true;
			}

			return ready;
		}

		/**
		 * True only for the GOOGLE build; every other store type leaves it false.
		 */
		protected boolean isGoogleCentricApp() {
			boolean googleCentric = false;

			switch(BaseConstants.mAppTypeEnum) {
                case GOOGLE:
                    googleCentric = true;

                    break;
                case BLACKBERRY:
                    break;
                case SAMSUNG:
                    break;
				case GENERIC:
					break;
				case AMAZON:
					break;
				default:
					break;
			}

			return googleCentric;
		}

		/**
		 * Shows the Crouton only while attached, because it needs the hosting activity.
		 */
		protected void displayLocalNotification(int textual, Style type) {
			if (isActivityReady()) {
				Crouton.makeText(getSherlockActivity(), textual, type).show();
			}
		}

		protected void displayLocalNotification(String textual, Style type) {
			if (isActivityReady()) {
				Crouton.makeText(getSherlockActivity(), textual, type).show();
			}
		}

		/**
		 * The one-argument overloads default to the CONFIRM style.
		 */
		protected void displayLocalNotification(int textual) {
			displayLocalNotification(textual, Style.CONFIRM);
		}

		protected void displayLocalNotification(String textual) {
			displayLocalNotification(textual, Style.CONFIRM);
		}
		
		/**
		 * Returns the display rotation constant (0, 90, 180 or 270 degrees), not a portrait or
		 * landscape value.
		 */
		protected int getScreenOrientation(){
			
			Display display = ((WindowManager) getSherlockActivity().getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			return display.getRotation();
		}
		
		/**
		 * Copies the raw resource one byte at a time, then decodes the bytes with the platform
		 * default charset; on an IOException it returns whatever was read before the failure.
		 */
		protected String readRawByResourceID(int resource_id) {
			InputStream inputStream = getResources().openRawResource(resource_id);

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int inputStreamChar;
			try {
				inputStreamChar = inputStream.read();
				while (inputStreamChar != -1) {
					byteArrayOutputStream.write(inputStreamChar);
					inputStreamChar = inputStream.read();
				}
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return byteArrayOutputStream.toString();
		}
		
		/**
		 * GENERIC and any unlisted type give an empty name, so the result is a single space;
		 * otherwise it is the store name followed by a space.
		 */
		protected String getAppSubmissionPrefix() {
			String prefix = "";

			switch(BaseConstants.mAppTypeEnum)
			{
				case GENERIC:
				default:
					break;
				case AMAZON:
					prefix = getResources().getString(R.string.app_store_name_amazon);
					break;
                case GOOGLE:
                    prefix = getResources()
                            .getString(R.string.app_store_name_google);
                    break;
                case BLACKBERRY:
                    prefix = getResources().getString(R.string.app_store_name_blackberry);
                    break;
                case SAMSUNG:
                    prefix = getResources().getString(R.string.app_store_name_samsung);
                    break;
			}

			prefix += " ";

			return prefix;
		}

		/**
		 * GENERIC opens AppURL(), whose empty URL usually finds no handler; that exception is
		 * caught, but the AMAZON branch has no catch.
		 */
		protected void openReviewPage() {
			
			switch(BaseConstants.mAppTypeEnum)				
			{
				default:
				case GENERIC:
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(AppURL())));
					} catch (ActivityNotFoundException anfe) {
						// No app handles the URL, such as the empty one of a GENERIC build - nothing opens
					}
					break;
				case AMAZON: {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(AppURL())));
				}
				break;
				case GOOGLE: {
					try { // same call as clicking rate in market or google play
						getSherlockActivity()
								.startActivity(
										new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id="
														+ PackageName())));
					} catch (ActivityNotFoundException anfe) {
						// When no app handles the market scheme, this falls back to the web link
						// from AppURL(), which is the Google URL in this branch.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(AppURL())));
					}
				}
					break;
			}
		}
		
		/**
		 * These getters return the fixed defaults shown whenever the key has not been stored yet.
		 */
		protected int getSharedPreferencesBackgroundColorFrom() {
			return getSharedPreferences().getInt(BaseConstants.preferencesBackgroundColorFrom, -4981);
		}

		protected int getSharedPreferencesBackgroundColorTo() {
			return getSharedPreferences().getInt(BaseConstants.preferencesBackgroundColorTo, -1128192);
		}

		protected long getSharedPreferencesBackgroundColorDuration() {
			return getSharedPreferences().getLong(BaseConstants.preferencesBackgroundColorDuration, 3000);
		}


		/**
		 * All preference reads and writes in this class go through this one private preferences
		 * file.
		 */
		private SharedPreferences getSharedPreferences() {
			return getSherlockActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		}
		
		/**
		 * Each setter commits synchronously, so the value is on disk once the call returns.
		 */
		protected void setSharedPreferencesByType(String prefString, String value) {
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString(prefString, value);
			// Commit the edits!
			editor.commit();
		}
		
		protected void setSharedPreferencesByType(String prefString, int value) {
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putInt(prefString, value);
			// Commit the edits!
			editor.commit();
		}
		
		protected void setSharedPreferencesByType(String prefString, long value) {
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putLong(prefString, value);
			// Commit the edits!
			editor.commit();
		}
		
		protected void setSharedPreferencesByType(String prefString, boolean value) {
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putBoolean(prefString, value);
			// Commit the edits!
			editor.commit();
		}

		/**
		 * The stored type must match the getter; for example, reading with getInt a key that was
		 * stored as a String throws ClassCastException.
		 */
		protected int getSharedPreferencesByType(String prefString, int defaultValue) {
			return getSharedPreferences().getInt(prefString, defaultValue);
		}
		
		protected boolean getSharedPreferencesByType(String prefString, boolean defaultValue) {
			return getSharedPreferences().getBoolean(prefString, defaultValue);
		}
		
		protected String getSharedPreferencesByType(String prefString, String defaultValue) {
			return getSharedPreferences().getString(prefString, defaultValue);
		}
		
		/**
		 * Formats with the given pattern in the default locale, e.g.
		 * BaseConstants.dateTimeFormat_MonthYear gives month name and year.
		 */
		protected String getDateTimeFormat(String formatStyle, Date date) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					formatStyle, Locale.getDefault());
			return dateFormat.format(date);
		}
		
		protected String getDateFormat(int style, Date date) {
			DateFormat dateFormat = DateFormat.getDateInstance(style, Locale.getDefault());
			return dateFormat.format(date);
		}
		
		/**
		 * Uses the same style for both the date and the time parts.
		 */
		protected String getDateTimeFormat(int style, Date date) {
			DateFormat dateFormat = DateFormat.getDateTimeInstance(style, style,
					Locale.getDefault());
			return dateFormat.format(date);
		}

		/**
		 * ELAPSED_REALTIME_WAKEUP measures the start time from boot (SystemClock.elapsedRealtime),
		 * not wall-clock time.
		 */
		protected <T> void setAlarm(long startTimeInMilliSeconds, Class<T> theClass, int requestode) {
			Intent intent = new Intent(this.getSherlockActivity(), theClass);
			// Target class and request code identify the PendingIntent, so a second call with the
			// same pair replaces the earlier alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getSherlockActivity().getApplicationContext(), requestode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | 2);
			AlarmManager alarmManager = (AlarmManager) getSherlockActivity()
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTimeInMilliSeconds, pendingIntent);

		}
		
		protected <T> void setAlarmRepeating(Context myContext, long startTimeInMilliSeconds, Class<T> theClass, int requestode, long interval) {
			Intent intent = new Intent(myContext, theClass);
			setAlarmRepeating(myContext, startTimeInMilliSeconds, intent, requestode, interval);

		}
		
		/**
		 * Unlike setAlarm, this uses RTC_WAKEUP, so the start time is wall-clock milliseconds
		 * (System.currentTimeMillis) and interval is the repeat period in milliseconds.
		 */
		protected <T> void setAlarmRepeating(Context myContext, long startTimeInMilliSeconds, Intent intent, int requestode, long interval) {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					myContext.getApplicationContext(), requestode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | 2);
			AlarmManager alarmManager = (AlarmManager) myContext
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTimeInMilliSeconds,
					interval, pendingIntent);

		}

		/**
		 * Only cancels an alarm when theClass and requestCode match those used to schedule it,
		 * because the PendingIntent is looked up by that same intent and code.
		 */
		protected <T> void cancelAlarms(Class<T> theClass, int requestCode) {
			Intent intent = new Intent(this.getSherlockActivity(), theClass);

			// Create a PendingIntent that will perform a broadcast with your app logic.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getSherlockActivity().getApplicationContext(), requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | 2);
			
			// Create an AlarmManager instance and call its cancel() method passing in the 
			// PendingIntent that triggers the Notification you want to remove.
			AlarmManager alarmManager = (AlarmManager) getSherlockActivity().getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);

		}
		
		/**
		 * Required by the Play services callback interfaces; nothing is done on failure, connect
		 * or disconnect.
		 */
		@Override
		public void onConnectionFailed(ConnectionResult result) {

		}

		@Override
		public void onConnected(Bundle connectionHint) {
			
		}

		@Override
		public void onDisconnected() {
			
		}

        /**
         * Does nothing when no ad view is set; otherwise the request is posted to the UI thread.
         */
        protected void requsetAdFromAdService() {
            if (mAdview != null) {
                try {
                    // Any exception here is swallowed, including the one thrown when the fragment
                    // is detached and getSherlockActivity() returns null.
                    getSherlockActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdview.loadAd(new AdRequest.Builder().build());
                            // The ad view is made visible only after an ad has actually loaded.
                            mAdview.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    mAdview.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Ignore failures while requesting the ad
                }
            }
        }

	/**
	 * The ad view is resumed after super.onResume and paused before super.onPause, so it follows
	 * the fragment's own lifecycle.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdview != null) {
			mAdview.resume();
		}

	}

	@Override
	public void onPause() {
		if (mAdview != null) {
			mAdview.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mAdview != null) {
			mAdview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Disconnects only the Google build's client; googlePlusBuildAndConnect reconnects it
		// later because it connects whenever the client is not connected.
		if (isGoogleCentricApp() && mPlusClient != null) {
			mPlusClient.disconnect();
		}
	}

	/**
	 * Simple dialog with the launcher icon and a title; the title is read from the arguments, so a
	 * recreated dialog keeps it.
	 */
	public static class MyLoadingDialogFragment extends SherlockDialogFragment {
		public static MyLoadingDialogFragment newInstance(int title) {
			MyLoadingDialogFragment frag = new MyLoadingDialogFragment();
			Bundle args = new Bundle();
			// Stores the title as a string resource id, which setTitle in onCreateDialog resolves.
			args.putInt("title", title);
			frag.setArguments(args);
			return frag;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title");

			return new AlertDialog.Builder(getSherlockActivity())
					.setIcon(R.drawable.ic_launcher).setTitle(title).create();
		}
	}

	/**
	 * Does nothing outside the Google build, and builds no client while there is no activity.
	 */
	protected void googlePlusBuildAndConnect() {
		if (isGoogleCentricApp()) {
			if (mPlusClient == null) {
				Context _context = getSherlockActivity();

				if (_context != null) {
					// This fragment receives both the connection and the failure callbacks; the
					// scopes are cleared before building.
					mPlusClient = new PlusClient.Builder(_context, this, this)
							.clearScopes().build();
				}
			}

			if (mPlusClient != null) {
				// Calls connect only when not already connected, so repeated calls are harmless.
				if (!mPlusClient.isConnected()) {
					mPlusClient.connect();
				}
			}
		}
	}

	/**
	 * Shows and initializes the +1 button for the Google Play URL only in the Google build and
	 * once the client exists; otherwise an existing button is hidden.
	 */
	protected void googlePlusSetupButton() {
		if (isGoogleCentricApp() && mPlusClient != null && mPlusOneButton != null) {
			mPlusOneButton.setVisibility(View.VISIBLE);
			mPlusOneButton.initialize(AppGoogleURL(), PLUS_ONE_REQUEST_CODE);
		} else if (mPlusOneButton != null) {
			mPlusOneButton.setVisibility(View.GONE);
		}
	}

}
