/*
 * Converts between the five transform names and integer codes through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TransformKind
{
  private static final EnumValues names = new EnumValues(1, new String[] { "translate", "scale", "rotate", "skewX", "skewY" });

  public static int indexOf(String text)
  {
    // Text not in the table gives 0.
    return names.contains(text) ? names.indexOf(text) : 0;
  }

  public static String nameOf(int value)
  {
    return names.nameOf(value);
  }
}
