/*
 * Reads the LoopView's selected index and passes it to that view's listener when run.
 */
package com.zalvinia.libary.DateWheel;

final class LoopRunnable implements Runnable {
    final LoopView loopView;

    LoopRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        LoopListener loopListener = loopView.loopListener;
        int item = LoopView.getSelectedItem(loopView);
        loopView.arrayList.get(item);
        // loopListener is used without a null check, so it must be set before this runs.
        loopListener.onItemSelect(item);
    }
}
