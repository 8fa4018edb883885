/*
 * Turns touches into ScrollListener scroll and tap callbacks and continues a released drag as a
 * fling. Each move scrolls by that step's delta. Release either reports a tap or posts
 * flingRunnable, which keeps scrolling on the Handler's thread with a shrinking step for up to
 * flingDuration ms. reset runs on each ACTION_DOWN, clearing the shared state and cancelling the
 * fling.
 */
package com.dormelix.midimusic;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

public class FlingScroller {

	private ScrollListener listener;
	private Handler handler;
	private boolean vertical;
	private float scrollStep = 50;
	private float flingDuration = 3000;

	public FlingScroller(ScrollListener listener, boolean isVertical) {
		this.listener = listener;
		this.vertical = isVertical;
		// Handler() binds to the constructing thread's Looper, so flingRunnable runs on that
		// thread.
		handler = new Handler();
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				this.reset();
				tracking = true;
				startX = curX = prevX = event.getX();
				startY = curY = prevY = event.getY();
				lastTime = prevTime = downTime = AnimationUtils.currentAnimationTimeMillis();
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				if (!tracking) return false;
				long curTime = AnimationUtils.currentAnimationTimeMillis();
				// Velocity spans two events, since prevX and prevTime hold the sample before the
				// last one: going from 200 px at t=1000 to 150 px at t=1050 gives 1000*50/50 =
				// 1000 px/s, positive when the finger moves left or up.
				velocityX = 1000 * (prevX - event.getX()) / (curTime - prevTime);
				velocityY = 1000 * (prevY - event.getY()) / (curTime - prevTime);
				deltaX = curX - event.getX();
				deltaY = curY - event.getY();
				prevX = curX;
				prevY = curY;
				prevTime = lastTime;
				curX = event.getX();
				curY = event.getY();
				lastTime = curTime;
				// Within 500 ms and 20 px of the touch-down point, moves are swallowed so that a
				// tap does not scroll.
				if (curTime - downTime < 500 && Math.abs(curX - startX) <= 20
						&& Math.abs(curY - startY) <= 20) {
					return true;
				}
				// In horizontal mode dy is passed on only when it beats dx or exceeds 4 px: dx=10,
				// dy=3 scrolls x only, while dy=5 scrolls both.
				if (vertical) {
					listener.scrollBy(0, (int) (deltaY));
				} else if (Math.abs(deltaY) > Math.abs(deltaX) ||
						Math.abs(deltaY) > 4) {
					listener.scrollBy((int) (deltaX), (int) (deltaY));
				} else {
					listener.scrollBy((int) (deltaX), 0);
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
				if (!tracking) return false;
				tracking = false;
				upTime = AnimationUtils.currentAnimationTimeMillis();
				upX = event.getX();
				upY = event.getY();
				float totalDeltaX = upX - startX;
				float totalDeltaY = upY - startY;
				if (upTime - downTime < 500 && Math.abs(totalDeltaX) <= 20
						&& Math.abs(totalDeltaY) <= 20) {
					listener.onTap((int) startX, (int) startY);
					return true;
				}
				// Only the main axis decides a fling: 5 px or less of total travel, or under 20
				// px/s, ends the gesture without one.
				if (vertical) {
					if (Math.abs(totalDeltaY) <= 5) return true;
					if (Math.abs(velocityY) < 20) return true;
				} else {
					if (Math.abs(totalDeltaX) <= 5) return true;
					if (Math.abs(velocityX) < 20) return true;
				}
				// The last move velocity, cut by 5%, seeds the fling, and the first tick runs 50
				// ms later.
				flingStartTime = upTime;
				if (vertical) {
					flingVelocity = velocityY * 0.95f;
				} else {
					flingVelocity = velocityX * 0.95f;
				}
				handler.postDelayed(flingRunnable, 50);
				return true;
		}
		return false;
	}

	private float startX;
	private float startY;
	private float curX;
	private float curY;
	private float prevX;
	private float prevY;
	private float upX;
	private float upY;
	private float deltaX;
	private float deltaY;
	private float velocityX;
	private float velocityY;
	private boolean tracking;
	private long downTime;
	private long lastTime;
	private long prevTime;
	private long upTime;
	private long flingStartTime;
	private float flingVelocity;

	public void reset() {
		tracking = false;
		velocityX = velocityY = 0;
		deltaX = deltaY = 0;
		prevX = prevY = curX = curY = startX = startY = 0;
		downTime = lastTime = prevTime = upTime = flingStartTime = 0;
		upX = upY = 0;
		flingVelocity = 0;

		handler.removeCallbacks(flingRunnable);
	}

	Runnable flingRunnable = new Runnable() {
		public void run() {
			float lastDur = AnimationUtils.currentAnimationTimeMillis()
					- flingStartTime;
			float durRatio = lastDur / flingDuration;
			if (durRatio >= 1) return;
			// ti falls from 1-e^-2 ≈ 0.86 at the start, through 1-e^-1 ≈ 0.63 at half time, toward
			// 0 at 3000 ms; with flingVelocity 1000 the first tick moves about 1000*0.86/50 ≈ 17
			// px.
			float ti = (float) (1 - Math.pow(Math.E, 2 * durRatio - 2));
			float newVelocity = flingVelocity * ti * 1 / scrollStep;
			if (vertical) {
				listener.scrollBy(0, (int) (newVelocity));
			} else {
				listener.scrollBy((int) (newVelocity), 0);
			}
			if (durRatio < 1.0) {
				handler.postDelayed(flingRunnable, 50);
			}
		}
	};
}
