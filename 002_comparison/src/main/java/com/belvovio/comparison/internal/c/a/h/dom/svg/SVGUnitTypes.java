/*
 * Registers three named unit-type constants, 0 to 2, with the Enum registry in a static block that
 * runs when the class is first loaded.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.ms.System.Enum;

/**
 * Represents unit types.
 */
@DOMNameAttribute
@DOMObjectAttribute
public final class SVGUnitTypes extends Enum {
    static {
        register(new SimpleEnum(SVGUnitTypes.class, Integer.class) {
            {
                addConstant("SVG_UNIT_TYPE_UNKNOWN", 0L);
                addConstant("SVG_UNIT_TYPE_USERSPACEONUSE", 1L);
                addConstant("SVG_UNIT_TYPE_OBJECTBOUNDINGBOX", 2L);
            }
        });
    }
    /**
     * Private, so the class is used only through its registered constants and is never
     * instantiated.
     */
    private SVGUnitTypes() {}

}
