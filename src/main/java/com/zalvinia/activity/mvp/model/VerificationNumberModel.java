/*
 * Checks a phone string and reports to the view: emptyData for an exactly empty string, and
 * success for anything else, including input that is only spaces.
 */
package com.zalvinia.activity.mvp.model;

import android.content.Context;

import com.zalvinia.activity.mvp.presenter.VerificationNumberPresenter;
import com.zalvinia.activity.mvp.view.VerificationNumberView;

public class VerificationNumberModel implements VerificationNumberPresenter {

    private Context mContext;
    private VerificationNumberView mViewVerificationNumber;

    public VerificationNumberModel(VerificationNumberView mViewVerificationNumber,Context context){
        this.mContext = context;
        this.mViewVerificationNumber = mViewVerificationNumber;
    }

    @Override
    public void presenterVerification(String phone) {
        // phone must not be null, because equals is called on it.
        if (phone.equals("")){
            mViewVerificationNumber.emptyData();
        }else {
            mViewVerificationNumber.success();
        }
    }
}
