/*
 * Shows the pages in a ViewPager and keeps the current page in preferences. onCreate initialises
 * preferences, seeds the saved page and builds two toasts. onResume and configuration changes
 * rebuild the adapter and jump back to the saved page, which PageListener updates on every page
 * change. TouchWebView pages call back into onSingleTap, onDoubleTap, hideActionBar,
 * hideShowActionBar and getOrientation. The action bar is shown briefly, then hidden by a delayed
 * task on the shared handler.
 */
package com.mirabex.surahrahman;

import adapter.WebViewImageAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import common.GoogleServicesUtils;

public class MainActivity extends AppCompatActivity {

    private LayoutInflater layoutInflater;
    private ViewPager viewPager;
    private Toast toastLeft, toastRight;
    /**
     * Stays UNDEFINED until displayImageView first runs, so hideActionBar does nothing before
     * then.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    private ActionBar actionBar;
    /**
     * Runs the delayed action-bar hide; its queue is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only fills the static preference fields; the instance itself is not kept.
        new ApplicationPreferences(MainActivity.this);

        viewPager = findViewById(R.id.viewPager);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            hideShowActionBar();
        }

        PageListener pageListener = new PageListener();
        viewPager.addOnPageChangeListener(pageListener);

        // Every launch overwrites the saved page with 14 (16 minus 2), which onResume then reads
        // back.
        ApplicationPreferences.setIntegerPreference(ApplicationPreferences.PREF_CURRENT_PAGE,
                ApplicationPreferences.LENGTH_OF_A_PAGES_ACCORDING_TO_ASSETS - 2);
        layoutInflater = LayoutInflater.from(this);

        View customToastLeft = layoutInflater.inflate(R.layout.toast_left, null);
        toastLeft = new Toast(MainActivity.this);
        toastLeft.setDuration(Toast.LENGTH_SHORT);
        toastLeft.setGravity(Gravity.CENTER, 0, 0);
        toastLeft.setView(customToastLeft);

        View customToastRight = layoutInflater.inflate(R.layout.toast_right, null);
        toastRight = new Toast(MainActivity.this);
        toastRight.setDuration(Toast.LENGTH_SHORT);
        toastRight.setGravity(Gravity.CENTER, 0, 0);
        toastRight.setView(customToastRight);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more_apps) {
            GoogleServicesUtils.openMoreAppsInGooglePlay(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it holds no activity reference; it records each newly selected position as the
     * page to restore.
     */
    private static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            ApplicationPreferences.setIntegerPreference(ApplicationPreferences.PREF_CURRENT_PAGE, position);
        }
    }

    /**
     * Shows the bar, then hides it after 3000 ms unless the activity is finishing or has no
     * window. Each call posts its own hide without cancelling earlier ones, so an earlier pending
     * hide can cut the bar's time short.
     */
    public void hideShowActionBar() {
        if (actionBar != null) {
            actionBar.show();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (ActivityHelper.isActivityAlive(MainActivity.this)) {
                        actionBar.hide();
                    }
                }
            }, 3000);
        }
    }

    public void hideActionBar() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A fresh adapter is set so the pages are rebuilt for the new orientation, and the saved
        // page is restored.
        displayImageView();
        if (actionBar != null) actionBar.hide();
    }

    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayImageView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Orientations other than portrait or landscape leave both the field and the pager unchanged.
     */
    private void displayImageView() {
        switch (getScreenOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = Configuration.ORIENTATION_PORTRAIT;
                showPortraitImageView();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                showLandscapeImageView();
                break;
        }
    }

    private void showPortraitImageView() {
        WebViewImageAdapter imageAdapter = new WebViewImageAdapter(layoutInflater);
        if (viewPager != null) {
            viewPager.setAdapter(imageAdapter);
            // If nothing has been saved, the default 16 is requested, one past the last position,
            // 15.
            int currentPage = ApplicationPreferences.getIntegerPreference(ApplicationPreferences.PREF_CURRENT_PAGE,
                    ApplicationPreferences.DEFAULT_PREF_CURRENT_PAGE);
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * Differs from the portrait path only in hiding the action bar first.
     */
    private void showLandscapeImageView() {
        if (actionBar != null) {
            actionBar.hide();
        }

        WebViewImageAdapter imageAdapter = new WebViewImageAdapter(layoutInflater);
        if (viewPager != null) {
            viewPager.setAdapter(imageAdapter);
            int currentPage = ApplicationPreferences.getIntegerPreference(ApplicationPreferences.PREF_CURRENT_PAGE,
                    ApplicationPreferences.DEFAULT_PREF_CURRENT_PAGE);
            viewPager.setCurrentItem(currentPage);
        }
    }

    public void onSingleTap() {
        if (viewPager != null) {
            // A single tap steps back one position, which shows the next-higher asset number
            // because positions map to files in descending order.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            // Checking isShown avoids re-showing a toast that is still visible.
            if (!toastLeft.getView().isShown()) {
                toastLeft.show();
            }
        }
    }

    public void onDoubleTap() {
        if (viewPager != null) {
            // A double tap steps forward one position.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            if (!toastRight.getView().isShown()) {
                toastRight.show();
            }
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback, so a queued hide cannot run after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
