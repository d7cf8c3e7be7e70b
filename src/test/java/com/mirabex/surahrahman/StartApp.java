package com.mirabex.surahrahman;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its host does here: Robolectric builds and shows MainActivity, lets the main
 * looper run and prints what the screen holds. Not a test: `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted work run, so the output shows the settled screen.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        System.out.println("action bar showing: " + activity.getSupportActionBar().isShowing());
        System.out.println("page index: " + pager.getCurrentItem());
        System.out.println("page loaded: " + loadedSvg(currentPage(activity)));
    }

    /** The TouchWebView of the page that the pager shows. */
    static TouchWebView currentPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too; the one on screen is the child
            // whose left edge matches the scroll.
            if (page.getLeft() == pager.getScrollX()) {
                return (TouchWebView) page;
            }
        }
        // Throws instead of returning null, so a pager caught mid-scroll fails right here.
        throw new AssertionError("no page at scroll " + pager.getScrollX());
    }

    /** The pN.svg that a page's HTML shows. */
    static String loadedSvg(TouchWebView page) {
        // Takes the first pN.svg in the last HTML loaded with a base URL; returns null if that
        // HTML names none.
        Matcher svg = Pattern.compile("p\\d+\\.svg").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        return svg.find() ? svg.group() : null;
    }
}
