/*
 * Registers the swatch color-space constants Cmyk, Rgb and Lab as 1, 2 and 3. These match the
 * modes the color subclasses pass to their base constructor.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatch;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 Specifies the color space of a swatch.
 */
public final class ColorSpaceType extends EnumBase {
    static {
        EnumBase.register(new EnumDefinition(ColorSpaceType.class, Integer.class)
        {{
            addConstant("Cmyk", 1L);
            addConstant("Rgb", 2L);
            addConstant("Lab", 3L);
        }});
    }

    /**
     * With the constructor private, values exist only through the registered definition.
     */
    private ColorSpaceType() {
    }
}
