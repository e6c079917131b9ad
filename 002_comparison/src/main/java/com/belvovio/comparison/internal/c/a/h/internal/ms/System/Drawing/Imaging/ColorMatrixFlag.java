package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies the types of images and colors that will be affected by the
 * color-adjustment matrix.
 */
public final class ColorMatrixFlag {

  static {
    // Registers the three flag values with the shared Enum registry. Default is 0.
    Enum.register(new SimpleEnum(ColorMatrixFlag.class, Integer.class) {
      {
        addConstant("Default", 0L);
        addConstant("SkipGrays", 1L);
        addConstant("AltGrays", 2L);
      }
    });
  }
}
