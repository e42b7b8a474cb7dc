/*
 * Checks DraggableView's touch handling on a FrameLayout that is laid out by hand, with one view
 * as both the handle and the thing moved. A drag counts only past a threshold, the view is clamped
 * inside the parent's bounds minus its margins, and release or cancel puts it back. The listener
 * must hear the drag start and end, plus a position report after a release.
 */
package com.ralvetro.slidergame.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DraggableViewTest {

    private static void touch(View view, int action, float rawX, float rawY) {
        // With no offset applied, the raw coordinates given here equal the event's coordinates.
        // Recycling returns the event to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOnHandleMovesTargetInsideParentAndMarginsThenSnapsBack() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View target = new View(parent.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
        params.setMargins(16, 16, 16, 16);
        parent.addView(target, params);
        // There is no real measure pass, so both views are placed by hand: the parent is 1000x1000
        // and the target is 200x100 at (100,100).
        parent.layout(0, 0, 1000, 1000);
        target.layout(100, 100, 300, 200);
        List<Object> heard = new ArrayList<>();
        new DraggableView.Builder<>(target, target).setListener(new DraggableListener() {
            @Override
            public void onDraggableViewMoved(boolean shouldJumpToSwipe) {
                heard.add(shouldJumpToSwipe);
            }

            @Override
            public void onPositionChanged(View view, boolean isReachedToTop) {
                heard.add(isReachedToTop ? "top" : "bottom");
            }
        }).build();

        touch(target, MotionEvent.ACTION_DOWN, 150, 150);
        touch(target, MotionEvent.ACTION_MOVE, 150, 166);
        // A 16 px move reports nothing, and the next pixel reports a drag start, so the threshold
        // lies between them.
        assertEquals(0, heard.size());
        touch(target, MotionEvent.ACTION_MOVE, 150, 167);
        assertEquals(Arrays.asList(true), heard);

        touch(target, MotionEvent.ACTION_MOVE, -500, 2000);
        // Clamping gives x = left margin 16, and y = 1000 − height 100 − bottom margin 16 = 884.
        assertEquals(16f, target.getX(), 0f);
        assertEquals(1000 - 100 - 16f, target.getY(), 0f);

        touch(target, MotionEvent.ACTION_UP, -500, 2000);
        // The second true comes from the clamped move; the release adds false and a "bottom"
        // report, and the view returns to (100,100).
        assertEquals(Arrays.asList(true, true, false, "bottom"), heard);
        assertEquals(100f, target.getX(), 0f);
        assertEquals(100f, target.getY(), 0f);

        // A drag the system cancels puts the view back and reports the end of the drag.
        heard.clear();
        touch(target, MotionEvent.ACTION_DOWN, 150, 150);
        touch(target, MotionEvent.ACTION_MOVE, 150, 400);
        touch(target, MotionEvent.ACTION_CANCEL, 150, 400);
        // A cancel ends the drag with false but, unlike a release, gives no position report.
        assertEquals(Arrays.asList(true, false), heard);
        assertEquals(100f, target.getY(), 0f);
    }
}
