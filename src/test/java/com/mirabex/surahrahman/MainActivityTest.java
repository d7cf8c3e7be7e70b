/*
 * Drives MainActivity through Robolectric and checks how it reacts to touches, lifecycle steps,
 * rotation and the options menu. Each test builds and resumes a new activity, then sends synthetic
 * gestures to the visible TouchWebView, which StartApp.currentPage finds. The touch helper builds
 * every event at (540, 1000) plus an offset, and tap and fling combine those events into gestures.
 * Each check follows a move of the main looper's clock, so queued or delayed work has run before
 * the pager index, stored page, action bar or latest toast is read.
 */
package com.mirabex.surahrahman;

import static com.mirabex.surahrahman.StartApp.currentPage;
import static com.mirabex.surahrahman.StartApp.loadedSvg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can pause, resume and rotate the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;
    private ActionBar actionBar;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewPager);
        actionBar = activity.getSupportActionBar();
        // Runs only the work already due on the main looper without moving the clock, so the bar's
        // delayed hide has not happened yet.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensAtPageFourteenShowingP2AndHidesTheBarThreeSecondsLater() {
        // At first launch the pager is at index 14, whose HTML refers to p2.svg and is loaded
        // against the asset base URL.
        assertEquals(14, pager.getCurrentItem());
        assertEquals("p2.svg", loadedSvg(currentPage(activity)));
        assertEquals("file:///android_asset/", shadowOf(currentPage(activity)).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(actionBar.isShowing());
        // Moving the clock three seconds lets the delayed hide of the action bar run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(actionBar.isShowing());
    }

    @Test
    public void singleTapTurnsDownAndDoubleTapUpEachWithItsToast() {
        TouchWebView page = currentPage(activity);
        tap(page, 0);
        // The clock moves a second so any delayed handling of the tap has run before the index is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(13, pager.getCurrentItem());
        // A lone tap turns from 14 down to 13 and shows a toast whose background is the toast_left
        // colour.
        assertToast(R.color.toast_left);

        tap(page, 0);
        // This tap starts 100 ms after the previous one and is expected to count as a double tap,
        // turning back up to 14 with a toast_right toast.
        tap(page, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(14, pager.getCurrentItem());
        assertToast(R.color.toast_right);

        // At index 0 there is no lower page, so a single tap leaves the pager at 0.
        pager.setCurrentItem(0);
        tap(page, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void gesturesOnAFinishingActivityTurnNoPage() {
        // After finish() the view still receives the tap, but the pager must stay at 14.
        activity.finish();
        tap(currentPage(activity), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(14, pager.getCurrentItem());
    }

    @Test
    public void verticalFlingsHideAndShowTheBarInPortraitOnly() {
        TouchWebView page = currentPage(activity);
        // The bar is hidden first so the downward fling has something to show.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // 600 px in 30 ms is 20,000 px/s; a downward fling shows the bar, and the horizontal fling
        // after it neither hides it nor stops the three-second hide.
        fling(page, 0, 600);
        ShadowLooper.idleMainLooper();
        assertTrue(actionBar.isShowing());
        fling(page, 600, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(actionBar.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(actionBar.isShowing());
        fling(page, -600, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(actionBar.isShowing());

        fling(page, 0, 600);
        // Down then up before the looper runs ends hidden, so the upward fling undoes the downward
        // one.
        fling(page, 0, -600);
        ShadowLooper.idleMainLooper();
        assertFalse(actionBar.isShowing());

        // In landscape the same downward fling leaves the bar hidden; the page is looked up again
        // after the configuration change.
        controller.configurationChange(orientation(Configuration.ORIENTATION_LANDSCAPE));
        fling(currentPage(activity), 0, 600);
        ShadowLooper.idleMainLooper();
        assertFalse(actionBar.isShowing());
    }

    @Test
    public void selectedPageIsStoredAndComesBackAfterPauseAndResume() {
        tap(currentPage(activity), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The default of -1 tells an absent key apart from any real index, so this proves the
        // tap's page 13 was written.
        assertEquals(13, ApplicationPreferences.getIntegerPreference(ApplicationPreferences.PREF_CURRENT_PAGE, -1));

        controller.pause().resume();
        assertEquals(13, pager.getCurrentItem());
    }

    @Test
    public void rotationKeepsTheActivityAndPageAndHidesTheBarInLandscape() {
        pager.setCurrentItem(5);
        controller.configurationChange(orientation(Configuration.ORIENTATION_LANDSCAPE));
        ShadowLooper.idleMainLooper();
        // The same instance after rotation means the activity handles the change itself, so the
        // pager and actionBar fields stay valid.
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getOrientation());
        assertEquals(5, pager.getCurrentItem());
        // Index 5 shows p11.svg, and landscape hides the bar.
        assertEquals("p11.svg", loadedSvg(currentPage(activity)));
        assertFalse(actionBar.isShowing());

        controller.configurationChange(orientation(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getOrientation());
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void moreAppsMenuItemOpensTheStoreListing() {
        // The PopupMenu only supplies a Menu to fill with the options; it is never shown.
        PopupMenu popup = new PopupMenu(activity, pager);
        activity.onCreateOptionsMenu(popup.getMenu());
        assertTrue(activity.onOptionsItemSelected(popup.getMenu().findItem(R.id.action_more_apps)));

        // Only the action and the market scheme of the started intent are checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }

    @Test
    public void secondPointerEventsAreConsumedAndTurnNoPage() {
        TouchWebView page = currentPage(activity);
        long now = SystemClock.uptimeMillis();
        // Two pointers with ids 0 and 1, both with zeroed coordinates.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int action : new int[] {MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP}) {
            // Shifting 1 into the pointer-index bits makes each action refer to the second
            // pointer.
            int indexed = action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            // Each event carries two pointers, and onTouchEvent must return true for both the
            // second pointer's down and its up.
            assertTrue(page.onTouchEvent(MotionEvent.obtain(now, now, indexed, 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(14, pager.getCurrentItem());
    }

    private void assertToast(int colour) {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's colour is read from its view's background, so the cast fails unless that
        // background is a ColorDrawable.
        assertEquals(activity.getColor(colour), ((ColorDrawable) toast.getView().getBackground()).getColor());
    }

    /**
     * Copies the current configuration with the new orientation and swaps its width and height in
     * dp, as a rotated screen would report.
     */
    private Configuration orientation(int orientation) {
        Configuration current = activity.getResources().getConfiguration();
        Configuration config = new Configuration(current);
        config.orientation = orientation;
        config.screenWidthDp = current.screenHeightDp;
        config.screenHeightDp = current.screenWidthDp;
        return config;
    }

    /** A down and up at the screen's middle, later than now by the given milliseconds. */
    private static void tap(View page, long later) {
        // later shifts both timestamps forward, so 100 puts this down 100 ms after one sent with
        // 0.
        long down = SystemClock.uptimeMillis() + later;
        touch(page, down, down, MotionEvent.ACTION_DOWN, 0, 0);
        touch(page, down, down + 10, MotionEvent.ACTION_UP, 0, 0);
    }

    /** A 30 ms gesture from the screen's middle that travels dx and dy pixels. */
    private static void fling(View page, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        touch(page, down, down, MotionEvent.ACTION_DOWN, 0, 0);
        // The moves pass one third and then two thirds of the distance at 10 ms steps, so the
        // gesture has intermediate samples instead of a single jump.
        touch(page, down, down + 10, MotionEvent.ACTION_MOVE, dx / 3, dy / 3);
        touch(page, down, down + 20, MotionEvent.ACTION_MOVE, dx * 2 / 3, dy * 2 / 3);
        touch(page, down, down + 30, MotionEvent.ACTION_UP, dx, dy);
    }

    private static void touch(View page, long down, long time, int action, float dx, float dy) {
        // The last argument of obtain is the meta state, and 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(down, time, action, 540 + dx, 1000 + dy, 0);
        page.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once dispatch has finished.
        event.recycle();
    }
}
