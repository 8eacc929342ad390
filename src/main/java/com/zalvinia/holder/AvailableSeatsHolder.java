package com.zalvinia.holder;

import com.zalvinia.model.BusAvailableSeatModel;

import java.util.ArrayList;

/**
 * Process-wide static list of seat details shared by every caller; not synchronized.
 */
public class AvailableSeatsHolder {
    public static ArrayList<BusAvailableSeatModel.SeatDetails> mAllCountryHolder = new ArrayList<>();

    public static ArrayList<BusAvailableSeatModel.SeatDetails> getmAllCountryHolder() {
        return mAllCountryHolder;
    }

    public static void setmAllCountryHolder(ArrayList<BusAvailableSeatModel.SeatDetails> mAllCountryHolder) {
        // Replaces the list reference, so later add and clear calls change the list passed in.
        AvailableSeatsHolder.mAllCountryHolder = mAllCountryHolder;
    }

    public static BusAvailableSeatModel.SeatDetails getmCountryHolder(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mAllCountryHolder.get(position);
    }

    public static void setCountryHolder(BusAvailableSeatModel.SeatDetails object) {
        // Appends without a duplicate check.
        mAllCountryHolder.add(object);
    }

    public static void removedAllCountryHolder() {
        mAllCountryHolder.clear();
    }
}
