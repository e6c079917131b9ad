/*
 * Converts between the three calculation-mode strings and integer codes through one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CalcMode
{
  private static final EnumValues calcModes = new EnumValues(1, new String[] { "iterative", "once-concurrent", "once-successive" });

  public static int indexOf(String text)
  {
    // Text not in the table gives 0.
    return calcModes.contains(text) ? calcModes.indexOf(text) : 0;
  }

  public static String nameOf(int value)
  {
    return calcModes.nameOf(value);
  }
}
