/*
 * Dispatches LoopView work posted as messages by their what code. Code 1000 redraws the view, 2000
 * runs the static smoothScroll step, and 3000 calls itemSelected.
 */
package com.zalvinia.libary.DateWheel;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopview;

    MessageHandler(LoopView loopview) {
        this.loopview = loopview;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000){
            loopview.invalidate();
        }

        if (msg.what == 2000) {
            LoopView.smoothScroll(loopview);
        }
        else if (msg.what == 3000) {
            loopview.itemSelected();
        }
        // A message with any other code skips every branch and reaches only the base handler.
        super.handleMessage(msg);
    }
}
