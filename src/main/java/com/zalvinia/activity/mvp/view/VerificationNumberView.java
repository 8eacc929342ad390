/*
 * Declares four no-argument void callbacks for implementers to define.
 */
package com.zalvinia.activity.mvp.view;

public interface VerificationNumberView {
    void emptyData();
    void fail();
    void success();
    void networkError();
}
