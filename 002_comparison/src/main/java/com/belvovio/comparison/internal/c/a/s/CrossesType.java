/*
 * Declares an integer-backed constant type whose static initializer registers three constants:
 * AxisCrossesAtZero as 0, Maximum as 1 and Custom as 2. The private constructor keeps instances
 * from being made elsewhere.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class CrossesType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
  static {
    com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor
            (CrossesType.class, Integer.class) {{
    addConstant("AxisCrossesAtZero", 0x00000000);
    addConstant("Maximum", 0x00000001);
    addConstant("Custom", 0x00000002);
    }}
    );
  }

  private CrossesType() {
  }
}
