/*
 * Registers fifteen font weight codes, 0 to 14, with EnumBase when the class loads, with Medium at
 * 7 in the middle. FontWeightValues turns code c into c - 7, so Medium becomes 0 and the ends
 * become -7 and 7. Its array has fifteen slots, so codes must stay within 0 to 14.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/// <summary>
/// Specifies the weight of the entire font.
/// </summary>
public final class FontWeight extends EnumBase {
    private FontWeight() {
    }

    static {
        register(new WeightConstants());
    }

    private static final class WeightConstants extends EnumBase.Definition {
        WeightConstants() {
            super(FontWeight.class, Integer.class);
            addConstant("ULTRA_THIN", 0L);
            addConstant("EXTRA_THIN", 1L);
            addConstant("THIN", 2L);
            addConstant("EXTRA_LIGHT", 3L);
            addConstant("LIGHT", 4L);
            addConstant("DEMI_LIGHT", 5L);
            addConstant("SEMI_LIGHT", 6L);
            addConstant("Medium", 7L);
            addConstant("SEMI_BOLD", 8L);
            addConstant("DEMI_BOLD", 9L);
            addConstant("BOLD", 10L);
            addConstant("EXTRA_BOLD", 11L);
            addConstant("BLACK", 12L);
            addConstant("EXTRA_BLACK", 13L);
            addConstant("ULTRA_BLACK", 14L);
        }
    }
}
