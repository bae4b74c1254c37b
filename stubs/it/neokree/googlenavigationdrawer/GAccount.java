/*
 * Holds header data; each constructor sets only one of photoBitmap or photo.
 */
package it.neokree.googlenavigationdrawer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Replacement for the navigation drawer library: what the drawer's header shows.
 */
public class GAccount {
    String title;
    String subTitle;
    Bitmap photoBitmap;
    Drawable photo;
    Drawable background;

    public GAccount(String title, String subTitle, Bitmap photo, Drawable background) {
        this.title = title;
        this.subTitle = subTitle;
        this.photoBitmap = photo;
        this.background = background;
    }

    public GAccount(String title, String subTitle, Drawable photo, Drawable background) {
        this.title = title;
        this.subTitle = subTitle;
        this.photo = photo;
        this.background = background;
    }
}
