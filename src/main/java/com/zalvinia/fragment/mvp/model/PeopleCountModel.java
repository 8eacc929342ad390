/*
 * Implements the people-count presenter contract by keeping the view and context given to its
 * constructor in public fields.
 */
package com.zalvinia.fragment.mvp.model;

import android.content.Context;

import com.zalvinia.fragment.mvp.presenter.PeopleCountPresenter;
import com.zalvinia.fragment.mvp.view.PeopleCountView;

public class PeopleCountModel implements PeopleCountPresenter{
    public PeopleCountView mPeopleCountView;
    public Context mContext;

    public PeopleCountModel(PeopleCountView mPeopleCountView, Context mContext) {
        this.mPeopleCountView = mPeopleCountView;
        this.mContext = mContext;
    }

    /**
     * The body is empty, so a call changes neither stored reference nor the view.
     */
    @Override
    public void valuation() {

    }
}
