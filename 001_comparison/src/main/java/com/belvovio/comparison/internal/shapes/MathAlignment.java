/*
 * Registers four named integer alignment values, NotDefined 0 through Right 3, with the shared
 * enum registry on class initialization; no instances can be created.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MathAlignment extends EnumBase {
    private MathAlignment() {
    }

    static {
        EnumBase.register(new EnumDefinition(MathAlignment.class, Integer.class) {
            {
                addValue("NotDefined", 0L);
                addValue("Left", 1L);
                addValue("Center", 2L);
                addValue("Right", 3L);
            }
        });
    }
}
