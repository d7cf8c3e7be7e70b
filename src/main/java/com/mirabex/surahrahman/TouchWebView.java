/*
 * A WebView that turns taps into page navigation and vertical flings into action-bar changes on
 * the hosting MainActivity, and leaves other touches to normal WebView handling. onTouchEvent
 * feeds each event from pointer 0 to a GestureDetector. Tap callbacks set a shared flag, and while
 * it is set the event is consumed instead of reaching the WebView. The view must be created with a
 * MainActivity context, since each constructor casts to it.
 */
package com.mirabex.surahrahman;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class TouchWebView extends WebView {

    private final MainActivity activity;
    /**
     * Set by tap callbacks and cleared by onTouchEvent after it swallows the event that triggered
     * them.
     */
    private AtomicBoolean mPreventAction = new AtomicBoolean(false);

    public TouchWebView(Context context) {
        super(context);
        activity = (MainActivity) context;
        detector = new GestureDetector(context, new GestureTap());
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (MainActivity) context;
        detector = new GestureDetector(context, new GestureTap());
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (MainActivity) context;
        detector = new GestureDetector(context, new GestureTap());
    }

    final GestureDetector detector;

    private class GestureTap extends GestureDetector.SimpleOnGestureListener {

        /**
         * Fling thresholds: more than 150 pixels of travel and more than 100 pixels per second
         * along the same axis.
         */
        private static final int SWIPE_MIN_DISTANCE = 150;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            mPreventAction.set(true);
            if (ActivityHelper.isActivityAlive(activity)) {
                activity.onDoubleTap();
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            mPreventAction.set(true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (ActivityHelper.isActivityAlive(activity)) {
                activity.onSingleTap();
            }
            return true;
        }

        /**
         * Marks the tap so its up event bypasses the WebView, while onSingleTapConfirmed still
         * waits to rule out a double tap before paging.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            mPreventAction.set(true);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
            try {   // right to left swipe
                // Horizontal flings are recognised but trigger nothing here, and onTouchEvent
                // ignores the detector's return value.
                if ((motionEvent1.getX() - motionEvent2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    return true;
                } else if (motionEvent2.getX() - motionEvent1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    return true;
                } else if (motionEvent1.getY() - motionEvent2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    if (ActivityHelper.isActivityAlive(activity)) {
                        activity.hideActionBar();
                    }
                    return true;
                } else if (motionEvent2.getY() - motionEvent1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    if (ActivityHelper.isActivityAlive(activity)) {
                        if(activity.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            activity.hideShowActionBar();
                        }

                    }
                    return true;
                }
            } catch (Exception ex) {
            }
            return false;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Extracts the pointer index from the action bits; events whose pointer id is not 0 are
        // consumed without reaching the detector or the WebView.
        int pointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int pointerId = e.getPointerId(pointerIndex);
        if (pointerId != 0) {
            return true;
        }
        detector.onTouchEvent(e);
        if (mPreventAction.get()) {
            mPreventAction.set(false);
            return true;
        } else {
            // Otherwise the WebView handles the event normally.
            return super.onTouchEvent(e);
        }
    }

}
