/*
 * Keeps one process-wide list of seat records from BusAvailableSeatModel in a static field. Code
 * anywhere can fill, read or clear it, and every caller sees the same contents.
 */
package com.zalvinia.holder;

import com.zalvinia.model.BusAvailableSeatModel;

import java.util.ArrayList;

public class AvailableSeatsHolder {
    public static ArrayList<BusAvailableSeatModel.SeatDetails> mAllSeatsHolder = new ArrayList<>();

    public static ArrayList<BusAvailableSeatModel.SeatDetails> getmAllSeatsHolder() {
        return mAllSeatsHolder;
    }

    /**
     * Swaps in the caller's list object, so later adds and clears change that list.
     */
    public static void setmAllSeatsHolder(ArrayList<BusAvailableSeatModel.SeatDetails> mAllSeatsHolder) {
        AvailableSeatsHolder.mAllSeatsHolder = mAllSeatsHolder;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
     */
    public static BusAvailableSeatModel.SeatDetails getmSeatHolder(int position) {
        return mAllSeatsHolder.get(position);
    }

    /**
     * Appends without checking, so adding the same seat twice stores it twice.
     */
    public static void setSeatHolder(BusAvailableSeatModel.SeatDetails object) {
        mAllSeatsHolder.add(object);
    }

    public static void removedAllSeatsHolder() {
        mAllSeatsHolder.clear();
    }
}
