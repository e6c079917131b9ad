/*
 * Registers twenty-seven direction codes with EnumBase, paired with Integer.class; after None at
 * 0, the names are numbered 1 to 26 in alphabetical order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class TransitionDirection extends EnumBase {
    private TransitionDirection() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(TransitionDirection.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("Across", 1L);
                addValue("Down", 2L);
                addValue("DownLeft", 3L);
                addValue("DownRight", 4L);
                addValue("FromBottom", 5L);
                addValue("FromLeft", 6L);
                addValue("FromRight", 7L);
                addValue("FromTop", 8L);
                addValue("Horizontal", 9L);
                // In and Out are 10 and 14 here, while in InOutDirection they are 1 and 2.
                addValue("In", 10L);
                addValue("InHorizontal", 11L);
                addValue("InVertical", 12L);
                addValue("Left", 13L);
                addValue("Out", 14L);
                addValue("OutHorizontal", 15L);
                addValue("OutVertical", 16L);
                addValue("Right", 17L);
                // The number in a Spokes name is not its code: Spokes1 is 18 and Spokes8 is 22.
                addValue("Spokes1", 18L);
                addValue("Spokes2", 19L);
                addValue("Spokes3", 20L);
                addValue("Spokes4", 21L);
                addValue("Spokes8", 22L);
                addValue("Up", 23L);
                addValue("UpLeft", 24L);
                addValue("UpRight", 25L);
                addValue("Vertical", 26L);
            }
        });
    }
}
