/*
 * Registers seven fill codes with EnumBase, paired with Byte.class, from NotDefined at -1 up to
 * Group at 5.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class FillType extends EnumBase {
    private FillType() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(FillType.class, Byte.class) {
            {
                addValue("NotDefined", - 1L);
                // NotDefined takes -1, so 0 means NoFill, not undefined.
                addValue("NoFill", 0L);
                addValue("Solid", 1L);
                addValue("Gradient", 2L);
                addValue("Pattern", 3L);
                addValue("Picture", 4L);
                addValue("Group", 5L);
            }
        });
    }
}
