/*
 * Checks the LoopView wheel with ten items in a 300×400 view. A short upward drag ending in a
 * release must make the wheel settle on a later item and report that index exactly once through
 * its listener. The touch events are built by hand with rising times. The main looper is then
 * advanced in 100 ms steps until the listener fires or ten seconds pass.
 */
package com.zalvinia.libary.DateWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoopViewTest {

    @Test
    public void flingUpSelectsALaterItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoopView loopView = new LoopView(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add("Item " + i);
        }
        loopView.setArrayList(items);
        final List<Integer> heard = new ArrayList<>();
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                heard.add(item);
            }
        });
        // Fixed 300×400 layout params give a known height; the assertion below checks that layout
        // ran after the idle.
        activity.setContentView(loopView, new FrameLayout.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, loopView.getHeight());

        long downTime = SystemClock.uptimeMillis();
        float x = 150;
        float y = 300;
        // Four moves of 12 px every 10 ms drag 48 px upward, from y 300 to 252, then the release
        // comes at 50 ms. That speed is what turns the drag into a fling.
        loopView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            y -= 12;
            loopView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        loopView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Up to 100 steps of 100 ms, stopping early once an index arrives.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, heard.size());
        int selected = heard.get(0);
        System.out.println("LoopView fling selected index " + selected);
        assertTrue(selected >= 0 && selected < items.size());
        // An upward fling must leave the wheel off its first item, and getSelectedItem must agree
        // with what the listener heard.
        assertNotEquals(0, selected);
        assertEquals(selected, LoopView.getSelectedItem(loopView));
    }
}
