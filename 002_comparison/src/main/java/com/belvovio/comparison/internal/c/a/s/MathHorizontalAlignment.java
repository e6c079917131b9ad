/*
 * Registers the horizontal alignment names as integer constants with ConstantEnumBase once, when
 * the class loads; the private constructor blocks instances, so callers work with the registered
 * numbers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * Horizontal alignment of math object relative to declared horizontal boundaries.
 */
public final class MathHorizontalAlignment  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathHorizontalAlignment.class, Integer.class) {
            {
                // Zero is kept for an unset alignment, so Left, Center and Right run from 1 to 3.
                addConstant("NotDefined", 0L);
                addConstant("Left", 1L);
                addConstant("Center", 2L);
                addConstant("Right", 3L);
            }
        });
    }

    private MathHorizontalAlignment() {
    }

}
