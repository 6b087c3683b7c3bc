/*
 * Bridge object whose public methods each forward to the a view given at construction, mostly to
 * that view's field a: for example, openWebsite passes the URL to a.a(url), and getDeviceInfo
 * returns a.f(). showToastMsg shows a long toast with the view's field d as its context. The two
 * focus methods keep the view's flag f in step with text-field focus, and textFieldUnFocus also
 * hides the soft keyboard for that view's window.
 */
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

    final a webView;
    
	//Constructor
	public e(a webView) {
		this.webView = webView;
	}
	
    public void openWebsite(String url){
    	webView.a.a(url);
    }
    
    public void close(){
    	webView.a.b();
    }
    
    public void showToastMsg(final String msg) {
    	
      h.a("PollfishWebView", " showToastMsg : " + msg);

      // The toast uses webView.d as its context and shows for the long duration.
      Toast toast = Toast.makeText(webView.d, msg, Toast.LENGTH_LONG);
      toast.show();
	}
    
    public void closeAndNoShow(){
    	webView.a.g();
    }
    
    public String getDeviceInfo(){
    	return webView.a.f();
    }
    
    public String getFromServer(){
    	return webView.a.d();
    }
    
    public void sendToServer(String pollfishId, String password, boolean showNext){
    	webView.a.a(pollfishId, password, showNext);
    }
    
    public void webViewLoaded(){
    	webView.a.a();
    }
    
    public void setSurveyCompleted(){
    	webView.a.e();
    }
    
    public void clearCacheQueue(){
    	webView.a.c();
    }
    
    public void textFieldFocus() {
        webView.f = true;
    }
    
    public void textFieldUnFocus() {
        webView.f = false;  
        InputMethodManager imm = (InputMethodManager) webView.d.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }
}
