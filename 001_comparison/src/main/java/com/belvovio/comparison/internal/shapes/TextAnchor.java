/*
 * Registers text anchoring values Center at 0 and Inset at 1, plus -1 for NotDefined, with Byte as
 * the underlying type.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class TextAnchor extends EnumBase {
    private TextAnchor() {
    }

    static {
        EnumBase.register(new Descriptor(TextAnchor.class, Byte.class) {
            {
                addMember("NotDefined", -1L);
                addMember("Center", 0L);
                addMember("Inset", 1L);
            }
        });
    }
}
