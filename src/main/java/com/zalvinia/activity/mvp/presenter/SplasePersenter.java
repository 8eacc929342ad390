/*
 * Declares a single no-argument method, splaseHandaler, with no return value.
 */
package com.zalvinia.activity.mvp.presenter;

public interface SplasePersenter {
    void splaseHandaler();
}
