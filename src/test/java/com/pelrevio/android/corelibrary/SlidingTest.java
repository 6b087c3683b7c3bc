/*
 * Robolectric tests of BaseSherlockSlidingFragmentActivity through Host, which fixes
 * getRandomNumber and records whether main_content_frame was looked up, so displayAds' choice
 * becomes deterministic. press hands a menu item id to onOptionsItemSelected, runs the looper so
 * the fragment transaction commits, and returns the fragment now in content_frame. frag also
 * checks where that frame sits under the SlidingMenu. The survey test finds the Pollfish panel the
 * activity attached to the content frame and drives its key listener, JavaScript interface and
 * input connection.
 */
package com.pelrevio.android.corelibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.pollfish.g.a;
import com.pollfish.g.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SlidingTest {
	public static class Host extends BaseSherlockSlidingFragmentActivity {
		int random;
		boolean asked;

		@Override
		public void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(R.layout.blank_content_view_layout);
		}

		@Override
		public int getRandomNumber(int i) {
			return random;
		}

		/**
		 * asked stays true once set, because |= never clears it. With random 6 displayAds must not
		 * look the frame up; with 7 it must.
		 */
		@Override
		public View findViewById(int id) {
			asked |= id == R.id.main_content_frame;
			return super.findViewById(id);
		}
	}

	/**
	 * A new Host is built for each test method, so every test starts with the menu closed and
	 * FragmentAbout loaded.
	 */
	Host h = Robolectric.buildActivity(Host.class).setup().get();

	Object press(int id) {
		// Every id pressed through this helper must be handled, that is, the call must return
		// true.
		assertTrue(h.onOptionsItemSelected(new ActionMenuItem(h, 0, id, 0, 0, "")));
		shadowOf(Looper.getMainLooper()).idle();
		return frag();
	}

	Object frag() {
		View frame = h.findViewById(R.id.content_frame);
		// content_frame must be a direct child of the SlidingMenu's behind layer, and the
		// fragment's view must sit directly inside it.
		assertSame(h.getSlidingMenu(), frame.getParent().getParent());
		Fragment f = h.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertSame(frame, f.getView().getParent());
		return f;
	}

	boolean open() {
		return h.getSlidingMenu().isBehindShowing();
	}

	@Test
	public void startAboutBehindAdsAndAppUrl() {
		assertTrue(frag() instanceof FragmentAbout);
		assertFalse(open());
		assertEquals("https://play.google.com/store/apps/details?id=com.garsavia.android.wifidetect", h.AppURL());
		h.random = 6;
		h.displayAds(R.id.main_content_frame);
		assertFalse(h.asked);
		h.random = 7;
		h.displayAds(R.id.main_content_frame);
		assertTrue(h.asked);
	}

	@Test
	public void menuBranches() {
		// Checks the three cases of a press: closed loads the fragment and opens the menu, open on
		// the shown fragment closes, and open on another fragment swaps and stays open.
		// android.R.id.home acts like menu_info.
		Object t = press(R.id.menu_support); // closed: load, open
		assertTrue(t instanceof FragmentHelpTips && open());
		assertSame(t, press(R.id.menu_support)); // open on same: close
		assertFalse(open());
		t = press(R.id.menu_info);
		assertTrue(t instanceof FragmentAbout && open());
		assertTrue(press(R.id.menu_support) instanceof FragmentHelpTips && open()); // open on other: swap
		t = press(android.R.id.home);
		assertTrue(t instanceof FragmentAbout && open());
		assertSame(t, press(R.id.menu_info));
		assertFalse(open());
		// An id with no branch returns false.
		assertFalse(h.onOptionsItemSelected(new ActionMenuItem(h, 0, 1, 0, 0, "")));
	}

	@Test
	public void surveyPanelPieces() {
		ViewGroup content = (ViewGroup) h.findViewById(android.R.id.content);
		a p = null;
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof a)
				p = (a) content.getChildAt(i);
		// The URL the panel loads to tell the page to drop focus.
		String lose = "javascript:Pollfish.nativeAccess.loseFocus(true);";
		e js = (e) shadowOf(p).getJavascriptInterface("nativeAccess");
		js.webViewLoaded();
		assertEquals(View.VISIBLE, p.getVisibility());
		assertTrue(shadowOf(p).getOnLongClickListener().onLongClick(p));
		// The key listener is read by reflection from View's mListenerInfo.mOnKeyListener fields.
		View.OnKeyListener d = ReflectionHelpers.getField(ReflectionHelpers.getField(p, "mListenerInfo"), "mOnKeyListener");
		p.loadUrl("x");
		// Back on key up is not handled and loads nothing. Back on key down is consumed, hides the
		// panel and loads the lose-focus URL.
		assertFalse(d.onKey(p, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals("x", shadowOf(p).getLastLoadedUrl());
		assertTrue(d.onKey(p, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, p.getVisibility());
		assertEquals(lose, shadowOf(p).getLastLoadedUrl());
		// Enter with actions ACTION_DOWN, 3 and 6 must each be consumed. Loading x before each
		// press proves that every press loads lose-focus anew.
		for (int act : new int[] {KeyEvent.ACTION_DOWN, 3, 6}) {
			p.loadUrl("x");
			assertTrue(d.onKey(p, KeyEvent.KEYCODE_ENTER, new KeyEvent(act, KeyEvent.KEYCODE_ENTER)));
			assertEquals(lose, shadowOf(p).getLastLoadedUrl());
		}
		// close after webViewLoaded must hide the panel again.
		js.webViewLoaded();
		js.close();
		assertEquals(View.GONE, p.getVisibility());
		js.textFieldFocus();
		// textFieldFocus must set the panel's field f to true.
		assertTrue(ReflectionHelpers.<Boolean>getField(p, "f"));
		js.openWebsite("http://x.com/");
		assertEquals("http://x.com/", shadowOf(h).getNextStartedActivity().getDataString());
		// The wrapped input connection must load lose-focus both on a committed completion and on
		// the IME Done action.
		InputConnection ic = p.onCreateInputConnection(new EditorInfo());
		p.loadUrl("x");
		assertTrue(ic.commitCompletion(null));
		assertEquals(lose, shadowOf(p).getLastLoadedUrl());
		p.loadUrl("x");
		assertTrue(ic.performEditorAction(EditorInfo.IME_ACTION_DONE));
		assertEquals(lose, shadowOf(p).getLastLoadedUrl());
	}
}
