/*
 * Defines the two fill-rule constants, NonZero as 0 and EvenOdd as 1, with an Integer base type
 * through the EnumBase registry.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.svg;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Values of the fill-rule style property.
 */
public final class FillRule extends EnumBase {

    static {
        EnumBase.register(new EnumBase.EnumDefinition(FillRule.class, Integer.class) {
            {
                addConstant("NonZero", 0L);
                addConstant("EvenOdd", 1L);
            }
        });
    }

    /**
     * Private, so values exist only as the registered constants.
     */
    private FillRule() {
        super();
    }
}
