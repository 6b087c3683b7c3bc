/*
 * Key listener bound to an a instance that turns certain keys into a JavaScript loseFocus(true)
 * call on that view's page. On key-down, Back first calls b() on the view's field a and then runs
 * the call, while Enter only runs it; both are consumed.
 */
package com.pollfish.g;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.pollfish.f.h;

class d implements View.OnKeyListener{
	
	final a webView; 
	
	
	d(a webView){
		this.webView = webView;
	}
	
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		h.a("PollfishWebView", "onKeyDown: " + keyCode + " event.getAction(): " + event.getAction());
		
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			
			switch (keyCode) {
			//Back button
			case KeyEvent.KEYCODE_BACK:
			    webView.a.b();
				webView.loadUrl("javascript:Pollfish.nativeAccess.loseFocus(true);");
				return true;
			//ENTER
			case KeyEvent.KEYCODE_ENTER:
				webView.loadUrl("javascript:Pollfish.nativeAccess.loseFocus(true);");
				return true;
			default:
				break;
			}
		} else if (event.getAction() == EditorInfo.IME_ACTION_SEARCH || event.getAction() == EditorInfo.IME_ACTION_DONE){
			webView.loadUrl("javascript:Pollfish.nativeAccess.loseFocus(true);");
			return true;
		}


    	// Returning false lets the view handle every other key normally.
    	return false;
	}

}
