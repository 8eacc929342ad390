/*
 * Draws the list items in fixed-height rows around a pixel scroll offset, follows finger drags
 * directly, and lets flings coast with decaying speed. A fling runs by sending message 2000, which
 * static smoothScroll re-sends every STEP_MS until the fling ends. settle rounds to the nearest
 * item, clamps it to the list and sends messages 1000 and 3000. The gesture detector decides
 * whether a release was a fling, and a release that was not one settles at once.
 */
package com.zalvinia.libary.DateWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items; the item in the middle is the selected one.
 */
public class LoopView extends View {
    /**
     * Fling step interval in milliseconds, also used to turn velocity into distance per step.
     */
    private static final int STEP_MS = 10;
    /**
     * Velocity is multiplied by this each step, so after 10 steps it is about 43% of its start
     * (0.92^10 ≈ 0.43).
     */
    private static final float DECAY = 0.92f;
    /**
     * Speed in pixels per second below which a fling stops and settles.
     */
    private static final float MIN_VELOCITY = 100f;

    LoopListener loopListener;
    /**
     * The caller's list itself is kept, not copied, so later changes to it show at the next draw.
     */
    List<String> arrayList = new ArrayList<>();

    private final MessageHandler messageHandler;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter;
    private final Paint paintCenter;
    /**
     * Twice the 18sp text size; at a density where 18sp is 36 px, rows are 72 px.
     */
    private final float itemHeight;
    /** Scroll position in pixels; item i is centred when scrollY == i * itemHeight. */
    private float scrollY;
    private float velocity;
    private float lastY;
    /**
     * Set only by settle, so during a drag or fling it still holds the last settled item.
     */
    private int selectedItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemHeight = textSize * 2;
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        // Copies the outer paint's size and alignment and changes only the colour, so centred and
        // outer text line up.
        paintCenter = new Paint(paintOuter);
        paintCenter.setColor(0xff313131);
        messageHandler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    public void setArrayList(List<String> arrayList) {
        this.arrayList = arrayList;
        invalidate();
    }

    public void setListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    /**
     * Static accessor that reads the field of the given view.
     */
    static int getSelectedItem(LoopView loopView) {
        return loopView.selectedItem;
    }

    /**
     * Cancelling first removes any queued step, so two fling loops cannot run at once.
     */
    void smoothScroll(float velocityY) {
        cancelFuture();
        velocity = velocityY;
        messageHandler.sendEmptyMessage(2000);
    }

    static void smoothScroll(LoopView loopView) {
        // A positive velocity lowers scrollY; each step covers velocity × 10 ms, so 2000 px/s
        // moves 20 px.
        loopView.scrollY -= loopView.velocity * STEP_MS / 1000f;
        loopView.velocity *= DECAY;
        float maxScrollY = (loopView.arrayList.size() - 1) * loopView.itemHeight;
        // Passing either end of the list or slowing below MIN_VELOCITY ends the fling, and settle
        // clamps the offset back into range. For an empty list maxScrollY is negative, so the
        // fling settles at once with selectedItem 0.
        if (loopView.scrollY < 0 || loopView.scrollY > maxScrollY
                || Math.abs(loopView.velocity) < MIN_VELOCITY) {
            loopView.settle();
        } else {
            loopView.invalidate();
            loopView.messageHandler.sendEmptyMessageDelayed(2000, STEP_MS);
        }
    }

    void cancelFuture() {
        // Removes only queued fling steps; messages 1000 and 3000 stay queued.
        messageHandler.removeMessages(2000);
        velocity = 0;
    }

    void itemSelected() {
        // post runs the runnable on the UI thread after the current event is handled, not inside
        // this call.
        post(new LoopRunnable(this));
    }

    private void settle() {
        // Rounds to the nearest row: scrollY 170 with 72-px rows gives 2.36, so item 2.
        int item = Math.round(scrollY / itemHeight);
        selectedItem = Math.max(0, Math.min(arrayList.size() - 1, item));
        // Snaps the offset exactly onto the chosen row.
        scrollY = selectedItem * itemHeight;
        messageHandler.sendEmptyMessage(1000);
        messageHandler.sendEmptyMessage(3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result on ACTION_UP tells whether the release
        // was a fling, in which case no settling is done here.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises scrollY and pulls later items toward the centre;
                // nothing is clamped while dragging, and settle clamps on release.
                scrollY += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!flung) {
                    settle();
                }
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Shifts the baseline so text is centred on y instead of sitting on it; ascent is
        // negative, so this comes to half the glyph height.
        float baselineShift = -(paintOuter.ascent() + paintOuter.descent()) / 2;
        // Can differ from selectedItem during a drag or fling; only this item is drawn with the
        // dark paint.
        int centerItem = Math.round(scrollY / itemHeight);
        // Rows needed from the centre to each edge, plus one so partly visible rows are drawn; a
        // 300-px-high view with 72-px rows gives 150 / 72 → 2, plus 1 = 3 on each side.
        int halfCount = (int) (centerY / itemHeight) + 1;
        for (int i = centerItem - halfCount; i <= centerItem + halfCount; i++) {
            if (i < 0 || i >= arrayList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollY + baselineShift;
            canvas.drawText(arrayList.get(i), getWidth() / 2f, y, i == centerItem ? paintCenter : paintOuter);
        }
    }
}
