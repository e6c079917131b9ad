/*
 * Converts the names "def", "off" and "on" to integer codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OnOffState {
  private static final EnumValues VALUES = new EnumValues(-1, new String[] { "def", "off", "on" });
  
  public static int parseOnOff(String name) {
    // Unlike the sibling helpers there is no contains check here, so an unknown name gets whatever
    // indexOf yields.
    return VALUES.indexOf(name);
  }
  
  public static String formatOnOff(int value) {
    return VALUES.nameOf(value);
  }
}
