/*
 * Plain enumeration, not flags, with three consecutive codes from 0: Dependency, Decorrelation and
 * Offset. Each value stands alone rather than being combined.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PredictionMode extends EnumBase {

    private PredictionMode() {}

    static {
        register(new EnumDefinition(PredictionMode.class, Integer.class) {
            {
                addConstant("Dependency", 0L);
                addConstant("Decorrelation", 1L);
                addConstant("Offset", 2L);
            }
        });
    }


}
