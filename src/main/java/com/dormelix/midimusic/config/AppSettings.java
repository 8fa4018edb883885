/*
 * Holds process-wide settings as public static volatile fields, so a write from one thread is
 * visible to the others; only flagTwo and flagThree have setters.
 */
package com.dormelix.midimusic.config;

public class AppSettings {
	public static volatile boolean featureEnabled = true;
	public static volatile int level = 3;
	public static volatile boolean flagTwo = false;
	public static volatile boolean flagThree = true;
	public static volatile String language = "zh";				// 语言

	public static void setFlagTwo(boolean flagTwo) {
		AppSettings.flagTwo = flagTwo;
	}

	public static void setFlagThree(boolean flagThree) {
		AppSettings.flagThree = flagThree;
	}
}
