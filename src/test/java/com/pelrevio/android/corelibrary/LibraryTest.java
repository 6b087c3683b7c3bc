/*
 * Robolectric tests of the core library's dialogs, Utility helpers, BaseCoreFragment helpers,
 * croutons, the repeating scale animation and the app-side hooks, all run against an
 * AboutFragmentActivity that is built fresh for each test. Dialog fragments report to the
 * ResultReceiver Rec, whose last Bundle and call count the tests read. show attaches a fragment
 * and returns the newest dialog once the looper has run, and click presses a button and asserts
 * that the dialog closed. Time moves only through idle, so timed effects such as croutons and
 * animators are checked at chosen points.
 */
package com.pelrevio.android.corelibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.pelrevio.android.corelibrary.apps.objects.App;
import com.pelrevio.android.corelibrary.broadcastreceivers.BaseBroadcastReceiver;
import com.pelrevio.android.corelibrary.dialogs.CoreDialogFragment;
import com.pelrevio.android.corelibrary.dialogs.EditTextDialogFragment;
import com.pelrevio.android.corelibrary.dialogs.TimePickerDialogFragment;
import com.pelrevio.android.corelibrary.interfaces.BaseFragmentInterface;
import com.pelrevio.android.corelibrary.listview.jazzy.JazzyEffect;
import com.pelrevio.android.corelibrary.utility.Animation;
import com.pelrevio.android.corelibrary.widgets.cruton.Crouton;
import com.pelrevio.android.corelibrary.widgets.cruton.Style;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Keeps only the last Bundle sent and counts the calls, so a test can check both the payload
	 * and that a dialog sent exactly once or not at all. A null handler makes send call
	 * onReceiveResult on the sending thread.
	 */
	static class Rec extends ResultReceiver {
		Bundle got;
		int n;

		Rec() {
			super(null);
		}

		@Override
		protected void onReceiveResult(int code, Bundle b) {
			got = b;
			n++;
		}
	}

	public static class Recv extends BaseBroadcastReceiver {
		/**
		 * Static, so the value outlives the instance: callerSubclassesRun calls onReceive on a
		 * throwaway Recv and then reads got.
		 */
		static String got;

		@Override
		public void onReceive(Context c, Intent i) {
			got = i.getAction();
		}
	}

	/**
	 * JUnit creates a new test instance for each test method, so every test gets its own activity,
	 * fragment and receiver.
	 */
	AboutFragmentActivity act = Robolectric.buildActivity(AboutFragmentActivity.class).setup().get();
	BaseCoreFragment f = (BaseCoreFragment) act.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	/**
	 * GregorianCalendar months start at 0, so 2 is March. The date is 5 March 2014 at 13:07, which
	 * the format checks expect as 2014-03-05, 3/5/14 and 1:07.
	 */
	Date date = new GregorianCalendar(2014, 2, 5, 13, 7).getTime();
	Rec r = new Rec();

	/**
	 * idleFor moves the looper clock forward by ms and runs everything that falls due in that
	 * span; idle(0) runs only what is already due.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The fragment is shown through a transaction, so the looper must run before the dialog
	 * exists. The cast holds for the AlertDialog-based fragments used here, TimePickerDialog
	 * included.
	 */
	AlertDialog show(DialogFragment d) {
		d.show(act.getSupportFragmentManager(), "d");
		idle(0);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Every button pressed through this helper must dismiss its dialog, or the assert fails.
	 */
	void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle(0);
		assertFalse(d.isShowing());
	}

	@Test
	public void coreDialogTapSendsIndex() {
		AlertDialog d = show(CoreDialogFragment.newInstance("T", new String[] {"a", "b"}, 0, true, r));
		assertEquals("b", d.getListView().getAdapter().getItem(1));
		// A tap on the row at position 1 must send selectedIndex 1 without any OK press.
		d.getListView().performItemClick(null, 1, 1);
		assertEquals(1, r.got.getInt("selectedIndex"));
	}

	@Test
	public void editTextOkSendsTrimmedText() {
		// The text carries surrounding spaces so the check proves that OK trims it: "  hi " comes
		// back as "hi".
		click(show(EditTextDialogFragment.newInstance("T", "  hi ", 0, true, r)), AlertDialog.BUTTON_POSITIVE);
		assertEquals("hi", r.got.getString("dialogEditText"));
	}

	@Test
	public void timePickerSendsOnce() {
		TimePickerDialogFragment t = TimePickerDialogFragment.newInstance("T", "m", 13, 5, 0, true, r);
		TimePickerDialog d = (TimePickerDialog) show(t);
		assertTrue(shadowOf(d).getIs24HourView());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals(13, r.got.getInt("HOUR"));
		assertEquals(5, r.got.getInt("MINUTE"));
		// A second onTimeSet after OK must not send again, so n stays 1.
		t.onTimeSet(null, 1, 2);
		assertEquals(1, r.n);
	}

	@Test
	public void closeSendsNothing() {
		// Uses the overload that takes a row layout id. Cancel on either dialog must leave n at 0.
		click(show(CoreDialogFragment.newInstance("T", new String[] {"a"}, R.layout.alert_dialog_row, 0, true, r)),
				AlertDialog.BUTTON_NEGATIVE);
		click(show(EditTextDialogFragment.newInstance("T", "x", 0, true, r)), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, r.n);
	}

	@Test
	public void modalDialogsStayOnBack() {
		// These fragments are built with false where the other tests pass true. Back must then
		// leave each dialog showing, and dismiss clears it before the next one.
		for (DialogFragment modal : new DialogFragment[] {EditTextDialogFragment.newInstance("T", "x", 0, false, r),
				TimePickerDialogFragment.newInstance("T", null, 1, 2, 0, false, r)}) {
			AlertDialog d = show(modal);
			d.onBackPressed();
			idle(0);
			assertTrue(d.isShowing());
			d.dismiss();
		}
	}

	@Test
	public void utilityFormatsNotifiesParsesAndStores() {
		// The expected strings assume an en-US style default: the SHORT time for 13:07 starts with
		// 1:07 on a 12-hour clock.
		assertEquals("2014-03-05", Utility.getDateTimeFormat("yyyy-MM-dd", date));
		assertTrue(Utility.getTimeFormat(DateFormat.SHORT, date).startsWith("1:07"));
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		Utility.addNotification(act, AboutFragmentActivity.class, R.drawable.ic_launcher, "T", "M", "K", 3, true);
		// The value 3 passed in must land in Notification.number of the first posted notification.
		assertEquals(3, shadowOf(nm).getNotification(0).number);
		// cancelNotification is given no id, yet every notification must be gone afterwards.
		Utility.cancelNotification(act);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		String json = "{\"name\":\"N\"}";
		assertEquals("N", new Utility.GsonTransformer().transform("u", App.class, "utf-8", json.getBytes(), null).getName());
		Utility.ManageBitmaps mb = new Utility.ManageBitmaps();
		// Save, load, delete and then load again; the final null proves that delete removed the
		// stored file.
		assertTrue(mb.saveImageToInternalStorage(act, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "b.png"));
		assertEquals(4, mb.loadImageFromInternalStorage(act, "b.png").getWidth());
		assertTrue(mb.deleteImageFromInternalStorage(act, "b.png"));
		assertNull(mb.loadImageFromInternalStorage(act, "b.png"));
		// Resizing 4x4 with 2 and 3 must give height 3, so the third argument is the new height.
		assertEquals(3, mb.getResizedBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 2, 3).getHeight());
		Utility.SharedPerferencesExecutor<App> ex = new Utility.SharedPerferencesExecutor<App>();
		// Loading a key that was never saved gives null rather than throwing.
		assertNull(ex.load(act, "p", App.class));
		ex.save(act, "p", new Utility.GsonTransformer().transform("u", App.class, "utf-8", json.getBytes(), null));
		assertEquals("N", ex.load(act, "p", App.class).getName());
	}

	@Test
	public void coreFragmentHelpers() {
		// Alarms with codes 5 and 6 both target Recv. Cancelling with code 5 must remove only the
		// first, leaving the repeating RTC_WAKEUP alarm with its 60000 ms interval.
		f.setAlarm(1000, Recv.class, 5);
		f.setAlarmRepeating(act, 2000, Recv.class, 6, 60000);
		ShadowAlarmManager am = shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, am.getScheduledAlarms().size());
		f.cancelAlarms(Recv.class, 5);
		List<ShadowAlarmManager.ScheduledAlarm> l = am.getScheduledAlarms();
		assertEquals(1, l.size());
		assertEquals(AlarmManager.RTC_WAKEUP, l.get(0).getType());
		assertEquals(60000, l.get(0).getIntervalMs());
		// The raw resource is read back as text, which must contain the quoted app name.
		assertTrue(f.readRawByResourceID(R.raw.myotherapps_google_json).contains("\"WiFi Detect\""));
		assertEquals("March 2014", f.getDateTimeFormat(BaseConstants.dateTimeFormat_MonthYear, date));
		assertEquals("3/5/14", f.getDateFormat(DateFormat.SHORT, date));
		// The SHORT date-time form must carry both the date part and the time part; on failure the
		// message is the actual string.
		String dateTime = f.getDateTimeFormat(DateFormat.SHORT, date);
		assertTrue(dateTime, dateTime.startsWith("3/5/14") && dateTime.contains("1:07"));
		// The loading dialog takes a string resource id for its title, so app_name must show as
		// "WiFi Detect".
		show(BaseCoreFragment.MyLoadingDialogFragment.newInstance(R.string.app_name));
		assertEquals("WiFi Detect", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// openReviewPage must start an activity whose data is the market: URI for the package.
		f.openReviewPage();
		assertEquals("market://details?id=com.garsavia.android.wifidetect",
				shadowOf(act).getNextStartedActivity().getDataString());
	}

	@Test
	public void googleStoreAndPreferences() {
		// These defaults are read before any preference is written. An unknown key returns the
		// default it was given, 9.
		assertEquals("https://play.google.com/store/apps/details?id=com.garsavia.android.wifidetect", f.AppURL());
		assertEquals("Google Play ", f.getAppSubmissionPrefix());
		assertEquals(-4981, f.getSharedPreferencesBackgroundColorFrom());
		assertEquals(-1128192, f.getSharedPreferencesBackgroundColorTo());
		assertEquals(3000, f.getSharedPreferencesBackgroundColorDuration());
		assertEquals(9, f.getSharedPreferencesByType("i", 9));
		// setSharedPreferencesByType accepts int, long, String and boolean values. Writing the
		// colour-to and duration keys changes what their getters return, and the values are stored
		// in MyPrefsFile, opened with mode 0 (private).
		f.setSharedPreferencesByType(BaseConstants.preferencesBackgroundColorTo, 5);
		f.setSharedPreferencesByType(BaseConstants.preferencesBackgroundColorDuration, 7L);
		f.setSharedPreferencesByType("s", "v");
		f.setSharedPreferencesByType("b", true);
		assertEquals(5, f.getSharedPreferencesBackgroundColorTo());
		assertEquals(7, f.getSharedPreferencesBackgroundColorDuration());
		assertEquals("v", f.getSharedPreferencesByType("s", ""));
		assertTrue(f.getSharedPreferencesByType("b", false));
		assertEquals("v", act.getSharedPreferences("MyPrefsFile", 0).getString("s", null));
	}

	@Test
	public void croutonShowsForAWhileAndClears() {
		// A crouton is added as the last child of the content frame.
		ViewGroup c = (ViewGroup) act.findViewById(android.R.id.content);
		Crouton.makeText(act, "Hi", Style.CONFIRM).show();
		TextView t = (TextView) c.getChildAt(c.getChildCount() - 1);
		assertEquals("Hi", t.getText().toString());
		// The crouton is still attached at 2900 ms and gone by 3100 ms, so Style.CONFIRM shows it
		// for between 2.9 and 3.1 seconds of looper time.
		idle(2900);
		assertSame(c, t.getParent());
		idle(200);
		assertNull(t.getParent());
		Crouton.makeText(act, R.string.app_name, Style.CONFIRM).show();
		t = (TextView) c.getChildAt(c.getChildCount() - 1);
		assertEquals("WiFi Detect", t.getText().toString());
		// Clearing removes the showing crouton at once, without any looper time passing.
		Crouton.clearCroutonsForActivity(act);
		assertNull(t.getParent());
	}

	@Test
	public void animateRepeaterAlternatesScale() {
		ImageButton b = new ImageButton(act);
		// With 100 ms per step and scales 1 and 2, each 100 ms of looper time must flip both axes:
		// 2, 1, 2, 1.
		Animation.animateRepeater(b, 100, 1f, 2f);
		for (float s : new float[] {2f, 1f, 2f, 1f}) {
			idle(100);
			assertEquals(s, b.getScaleX(), 0.01);
			assertEquals(s, b.getScaleY(), 0.01);
		}
		// only the two animators of the current pass run
		assertEquals(2, ValueAnimator.getCurrentAnimationsCount());
	}

	@Test
	public void callerSubclassesRun() throws Exception {
		// Each hook is driven once and its result collected; the asserts come after idle has run
		// the alpha animation. get() blocks until doInBackground has finished, so got[0] is
		// already set by then.
		String[] got = new String[2];
		new GenericAsyncTaskSimple(act) {
			@Override
			protected Void doInBackground(String... p) {
				got[0] = p[0];
				return null;
			}
		}.execute("x").get();
		new Recv().onReceive(act, new Intent("A"));
		// BaseFragmentInterface has a single abstract method, so a lambda can stand in for it.
		BaseFragmentInterface i = () -> got[1] = "u";
		i.updateUI();
		View v = new View(act);
		((ViewGroup) act.findViewById(android.R.id.content)).addView(v);
		JazzyEffect e = new JazzyEffect() {
			public void initView(View view, int position, int scrollDirection) {
				view.setAlpha(0);
			}

			public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator a) {
				a.alpha(1);
			}
		};
		// initView sets alpha to 0 and setupAnimation animates it to 1; after 1000 ms of looper
		// time the alpha must be exactly 1.
		e.initView(v, 0, 1);
		e.setupAnimation(v, 0, 1, ViewPropertyAnimator.animate(v));
		idle(1000);
		assertEquals("x", got[0]);
		assertEquals("A", Recv.got);
		assertEquals("u", got[1]);
		assertEquals(1f, v.getAlpha(), 0);
	}
}
