/*
 * Registers twelve integer-backed lighting scheme constants, numbered 0 through 11 in order from
 * Artwork to Headlamp.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class LightingSchemeType extends EnumBase {
    static {
        register(new EnumBuilder(LightingSchemeType.class, Integer.class) {
            {
                this.addConstant("Artwork", 0L);
                this.addConstant("None", 1L);
                this.addConstant("White", 2L);
                this.addConstant("Day", 3L);
                this.addConstant("Night", 4L);
                this.addConstant("Hard", 5L);
                this.addConstant("Primary", 6L);
                this.addConstant("Blue", 7L);
                this.addConstant("Red", 8L);
                this.addConstant("Cube", 9L);
                this.addConstant("CAD", 10L);
                this.addConstant("Headlamp", 11L);
            }
        });
    }

    /**
     * Private, so values exist only as the registered constants.
     */
    private LightingSchemeType() {
        super();
    }
}
