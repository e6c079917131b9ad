/*
 * Registers five named surface-kind codes, 1 through 5, with EnumBase through a nested definition.
 * The private constructor prevents instances, and no constant uses 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 *
 Identifies the kind of surface
 * 
 */
public final class SurfaceKind extends EnumBase {
    static {
        // Runs once when the class initializes, before any lookup through EnumBase.
        register(new Values());
    }

    private SurfaceKind() {
    }

    private static final class Values extends EnumDefinition {
        Values() {
            super(SurfaceKind.class, Integer.class);
            addConstant("Linear", 1L);
            addConstant("Curved", 2L);
            addConstant("Cylindrical", 3L);
            addConstant("Spherical", 4L);
            addConstant("Hemispherical", 5L);
        }
    }

}
