/*
 * Enumeration-like type whose three named constants are numbered 0, 1 and 2 with Integer as their
 * value type, and are registered with EnumBase in the static initializer when the class is
 * initialized.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ContinuityType extends EnumBase {

    /**
     * The private constructor blocks instantiation from outside, so the constants exist only in
     * the registered definition.
     */
    private ContinuityType() {
    }

    private static final class Constants extends EnumDefinition {
        Constants() {
            super(ContinuityType.class, Integer.class);
            addConstant("ContiniousCurve", 0L);
            addConstant("ContiniousCurveSlope", 1L);
            addConstant("ContiniousCurveSlopeBreakpoint", 2L);
        }
    }

    static {
        EnumBase.register(new Constants());
    }

}
