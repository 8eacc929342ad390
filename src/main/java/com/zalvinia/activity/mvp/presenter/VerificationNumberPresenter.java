/*
 * Declares presenterVerification, which receives a phone number string and returns nothing.
 */
package com.zalvinia.activity.mvp.presenter;

public interface VerificationNumberPresenter {
    void presenterVerification(String phoneNo);
}
