package com.belvovio.comparison.internal.c.a.i;

/**
 * Specifies the method used to quantize colors.
 */
public final class ColorQuantizationMethod extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        // Runs once at class initialization, registering the constants before any lookup on this
        // type.
        register(new ColorQuantizationMethodConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private ColorQuantizationMethod() {
    }

    /**
     * Constant values are held as Integer.
     */
    private static class ColorQuantizationMethodConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        public ColorQuantizationMethodConstants() {
            super(ColorQuantizationMethod.class, Integer.class);
            addConstant("None", 0);
            addConstant("Popularity", 1);
        }
    }
}
