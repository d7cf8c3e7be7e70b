/*
 * Measures ProportionalImageView with an exact width and a height bound and compares the result.
 * With a drawable, the height is expected to be the width scaled by the drawable's height-to-width
 * ratio. Without a drawable, the view must measure exactly like a plain ImageView given the same
 * specs.
 */
package com.mirabex.surahrahman;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProportionalImageViewTest {

    /**
     * The width is exactly 1080 px, and the height is at most 500 px, a bound smaller than the
     * height the first test expects.
     */
    private static final int WIDTH = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
    private static final int HEIGHT = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);

    @Test
    public void heightFollowsTheWidthAtTheDrawablesRatio() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(400);
        drawable.setIntrinsicHeight(600);
        ProportionalImageView view = new ProportionalImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(drawable);
        view.measure(WIDTH, HEIGHT);
        assertEquals(1080, view.getMeasuredWidth());
        // 1080 × 600 / 400 = 1620, which is above the 500 px AT_MOST bound, so the view does not
        // clamp its height to that spec.
        assertEquals(1620, view.getMeasuredHeight());
    }

    @Test
    public void withoutADrawableItMeasuresAsAnImageView() {
        ProportionalImageView view = new ProportionalImageView(RuntimeEnvironment.getApplication());
        ImageView plain = new ImageView(RuntimeEnvironment.getApplication());
        // Both views get identical specs, so any difference in size comes from
        // ProportionalImageView's own measuring.
        view.measure(WIDTH, HEIGHT);
        plain.measure(WIDTH, HEIGHT);
        assertEquals(plain.getMeasuredWidth(), view.getMeasuredWidth());
        assertEquals(plain.getMeasuredHeight(), view.getMeasuredHeight());
    }
}
