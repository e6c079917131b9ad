/*
 * Registers a three-valued flag with EnumBase, backed by Byte: NotDefined is -1, False is 0 and
 * True is 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class BooleanFlag extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Values(BooleanFlag.class, Byte.class) {{
            addValue("NotDefined", -1L);
            addValue("False", 0L);
            addValue("True", 1L);
        }});
    }

    private BooleanFlag() {
    }
}
