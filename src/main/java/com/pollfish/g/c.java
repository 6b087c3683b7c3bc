/*
 * Long-click listener that consumes every long click by returning true, after calling h.a with a
 * fixed tag and text.
 */
package com.pollfish.g;

import android.view.View;

import com.pollfish.f.h;

class c implements View.OnLongClickListener{

	final a webView; 
	
	//class constructor
	c(a webView){
		this.webView = webView;
	}
	
    @Override
	public boolean onLongClick(View v) {
		h.a("PollfishWebView", "onLongClick");
		return true;
	}
}
