/*
 * Declares an enum-like type that cannot be instantiated. Its three named constants, with values
 * 0, 1 and 2, are registered once with the shared Enum registry when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * The SVGZoomAndPan class represents zoom and pan constants.
 */
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public final class SVGZoomAndPan extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {

    static {
        // The constants exist only after this static block has run, and Integer is registered as
        // their underlying value type.
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(SVGZoomAndPan.class, Integer.class) {
            {
                addConstant("SVG_ZOOMANDPAN_UNKNOWN", 0L);
                addConstant("SVG_ZOOMANDPAN_DISABLE", 1L);
                addConstant("SVG_ZOOMANDPAN_MAGNIFY", 2L);
            }
        });
    }

    /**
     * The constructor is private, so the type only carries its registered constants and never has
     * instances.
     */
    private SVGZoomAndPan() {
    }
}
