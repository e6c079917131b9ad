package com.belvovio.comparison.internal.c.a.i;

/**
 * Specifies the cap style to use at the beginning or end of a dash.
 */
public final class DashCap extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        register(new DashCapConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private DashCap() {
    }

    /**
     * Values are held as Integer.
     */
    private static class DashCapConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        public DashCapConstants() {
            super(DashCap.class, Integer.class);
            // Values are not contiguous: nothing is registered for 1, so Round is 2 and Triangle
            // is 3.
            addConstant("Flat", 0);
            addConstant("Round", 2);
            addConstant("Triangle", 3);
        }
    }
}
