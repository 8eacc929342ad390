/*
 * Feeds touch gestures into a LoopView. A fling passes its vertical velocity to smoothScroll, and
 * a touch down calls cancelFuture.
 */
package com.zalvinia.libary.DateWheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final LoopView loopView;
    LoopViewGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.smoothScroll(velocityY);
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true from onDown lets GestureDetector go on to report a fling for this
        // gesture.
        loopView.cancelFuture();
        return true;
    }
}
