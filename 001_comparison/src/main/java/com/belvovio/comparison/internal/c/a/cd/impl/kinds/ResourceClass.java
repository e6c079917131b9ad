/*
 * Enumeration-like class whose static block registers five constants numbered 0 to 4, Base,
 * Graphic, Image, Font and ContentPresentation, with Integer.class; the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.kinds;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ResourceClass extends EnumBase {
    private ResourceClass() {
    }

    static {
        register(new EnumDefinition(ResourceClass.class, Integer.class) {
            {
                addConstant("Base", 0L);
                addConstant("Graphic", 1L);
                addConstant("Image", 2L);
                addConstant("Font", 3L);
                addConstant("ContentPresentation", 4L);
            }
        });
    }
}
