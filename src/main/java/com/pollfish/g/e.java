package com.pollfish.g;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pollfish.f.h;

/**
 * 
 * NativeAccess object
 *
 */

public class e {

    /**
     * Every method forwards to this held view or to its fields, adding no state of its own.
     */
    final a a_4;
    
	//Constructor
	public e(a webView) {
		this.a_4 = webView;
	}
	
    public void openWebsite(String url){
    	a_4.a.a(url);
    }
    
    public void close(){
    	a_4.a.b();
    }
    
    public void showToastMsg(final String msg) {
    	
      h.a("PollfishWebView", " showToastMsg : " + msg);

      // The toast uses a_4.d as its context and shows for the long duration.
      Toast toast = Toast.makeText(a_4.d, msg, Toast.LENGTH_LONG);
      toast.show();
	}
    
    public void closeAndNoShow(){
    	a_4.a.g();
    }
    
    public String getDeviceInfo(){
    	return a_4.a.f();
    }
    
    public String getFromServer(){
    	return a_4.a.d();
    }
    
    public void sendToServer(String pollfishId, String password, boolean showNext){
    	a_4.a.a(pollfishId, password, showNext);
    }
    
    public void webViewLoaded(){
    	a_4.a.a();
    }
    
    public void setSurveyCompleted(){
    	a_4.a.e();
    }
    
    public void clearCacheQueue(){
    	a_4.a.c();
    }
    
    public void textFieldFocus() {
        // This flag stays true until textFieldUnFocus runs.
        a_4.f = true;
    }
    
    public void textFieldUnFocus() {
        // The flag is cleared before the keyboard is hidden for this view's window. Flag 0 asks
        // for no special hide behaviour.
        a_4.f = false;  
        InputMethodManager imm = (InputMethodManager) a_4.d.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(a_4.getWindowToken(), 0);
    }
}
