/*
 * Launches MainActivity under Robolectric and checks three things: that it stores itself in the
 * static myMainActivity, that the WebView found under id 100 last loaded the bundled
 * www/index.html, and that this asset really exists.
 */
package com.drabera.mobile.android.deerjet.mydeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndLoadsTheLaunchPage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity, MainActivity.myMainActivity);
        WebView webView = activity.findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
        // open throws if the asset is missing, so reaching the assertion already proves the file
        // is packaged.
        assertNotNull(activity.getAssets().open("www/index.html"));
    }
}
