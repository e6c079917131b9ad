/*
 * Registers a two-value enumeration with EnumBase, mapping "Speaker" to 0 and "Mic" to 1.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Sound source types that are supported.
 */
public final class RecordingSource extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumDefinition(RecordingSource.class, Integer.class) {
            {
                addValue("Speaker", 0L);
                addValue("Mic", 1L);
            }
        });
    }

    /**
     * The private constructor stops instances from being made; the values exist only through the
     * registration.
     */
    private RecordingSource() {
    }
}
