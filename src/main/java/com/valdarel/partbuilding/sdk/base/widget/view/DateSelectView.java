/*
 * Text view that works as a date field. A click opens a DatePickerDialog seeded from the date
 * currently shown. The picked date is written back as the view's text in yyyy-MM-dd form, which
 * getNowSelectData returns unchanged.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框：点击弹出日期对话框(从当前显示的日期开始)，选中的日期以 yyyy-MM-dd 显示为本控件的文字。
 */
public class DateSelectView extends AppCompatTextView {
    /**
     * Used both to parse the shown text and to format the picked date, so both sides share one
     * pattern.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    /**
     * 当前选中(显示)的日期
     */
    public String getNowSelectData() {
        return getText().toString();
    }

    private void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        try {
            // Text that does not parse throws ParseException, which is ignored, so the dialog
            // opens on the current date.
            calendar.setTime(mFormat.parse(getNowSelectData()));
        } catch (ParseException e) {
            // 没有日期时从今天开始
        }
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, as Calendar expects, so it passes straight
                // through; e.g. month 2 and day 5 format as 03 and 05.
                calendar.set(year, month, dayOfMonth);
                setText(mFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
