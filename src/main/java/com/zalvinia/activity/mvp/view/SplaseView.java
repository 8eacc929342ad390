/*
 * Declares one no-argument method, splaseHandler, with a void return type.
 */
package com.zalvinia.activity.mvp.view;

public interface SplaseView {
    void splaseHandler();
}
