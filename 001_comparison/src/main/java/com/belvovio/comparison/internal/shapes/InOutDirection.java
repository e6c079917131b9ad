/*
 * Registers four direction codes with EnumBase, paired with Integer.class: NotDefined at -1, None
 * at 0, In at 1 and Out at 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class InOutDirection extends EnumBase {
    private InOutDirection() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(InOutDirection.class, Integer.class) {
            {
                addValue("NotDefined", - 1L);
                addValue("None", 0L);
                addValue("In", 1L);
                addValue("Out", 2L);
            }
        });
    }
}
