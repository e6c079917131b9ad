/*
 * Declares an integer-backed constant type. A static initializer registers its single constant,
 * WindowsMediaPlayer with value 0, when the class loads.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class ControlType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
  static {
    com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor
            (ControlType.class, Integer.class) {{
    addConstant("WindowsMediaPlayer", 0x00000000);
    }}
    );
  }

  private ControlType() {
  }
}
