/*
 * Registers six text direction constants with EnumBase at class initialization, each with an
 * Integer underlying value.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.runtime.platform.ms.system.EnumBase;

/**
 * Specifies the text direction.
 */

public final class TextDirection extends EnumBase {
    static {
        EnumBase.register(new Definition(TextDirection.class, Integer.class) {{
            addConstant("Horizontal", 0L);
            addConstant("Downward", 1L);
            // Values skip 2 and 6, so the six constants span 0 to 7 with gaps.
            addConstant("Upward", 3L);
            addConstant("HorizontalRotatedFarEast", 4L);
            addConstant("VerticalFarEast", 5L);
            addConstant("VerticalRotatedFarEast", 7L);
        }});
    }

    private TextDirection() {
    }
}
