/*
 * Registers the font type codes with EnumBase, Shapes 0, Bigfont 1 and Unifont 2, which are the
 * values ShxFont.parse stores in type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ShxFontType extends EnumBase {
    private ShxFontType() {
    }

    static {
        register(new FontTypeRegistration());
    }

    private static final class FontTypeRegistration extends EnumDefinition {
        FontTypeRegistration() {
            super(ShxFontType.class, Integer.class);
            addConstant("Shapes", 0L);
            addConstant("Bigfont", 1L);
            addConstant("Unifont", 2L);
        }
    }
}
