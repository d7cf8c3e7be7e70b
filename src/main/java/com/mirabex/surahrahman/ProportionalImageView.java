/*
 * An ImageView that, when it has a drawable, takes the full offered width and a height that keeps
 * the drawable's aspect ratio; without a drawable it measures normally.
 */
package com.mirabex.surahrahman;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageView extends ImageView {

	public ProportionalImageView(Context context) {
		super(context);
	}

	public ProportionalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProportionalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d != null) {
			// keep the drawable's aspect ratio at the available width
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// For a 200 by 100 drawable at width 400, the height is 100 * 400 / 200 = 200.
			int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
