/*
 * Builds the date strings for a month view as a multiple of seven cells and renders each one as a
 * day number. A day is bold and tinted when dateCollection holds the same yyyy-MM-dd date, grey
 * when it lies outside the month, and in the accent colour when it is the selected date.
 * refreshDays fills the list from month at construction, and setSelected stores a chosen date and
 * redraws. The list lives in a static field, so every instance shares it and building one adapter
 * rewrites the cells of any other.
 */
package com.zalvinia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvinia.R;
import com.zalvinia.utils.CalendarCollection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month grid of whole weeks: the shown month's days, with the days of the months before and after
 * that fill its first and last weeks. Days that have a bus are marked.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * Static and public, so it is shared by every adapter instance and by any code reading it;
     * refreshDays clears it before refilling.
     */
    public static ArrayList<String> day_string = new ArrayList<>();

    private final Context mContext;
    private final GregorianCalendar month;
    private final ArrayList<CalendarCollection> dateCollection;
    /**
     * Locale.US keeps the digits ASCII, which getView relies on when it parses substrings of these
     * strings.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Empty until setSelected is called, so no cell matches it.
     */
    private String selectedDate = "";

    public CalendarAdapter(Context context, GregorianCalendar month, ArrayList<CalendarCollection> dateCollection) {
        this.mContext = context;
        this.month = month;
        this.dateCollection = dateCollection;
        refreshDays();
    }

    public void refreshDays() {
        day_string.clear();
        // Works on a clone so the caller's month is left untouched.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // Counts the days between the week start and the 1st. With a Sunday week start (1) and the
        // 1st on a Wednesday (4), (4 - 1 + 7) % 7 = 3 cells come from the previous month. The + 7
        // keeps the result non-negative when the week starts on a later weekday than the 1st.
        int leading = (day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        // Rounds the leading days plus the month's length up to whole weeks: 3 + 31 = 34 gives (34
        // + 6) / 7 * 7 = 35 cells.
        int cells = (leading + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
        // Steps back to the first cell, which falls in the previous month whenever leading is
        // above zero.
        day.add(GregorianCalendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells; i++) {
            day_string.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public int getCount() {
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_calendar_day, parent, false);
        }
        TextView dayView = convertView.findViewById(R.id.date);
        String date = day_string.get(position);
        // The day is the text from index 8 on; parseInt drops a leading zero, so "05" shows as 5.
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));

        boolean hasBus = false;
        // Scans every collection entry for each cell with no early exit; entries must use the same
        // yyyy-MM-dd form to match.
        for (CalendarCollection collection : dateCollection) {
            hasBus |= collection.date.equals(date);
        }
        // GregorianCalendar months are zero-based, hence the + 1 to match the month number in the
        // text; only the month is compared, not the year.
        boolean inMonth = Integer.parseInt(date.substring(5, 7)) == month.get(GregorianCalendar.MONTH) + 1;
        dayView.setTypeface(null, hasBus ? Typeface.BOLD : Typeface.NORMAL);
        // Selection overrides both the bus tint and the out-of-month grey.
        if (date.equals(selectedDate)) {
            dayView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            dayView.setTextColor(Color.WHITE);
        } else {
            dayView.setBackgroundColor(hasBus ? ContextCompat.getColor(mContext, R.color.colorCalanderBus) : Color.TRANSPARENT);
            dayView.setTextColor(inMonth ? ContextCompat.getColor(mContext, R.color.colorCalanderText) : Color.GRAY);
        }
        return convertView;
    }

    /**
     * The view argument is not used; position indexes the shared day list.
     */
    public void setSelected(View view, int position) {
        selectedDate = day_string.get(position);
        notifyDataSetChanged();
    }
}
