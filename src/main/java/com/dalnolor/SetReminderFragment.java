/*
 * Turns the picked hour and minute into the next instant at that time of day that lies in the
 * future. From there it schedules an RTC_WAKEUP alarm that repeats daily and is delivered to
 * ReminderReceiver.
 */
package com.dalnolor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The "Set Reminder" section: a daily alarm, at the time picked, that fires ReminderReceiver.
 */
public class SetReminderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_set_reminder, null);
        final TimePicker timePicker = (TimePicker) myView.findViewById(R.id.time_picker);
        myView.findViewById(R.id.btn_set_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts from now and replaces only the time of day; zeroing seconds and
                // milliseconds puts the alarm at the start of the picked minute.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // For example, at 21:30:40, picking 21:29 or 21:30 gives a time not after now, so
                // it moves to tomorrow, about 24 hours away, while 22:00 stays today.
                if (!calendar.after(Calendar.getInstance())) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // The same request code and intent each time, so a new reminder replaces the old one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0,
                        new Intent(getActivity(), ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // The first firing is at the computed instant, and each later one comes
                // INTERVAL_DAY after the one before.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                Toast.makeText(getActivity(), "Reminder set", Toast.LENGTH_LONG).show();
            }
        });
        return myView;
    }
}
