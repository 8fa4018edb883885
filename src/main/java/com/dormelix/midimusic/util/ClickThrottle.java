/*
 * Reports whether this call came within 1000 ms of the previous one; every call, throttled or not,
 * resets the shared timestamp.
 */
package com.dormelix.midimusic.util;

public class ClickThrottle {
  private static long lastCallTime;

  public static boolean isRapidRepeat() {
    long currentTime = System.currentTimeMillis();
    boolean result = (currentTime - lastCallTime < 1000);
    lastCallTime = currentTime;
    return result;
  }
  
}
