/*
 * Runs Robolectric tests of the lock through the "setting" preferences. SplashActvity goes to
 * LockScreen until a lock is stored. LockScreen checks the password, PIN or pattern, stores
 * lock_type and password_text, and moves on to UserProfileActvity. The saved profile appears in
 * the drawer header, the drawer's unlock dialog matches the stored lock type, and Security
 * replaces the lock. The helpers simulate input. enter fills LockScreen's text dialog, draw sends
 * touches across a Lock9View, enterPin fills the PIN dialog, and unlock stores a lock and builds a
 * drawer.
 */
package com.dalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.aman.pinlockdialog.PinLockDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting, changing and passing the lock, and the profile that follows a new lock.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * This is the same preferences file the app reads and writes, so the tests can check what the
     * screens stored.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Each test starts from Util.flag set to true; several set it again just before they build
        // or follow into a drawer.
        Util.flag = true;
    }

    /**
     * The result is the short class name relative to the package, for example ".LockScreen", or
     * null when no activity was started.
     */
    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void splashOpensLockScreenFirstAndTheDrawerOnceALockIsSet() {
        Activity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        // Advancing the main looper clock lets the splash's delayed start run; with no lock
        // stored, it goes to LockScreen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(".LockScreen", nextScreen(splash));

        Steps.lock("password_lock", "secret1");
        splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(".NavigationDrawerActivity", nextScreen(splash));
    }

    /** Types value into the dialog that the LockScreen entry opens, and presses Ok. */
    private static void enter(LockScreen lockScreen, int entry, String value) {
        // The entry opens an AlertDialog whose content view is the EditText typed into here.
        lockScreen.findViewById(entry).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
    }

    @Test
    public void passwordAndPinAreRefusedUnlessLongEnough() {
        LockScreen lockScreen = Robolectric.buildActivity(LockScreen.class).setup().get();
        // Each of the rejected cases shows its toast and starts no screen: an empty password, a
        // password of 3 characters (under 6) and a PIN of 3 digits (not 4).
        enter(lockScreen, R.id.password_lock, "");
        assertEquals("Empty Password is Not Acceptable, Try Again", ShadowToast.getTextOfLatestToast());
        enter(lockScreen, R.id.password_lock, "abc");
        assertEquals("Password Length must be 6 or more. Try Again!", ShadowToast.getTextOfLatestToast());
        enter(lockScreen, R.id.lock_type_pin, "123");
        assertEquals("Pincode Length must be 4 only", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(lockScreen));

        // "secret1" has 7 characters, which meets the minimum of 6, so it is stored with lock_type
        // "password_lock".
        enter(lockScreen, R.id.password_lock, "secret1");
        assertEquals("password_lock", settings.getString("lock_type", null));
        assertEquals("secret1", settings.getString("password_text", null));
        assertEquals(".UserProfileActvity", nextScreen(lockScreen));

        // A fresh LockScreen is built, since the first one has moved on; the PIN "4321" then
        // overwrites both stored values.
        lockScreen = Robolectric.buildActivity(LockScreen.class).setup().get();
        enter(lockScreen, R.id.lock_type_pin, "4321");
        assertEquals("pin_lock", settings.getString("lock_type", null));
        assertEquals("4321", settings.getString("password_text", null));
        assertEquals(".UserProfileActvity", nextScreen(lockScreen));
    }

    /** Draws through the nodes, numbered 1 to 9 row by row, of a Lock9View. */
    static void draw(View lock9, int... nodes) {
        // A fixed 300×300 layout gives 100 px cells, with node n centred at x = (n−1)%3·100+50 and
        // y = (n−1)/3·100+50. For example, node 6 lands at (250, 150), the right column of the
        // middle row. The helper assumes the nine nodes split the square into equal cells.
        lock9.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lock9.layout(0, 0, 300, 300);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // The first node gets the down event and each later node a move; the closing UP, whose
            // position is unused, ends the pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock9.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (nodes[i] - 1) % 3 * 100 + 50, (nodes[i] - 1) / 3 * 100 + 50, 0));
        }
        lock9.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aPatternIsDrawnTwiceAndConfirmedBeforeDone() {
        LockScreen lockScreen = Robolectric.buildActivity(LockScreen.class).setup().get();
        lockScreen.findViewById(R.id.lock_type_pattern).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View lock9 = dialog.findViewById(R.id.lock_9_view);
        View done = dialog.findViewById(R.id.pattern_selector_ok_btn);
        // Pressing Done after only the first drawing of 1-2-3-6 asks for a confirmation. The
        // drawing 1-5-9 then fails to match. Drawing 1-2-3-6 again matches, and it is stored as
        // the node numbers run together, "1236".
        draw(lock9, 1, 2, 3, 6);
        done.performClick();
        assertEquals("Confirm Pattern First", ShadowToast.getTextOfLatestToast());
        draw(lock9, 1, 5, 9);
        assertEquals("Please Draw Confirm Pattern correct", ShadowToast.getTextOfLatestToast());
        draw(lock9, 1, 2, 3, 6);
        done.performClick();
        assertEquals("pattern", settings.getString("lock_type", null));
        assertEquals("1236", settings.getString("password_text", null));
        assertEquals(".UserProfileActvity", nextScreen(lockScreen));
    }

    @Test
    public void theProfileShowsInTheDrawerHeader() throws Exception {
        // An 8×8 PNG in external storage is the picture the simulated gallery pick returns.
        File picture = new File(Environment.getExternalStorageDirectory(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Steps.lock("pin_lock", "4321");
        Activity profile = Robolectric.buildActivity(UserProfileActvity.class).setup().get();
        profile.findViewById(R.id.profile_image).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        // The result carries the URI that Steps.PickedFiles.pick gives for the file's path, so
        // onActivityResult resolves it back to that path.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Steps.PickedFiles.pick(picture.getPath())));
        ((EditText) profile.findViewById(R.id.edt_name)).setText("Asha");
        profile.findViewById(R.id.btn_save_profile).performClick();
        assertTrue(profile.isFinishing());

        // Util.flag is cleared before the test follows into the drawer that the profile's Save
        // started.
        Util.flag = false;
        Activity drawer = Steps.follow(profile);
        View name = Steps.find(drawer.getWindow().getDecorView(), "Asha");
        // The header is found through the name's parent view. Its first child must hold a decoded
        // bitmap, and tapping it reopens the profile and finishes the drawer.
        ViewGroup header = (ViewGroup) name.getParent();
        assertNotNull(((BitmapDrawable) ((ImageView) header.getChildAt(0)).getDrawable()).getBitmap());
        header.performClick();
        assertEquals(".UserProfileActvity", nextScreen(drawer));
        assertTrue(drawer.isFinishing());
    }

    /**
     * Stores the lock, sets the flag and builds a drawer, then returns the latest dialog, which
     * the callers expect to be that lock type's unlock dialog.
     */
    private static Dialog unlock(String lockType, String password) {
        Steps.lock(lockType, password);
        Util.flag = true;
        Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDrawerOpensBehindTheStoredLockOnly() {
        // For each lock type, wrong input shows a toast and leaves the dialog showing, and the
        // stored value dismisses it.
        Dialog password = unlock("password_lock", "secret1");
        assertTrue(password instanceof PasswordDialog);
        ((EditText) password.findViewById(R.id.edt_password)).setText("wrong!");
        password.findViewById(R.id.done_button).performClick();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret1");
        password.findViewById(R.id.done_button).performClick();
        assertFalse(password.isShowing());

        Dialog pattern = unlock("pattern", "1236");
        assertTrue(pattern instanceof PatternLockDialog);
        // The drawn string "123" differs from the stored "1236", so PatternLockDialog keeps itself
        // open.
        draw(pattern.findViewById(R.id.lock_9_view), 1, 2, 3);
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());
        assertTrue(pattern.isShowing());
        draw(pattern.findViewById(R.id.lock_9_view), 1, 2, 3, 6);
        assertFalse(pattern.isShowing());

        Dialog pin = unlock("pin_lock", "4321");
        assertTrue(pin instanceof PinLockDialog);
        enterPin(pin, "1111");
        assertEquals("Wrong Pin You have entered", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        enterPin(pin, "4321");
        assertFalse(pin.isShowing());
    }

    private static void enterPin(Dialog pin, String value) {
        // The PIN dialog's views are reached by position: child 1 of its layout is the text field
        // and child 2 the button that checks it.
        ViewGroup layout = (ViewGroup) ((ViewGroup) pin.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText(value);
        layout.getChildAt(2).performClick();
    }

    @Test
    public void securityReplacesTheLockThatIsAskedNext() {
        NavigationDrawerActivity drawer = Steps.drawer();
        // Security finishes the drawer and starts LockScreen. The PIN set there is then the one
        // that the next drawer's unlock dialog accepts.
        Steps.tap(drawer, "Security");
        assertTrue(drawer.isFinishing());
        LockScreen lockScreen = (LockScreen) Steps.follow(drawer);
        enter(lockScreen, R.id.lock_type_pin, "9876");
        Util.flag = true;
        Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        Dialog pin = ShadowDialog.getLatestDialog();
        enterPin(pin, "9876");
        assertFalse(pin.isShowing());
    }
}
