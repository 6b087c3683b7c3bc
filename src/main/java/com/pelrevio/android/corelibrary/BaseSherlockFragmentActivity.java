package com.pelrevio.android.corelibrary;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Common base of the library's plain (non-drawer, non-sliding) fragment activities.
 */
public class BaseSherlockFragmentActivity extends SherlockFragmentActivity {

}
