/*
 * Registers three integer codes, 0 to 2, with TypeNames at class initialization; code 0 carries
 * the Unknown name, so the default int value maps to it.
 */
package com.belvovio.comparison.internal.emf.constants;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.TypeNames;

public final class ImageDataType extends TypeNames {
  private ImageDataType() {}

  static {
    TypeNames.register(new ConstantSet(ImageDataType.class, Integer.class) {{
      addConstant("ImageDataTypeUnknown", 0);
      addConstant("ImageDataTypeBitmap", 1);
      addConstant("ImageDataTypeMetafile", 2);
    }});
  }
}
