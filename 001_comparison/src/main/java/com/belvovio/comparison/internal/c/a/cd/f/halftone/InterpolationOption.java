/*
 * Declares an enum-like type with three named constants, PIXEL_REPLICATION, BILINEAR_INTERPOLATION
 * and MODIFIED_BILINEAR_INTERPOLATION, valued 0 to 2 as Integers and registered with EnumBase when
 * the class first initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class InterpolationOption extends EnumBase {

    private InterpolationOption() {

    }

    static {
        register(new InterpolationValues());
    }

    private static final class InterpolationValues extends EnumBase.EnumDefinition {

        InterpolationValues() {
            super(InterpolationOption.class, Integer.class);
            addConstant("PIXEL_REPLICATION", 0L);
            addConstant("BILINEAR_INTERPOLATION", 1L);
            addConstant("MODIFIED_BILINEAR_INTERPOLATION", 2L);
        }
    }

}
