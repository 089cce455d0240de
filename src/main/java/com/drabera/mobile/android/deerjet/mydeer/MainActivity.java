/*
 * Starts the Cordova web view at its launch URL and publishes the live activity statically for
 * plugin code.
 */
package com.drabera.mobile.android.deerjet.mydeer;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity{

    public static  MainActivity myMainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        myMainActivity = this;

        loadUrl(this.launchUrl);
    }
}
