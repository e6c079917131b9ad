/*
 * Enumeration of SVG save formats, registered with the ported enum system as a single
 * Integer-backed constant, SVG, with value 0.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.saving;

public final class SVGSaveFormat extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(SVGSaveFormat.class, Integer.class) {
            {
                addConstant("SVG", 0L);
            }
        });
    }

    /**
     * The constructor is private, so no instances can be created and the constant exists only
     * through the registration.
     */
    private SVGSaveFormat() {
    }
}
