/*
 * Declares one presenter operation, loadAvaiableSet, taking nothing and returning nothing.
 */
package com.zalvinia.fragment.mvp.presenter;

public interface CalanderPresenter {
    void loadAvaiableSet();
}
