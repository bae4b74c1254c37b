package it.neokree.googlenavigationdrawer;

import android.graphics.drawable.Drawable;

/**
 * Replacement for the navigation drawer library: one entry of the drawer. Its target is a support
 * Fragment to show, an Intent to start, or null, when its GSectionListener is called.
 */
public class GSection {
    String title;
    Drawable icon;
    Object target;
    int color;
    GSectionListener listener;

    GSection(String title, Drawable icon, Object target) {
        this.title = title;
        this.icon = icon;
        this.target = target;
    }

    public GSection setSectionColor(int color) {
        this.color = color;
        return this;
    }

    public void setOnClickListener(GSectionListener listener) {
        this.listener = listener;
    }
}
