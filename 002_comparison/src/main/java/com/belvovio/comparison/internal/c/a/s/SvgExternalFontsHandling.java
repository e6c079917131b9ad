/*
 * Registers three font-handling options with the ConstantEnumBase registry as integers 0 to 2 when
 * the class is initialized: AddLinksToFontFiles, Embed and Vectorize. The private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Possible options for the processing of fonts installed at rendering machine.
 */
public final class SvgExternalFontsHandling extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(SvgExternalFontsHandling.class, Integer.class) {
            {
                addConstant("AddLinksToFontFiles", 0L);
                addConstant("Embed", 1L);
                addConstant("Vectorize", 2L);
            }
        });
    }

    private SvgExternalFontsHandling() {
    }
}
