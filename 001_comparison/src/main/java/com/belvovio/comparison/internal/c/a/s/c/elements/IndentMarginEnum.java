/*
 * Maps the strings margin and indent to integer codes through EnumValues and back; indexOf returns
 * 0 for any string the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class IndentMarginEnum {
  private static final EnumValues marginIndentValues = new EnumValues(1, new String[] {
    "margin",
    "indent"
  });
  
  public static int indexOf(String str) {
    return marginIndentValues.contains(str) ? marginIndentValues.indexOf(str) : 0;
  }
  
  public static String nameOf(int value) {
    return marginIndentValues.nameOf(value);
  }
}
