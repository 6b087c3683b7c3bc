/*
 * Delegates count, item and id to the wrapped adapter and builds a new view for each position. The
 * wrapped view's drawable is drawn into a bitmap and its lower half is mirrored. Both go into a
 * taller bitmap in which the mirrored part fades out. The wrapped adapter must return ImageViews,
 * or the cast fails, and a view without a drawable is returned unchanged.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Wraps an adapter of ImageViews and shows each image with its fading mirror image under it.
 */
public class ReflectingImageAdapter extends BaseAdapter {

	private static final int REFLECTION_GAP = 4;
	private static final int DEFAULT_SIZE = 100;

	private final BaseAdapter mAdapter;

	public ReflectingImageAdapter(BaseAdapter wrappedAdapter) {
		mAdapter = wrappedAdapter;
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not passed on and the result is always a new ImageView, so every call
		// allocates fresh bitmaps.
		ImageView original = (ImageView) mAdapter.getView(position, null, parent);
		original.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Drawable drawable = original.getDrawable();
		if (drawable == null) {
			return original;
		}

		// Drawables with no intrinsic size, such as plain colours, are drawn at 100 by 100.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(image));

		Matrix mirror = new Matrix();
		mirror.preScale(1, -1);
		// Only the lower half is mirrored: a height of 101 gives a source starting at row 50 and
		// 51 rows tall, so the odd row goes to the reflection.
		Bitmap reflection = Bitmap.createBitmap(image, 0, height / 2, width, height - height / 2, mirror, false);

		// For a 100 px image the reflection starts at 104, and the result is 104 + 50 = 154 px
		// tall.
		int top = height + REFLECTION_GAP;
		Bitmap result = Bitmap.createBitmap(width, top + reflection.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(image, 0, 0, null);
		canvas.drawBitmap(reflection, 0, top, null);
		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, top, 0, result.getHeight(), 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
		// DST_IN keeps the reflection pixels already drawn, scaled by the gradient's alpha, which
		// falls to zero at the bottom; the image above top is untouched.
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, top, width, result.getHeight(), fade);

		ImageView imageView = new ImageView(parent.getContext());
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		imageView.setImageBitmap(result);
		return imageView;
	}
}
