/*
 * Registers five named brush kinds as integers 0 through 4 with TypeNames during class
 * initialization; the class itself is never instantiated.
 */
package com.belvovio.comparison.internal.emf.constants;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.TypeNames;

public final class EmfPlusBrushType extends TypeNames {
  private EmfPlusBrushType() {}

  static {
    TypeNames.register(new ConstantSet(EmfPlusBrushType.class, Integer.class) {{
      addConstant("BrushTypeSolidColor", 0);
      addConstant("BrushTypeHatchFill", 1);
      addConstant("BrushTypeTextureFill", 2);
      addConstant("BrushTypePathGradient", 3);
      addConstant("BrushTypeLinearGradient", 4);
    }});
  }
}
