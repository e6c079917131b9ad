/*
 * Registers the vertical text orientations as Byte-backed constants, with NotDefined at -1 and
 * then Horizontal through WordArtVerticalRightToLeft at 0..6.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TextVerticalType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextVerticalType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Horizontal", 0L);
                addConstant("Vertical", 1L);
                addConstant("Vertical270", 2L);
                addConstant("WordArtVertical", 3L);
                addConstant("EastAsianVertical", 4L);
                addConstant("MongolianVertical", 5L);
                addConstant("WordArtVerticalRightToLeft", 6L);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder of registered constants.
     */
    private TextVerticalType() {
    }
}
