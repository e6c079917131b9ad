/*
 * Registers named integer codes for font character sets when the class loads, under an Integer
 * underlying type; the class has a private constructor and serves only as the holder of these
 * constants.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

/**
 * Specifies the character set that a font uses.

 */

public final class CharacterSet extends com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Enum {
    static {
        register(new com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Enum.SimpleEnum(CharacterSet.class, Integer.class) {
            {
                addConstant("Ansi", 0L);
                addConstant("Default", 1L);
                addConstant("Symbol", 2L);
                addConstant("Shiftjis", 128L);
                addConstant("Hangeul", 129L);
                // Hangeul and Hangul both map to 129, so two names share one value and code
                // matching by value cannot tell them apart.
                addConstant("Hangul", 129L);
                addConstant("Gb2312", 134L);
                addConstant("ChineseBig5", 136L);
                addConstant("Oem", 255L);
                // Values are not registered in ascending order; Johab 130 follows Oem 255.
                addConstant("Johab", 130L);
                addConstant("Hebrew", 177L);
                addConstant("Arabic", 178L);
                addConstant("Greek", 161L);
                addConstant("Turkish", 162L);
                addConstant("Vietnamese", 163L);
                addConstant("Thai", 222L);
                addConstant("Easteurope", 238L);
                addConstant("Russian", 204L);
                addConstant("Mac", 77L);
                addConstant("Baltic", 186L);
            }
        });
    }

    private CharacterSet() {
    }
}
