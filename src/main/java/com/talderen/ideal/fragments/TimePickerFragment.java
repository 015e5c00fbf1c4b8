/*
 * Opens a TimePickerDialog preset from an EditText's current time and writes the picked time back
 * into that field. newInstance keeps a direct reference to the field and also stores the field's
 * view id in the arguments. After recreation the reference is gone, so onCreateDialog finds the
 * field again in the activity by that id, and onTimeSet formats into whichever field it found.
 */
package com.talderen.ideal.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Time picker bound to one EditText. It writes the chosen time back as "hh:mm a", the form the
 * callers parse.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private static final String ARG_TIME_EDIT_TEXT_ID = "timeEditTextId";

    private EditText timeEditText;

    public static TimePickerFragment newInstance(EditText timeEditText) {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.timeEditText = timeEditText;
        Bundle args = new Bundle();
        args.putInt(ARG_TIME_EDIT_TEXT_ID, timeEditText.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (timeEditText == null && getArguments() != null) {
            timeEditText = (EditText) getActivity().findViewById(getArguments().getInt(ARG_TIME_EDIT_TEXT_ID));
        }
        final Calendar c = Calendar.getInstance();
        // Opens on the time already in the field when it parses, otherwise on now.
        try {
            Calendar fieldTime = Calendar.getInstance();
            // Only hour and minute are copied, so the date stays today: "02:30 PM" sets
            // HOUR_OF_DAY 14 and MINUTE 30. Empty or differently shaped text throws ParseException
            // and leaves the current time.
            fieldTime.setTime(new SimpleDateFormat("hh:mm a").parse(timeEditText.getText().toString()));
            c.set(Calendar.HOUR_OF_DAY, fieldTime.get(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, fieldTime.get(Calendar.MINUTE));
        } catch (ParseException e) {
            Log.e(TimePickerFragment.class.getName(), e.getMessage(), e);
        }
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The dialog follows the device's 12/24-hour setting, but onTimeSet always writes the
        // field in the 12-hour "hh:mm a" form.
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // For example, hourOfDay 14 and minute 5 become "02:05 PM"; the AM/PM text follows the
        // default locale.
        timeEditText.setText(new SimpleDateFormat("hh:mm a").format(calendar.getTime()));
    }
}
