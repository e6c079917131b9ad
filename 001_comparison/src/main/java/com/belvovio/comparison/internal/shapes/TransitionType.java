/*
 * Registers nineteen transition codes with EnumBase, paired with Integer.class, with None at 0 and
 * the rest numbered 1 to 18 in alphabetical order from Barn to Wipe.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class TransitionType extends EnumBase {
    private TransitionType() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(TransitionType.class, Integer.class) {
            {
                // No code here is negative, unlike the sibling types that reserve -1.
                addValue("None", 0L);
                addValue("Barn", 1L);
                addValue("Blinds", 2L);
                addValue("Box", 3L);
                addValue("Checkerboard", 4L);
                addValue("Circle", 5L);
                addValue("Diamond", 6L);
                addValue("Dissolve", 7L);
                addValue("Fade", 8L);
                addValue("Image", 9L);
                addValue("Pixelate", 10L);
                addValue("Plus", 11L);
                addValue("RandomBar", 12L);
                addValue("Slide", 13L);
                addValue("Stretch", 14L);
                addValue("Strips", 15L);
                addValue("Wedge", 16L);
                addValue("Wheel", 17L);
                addValue("Wipe", 18L);
            }
        });
    }
}
