/*
 * Registers length presets Short, Medium and Long as 0 to 2, with -1 for NotDefined, stored as
 * Byte through EnumBase.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LengthPreset extends EnumBase {
    private LengthPreset() {
    }

    static {
        EnumBase.register(new Descriptor(LengthPreset.class, Byte.class) {
            {
                addMember("NotDefined", -1L);
                addMember("Short", 0L);
                addMember("Medium", 1L);
                addMember("Long", 2L);
            }
        });
    }
}
