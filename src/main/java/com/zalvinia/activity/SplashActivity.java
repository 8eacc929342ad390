/*
 * Shows the splash layout and hands control to SplaseModel, which gets this activity as its view;
 * when splaseHandler is called back, the activity only finishes and starts no other screen itself.
 */
package com.zalvinia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvinia.R;
import com.zalvinia.activity.mvp.model.SplaseModel;
import com.zalvinia.activity.mvp.view.SplaseView;

public class SplashActivity extends AppCompatActivity implements SplaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplaseModel(this, this).splaseHandaler();
    }

    @Override
    public void splaseHandler() {
        finish();
    }
}
