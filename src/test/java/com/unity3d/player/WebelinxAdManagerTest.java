package com.unity3d.player;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebelinxAdManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (WebelinxAdManager.getInstance() != null) WebelinxAdManager.getInstance().exitApp();
    }

    @Test
    public void startUpKeepsTheFirstManagerUntilExit() {
        WebelinxAdManager first = new WebelinxAdManager(activity);
        assertTrue(first.isUnityAdReady("rewarded"));
        new WebelinxAdManager(activity);
        assertSame(first, WebelinxAdManager.getInstance());

        first.exitApp();
        WebelinxAdManager next = new WebelinxAdManager(activity, 1);
        assertNotSame(first, next);
        assertSame(next, WebelinxAdManager.getInstance());
    }
}
