/*
 * Declares setViewFragment, a single method that takes an int named viewPager.
 */
package com.zalvinia.activity.mvp.view;

public interface HomeView {
    void setViewFragment(int viewPager);
}
