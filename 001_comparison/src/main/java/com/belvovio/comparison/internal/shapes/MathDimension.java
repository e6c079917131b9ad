/*
 * Registers six named integer values, Simple 0 through Volume 5, with the shared enum registry
 * during static initialization; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MathDimension extends EnumBase {
    private MathDimension() {
    }

    static {
        EnumBase.register(new EnumDefinition(MathDimension.class, Integer.class) {
            {
                addValue("Simple", 0L);
                addValue("Double", 1L);
                addValue("Triple", 2L);
                addValue("Contour", 3L);
                addValue("Surface", 4L);
                addValue("Volume", 5L);
            }
        });
    }
}
