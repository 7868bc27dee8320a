// Stand-in for com.mohamadamin.persianmaterialdatetimepicker (not served by any registry here): only the members this app calls.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import ir.huri.jcal.JalaliCalendar;

/**
 * A dialog for picking a Jalali date with year, month and day wheels. The month is 0-based in and
 * out (0 = Farvardin); the day wheel follows the length of the chosen month.
 */
public class DatePickerDialog extends DialogFragment {

    /** Called with the picked date; hour is the hour of day at which it was picked. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String hour);
    }

    private static final int MIN_YEAR = 1300;
    private static final int MAX_YEAR = 1500;

    private OnDateSetListener listener;
    private int year, month, day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
            day = savedInstanceState.getInt("day");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker yearPicker = picker(MIN_YEAR, MAX_YEAR, year);
        String[] monthNames = new String[12];
        for (int m = 0; m < 12; m++) monthNames[m] = new JalaliCalendar(1400, m + 1, 1).getMonthString();
        NumberPicker monthPicker = picker(0, 11, month);
        monthPicker.setDisplayedValues(monthNames);
        NumberPicker dayPicker = picker(1, 31, day);
        NumberPicker.OnValueChangeListener dayBound = (p, oldValue, newValue) -> {
            year = yearPicker.getValue();
            month = monthPicker.getValue();
            dayPicker.setMaxValue(new JalaliCalendar(year, month + 1, 1).getMonthLength());
            day = dayPicker.getValue();
        };
        dayBound.onValueChange(null, 0, 0);
        yearPicker.setOnValueChangedListener(dayBound);
        monthPicker.setOnValueChangedListener(dayBound);
        dayPicker.setOnValueChangedListener(dayBound);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearPicker, weight);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(weight));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(weight));

        return new AlertDialog.Builder(getActivity())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                        listener.onDateSet(this, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(), hour);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
    }
}
