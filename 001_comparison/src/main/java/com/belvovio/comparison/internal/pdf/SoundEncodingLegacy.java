/*
 * Registers the same four numbers, 0 to 3, as SoundEncoding with EnumBase. The third name here is
 * spelled "muLaw", with a lower-case first letter.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * <p>The enumeration describes supported Sound encodings.</p>
 */
public final class SoundEncodingLegacy extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumDefinition(SoundEncodingLegacy.class, Integer.class) {
            {
                addValue("Raw", 0L);
                addValue("Signed", 1L);
                addValue("muLaw", 2L);
                addValue("ALaw", 3L);
            }
        });
    }

    /**
     * The private constructor stops instances from being made; only the registered names and
     * numbers are used.
     */
    private SoundEncodingLegacy() {
    }
}
