/*
 * Defines three horizontal alignment constants, Left 0 through Right 2, registered with EnumBase
 * in a static block that runs when the class initializes.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.runtime.platform.ms.system.EnumBase;

/**
 * Specifies horizontal alignment.
 */

public final class HorizontalAlignment extends EnumBase {
    static {
        EnumBase.register(new Definition(HorizontalAlignment.class, Integer.class) {{
            addConstant("Left", 0L);
            addConstant("Center", 1L);
            addConstant("Right", 2L);
        }});
    }

    private HorizontalAlignment() {
    }
}
