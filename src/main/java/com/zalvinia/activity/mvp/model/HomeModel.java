/*
 * Passes each setFragment call straight to the HomeView given at construction. The stored Context
 * is not read here.
 */
package com.zalvinia.activity.mvp.model;

import android.content.Context;

import com.zalvinia.activity.mvp.presenter.HomePresenter;
import com.zalvinia.activity.mvp.view.HomeView;

public class HomeModel implements HomePresenter {

    private Context mContext;
    private HomeView homeView;

    public HomeModel(HomeView homeView,Context context){
        this.homeView = homeView;
        this.mContext = context;
    }

    @Override
    public void setFragment(int viewPager) {

        homeView.setViewFragment(viewPager);
    }
}
