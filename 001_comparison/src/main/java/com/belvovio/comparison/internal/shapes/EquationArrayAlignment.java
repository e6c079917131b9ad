/*
 * Registers a closed set of named integer alignment values, LeftJustified 1 through
 * CenteredAsGroup 4, with the shared enum registry on class initialization; the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class EquationArrayAlignment extends EnumBase {
    private EquationArrayAlignment() {
    }

    static {
        EnumBase.register(new EnumDefinition(EquationArrayAlignment.class, Integer.class) {
            {
                addValue("LeftJustified", 1L);
                addValue("RightJustified", 2L);
                addValue("Centered", 3L);
                addValue("CenteredAsGroup", 4L);
            }
        });
    }
}
