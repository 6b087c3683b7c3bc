/*
 * Input-connection wrapper around the given target that ends field focus from the keyboard.
 * Committing a completion or performing any editor action runs a JavaScript loseFocus(true) call
 * on the a view and reports success; neither call is passed on to the wrapped connection.
 */
package com.pollfish.g;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.pollfish.f.h;

class f extends InputConnectionWrapper{
	
	final a webView;
	
	public f(a webView, InputConnection target) {
	    super(target, false);
	    this.webView = webView;
	    h.a("PollfishWebView", "MyConnection wrapped: " + target);
	}

	  @Override
	  public boolean commitCompletion(CompletionInfo info){
      h.a("PollfishWebView", "commitCompletion: " + info);
      webView.loadUrl("javascript:Pollfish.nativeAccess.loseFocus(true);");
	    return true;
	  }
	  
	  @Override
	  public boolean performEditorAction(int actionCode) {
	    h.a("PollfishWebView", "performEditorAction: " + actionCode);
	    webView.loadUrl("javascript:Pollfish.nativeAccess.loseFocus(true);");
	    return true;
	  }
}
