/*
 * Enumeration-like type whose six named constants are numbered 0 through 5 with Integer as their
 * value type, and are registered with EnumBase by the static initializer when the class is
 * initialized.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class SplineType extends EnumBase {

    /**
     * The private constructor blocks instantiation from outside, so each value comes from the
     * registered definition.
     */
    private SplineType() {
    }

    private static final class Constants extends EnumDefinition {
        Constants() {
            super(SplineType.class, Integer.class);
            addConstant("Linear", 0L);
            addConstant("Quadratic", 1L);
            addConstant("Cubic", 2L);
            addConstant("WilsonFowler", 3L);
            addConstant("ModifiedWilsonFowler", 4L);
            addConstant("BSpline", 5L);
        }
    }

    static {
        EnumBase.register(new Constants());
    }

}
