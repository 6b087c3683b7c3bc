/*
 * Hosts FragmentAbout in its own activity: onCreate sets a blank layout and puts the about
 * fragment into its main content frame, and the commit is allowed even after state has been saved.
 */
package com.pelrevio.android.corelibrary;

import android.os.Bundle;

import com.pelrevio.android.corelibrary.fragments.FragmentAbout;

public class AboutFragmentActivity extends BaseSherlockFragmentActivity {
	
	public AboutFragmentActivity()
	{
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_content_view_layout);
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, new FragmentAbout()).commitAllowingStateLoss();
	}

}
