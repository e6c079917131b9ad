/*
 * Maps the tab alignment tokens ctr, l and r to codes and back; indexOf hands strings straight to
 * EnumValues, with no contains check and no fallback to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TabAlignEnum {
  private static final EnumValues tabAlignValues = new EnumValues(new String[] {
    "ctr",
    "l",
    "r"
  });

  public static int indexOf(String str) {
    return tabAlignValues.indexOf(str);
  }

  public static String nameOf(int value) {
    return tabAlignValues.nameOf(value);
  }
}
