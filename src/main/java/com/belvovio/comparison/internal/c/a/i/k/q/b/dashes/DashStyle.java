/*
 * Integer constants for the stroke dash styles, registered with EnumBase through a descriptor in a
 * static initializer so each value maps to its display name; the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.i.k.q.b.dashes;

import com.belvovio.comparison.internal.core.graphics.images.system.EnumBase;

/**
 * Specifies style of dash line.
 */
public final class DashStyle extends EnumBase {
    /**
     * Stroke is invisible.
     */
    public static final int NONE = 0;
    /**
     * Solid stroke.
     */
    public static final int SOLID = 1;
    /**
     * Dashed stroke.
     */
    public static final int DASH = 2;

    static {
        register(new DashStyleDescriptor());
    }

    private DashStyle() {
    }

    private static final class DashStyleDescriptor extends EnumBase.Descriptor {
        DashStyleDescriptor() {
            super(DashStyle.class, Integer.class);

            addConstant("None", NONE);
            addConstant("Solid", SOLID);
            addConstant("Dash", DASH);

        }
    }
}
