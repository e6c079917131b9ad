/*
 * Registers an Integer-backed enumeration with EnumBase that maps fourteen names to the values 0
 * through 13. Registration runs in the static initializer, so the names exist once the class is
 * initialized. The private constructor leaves the registered name and number pairs as the only
 * values, never instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

final class FontFitMode extends EnumBase {
    static {
        register(new Definition(FontFitMode.class, Integer.class) {
            {
                addValue("Any", 0L);
                addValue("NoFit", 1L);
                addValue("StandartITrimmed", 2L);
                addValue("StandartIPointed", 3L);
                addValue("StandartISerifed", 4L);
                addValue("HighITrimmed", 5L);
                addValue("HighIPointed", 6L);
                addValue("HighISerifed", 7L);
                addValue("ConstantITrimmed", 8L);
                addValue("ConstantIPointed", 9L);
                addValue("ConstantISerifed", 10L);
                addValue("LowITrimmed", 11L);
                addValue("LowIPointed", 12L);
                addValue("LowISerifed", 13L);
            }
        });
    }

    private FontFitMode() {
    }
}
