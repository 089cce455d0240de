/*
 * Holds the name string of this package's custom push-message permission.
 */
package com.drabera.mobile.android.deerjet.mydeer;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.drabera.mobile.android.deerjet.mydeer.permission.JPUSH_MESSAGE";
    }
}
