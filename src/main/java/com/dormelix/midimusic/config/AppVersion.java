/*
 * Keeps the version string as a public static field that is not final.
 */
package com.dormelix.midimusic.config;

public final class AppVersion {
	public static String version = "1.2";
}
