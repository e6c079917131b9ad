package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies the color mode to use when a bitmap is locked into system memory.
 */
public final class ColorMode {

  static {
    // Registers the two colour modes with the shared Enum registry. Argb32Mode is 0.
    Enum.register(new SimpleEnum(ColorMode.class, Integer.class) {
      {
        addConstant("Argb32Mode", 0L);
        addConstant("Argb64Mode", 1L);
      }
    });
  }
}
