/*
 * Builds the drawer UI in code: a content frame with a fixed id and a scrolling menu that holds
 * the account header and then one row per section or divider, in the order they are added. The
 * subclass's init runs after this layout exists, so it can add the account and sections there.
 * Tapping a row replaces the content with a Fragment target and highlights that row, starts an
 * Intent target, or calls the section's listener, then closes the drawer.
 */
package it.neokree.googlenavigationdrawer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Replacement for the navigation drawer library: an activity whose drawer holds an account header
 * and a list of sections beside a content area. The first Fragment section is shown at start.
 */
public abstract class GoogleNavigationDrawer extends AppCompatActivity {
    // An id below aapt's range, so that the content area keeps it when the activity is recreated.
    private static final int CONTENT = 0x00ffffff;
    private DrawerLayout drawer;
    private LinearLayout header;
    private LinearLayout sections;
    private GAccountListener accountListener;
    private boolean fragmentShown;
    private float dp;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp = getResources().getDisplayMetrics().density;
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT);
        header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM);
        header.setMinimumHeight((int) (160 * dp));
        header.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (8 * dp));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountListener != null) {
                    accountListener.onAccountOpening((GAccount) header.getTag());
                }
            }
        });
        sections = new LinearLayout(this);
        sections.setOrientation(LinearLayout.VERTICAL);
        sections.addView(header);
        ScrollView menu = new ScrollView(this);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(sections);
        drawer = new DrawerLayout(this);
        drawer.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawer.addView(menu, new DrawerLayout.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        setContentView(drawer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void addAccount(GAccount account) {
        header.setTag(account);
        header.setBackgroundDrawable(account.background);
        ImageView photo = new ImageView(this);
        if (account.photoBitmap != null) {
            photo.setImageBitmap(account.photoBitmap);
        } else {
            photo.setImageDrawable(account.photo);
        }
        int size = (int) (64 * dp);
        header.addView(photo, new LinearLayout.LayoutParams(size, size));
        for (String line : new String[] {account.title, account.subTitle}) {
            TextView text = new TextView(this);
            text.setText(line);
            text.setTextColor(Color.WHITE);
            header.addView(text);
        }
    }

    public void setAccountListener(GAccountListener listener) {
        accountListener = listener;
    }

    public GSection newSection(String title, Drawable icon, Object target) {
        return new GSection(title, icon, target);
    }

    public void addSection(final GSection section) {
        TextView item = new TextView(this);
        item.setText(section.title);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setMinHeight((int) (48 * dp));
        item.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        item.setCompoundDrawablePadding((int) (24 * dp));
        section.icon.setBounds(0, 0, (int) (24 * dp), (int) (24 * dp));
        item.setCompoundDrawables(section.icon, null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(section, (TextView) v);
            }
        });
        sections.addView(item);
        if (!fragmentShown && section.target instanceof Fragment) {
            fragmentShown = true;
            select(section, item);
        }
    }

    public void addDivisor() {
        View divisor = new View(this);
        divisor.setBackgroundColor(Color.LTGRAY);
        sections.addView(divisor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void select(GSection section, TextView item) {
        if (section.target instanceof Fragment) {
            getSupportFragmentManager().beginTransaction().replace(CONTENT, (Fragment) section.target).commit();
            setTitle(section.title);
            for (int i = 0; i < sections.getChildCount(); i++) {
                if (sections.getChildAt(i) instanceof TextView) {
                    ((TextView) sections.getChildAt(i)).setTextColor(Color.BLACK);
                }
            }
            item.setTextColor(section.color);
        } else if (section.target instanceof Intent) {
            startActivity((Intent) section.target);
        } else if (section.listener != null) {
            section.listener.onClick(section);
        }
        drawer.closeDrawers();
    }
}
