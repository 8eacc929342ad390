/*
 * Keeps one process-wide list of CalendarCollection entries in a static field, so any code can
 * fill, read or clear it without passing it around. All callers share the same list, so an add,
 * clear or replacement made anywhere is seen everywhere.
 */
package com.zalvinia.holder;

import com.zalvinia.utils.CalendarCollection;

import java.util.ArrayList;

public class AllDateSitHolder {
    public static ArrayList<CalendarCollection> mAllDateSitHolder = new ArrayList<>();

    public static ArrayList<CalendarCollection> getmAllDateSitHolder() {
        return mAllDateSitHolder;
    }

    /**
     * Replaces the list reference itself, so later adds and clears act on the caller's list.
     */
    public static void setmAllDateSitHolder(ArrayList<CalendarCollection> mAllDateSitHolder) {
        AllDateSitHolder.mAllDateSitHolder = mAllDateSitHolder;
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to size minus one.
     */
    public static CalendarCollection getmDateSitHolder(int position) {
        return mAllDateSitHolder.get(position);
    }

    public static void setmDateSitHolder(CalendarCollection object) {
        mAllDateSitHolder.add(object);
    }

    public static void removedAllDateSitHolder() {
        mAllDateSitHolder.clear();
    }
}
