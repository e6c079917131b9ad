/*
 * Registers width presets Narrow, Medium and Wide as 0 to 2, with -1 for NotDefined, stored as
 * Byte through EnumBase.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class WidthPreset extends EnumBase {
    private WidthPreset() {
    }

    static {
        EnumBase.register(new Descriptor(WidthPreset.class, Byte.class) {
            {
                addMember("NotDefined", -1L);
                addMember("Narrow", 0L);
                addMember("Medium", 1L);
                addMember("Wide", 2L);
            }
        });
    }
}
