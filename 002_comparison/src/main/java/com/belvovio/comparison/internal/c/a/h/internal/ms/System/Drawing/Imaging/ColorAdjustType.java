/*
 * Registers an integer-backed enumeration with the Enum registry when the class is initialized,
 * mapping Default through Any to 0 through 6 in order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies which GDI+ objects should use color-adjustment information.
 */
public final class ColorAdjustType {

  static {
    Enum.register(new SimpleEnum(ColorAdjustType.class, Integer.class) {
      {
        addConstant("Default", 0L);
        addConstant("Bitmap", 1L);
        addConstant("Brush", 2L);
        addConstant("Pen", 3L);
        addConstant("Text", 4L);
        // Count's value of 5 equals the number of constants declared before it.
        addConstant("Count", 5L);
        addConstant("Any", 6L);
      }
    });
  }
}
