package com.belvovio.comparison.internal.c.a.i;

/**
 * Specifies dithering algorithm that can be applied during bitmap conversion.
 */
public final class DitheringMethod extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        // Registered once when the class is initialized.
        register(new DitheringMethodConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private DitheringMethod() {
    }

    /**
     * Not to be confused with DitheringMethods, which selects palette handling rather than the
     * algorithm.
     */
    private static class DitheringMethodConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        public DitheringMethodConstants() {
            super(DitheringMethod.class, Integer.class);
            addConstant("ThresholdDithering", 0);
            addConstant("FloydSteinbergDithering", 1);
        }
    }
}
