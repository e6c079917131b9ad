package com.belvovio.comparison.internal.c.a.i;

/**
 * Specifies methods of dithering used during conversion of a palette from one pixel format to another.
 */
public final class DitheringMethods extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        // Registered once when the class is initialized.
        register(new DitheringMethodsConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private DitheringMethods() {
    }

    /**
     * Selects how a palette is handled during pixel format conversion; the algorithm itself is
     * chosen by DitheringMethod.
     */
    private static final class DitheringMethodsConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        DitheringMethodsConstants() {
            super(DitheringMethods.class, Integer.class);
            addConstant("PaletteIgnore", 0);
            addConstant("PaletteConversion", 1);
            addConstant("CustomConverter", 2);
        }
    }
}
