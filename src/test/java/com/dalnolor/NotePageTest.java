/*
 * Drives MainActivity, the page of one date, through Robolectric as a user would. Each test opens
 * a page with page(), saves with write(), and then checks both the screen and the DataBaseManager
 * store directly. The drawer, chooser and started activities are reached through the Steps
 * helpers. Native graphics mode lets the drawing test read real pixels.
 */
package com.dalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.db.DataBaseManager;
import com.roomorama.caldroid.CaldroidFragment;

import java.time.Duration;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * MainActivity, the diary page of a date: writing, drawing, personalization and music.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotePageTest {
    /**
     * Built on the Robolectric application, so it reads what the activities save. As the
     * assertions show, getNote(date) gives the text at index 0 and the drawing path at index 1.
     */
    private final DataBaseManager store = new DataBaseManager(RuntimeEnvironment.getApplication());

    private static ActivityController<MainActivity> page(String date) {
        // setup() runs create, start and resume, so the activity already shows what is stored for
        // the date. Dates are day-month-year without padding, such as "5-1-2026".
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("date", date)).setup();
    }

    /**
     * Replaces the whole note text and then taps save. The tests read the store only after this
     * step.
     */
    private static void write(MainActivity page, String text) {
        ((EditText) page.findViewById(R.id.edit_note)).setText(text);
        page.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aDateChosenInTheCalendarKeepsItsNote() {
        // Steps.drawer() sets a PIN lock but clears Util.flag, so the drawer opens without asking
        // for it.
        NavigationDrawerActivity drawer = Steps.drawer();
        CaldroidFragment calendar = (CaldroidFragment) drawer.getSupportFragmentManager().getFragments().get(0);
        // GregorianCalendar months start at 0, so (2026, 0, 5) is 5 January 2026. The page shows
        // it with a 1-based month, as "5-1-2026".
        calendar.getCaldroidListener().onSelectDate(new GregorianCalendar(2026, 0, 5).getTime(), null);
        // Selecting the date starts MainActivity, and follow() builds it from that started intent.
        MainActivity page = (MainActivity) Steps.follow(drawer);
        assertEquals("5-1-2026", ((TextView) page.findViewById(R.id.text_date)).getText().toString());
        write(page, "Dear diary");

        Steps.tap(drawer, "Show All Notes");
        // Lets delayed main-thread work up to 500 ms run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = (ListView) drawer.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());

        // A new page for the same date loads the saved text. Saving again must replace the row,
        // not add one, so the count stays 1.
        MainActivity again = page("5-1-2026").get();
        assertEquals("Dear diary", ((EditText) again.findViewById(R.id.edit_note)).getText().toString());
        write(again, "Dear diary, again");
        assertEquals(1, store.getAllData().size());
        assertEquals("Dear diary, again", store.getNote("5-1-2026")[0]);
    }

    /**
     * Sends down, move to the midpoint and up, all with one timestamp. From 10 to 100 the move
     * lands at 55, and the line crosses x 50 at height y.
     */
    private static void stroke(View canvas, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Renders the view into a fresh ARGB bitmap to read one pixel. This needs native graphics
     * mode.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void aDrawingIsAttachedToTheNoteOfItsDateOnly() {
        ActivityController<MainActivity> controller = page("9-9-2026");
        MainActivity page = controller.get();
        page.findViewById(R.id.btn_draw).performClick();
        Activity drawing = Steps.follow(page);
        View canvas = ((RelativeLayout) drawing.findViewById(R.id.drawing_layout)).getChildAt(0);
        // The stroke covers x 10 to 100 at y 20, so pixel (50, 20) is black.
        stroke(canvas, 10, 100, 20);
        assertEquals(Color.BLACK, pixel(canvas, 50, 20));
        stroke(canvas, 10, 100, 60);
        // Undo removes only the latest stroke, at y 60. That pixel goes back to white, and the
        // first stroke stays black.
        drawing.findViewById(R.id.image_undo).performClick();
        assertEquals(Color.BLACK, pixel(canvas, 50, 20));
        assertEquals(Color.WHITE, pixel(canvas, 50, 60));

        drawing.findViewById(R.id.image_save).performClick();
        assertEquals("Drawing Attached", ShadowToast.getTextOfLatestToast());
        // The drawing screen hands the saved file to the page through this static field.
        String path = MainActivity.paint_image_path;
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/Secret_diary/"));
        drawing.finish();
        // Pausing and resuming makes the page load the attached drawing into image_paint.
        controller.pause().resume();
        assertNotNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.image_paint)).getDrawable()).getBitmap());
        write(page, "with a drawing");
        assertEquals(path, store.getNote("9-9-2026")[1]);

        // A page for a different date shows no drawing and saves a null path.
        MainActivity other = page("10-9-2026").get();
        assertNull(((ImageView) other.findViewById(R.id.image_paint)).getDrawable());
        write(other, "no drawing");
        assertNull(store.getNote("10-9-2026")[1]);
    }

    @Test
    public void personalizationChoicesChangeThePage() {
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "Personalization");
        drawer.findViewById(R.id.image_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bg_layout3).performClick();
        // The choices made are: background layout 3, font list position 9, size 30 and the colour
        // dialog's default. Position 9 is expected to give the asset "10.otf", as checked further
        // down.
        drawer.findViewById(R.id.image_font).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.font_list_view)).performItemClick(null, 9, 9);
        drawer.findViewById(R.id.image_size).performClick();
        SeekBar size = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.font_seekbar);
        size.setProgress(30);
        // setProgress does not end a drag, so the test calls onStopTrackingTouch itself, as
        // releasing the thumb would.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        drawer.findViewById(R.id.image_color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work before the page is opened.
        Steps.idle();

        MainActivity page = page("1-1-2026").get();
        EditText note = (EditText) page.findViewById(R.id.edit_note);
        BitmapDrawable background = (BitmapDrawable) page.findViewById(R.id.main_page).getBackground();
        assertEquals(0xffe8f5e9, background.getBitmap().getPixel(0, 0));
        // assertSame expects the very same Typeface object, not just an equal one.
        assertSame(Typeface.createFromAsset(page.getAssets(), "10.otf"), note.getTypeface());
        // Text size in pixels is sp times scaledDensity. For example, 30 sp at a scaledDensity of
        // 1 gives 30 px, within 0.01.
        assertEquals(30 * page.getResources().getDisplayMetrics().scaledDensity, note.getTextSize(), 0.01);
        assertEquals(Color.BLACK, note.getCurrentTextColor());
    }

    @Test
    public void musicChosenInTheDrawerPlaysOnThePage() {
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "Music");
        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns a content URI whose path is the file path. PickedFiles answers the drawer's
        // query for it with that path.
        shadowOf(drawer).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Steps.PickedFiles.pick("/music/song.mp3")));
        // ShadowMediaPlayer can only open a source it has been told about: here 60000 ms long with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));

        ActivityController<MainActivity> page = page("1-1-2026");
        // The player is a private field of the activity, so it is read through reflection.
        MediaPlayer player = ReflectionHelpers.getField(page.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
        // Destroying the page must release the player, which leaves it in the END state.
        page.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
