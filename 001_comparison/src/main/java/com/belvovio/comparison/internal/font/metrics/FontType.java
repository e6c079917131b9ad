/*
 * Package-private EnumBase type that registers three font type codes, 0 to 2, once when the class
 * loads; the private constructor blocks instances, so values come only through EnumBase.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class FontType extends EnumBase {

    private FontType() {
    }

    static
    {
        register(new TypeConstants());
    }

    private final static class TypeConstants extends EnumBase.Definition
    {
        TypeConstants() {
            super(FontType.class, Integer.class);
            addConstant("Type0", 0L);
            addConstant("Type1", 1L);
            addConstant("Type2", 2L);
        }
    }
}
