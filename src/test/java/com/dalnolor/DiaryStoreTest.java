/*
 * Runs Robolectric tests against the app database through DataBaseManager. They seed entries
 * directly, then drive the drawer's Show All Notes and Backup and Restore sections through the
 * Steps helpers, and check both what the screens show and what the store then holds. They cover
 * listing, searching, opening and deleting. Backup cases check the files written and the empty
 * case; restore cases check a round trip of text and drawing, a missing backup and a malformed
 * string. Another case covers the schema steps on a table in an older shape.
 */
package com.dalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DataBaseManager;
import com.welnetro.ListModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Show All Notes, Backup and Restore, as the drawer shows them, and the store behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryStoreTest {
    /**
     * This store opens the same "diary.db" that the screens use, so rows saved here are the rows
     * they list.
     */
    private DataBaseManager store;

    @Before
    public void setUp() {
        store = new DataBaseManager(RuntimeEnvironment.getApplication());
    }

    /**
     * This reads the adapter's items, not the list's child views, so every row counts whether or
     * not it is laid out on screen.
     */
    private static List<ListModel> shown(ListView list) {
        List<ListModel> rows = new ArrayList<ListModel>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((ListModel) list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void showAllNotesListsSearchesOpensAndDeletes() {
        // Of the three dates only "15-2-2026" contains "-2-", so the search below narrows the list
        // to that one row.
        store.saveNote("5-1-2026", "first", null);
        store.saveNote("15-2-2026", "second", null);
        store.saveNote("7-3-2026", "third", null);
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "Show All Notes");
        // Advancing the main looper lets the section's posted work fill the list before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = (ListView) drawer.findViewById(R.id.list_view);
        assertEquals(3, shown(list).size());
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.description);
        assertEquals("second", row.getText().toString());

        EditText search = (EditText) drawer.findViewById(R.id.edit_text);
        search.setText("-2-");
        // The list view is looked up again after each change of the search text, instead of
        // reusing the earlier reference.
        assertEquals("15-2-2026", shown((ListView) drawer.findViewById(R.id.list_view)).get(0).getDate());
        assertEquals(1, shown((ListView) drawer.findViewById(R.id.list_view)).size());
        search.setText("");
        list = (ListView) drawer.findViewById(R.id.list_view);
        assertEquals(3, shown(list).size());

        // Position 2 is "7-3-2026", so the started MainActivity must carry that date as its "date"
        // extra.
        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(drawer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7-3-2026", opened.getStringExtra("date"));

        // A long press on position 0 ("5-1-2026") asks first, and the positive button removes the
        // entry from both the list and the store.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
        assertEquals(2, shown(list).size());
        assertEquals(2, store.getAllData().size());
        assertEquals(null, store.getNote("5-1-2026"));
    }

    private static NavigationDrawerActivity backupAndRestore() {
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "Backup and Restore");
        return drawer;
    }

    @Test
    public void backupWritesTheFilesOrSaysThereIsNothing() throws Exception {
        NavigationDrawerActivity drawer = backupAndRestore();
        // With an empty store, backup only reports "Nothing to backup".
        drawer.findViewById(R.id.btn_create_backup).performClick();
        assertEquals("Nothing to backup", ShadowToast.getTextOfLatestToast());

        store.saveNote("1-1-2026", "new year", null);
        ShadowToast.reset();
        drawer.findViewById(R.id.btn_create_backup).performClick();
        // With one entry, backup writes both the text file under Secret_diary and the zip at the
        // storage root.
        assertEquals("Backup created in internal storage", Steps.toastAfterWork());
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "Secret_diary/Diary_backup.txt").exists());
        assertTrue(new File(root, "Amazing_secret_Diary_backup.zip").exists());
    }

    @Test
    public void restoreBringsBackNotesAndDrawingsFromTheZip() throws Exception {
        File drawings = new File(Environment.getExternalStorageDirectory(), "Secret_diary");
        drawings.mkdirs();
        File drawing = new File(drawings, "image_1");
        Files.write(drawing.toPath(), new byte[] {1, 2, 3});
        // The text holds a newline, a comma and a semicolon, which are the separators that
        // getDiary encodes. The drawing lies under Secret_diary, so the restore must bring back
        // both the exact text and the file.
        store.saveNote("2-2-2026", "line one\nline two, with; marks", drawing.getPath());
        NavigationDrawerActivity drawer = backupAndRestore();
        drawer.findViewById(R.id.btn_create_backup).performClick();
        Steps.toastAfterWork();

        // The entry and every drawing file are removed, so only the restore can bring them back.
        store.deleteNote("2-2-2026");
        for (File file : drawings.listFiles()) {
            file.delete();
        }
        ShadowToast.reset();
        drawer.findViewById(R.id.btn_restore).performClick();
        assertEquals("Restore complete", Steps.toastAfterWork());
        assertEquals("line one\nline two, with; marks", store.getNote("2-2-2026")[0]);
        assertEquals(drawing.getPath(), store.getNote("2-2-2026")[1]);
        assertTrue(drawing.exists());
    }

    @Test
    public void restoreWithNoBackupSaysSo() throws Exception {
        backupAndRestore().findViewById(R.id.btn_restore).performClick();
        assertEquals("No Backup found", Steps.toastAfterWork());
    }

    @Test
    public void schemaStepsChangeOnlyATableThatLacksTheirPart() {
        // This rebuilds the table in the older shape, with no unique date and no paint_image
        // column. Each step returns 1 the first time and 0 the second. Two saves of "3-3-2026"
        // then leave one row, thanks to the unique index and the replace-on-conflict insert.
        store.getWritableDatabase().execSQL("DROP TABLE diary");
        store.getWritableDatabase().execSQL("CREATE TABLE diary (date TEXT, description TEXT)");
        assertEquals(1, store.alterTable());
        assertEquals(1, store.addPaintImageColumn());
        assertEquals(0, store.alterTable());
        assertEquals(0, store.addPaintImageColumn());
        store.saveNote("3-3-2026", "a", null);
        store.saveNote("3-3-2026", "b", "/p");
        assertEquals(1, store.getAllData().size());
        assertEquals("/p", store.getNote("3-3-2026")[1]);
    }

    @Test
    public void restoreRefusesAStringItDidNotWrite() {
        // "no fields here" has no ';' or ','. The split gives one entry with one field, so
        // fields[1] throws, the transaction is not marked successful, nothing is stored, and the
        // method returns false.
        assertFalse(store.saveRestore("no fields here"));
        assertTrue(store.getAllData().isEmpty());
    }
}
