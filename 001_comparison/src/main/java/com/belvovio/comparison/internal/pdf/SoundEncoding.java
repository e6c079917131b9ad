/*
 * Registers a four-value enumeration with EnumBase that numbers the names "Raw", "Signed", "MuLaw"
 * and "ALaw" 0 to 3.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * <p>The enumeration describes supported Sound encodings.</p>
 */
public final class SoundEncoding extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumDefinition(SoundEncoding.class, Integer.class) {
            {
                addValue("Raw", 0L);
                addValue("Signed", 1L);
                addValue("MuLaw", 2L);
                addValue("ALaw", 3L);
            }
        });
    }

    /**
     * The private constructor stops instances from being made; only the registered names and
     * numbers are used.
     */
    private SoundEncoding() {
    }
}
