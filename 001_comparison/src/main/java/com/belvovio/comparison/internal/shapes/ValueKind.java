/*
 * Registers the value kinds with EnumBase as Integer values: NotDefined is -1, String is 0, Number
 * is 1 and Color is 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ValueKind extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Values(ValueKind.class, Integer.class) {
            {
                addValue("NotDefined", -1L);
                addValue("String", 0L);
                addValue("Number", 1L);
                addValue("Color", 2L);
            }
        });
    }

    private ValueKind() {
    }
}
