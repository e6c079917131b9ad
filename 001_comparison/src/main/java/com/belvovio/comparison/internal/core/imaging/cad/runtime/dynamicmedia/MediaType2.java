/*
 * Registers the constants Movie=0, Still=1, Audio=2 and Custom=3 as an Integer-backed enum through
 * EnumBase when the class is first loaded.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MediaType2 extends EnumBase {
    private MediaType2() {
    }

    static {
        EnumBase.register(new EnumBase.EnumDefinition(MediaType2.class, Integer.class) {
            {
                addConstant("Movie", 0L);
                addConstant("Still", 1L);
                addConstant("Audio", 2L);
                addConstant("Custom", 3L);
            }
        });
    }
}
