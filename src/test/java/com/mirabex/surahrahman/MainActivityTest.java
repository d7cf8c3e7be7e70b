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

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;
    private ActionBar actionBar;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewPager);
        actionBar = activity.getSupportActionBar();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensAtPageFourteenShowingP2AndHidesTheBarThreeSecondsLater() {
        assertEquals(14, pager.getCurrentItem());
        assertEquals("p2.svg", loadedSvg(currentPage(activity)));
        assertEquals("file:///android_asset/", shadowOf(currentPage(activity)).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(actionBar.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(actionBar.isShowing());
    }
}
