/*
 * Registers two int-typed constants, Landscape 0 and Portrait 1, in ConstantEnumBase under this
 * non-instantiable class.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class SlideOrienation extends ConstantEnumBase {
    private SlideOrienation() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(SlideOrienation.class, Integer.class) {
            {
                addConstant("Landscape", 0L);
                addConstant("Portrait", 1L);
            }
        });
    }
}
