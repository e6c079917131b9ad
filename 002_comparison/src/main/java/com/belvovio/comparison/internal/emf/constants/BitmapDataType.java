/*
 * Registers two named integer codes, 0 and 1, with TypeNames when the class is initialized; the
 * private constructor keeps it from being instantiated.
 */
package com.belvovio.comparison.internal.emf.constants;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.TypeNames;

public final class BitmapDataType extends TypeNames {
  private BitmapDataType() {}

  static {
    TypeNames.register(new ConstantSet(BitmapDataType.class, Integer.class) {{
      addConstant("BitmapDataTypePixel", 0);
      addConstant("BitmapDataTypeCompressed", 1);
    }});
  }
}
