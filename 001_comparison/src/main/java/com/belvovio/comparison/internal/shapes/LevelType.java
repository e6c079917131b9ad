/*
 * Registers three level codes with EnumBase, paired with Byte.class: None at 0, Minor at 1 and
 * Major at 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class LevelType extends EnumBase {
    private LevelType() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(LevelType.class, Byte.class) {
            {
                addValue("None", 0L);
                addValue("Minor", 1L);
                addValue("Major", 2L);
            }
        });
    }
}
