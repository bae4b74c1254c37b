package aman.droidshift.com.giftadslibrary;

import android.app.Activity;

/**
 * Stand-in for the "apps of the day" ad library: it loads nothing and shows nothing.
 */
public class GiftLibrary {

    public static void init(Activity activity, int color) {
    }

    public static void ShowIfLoaded() {
    }
}
