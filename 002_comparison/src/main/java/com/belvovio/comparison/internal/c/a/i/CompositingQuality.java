package com.belvovio.comparison.internal.c.a.i;

/**
 * Specifies the quality level to use during compositing.
 */
public final class CompositingQuality extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        // Registered once when the class is initialized.
        register(new CompositingQualityConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private CompositingQuality() {
    }

    private static class CompositingQualityConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        public CompositingQualityConstants() {
            super(CompositingQuality.class, Integer.class);
            // Invalid is the only negative value; the usable levels run from Default at 0 up to
            // AssumeLinear at 4.
            addConstant("Invalid", -1);
            addConstant("Default", 0);
            addConstant("HighSpeed", 1);
            addConstant("HighQuality", 2);
            addConstant("GammaCorrected", 3);
            addConstant("AssumeLinear", 4);
        }
    }
}
