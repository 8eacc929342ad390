/*
 * Shows four pages in a swipeable pager, with four page buttons that jump to them and a profile
 * button that opens the profile screen. A page button does not move the pager itself: it hands the
 * page index to the presenter. setViewFragment, the view callback, is the only code here that
 * changes the current page.
 */
package com.zalvinia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalvinia.R;
import com.zalvinia.activity.auth.ProfileActivity;
import com.zalvinia.activity.mvp.model.HomeModel;
import com.zalvinia.activity.mvp.presenter.HomePresenter;
import com.zalvinia.activity.mvp.view.HomeView;
import com.zalvinia.fragment.FeedbackFragment;
import com.zalvinia.fragment.HomeFragment;
import com.zalvinia.fragment.MyBookingFragment;
import com.zalvinia.fragment.book_ticket_fragment.TravelLocationsFragment;

/**
 * Home pages in a pager: promotions, booking, my bookings and feedback. The page buttons switch
 * pages through the presenter.
 */
public class HomeActivity extends AppCompatActivity implements HomeView {
    private ViewPager viewPager;
    private HomePresenter homePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // HomeModel gets this activity both as the view and as the context, and the presenter must
        // exist before any click listener below can fire.
        homePresenter = new HomeModel(this, this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
        // getItem only for a position that has none yet, so these instances are not rebuilt on
        // every swipe.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return new TravelLocationsFragment();
                    case 2:
                        return new MyBookingFragment();
                    // Position 3, and any other position, is feedback; getCount keeps positions
                    // within 0 to 3.
                    default:
                        return new FeedbackFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the number of cases above and the number of page buttons below.
                return 4;
            }
        });

        // Button order is page order: each button's array index is passed on as its page number.
        int[] pageButtons = {R.id.txtHome, R.id.txtBook, R.id.txtMyBooking, R.id.txtFeedback};
        for (int i = 0; i < pageButtons.length; i++) {
            // Copied into a final local so each anonymous listener captures its own index, as Java
            // requires for captured variables.
            final int page = i;
            findViewById(pageButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homePresenter.setFragment(page);
                }
            });
        }

        findViewById(R.id.llProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });
    }

    @Override
    public void setViewFragment(int viewPager) {
        this.viewPager.setCurrentItem(viewPager);
    }
}
