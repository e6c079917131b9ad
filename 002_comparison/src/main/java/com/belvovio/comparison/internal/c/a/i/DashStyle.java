package com.belvovio.comparison.internal.c.a.i;

/**
 * Specifies the style of dashed lines.
 */
public final class DashStyle extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        register(new DashStyleConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private DashStyle() {
    }

    /**
     * Values are held as Integer.
     */
    private static class DashStyleConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        public DashStyleConstants() {
            super(DashStyle.class, Integer.class);
            // Solid through DashDotDot (0 to 4) are the predefined patterns; Custom is 5 and is
            // the last value.
            addConstant("Solid", 0);
            addConstant("Dash", 1);
            addConstant("Dot", 2);
            addConstant("DashDot", 3);
            addConstant("DashDotDot", 4);
            addConstant("Custom", 5);
        }
    }
}
