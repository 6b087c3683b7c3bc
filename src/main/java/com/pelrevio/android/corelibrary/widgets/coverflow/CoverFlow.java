/*
 * Turns on static transformations so that Gallery asks getChildStaticTransformation for each child
 * when drawing. Each child is then turned about its vertical centre line and pushed back in
 * proportion to its clamped distance from the gallery's centre.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose side children are turned away and pushed back, like covers in a row.
 */
public class CoverFlow extends Gallery {

	private static final float MAX_ROTATION = 55f;
	private static final float MAX_DEPTH = 150f;

	private final Camera mCamera = new Camera();

	public CoverFlow(Context context) {
		this(context, null);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.galleryStyle);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		// -1 for a child a whole width left of the centre, 1 for one a whole width right of it.
		float offset = width == 0 ? 0 : (child.getLeft() + width / 2 - centre) / (float) width;
		// Children one width or more away get the full MAX_ROTATION turn and MAX_DEPTH; a 200 px
		// child centred 100 px right of centre has offset 0.5, so rotateY(-27.5) and depth 75.
		offset = Math.max(-1f, Math.min(1f, offset));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		// save and restore leave the shared Camera unchanged between children.
		mCamera.save();
		mCamera.translate(0, 0, Math.abs(offset) * MAX_DEPTH);
		mCamera.rotateY(-offset * MAX_ROTATION);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving the pivot to the child's centre makes it turn in place instead of around its
		// top-left corner.
		matrix.preTranslate(-width / 2f, -height / 2f);
		matrix.postTranslate(width / 2f, height / 2f);
		return true;
	}
}
