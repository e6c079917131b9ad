/*
 * Defines numbering styles as named members registered with EnumBase. The registration runs in a
 * static block when the class is initialised, and each name is mapped to an Integer-typed value.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder;

public final class NumberingStyle extends EnumBase {
    static {
        register(new EnumBuilder(NumberingStyle.class, Integer.class) {
            {
                // Values run consecutively from 0, so NumeralsArabic is 0 and None is 5.
                addMember("NumeralsArabic", 0L);
                addMember("NumeralsRomanUppercase", 1L);
                addMember("NumeralsRomanLowercase", 2L);
                addMember("LettersUppercase", 3L);
                addMember("LettersLowercase", 4L);
                addMember("None", 5L);
            }
        });
    }

    /**
     * The private constructor blocks instantiation from outside, so styles exist only as the
     * registered names and values.
     */
    private NumberingStyle() {
    }
}
