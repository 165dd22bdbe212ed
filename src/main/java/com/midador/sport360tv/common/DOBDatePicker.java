/*
 * Links an EditText to a DatePickerDialog. The field is made non-focusable so a tap reaches
 * onClick, which opens the dialog on the field's current date. onDateSet writes the chosen date
 * back with the same format, so a date written once reopens at that date.
 */
package com.midador.sport360tv.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Turns a field into a date-of-birth picker: a tap opens a date dialog on the field's date (or
 * today) and the chosen date is written back as yyyy-MM-dd.
 */
public class DOBDatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final Activity activity;
    private final EditText editText;
    /**
     * Locale.ENGLISH keeps the digits and pattern fixed whatever the device language, so text
     * written here always parses back here.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public DOBDatePicker(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        editText.setFocusable(false);
        editText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        String text = editText.getText().toString().trim();
        if (!text.equals("")) {
            try {
                calendar.setTime(dateFormat.parse(text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // month is zero-based, as in Calendar: choosing April 12, 1996 arrives as (1996, 3, 12)
        // and is written as 1996-04-12.
        calendar.set(year, month, dayOfMonth);
        editText.setText(dateFormat.format(calendar.getTime()));
    }
}
