// Small replacement for SlidingMenu's SlidingFragmentActivity: its SlidingMenu layer sits on the window's
// decor view, so it outlives setContentView and its views are found by findViewById.
package com.slidingmenu.lib.app;

import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu mSlidingMenu;

	public SlidingMenu getSlidingMenu() {
		// The menu is built on first call here, not in onCreate as in the library.
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
			((ViewGroup) getWindow().getDecorView()).addView(mSlidingMenu, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return mSlidingMenu;
	}

	public void setBehindContentView(int layoutId) {
		getSlidingMenu().setBehindContent(layoutId);
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
