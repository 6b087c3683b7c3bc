/*
 * Backs a gallery with a fixed array of drawable ids; the item is the id itself and the item id is
 * the position. Views are reused when convertView is an ImageView, which is why an id of 0 must
 * clear the old image.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One ImageView per drawable resource id; an id of 0 gives an empty image.
 */
public class ResourceImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final int[] mResourceIds;

	public ResourceImageAdapter(Context context, int[] resourceIds) {
		mContext = context;
		mResourceIds = resourceIds;
	}

	@Override
	public int getCount() {
		return mResourceIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mResourceIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		if (mResourceIds[position] != 0) {
			imageView.setImageResource(mResourceIds[position]);
		} else {
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
