/*
 * Runs Robolectric tests of the drawer sections other than the diary. It checks that the reminder
 * is scheduled daily and that its notification opens the splash, that About Us shows the about
 * text, and which intents Rate Us, More App and Music start. It also checks that "Apps of the day"
 * and the menu item clear Util.flag, and that Back asks before it exits.
 */
package com.dalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's sections beside the diary itself: Set Reminder, About Us and the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void aReminderFiresDailyAndItsNotificationOpensTheSplash() {
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "Set Reminder");
        // A time one minute before now is already past, so SetReminderFragment moves it to
        // tomorrow.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, -1);
        TimePicker picker = (TimePicker) drawer.findViewById(R.id.time_picker);
        picker.setCurrentHour(soon.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(soon.get(Calendar.MINUTE));
        // The second press reuses the same request code and intent, so its alarm replaces the
        // first and only one remains scheduled.
        drawer.findViewById(R.id.btn_set_reminder).performClick();
        drawer.findViewById(R.id.btn_set_reminder).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) drawer.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // For example, at 10:15:40 the picked 10:14 becomes tomorrow at 10:14:00, a wait of 23 h
        // 58 min 20 s, which lies in the range checked.
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 23 * 3600 * 1000L && wait <= 24 * 3600 * 1000L);

        // Firing delivers the broadcast to ReminderReceiver, and idling lets it post before the
        // notifications are read.
        alarms.fireAlarm(alarm);
        Steps.idle();
        List<Notification> posted = shadowOf((NotificationManager) drawer.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The shadow of the notification's pending intent gives back the Intent it wraps, and that
        // Intent names the activity it opens.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActvity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsWhatTheAppIs() {
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "About Us");
        assertNotNull(Steps.find(drawer.getWindow().getDecorView(), drawer.getString(R.string.about_text)));
    }

    @Test
    public void theOtherSectionsStartTheirIntentsAndBackAsksFirst() {
        NavigationDrawerActivity drawer = Steps.drawer();
        Steps.tap(drawer, "Rate Us");
        assertEquals("market://details?id=com.dalnolor", shadowOf(drawer).getNextStartedActivity().getDataString());
        Steps.tap(drawer, "More App");
        assertEquals(Intent.ACTION_VIEW, shadowOf(drawer).getNextStartedActivity().getAction());
        Steps.tap(drawer, "Music");
        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        assertEquals("audio/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Util.flag is set to true before each action, so a false afterwards shows that this
        // action cleared it.
        Util.flag = true;
        Steps.tap(drawer, "Apps of the day");
        assertFalse(Util.flag);
        Util.flag = true;
        shadowOf(drawer).clickMenuItem(R.id.menu);
        assertFalse(Util.flag);

        // Back shows a confirmation instead of finishing, and only the positive button finishes
        // the drawer.
        drawer.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The support AlertDialog's title is read through the appcompat alertTitle id.
        assertEquals("You want to exit ?", ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
        assertTrue(drawer.isFinishing());
    }
}
