/*
 * Wraps a DatePickerDialog that fills a given EditText, with a numeric mode that selects the text
 * pattern, the limits and the starting date. The constructor keeps the field, mode and optional
 * minimum date in fields and also in arguments. A copy rebuilt through the no-argument constructor
 * can then find the field in the activity by its id. onCreateDialog parses the field's current
 * text with the mode's pattern, opens the picker at today, and applies that mode's minimum,
 * maximum and preset date. onDateSet formats the choice with the same pattern and writes it back
 * into the field. initMonthPicker reads the dialog built by onCreateDialog and hides the picker's
 * day and year parts.
 */
package com.talderen.ideal.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.utils.HelperFunction;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Assigned in onCreateDialog; initMonthPicker reads it, so it must run after the dialog is
     * created.
     */
    DatePickerDialog datePickerDialog;
    private EditText dateeditext;
    private int dateMaxState;
    /**
     * Expected as yyyy-MM-dd; only mode 1 reads it.
     */
    private String minDate;

    public DatePickerDialogFragment() {

    }

    /**
     *
     * param date max state 0: default
     * param date max state 1: maximum date today, optional minimum date
     * param date max state 2: minimum date today
     * param date max state 3: no maximum date
     * param date max state 4 : day month only
     * param date max state 5 : default date one year from today
     * param date max state 6 : month and year only
     * param date max state 7 : no later than current
     *
     * @param dateeditext : editext input field
     * @param dateMaxState : state date option
     */

    public DatePickerDialogFragment(EditText dateeditext, int dateMaxState) {
        this(dateeditext, dateMaxState, null);
    }

    /**
     * Arguments duplicate the three fields, so the state can be restored when the fields are empty
     * after recreation.
     */
    public DatePickerDialogFragment(EditText dateeditext, int dateMaxState, String minDate) {
        this.dateeditext =dateeditext;
        this.dateMaxState = dateMaxState;
        this.minDate = minDate;
        Bundle args = new Bundle();
        args.putInt("dateEditTextId", dateeditext.getId());
        args.putInt("dateMaxState", dateMaxState);
        args.putString("minDate", minDate);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty field reference means the bare constructor was used; the EditText must then be
        // in the activity's view tree under the saved id.
        if (dateeditext == null && getArguments() != null) {
            dateeditext = (EditText) getActivity().findViewById(getArguments().getInt("dateEditTextId"));
            dateMaxState = getArguments().getInt("dateMaxState");
            minDate = getArguments().getString("minDate");
        }
        // use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE,0);
        // date currently shown in the input field
        String valuetext=dateeditext.getText().toString();
        Date date = null;
        String [] dateO =null;
        // Parsing uses the mode's own pattern, so for mode 4 (dd-MMM) the year defaults to 1970,
        // and for mode 6 (MMM-yyyy) the day defaults to 01.
        if (HelperFunction.checkStringEmpty(valuetext)) {
            SimpleDateFormat formatDate;
            if (dateMaxState == 4) {
                formatDate = new SimpleDateFormat("dd-MMM");
            } else if (dateMaxState == 6) {
                formatDate = new SimpleDateFormat("MMM-yyyy");
            } else {
                formatDate = new SimpleDateFormat("dd-MMM-yyyy");
            }

            try {
                date = formatDate.parse(valuetext);
                String formatterdate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                // Reformatting to dd-MM-yyyy and splitting on "-" gives numeric strings in the
                // order day, month, year.
                dateO = formatterdate.split("-");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Create a new instance of DatePickerDialog and return it
        c.add(Calendar.MONTH,0);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(),this, year, month, day);
        // API 19 and lower hide the calendar view, leaving only the spinners.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            datePickerDialog.getDatePicker().setCalendarViewShown(false);// for mode spinner
        }
        switch(dateMaxState) {
            case 1 :
                // The upper limit is the current instant plus 86400 milliseconds.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis()+86400);
                if (HelperFunction.checkStringEmpty(minDate)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date mDate = format.parse(minDate);
                        long timeInMili = mDate.getTime();
                        datePickerDialog.getDatePicker().setMinDate(timeInMili);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (dateO!=null) {
                    // DatePicker months are 0-based, so the 1-based month text is reduced by one,
                    // e.g. "03" becomes 2.
                    datePickerDialog.getDatePicker().updateDate(Integer.parseInt(dateO[2]),Integer.parseInt(dateO[1])-1,Integer.parseInt(dateO[0]));
                }
                break;
            case 2 :
                // No date earlier than the current instant can be picked.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                break;
            case 3 :
                if (dateO!=null) {
                    datePickerDialog.getDatePicker().updateDate(Integer.parseInt(dateO[2]),Integer.parseInt(dateO[1])-1,Integer.parseInt(dateO[0]));
                }
                break;
            case 4 :
                if (dateO!=null) {
                    datePickerDialog.getDatePicker().updateDate(Integer.parseInt(dateO[2]),Integer.parseInt(dateO[1])-1,Integer.parseInt(dateO[0]));
                }
                break;
            case 5 :
                // A new dialog is built one year ahead with the same month and day, replacing the
                // one made above; a date from the field still overrides it.
                c.add(Calendar.YEAR,1);
                year = c.get(Calendar.YEAR);
                datePickerDialog = new DatePickerDialog(getActivity(),this, year, month,day);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    datePickerDialog.getDatePicker().setCalendarViewShown(false);// for mode spinner
                }
                if (dateO!=null) {
                    datePickerDialog.getDatePicker().updateDate(Integer.parseInt(dateO[2]),Integer.parseInt(dateO[1])-1,Integer.parseInt(dateO[0]));
                }
                break;
            case 6 :
                if (dateO!=null) {
                    datePickerDialog.getDatePicker().updateDate(Integer.parseInt(dateO[2]),Integer.parseInt(dateO[1])-1,Integer.parseInt(dateO[0]));
                }
                break;
            case 7 :
                // Caps picking at the current instant.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                break;

            // Mode 0 and any unknown mode open at today with no limits and ignore the field's
            // text.
            default :

        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // showing set date
        populateSetDate(year, month, day);
    }
    /**
     * Calendar.set keeps the current time of day and takes the picker's 0-based month; the text
     * pattern follows the mode, e.g. mode 6 writes only month and year.
     */
    public void populateSetDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        SimpleDateFormat forMyRequest= new SimpleDateFormat("dd-MMM-yyyy");
        if (dateMaxState == 4){
            forMyRequest= new SimpleDateFormat("dd-MMM");
        }else if (dateMaxState == 6){
            forMyRequest= new SimpleDateFormat("MMM-yyyy");
        }
        String format = forMyRequest.format(calendar.getTime());
        dateeditext.setText(format);
    }
    /**
     * Leaves only the month selector visible; the dialog must already exist from onCreateDialog.
     */
    public DatePicker initMonthPicker() {
        DatePicker datePicker = datePickerDialog.getDatePicker();

        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        // On Lollipop and later, the spinners are found by their framework ids "day", "month" and
        // "year"; an id of 0 means that name was not found and the step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources system = Resources.getSystem();
            int dayId = system.getIdentifier("day", "id", "android");
            if (dayId != 0) {
                View dayPicker = datePicker.findViewById(dayId);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }

            int monthId = system.getIdentifier("month", "id", "android");
            if (monthId != 0) {
                View monthPicker = datePicker.findViewById(monthId);
                if (monthPicker != null) {
                    monthPicker.setVisibility(View.VISIBLE);
                }
            }

            int yearId = system.getIdentifier("year", "id", "android");
            if (yearId != 0) {
                View yearPicker = datePicker.findViewById(yearId);
                if (yearPicker != null) {
                    yearPicker.setVisibility(View.GONE);
                }
            }
            // Also hides the first TextView two LinearLayout levels inside the picker's first
            // child.
            if (datePicker.getChildCount() > 0) {
                LinearLayout firstHalf = (LinearLayout)datePicker.getChildAt(0);
                if (firstHalf != null) {
                    if (firstHalf.getChildCount() > 0) {
                        LinearLayout secondHalf = (LinearLayout)firstHalf.getChildAt(0);
                        if (secondHalf != null) {
                            if (secondHalf.getChildCount() > 0) {
                                TextView dayOfMonthText = (TextView) secondHalf.getChildAt(0);
                                if (dayOfMonthText != null) {
                                    dayOfMonthText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Before Lollipop, the spinners are reached through the picker's declared fields,
            // matched by either the "Picker" or the "Spinner" field name.
            Field[] datePickerFields = datePicker.getClass().getDeclaredFields();

            for (Field datePickerField : datePickerFields) {
                if (datePickerField.getName().equals("mDayPicker") || datePickerField.getName().equals("mDaySpinner")) {
                    datePickerField.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = datePickerField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);

                }

                if (datePickerField.getName().equals("mMonthPicker") || datePickerField.getName().equals("mMonthSpinner")) {
                    datePickerField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (datePickerField.getName().equals("mYearPicker") || datePickerField.getName().equals("mYearSpinner")) {
                    datePickerField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.GONE);
                }
            }
        }
        return datePicker;
    }

}
