/*
 * Registers three short flag values through ShortConstantSet; each is a single distinct bit
 * (0x4000, 0x1000, 0x0800), so they can be ORed together and tested separately.
 */
package com.belvovio.comparison.internal.emf.constants;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.TypeNames;

public final class EmfPlusHeaderFlags extends TypeNames {
  private EmfPlusHeaderFlags() {}

  static {
    TypeNames.register(new ShortConstantSet(EmfPlusHeaderFlags.class, Short.class) {{
      addConstant("C", (short)0x4000);
      addConstant("R", (short)0x1000);
      addConstant("P", (short)0x0800);
    }});
  }
}
