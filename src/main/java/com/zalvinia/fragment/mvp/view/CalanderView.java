/*
 * Declares one view callback, valuationUI, with no arguments or result.
 */
package com.zalvinia.fragment.mvp.view;

public interface CalanderView {
    void valuationUI();
}
