/*
 * Registers four named integer constants, 0 through 3, with EnumBase when the class is
 * initialised; the only constructor is private, so no instances can be created.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class TrimmedSurfaceType extends EnumBase {
    static {
        EnumBase.register(new Definition());
    }

    private TrimmedSurfaceType() {
    }

    private static final class Definition extends EnumBase.EnumDefinition {
        Definition() {
            super(TrimmedSurfaceType.class, Integer.class);

            addConstant("Unspecified", 0L);
            addConstant("SurfaceAndB", 1L);
            addConstant("C", 2L);
            addConstant("CAndSurfaceAndB", 3L);
        }
    }
}
