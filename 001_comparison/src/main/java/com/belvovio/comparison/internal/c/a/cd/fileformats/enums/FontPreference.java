/*
 * Registers four mutually exclusive integer-backed font preferences. -1 marks undefined, distinct
 * from 0 for the default, and bitmap and outline follow as 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class FontPreference extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(FontPreference.class, Integer.class) {
            {
                this.addConstant("FontPreferenceUndefined", -1L);
                this.addConstant("FontPreferenceDefault", 0L);
                this.addConstant("FontPreferenceBitmap", 1L);
                this.addConstant("FontPreferenceOutline", 2L);
            }
        });
    }

    private FontPreference() {
    }
}
