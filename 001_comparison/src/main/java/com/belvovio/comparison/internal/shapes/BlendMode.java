/*
 * Registers six byte-backed constants, None through DarkenLess with values 0 to 5, as a simple
 * enum in the EnumBase registry when the class loads; nothing can instantiate it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class BlendMode extends EnumBase {
    private BlendMode() {
    }

    static {
        EnumBase.register(new EnumBase.SimpleEnum(BlendMode.class, Byte.class) {
            {
                addConstant("None", 0L);
                addConstant("Normal", 1L);
                addConstant("Lighten", 2L);
                addConstant("LightenLess", 3L);
                addConstant("Darken", 4L);
                addConstant("DarkenLess", 5L);
            }
        });
    }
}
