/*
 * Declares one method, setFragment, which takes an int named viewPager.
 */
package com.zalvinia.activity.mvp.presenter;

public interface HomePresenter {
    void setFragment(int viewPager);
}
