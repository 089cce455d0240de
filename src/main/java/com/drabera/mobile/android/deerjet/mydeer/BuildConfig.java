package com.drabera.mobile.android.deerjet.mydeer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
