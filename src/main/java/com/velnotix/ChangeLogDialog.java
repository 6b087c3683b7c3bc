/*
 * Reads the changelog XML resource into plain text each time the dialog is shown. The text goes
 * into a scrolling TextView inside an AlertDialog with a close button. readChangeLog looks only at
 * start tags. Each release starts a "Version" line, separated from the previous release by a blank
 * line, and each change becomes a trimmed, bulleted line.
 */
package com.velnotix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.XmlResourceParser;
import android.widget.ScrollView;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Shows the releases and changes of res/xml/changelog.xml:
 * &lt;changelog&gt;&lt;release version="1.0"&gt;&lt;change&gt;text&lt;/change&gt;&lt;/release&gt;&lt;/changelog&gt;
 */
public class ChangeLogDialog {

	private final Activity mActivity;

	public ChangeLogDialog(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		// 16 dp of padding, converted to pixels.
		int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
		TextView text = new TextView(mActivity);
		text.setPadding(padding, padding, padding, padding);
		text.setText(readChangeLog());
		ScrollView scroll = new ScrollView(mActivity);
		scroll.addView(text);

		// A null listener still lets the negative button dismiss the dialog.
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.title_changelog)
				.setView(scroll)
				.setNegativeButton(R.string.changelog_close, null)
				.show();
	}

	private String readChangeLog() {
		StringBuilder log = new StringBuilder();
		XmlResourceParser parser = mActivity.getResources().getXml(R.xml.changelog);
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("release".equals(parser.getName())) {
					if (log.length() > 0) {
						log.append('\n');
					}
					log.append("Version ").append(parser.getAttributeValue(null, "version")).append('\n');
				} else if ("change".equals(parser.getName())) {
					// nextText reads the change's text and moves to its end tag; a change holding
					// child elements makes it throw, and the catch then keeps what was read so
					// far.
					log.append("\u2022 ").append(parser.nextText().trim()).append('\n');
				}
			}
		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		// trim drops the trailing newline; a parse failure yields the partial log, and an empty
		// file gives an empty dialog.
		return log.toString().trim();
	}
}
