/*
 * Declares the one presenter call, valuation, which PeopleCountModel implements.
 */
package com.zalvinia.fragment.mvp.presenter;

public interface PeopleCountPresenter {
    void valuation();
}
