/*
 * Enum-style font style flags registered with EnumBase as Integer values; the non-zero ones are
 * distinct single bits, so Bold with Italic gives 3.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.EnumMarker;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@EnumMarker
public final class FontStyle extends EnumBase {
    /**
     * Private, so the class exists only to carry the registered constants.
     */
    private FontStyle() {
    }

    static {
        EnumBase.register(new Descriptor(FontStyle.class, Integer.class) {
            {
                addConstant("Regular", 0L);
                addConstant("Bold", 1L);
                addConstant("Italic", 2L);
                addConstant("Underline", 4L);
                addConstant("Strikeout", 8L);
            }
        });
    }
}
