/*
 * Receives the scroll deltas and tap positions that FlingScroller reports.
 */
package com.dormelix.midimusic;

public interface ScrollListener {
	public abstract void scrollBy(int dx, int dy);

	public abstract void onTap(int x, int y);
}
