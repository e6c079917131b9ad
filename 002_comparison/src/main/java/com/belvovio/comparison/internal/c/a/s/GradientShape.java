/*
 * GradientShape registers byte-typed named constants, from NotDefined (-1) through Path (3), with
 * ConstantEnumBase.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Enum represents gradient shape
 */
public final class GradientShape extends ConstantEnumBase {

    static {
        // Registration runs in the static initializer, so the constants exist once the class
        // loads.
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(GradientShape.class, Byte.class) {{
            this.addConstant("NotDefined", -1L);
            this.addConstant("Linear", 0L);
            this.addConstant("Rectangle", 1L);
            this.addConstant("Radial", 2L);
            this.addConstant("Path", 3L);

        }});
    }

    /**
     * The private constructor blocks instances; the values are used as bytes, as in
     * GradientFormat.getGradientShape.
     */
    private GradientShape() {
    }
}
