/*
 * Enumeration-like type whose two named constants are numbered 0 and 1 with Integer as their value
 * type, and are registered with EnumBase in the static initializer.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PlanarityType extends EnumBase {

    /**
     * The private constructor blocks instantiation from outside; only the registered constants are
     * used.
     */
    private PlanarityType() {
    }

    private static final class Constants extends EnumDefinition {
        Constants() {
            super(PlanarityType.class, Integer.class);
            addConstant("Planar", 0L);
            addConstant("Nonplanar", 1L);
        }
    }

    static {
        EnumBase.register(new Constants());
    }

}
