package com.zalvinia.model;

import android.content.Context;

import com.zalvinia.R;

import java.util.Locale;

/**
 * A country for the dial code picker.
 */
public class CountryModel {
    private String mCode;
    /**
     * Kept as an int, so no "+" or leading zero is stored.
     */
    private int mDialCode;
    private String mName;

    public CountryModel() {
    }

    public CountryModel(String code, String name, int dialCode) {
        mCode = code;
        mName = name;
        mDialCode = dialCode;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public int getmDialCode() {
        return mDialCode;
    }

    public void setmDialCode(int mDialCode) {
        this.mDialCode = mDialCode;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * Country name in the default locale's language, or mName when Locale does not know the code.
     */
    public String getDisplayName() {
        // mCode must be set: new Locale throws NullPointerException for null, as left by the
        // no-argument constructor.
        String displayName = new Locale("", mCode).getDisplayCountry();
        return displayName.isEmpty() ? mName : displayName;
    }

    /**
     * Every country shares the one placeholder flag.
     */
    public int getResId(Context context) {
        return R.drawable.flag;
    }
}
