/*
 * Callback interface with a single completion notification, onCompleted.
 */
package com.dormelix.midimusic;

public interface Listener {
	public void onCompleted();
}
