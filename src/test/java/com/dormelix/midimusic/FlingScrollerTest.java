/*
 * Checks how FlingScroller turns touch events into scroll, tap and fling calls on a
 * ScrollListener. Each test sends timed events through touch, then compares the recorded calls
 * list. Time moves only by idling the paused main looper, so the gaps between events, and the
 * fling steps that follow, come out the same on every run.
 */
package com.dormelix.midimusic;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Touches turned into scrolls, taps and flings. */
@RunWith(RobolectricTestRunner.class)
public class FlingScrollerTest extends AppTestSupport {
    /**
     * Records each listener call in order, as "dx,dy" for a scroll or "tap x,y" for a tap.
     */
    private final List<String> calls = new ArrayList<>();
    private final ScrollListener listener = new ScrollListener() {
        @Override public void scrollBy(int dx, int dy) { calls.add(dx + "," + dy); }
        @Override public void onTap(int x, int y) { calls.add("tap " + x + "," + y); }
    };
    /**
     * Kept from the last ACTION_DOWN, because every event of a gesture must carry the same down
     * time.
     */
    private long downTime;

    /** Sends the event at the current time, then lets the given milliseconds pass. */
    private void touch(FlingScroller scroller, int action, float x, float y, long thenMs) {
        // Reads the looper's clock, which moves only through idleFor.
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // Each event must be consumed.
        assertTrue(scroller.onTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0)));
        // Advances the clock, so the next event is later by thenMs, and runs any fling steps that
        // fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMs));
    }

    @Test
    public void dragScrollsAndFastReleaseFlingsUntilItDecays() {
        FlingScroller scroller = new FlingScroller(listener, true);
        touch(scroller, MotionEvent.ACTION_DOWN, 100, 300, 40);
        // Finger moves up 40 px (300 to 260), reported as dy 40.
        touch(scroller, MotionEvent.ACTION_MOVE, 100, 260, 40);
        // The 3 px sideways drift is dropped, so the second scroll is again "0,40".
        touch(scroller, MotionEvent.ACTION_MOVE, 103, 220, 0);
        assertEquals(Arrays.asList("0,40", "0,40"), calls);

        // 1000 px/s upwards: the fling goes on every 50 ms, slowing, and stops within 3 s.
        touch(scroller, MotionEvent.ACTION_UP, 103, 220, 50);
        // The first fling step, 50 ms after release, scrolls 16 px.
        assertEquals("0,16", calls.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<String> fling = calls.subList(2, calls.size());
        // 59 fling calls in all, the first being "0,16".
        assertEquals(59, fling.size());
        assertEquals("0,0", fling.get(fling.size() - 1));
        // An idle looper shows that no further fling step is posted.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void shortTouchIsTapAndSmallMovesNeverScroll() {
        FlingScroller scroller = new FlingScroller(listener, false);
        // The move is 15 px sideways and 10 px down from the down point.
        touch(scroller, MotionEvent.ACTION_DOWN, 50, 60, 100);
        touch(scroller, MotionEvent.ACTION_MOVE, 65, 70, 100);
        touch(scroller, MotionEvent.ACTION_UP, 65, 70, 1000);
        // The release reports a tap at the down point, and the small move never scrolls.
        assertEquals(Arrays.asList("tap 50,60"), calls);
    }

    @Test
    public void horizontalDragDropsSmallVerticalTravelAndSlowReleaseDoesNotFling() {
        FlingScroller scroller = new FlingScroller(listener, false);
        // x falls by 30 each move, giving dx 30; y rises by 3 and then 10, giving dy -3 (dropped)
        // and then -10.
        touch(scroller, MotionEvent.ACTION_DOWN, 300, 100, 600);
        touch(scroller, MotionEvent.ACTION_MOVE, 270, 103, 600);
        touch(scroller, MotionEvent.ACTION_MOVE, 240, 113, 600);
        touch(scroller, MotionEvent.ACTION_MOVE, 239, 113, 600);
        touch(scroller, MotionEvent.ACTION_MOVE, 238, 113, 0);
        touch(scroller, MotionEvent.ACTION_UP, 238, 113, 1000);
        // 30 px sideways with 3 px down scrolls only sideways, 10 px down passes; 2 px over the
        // last 1200 ms is under 20 px/s, so the release doesn't fling.
        assertEquals(Arrays.asList("30,0", "30,-10", "1,0", "1,0"), calls);
    }

    @Test
    public void newTouchStopsRunningFling() {
        FlingScroller scroller = new FlingScroller(listener, true);
        touch(scroller, MotionEvent.ACTION_DOWN, 100, 300, 40);
        touch(scroller, MotionEvent.ACTION_MOVE, 100, 200, 40);
        // 100 px in 40 ms is a fast release, so fling steps run during the 120 ms idle.
        touch(scroller, MotionEvent.ACTION_UP, 100, 200, 120);
        int scrolled = calls.size();
        assertTrue(scrolled > 1);
        // A new down reports nothing itself, and after 1000 ms no more fling calls have arrived.
        touch(scroller, MotionEvent.ACTION_DOWN, 100, 200, 1000);
        assertEquals(scrolled, calls.size());
    }
}
