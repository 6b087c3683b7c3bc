/*
 * Shows a help screen that loads a bundled HTML tips page from the app assets into a WebView, and
 * adds an options menu. Choosing the support item builds an email intent addressed to the support
 * address from resources and offers it through a chooser. A short toast is shown when no activity
 * can handle it.
 */
package com.pelrevio.android.corelibrary.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;

public class FragmentHelpTips extends BaseCoreFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_helptips, container, false);

		WebView webView = (WebView) view.findViewById(R.id.webviewTips);
		webView.loadUrl("file:///android_asset/tips.html");

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, com.actionbarsherlock.view.MenuInflater inflater)
	{
		inflater.inflate(R.menu.help_light, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_support_tips)
		{
			Intent iEmailSupport = new Intent(android.content.Intent.ACTION_SEND);
			iEmailSupport.setType("message/rfc822");
			iEmailSupport.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.app_support_email_address)});
			// The subject is the submission prefix, the app name and " Support" joined with no
			// extra spaces.
			iEmailSupport.putExtra(android.content.Intent.EXTRA_SUBJECT, getAppSubmissionPrefix() + getResources().getString(R.string.app_name) + " Support");
			iEmailSupport.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.support_text));
			try
			{
				startActivity(Intent.createChooser(iEmailSupport, getResources().getString(R.string.support_send)));
			}
			catch (android.content.ActivityNotFoundException ex)
			{
				Toast.makeText(getSherlockActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		}

		// The super call runs for every item, including after the support branch, and its return
		// value is what the menu receives.
		return super.onOptionsItemSelected(item);
	}
}
