/*
 * Registers eighteen underline style constants with EnumBase at class initialization, and a
 * private constructor means no instance is made outside the class.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.runtime.platform.ms.system.EnumBase;

public final class UnderlineStyle extends EnumBase {
    static {
        EnumBase.register(new Definition(UnderlineStyle.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Single", 1L);
            addConstant("Words", 2L);
            addConstant("Double", 3L);
            addConstant("Dotted", 4L);
            // Value 5 is skipped between Dotted and Thick.
            addConstant("Thick", 6L);
            addConstant("Dash", 7L);
            addConstant("DotDash", 9L);
            addConstant("DotDotDash", 10L);
            addConstant("Wavy", 11L);
            // Values are sparse, rising from 0 to 55 with gaps such as 12 to 19, so they cannot
            // index a dense array.
            addConstant("DottedHeavy", 20L);
            addConstant("DashHeavy", 23L);
            addConstant("DotDashHeavy", 25L);
            addConstant("DotDotDashHeavy", 26L);
            addConstant("WavyHeavy", 27L);
            addConstant("DashLong", 39L);
            addConstant("WavyDouble", 43L);
            addConstant("DashLongHeavy", 55L);
        }});
    }

    private UnderlineStyle() {
    }
}
