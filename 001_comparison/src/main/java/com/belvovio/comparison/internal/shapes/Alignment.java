/*
 * Registers Alignment's values with EnumBase, stored as Byte: NotDefined is -1, and the nine
 * positions run from TopLeft at 0 to BottomRight at 8, row by row. The private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class Alignment extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Values(Alignment.class, Byte.class) {
            {
                addValue("NotDefined", -1L);
                addValue("TopLeft", 0L);
                addValue("Top", 1L);
                addValue("TopRight", 2L);
                addValue("Left", 3L);
                addValue("Center", 4L);
                addValue("Right", 5L);
                addValue("BottomLeft", 6L);
                addValue("Bottom", 7L);
                addValue("BottomRight", 8L);
            }
        });
    }

    private Alignment() {
    }
}
