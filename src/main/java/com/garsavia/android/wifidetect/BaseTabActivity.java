package com.garsavia.android.wifidetect;

import android.os.Bundle;

import com.pelrevio.android.corelibrary.BaseSherlockNavigationDrawerFragmentActivity;

public class BaseTabActivity extends BaseSherlockNavigationDrawerFragmentActivity {

    @Override
    protected void populateList() {

        //The Bundle passes extras to the drawer construction process: a title
        //and the resource ID of the item icon.

    	Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("TAB_TITLE", getString(R.string.actionbar_tab1));
        fragmentBundle.putInt("TAB_RESOURCE_ID", R.drawable.ic_launcher);
        // Fragment1's item is added before the superclass call, which may add further items of its
        // own.
        addDrawerItem(Fragment1.class, fragmentBundle);
        
        super.populateList();
    }
}
