package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps position names to their indices; unknown names map to 0.
 */
public class PositionCodes {
  private static final EnumValues POSITION_NAMES = new EnumValues(
    1,
    new String[]{"b", "t"});
  
  /**
   * contains is checked first, so an unknown name yields 0 rather than whatever indexOf gives for
   * a miss.
   */
  public static int indexOf(String name) {
    return (POSITION_NAMES.contains(name)) ? POSITION_NAMES.indexOf(name) : 0;
  }
  
  public static String nameOf(int n) {
    return POSITION_NAMES.nameOf(n);
  }
}
