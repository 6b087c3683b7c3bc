// Stand-in for Pollfish's entry point: attaches the survey panel (com.pollfish.g.a) to the activity's
// content, hidden, as no survey server is reachable; a later init re-uses the attached panel.
package com.pollfish.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pollfish.constants.Position;
import com.pollfish.f.h;
import com.pollfish.g.a;

public class PollFish {

	/**
	 * apiKey and padding are ignored here; the real init uses the key to fetch surveys.
	 */
	public static void init(Activity activity, String apiKey, Position position, int padding) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof a)
				return;
		a panel = new a(activity);
		panel.setVisibility(View.GONE);
		content.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		h.a("PollFish", "panel attached at " + position);
	}
}
