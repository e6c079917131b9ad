/*
 * Registers eleven named scale codes with EnumBase, paired with Integer.class, in a static block,
 * and its private constructor blocks outside instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class DisplayUnit extends EnumBase {
    private DisplayUnit() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(DisplayUnit.class, Integer.class) {
            {
                // Codes rise by one from None at 0 to Trillions at 9, and CustomValue follows at
                // 10.
                addValue("None", 0L);
                addValue("Hundreds", 1L);
                addValue("Thousands", 2L);
                addValue("TenThousands", 3L);
                addValue("HundredThousands", 4L);
                addValue("Millions", 5L);
                addValue("TenMillions", 6L);
                addValue("HundredMillions", 7L);
                addValue("Billions", 8L);
                addValue("Trillions", 9L);
                addValue("CustomValue", 10L);
            }
        });
    }
}
