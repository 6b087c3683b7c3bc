/*
 * Serves as a base activity that keeps a sliding menu behind the content and fills it with either
 * an about fragment or a help tips fragment, and ties the Flurry, PollFish and AppRater calls to
 * the activity lifecycle. The mIsAboutFragmentLoaded flag records which fragment sits in the menu,
 * and onOptionsItemSelected reads it to choose between toggling the menu and swapping its
 * fragment. A Flurry session opens in onStart and closes in onStop. Subclasses call displayAds
 * with a layout ID, and an ad is requested on about three calls in ten.
 */
package com.pelrevio.android.corelibrary;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAgent;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.pelrevio.android.corelibrary.widgets.cruton.Crouton;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.codechimp.apprater.AppRater;

public class BaseSherlockSlidingFragmentActivity extends SlidingFragmentActivity {
	
	//Randomly generates ads from a range of 0-9. If 7 to 9 then true
	private Random randomGenerator = new Random();
	
	//Sliding menu
	private boolean mIsAboutFragmentLoaded = true;
	/**
	 * Points at this activity, and is checked before each menu fragment swap so that no
	 * transaction starts once the activity is gone or finishing.
	 */
	private WeakReference<BaseSherlockSlidingFragmentActivity> wrFragmentRunningOn = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
			
			//Sliding menu
			wrFragmentRunningOn = new WeakReference<BaseSherlockSlidingFragmentActivity>(this);
			
			// The about fragment is loaded into the menu on every create, so the flag starts out
			// true.
			setBehindContentView(R.layout.blank_layout);
			// commitAllowingStateLoss lets the commit run even after state was saved, at the cost
			// that the change may not survive a restore.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentAbout()).commitAllowingStateLoss();
			mIsAboutFragmentLoaded = true;
	
			SlidingMenu sm = getSlidingMenu();
			sm.setShadowWidthRes(R.dimen.shadow_width);
			sm.setShadowDrawable(R.drawable.shadow);
			sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			sm.setFadeDegree(0.35f);
			// Margin touch mode lets the menu be dragged open only from the screen edge, not from
			// anywhere on the content.
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			//App Rater
			AppRater.app_launched(this);
	}
	
	@Override
	public void onStart()
	{
	       super.onStart();
	       
	       // Any Flurry exception is swallowed so an analytics failure cannot stop the activity
	       // from starting.
	       try{
	       //Flurry code
	       FlurryAgent.onStartSession(this, getResources().getString(R.string.tracking_flurry_key));
	       
	       FlurryAgent.initializeAds(this);
	       FlurryAgent.logEvent("View Fragment1");
	       
	       }
	       catch (Exception ex) {
			}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    try{
	    	// Runs on every resume, not just the first, and any failure is swallowed.
	    	PollFish.init( this, getResources().getString(R.string.pollfish_app_key), Position.BOTTOM_RIGHT, 50);
	    }
		 catch (Exception ex) {
		 }
	}
	
	/**
	 * Displays ads if a random number is generated
	 */
	public void displayAds(int relativeLayoutID){
		
		// Passes for about 30% of calls; see isRandomBooleanSet.
		if(isRandomBooleanSet()){
			
           // Embed Flurry ads within the RelativeLayout with the given ID.
			try{
				// If the ID names some other view type, the cast throws ClassCastException, the
				// catch swallows it and no ad is shown.
				RelativeLayout fViewGroup = (RelativeLayout)findViewById(relativeLayoutID);
			    FlurryAgent.getAd(this, "3D Eye Ads", fViewGroup, FlurryAdSize.FULLSCREEN, 0);
			}
			catch (Exception ex) {
			}
		}
	}
	
	@Override
	public void onStop()
	{
	       super.onStop();
	       
	       try{
	       // Closes the session that onStartSession opened in onStart.
	       FlurryAgent.onEndSession(this);
	       }
			 catch (Exception ex) {
			}
	}
	
	@Override
	protected void onDestroy()
	{  
		// Drops any croutons still queued for this activity before the base class tears it down.
		Crouton.clearCroutonsForActivity(this);
	    super.onDestroy();   
	}
	
	protected String AppURL(){
		// If the package lookup fails, only this prefix is returned; otherwise the result is the
		// prefix followed by the package name.
		String currentAppPackage = getResources().getString(R.string.app_details_url_prefix);
 	 	try {
 	 		PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
 	 		currentAppPackage = currentAppPackage + pInfo.packageName;
 	 	} catch (PackageManager.NameNotFoundException e) {
           //Ignore this exception
        }
 	 	return currentAppPackage;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isProcessed = false;
		
		// Both the home icon and the info item bring up the about fragment.
		if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_info) {
			// app icon in action bar clicked; toggle menu
			
			if(getSlidingMenu().isBehindShowing()){
				// If the menu is open and already shows about, it closes; if it shows help tips,
				// about replaces it and the menu stays open.
				if(mIsAboutFragmentLoaded)
					toggle();
				else{
					if(wrFragmentRunningOn == null || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() == null) || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() != null && wrFragmentRunningOn.get().isFinishing()) ||  this == null)
			        	return true;
					
					setBehindContentView(R.layout.blank_layout);
					getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentAbout()).commitAllowingStateLoss();
					mIsAboutFragmentLoaded = true;
				}
    		}
    		else{
    			// If the menu is closed, about is loaded first and the menu then opens on it.
    			if(wrFragmentRunningOn == null || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() == null) || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() != null && wrFragmentRunningOn.get().isFinishing()) ||  this == null)
		        	return true;
    			
    			setBehindContentView(R.layout.blank_layout);
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentAbout()).commitAllowingStateLoss();
				mIsAboutFragmentLoaded = true;
    			toggle();
    		}
			
			isProcessed = true;
		} //Help Tips
		else if (item.getItemId() == R.id.menu_support) {
			// support item clicked; show help tips in the menu
			
			if(getSlidingMenu().isBehindShowing()){
				// Mirrors the about branch: if the menu is open on help tips it closes, and if it
				// is open on about, help tips replaces it.
				if(!mIsAboutFragmentLoaded)
					toggle();
				else{
			    	if(wrFragmentRunningOn == null || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() == null) || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() != null && wrFragmentRunningOn.get().isFinishing()) ||  this == null)
			        	return true;
			    	
			    	setBehindContentView(R.layout.blank_layout);
					getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentHelpTips()).commitAllowingStateLoss();
					mIsAboutFragmentLoaded = false;
				}
			}
    		else{
    			if(wrFragmentRunningOn == null || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() == null) || (wrFragmentRunningOn != null && wrFragmentRunningOn.get() != null && wrFragmentRunningOn.get().isFinishing()) ||  this == null)
		        	return true;
    			
    			setBehindContentView(R.layout.blank_layout);
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FragmentHelpTips()).commitAllowingStateLoss();
				mIsAboutFragmentLoaded = false;
				toggle();
    		}
			
			isProcessed = true;
		}
		
		// Any item not handled above goes to the base class.
		if(!isProcessed)
			isProcessed = super.onOptionsItemSelected(item);
		
		return isProcessed;
	}
	
	/**
	 * Returns true if randomly generated number is >= 7
	 * 
	 * @return boolean true if randomly generated number is >= 7
	 */
	private boolean isRandomBooleanSet() {

		// getRandomNumber(10) returns 0 to 9, so only 7, 8 and 9 pass; for example 8 gives true
		// and 6 gives false.
		if(getRandomNumber(10) >= 7)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Method to randomly generate a number
	 * 
	 * @param intValue
	 *            Int containing the limit to generate
	 * @return int value of the random generation limit
	 */
	public int getRandomNumber(int intValue) {
		// Returns a value from 0 up to intValue minus 1; Random.nextInt throws
		// IllegalArgumentException when intValue is zero or negative.
		return randomGenerator.nextInt(intValue);
	}
}
