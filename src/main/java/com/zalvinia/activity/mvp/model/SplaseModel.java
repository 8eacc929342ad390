/*
 * Waits two seconds after splaseHandaler is called. It then opens HomeActivity if PersistentUser
 * reports a logged-in user, or VerificationNumberActivity otherwise. In both cases it then calls
 * the view's splaseHandler.
 */
package com.zalvinia.activity.mvp.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zalvinia.activity.HomeActivity;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.activity.mvp.presenter.SplasePersenter;
import com.zalvinia.activity.mvp.view.SplaseView;
import com.zalvinia.utils.PersistentUser;

public class SplaseModel implements SplasePersenter {

    private Context mContext;
    public SplaseView splaseView;
    private final Handler mHandler = new Handler();

    public SplaseModel(SplaseView splaseView,Context context){
        mContext = context;
        this.splaseView = splaseView;
    }


    /**
     * Kept as one instance so the same Runnable is what gets posted to mHandler.
     */
    private final Runnable mPendingLauncherRunnable = new Runnable() {
        @Override
        public void run() {
            if (PersistentUser.isLogged(mContext)){
                Intent intent = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent);
                splaseView.splaseHandler();
            }else {
                Intent intent = new Intent(mContext,VerificationNumberActivity.class);
                mContext.startActivity(intent);
                splaseView.splaseHandler();
            }
        }
    };


    @Override
    public void splaseHandaler() {
        // The delay is 2000 ms. Each call posts another run, so calling this twice launches the
        // next screen twice.
        mHandler.postDelayed(mPendingLauncherRunnable, 2000);
    }
}
