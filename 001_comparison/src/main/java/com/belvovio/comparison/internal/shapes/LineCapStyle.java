/*
 * Registers line cap styles Round, Square and Flat as 0 to 2, with -1 for NotDefined, stored as
 * Byte through EnumBase.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LineCapStyle extends EnumBase {
    private LineCapStyle() {
    }

    static {
        EnumBase.register(new Descriptor(LineCapStyle.class, Byte.class) {
            {
                addMember("NotDefined", -1L);
                addMember("Round", 0L);
                addMember("Square", 1L);
                addMember("Flat", 2L);
            }
        });
    }
}
