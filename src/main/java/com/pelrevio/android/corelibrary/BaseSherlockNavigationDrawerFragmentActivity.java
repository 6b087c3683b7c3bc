/*
 * Builds a drawer activity that shows one fragment at a time and lists the choices in a drawer
 * ListView. onCreate inflates drawer_main and lets populateList fill mTabs, then builds the row
 * adapter over that same list. A row click, or the first start, goes through selectItem.
 * selectItem creates the fragment by class name with the entry's Bundle as arguments, replaces the
 * content, sets the action bar title and closes the drawer. The home button opens and closes the
 * drawer.
 */
package com.pelrevio.android.corelibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrevio.android.corelibrary.drawer.objects.TabInformation;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with a navigation drawer: each item (a fragment class and its Bundle) is shown in
 * content_frame when picked. Subclasses add their items in populateList() before calling super,
 * which appends the library's About and Help & tips screens.
 */
public class BaseSherlockNavigationDrawerFragmentActivity extends SherlockFragmentActivity {

	/**
	 * Bundle keys read by the drawer rows and the action bar title; fragments get the same Bundle
	 * as arguments, so they can read them too.
	 */
	public static final String TAB_TITLE = "TAB_TITLE";
	public static final String TAB_RESOURCE_ID = "TAB_RESOURCE_ID";

	/**
	 * Drawer entries in display order; a row's position is its index here, which selectItem relies
	 * on.
	 */
	private final List<TabInformation> mTabs = new ArrayList<TabInformation>();
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_main);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.drawer_list);

		// Runs before the adapter is built, because the adapter wraps mTabs and row 0 is selected
		// below only if this added something.
		populateList();

		mDrawerList.setAdapter(new ArrayAdapter<TabInformation>(this, R.layout.drawer_list_item, mTabs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycles convertView when one is given; each row is cast to a bare TextView, so
				// drawer_list_item must inflate to one.
				TextView row = (TextView) (convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false));
				Bundle args = getItem(position).args;
				row.setText(args.getString(TAB_TITLE));
				// Icon on the left side only; an id of 0 leaves that slot empty, which is also
				// what a Bundle without TAB_RESOURCE_ID gives.
				row.setCompoundDrawablesWithIntrinsicBounds(args.getInt(TAB_RESOURCE_ID), 0, 0, 0);
				return row;
			}
		});
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Only on a fresh start: after a restore the fragment manager brings back the shown
		// fragment, and selecting again would replace it.
		if (savedInstanceState == null && !mTabs.isEmpty()) {
			selectItem(0);
		}
	}

	/**
	 * Adds the library's own screens; subclasses add theirs first and then call this.
	 */
	protected void populateList() {
		addDrawerItem(FragmentAbout.class, tabBundle(R.string.drawer_about));
		addDrawerItem(FragmentHelpTips.class, tabBundle(R.string.drawer_help_tips));
	}

	/**
	 * Subclasses call this from populateList; the Bundle should carry TAB_TITLE and
	 * TAB_RESOURCE_ID, since rows and the title read them.
	 */
	protected void addDrawerItem(Class<?> fragmentClass, Bundle args) {
		mTabs.add(new TabInformation(fragmentClass, args));
	}

	/**
	 * Every library entry gets the launcher icon.
	 */
	private Bundle tabBundle(int titleResId) {
		Bundle bundle = new Bundle();
		bundle.putString(TAB_TITLE, getString(titleResId));
		bundle.putInt(TAB_RESOURCE_ID, R.drawable.ic_launcher);
		return bundle;
	}

	private void selectItem(int position) {
		TabInformation info = mTabs.get(position);
		// A fresh instance is built on each pick, so choosing the same row twice replaces the
		// fragment with a new one.
		Fragment fragment = Fragment.instantiate(this, info.clss.getName(), info.args);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		getSupportActionBar().setTitle(info.args.getString(TAB_TITLE));
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home toggles the drawer, and returning true consumes the event.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
