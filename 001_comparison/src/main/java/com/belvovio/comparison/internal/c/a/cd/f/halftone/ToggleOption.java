/*
 * Declares an enum-like type with two named constants, Disable valued 0 and Enable valued 1,
 * registered with EnumBase as Integers when the class first initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ToggleOption extends EnumBase {

    private ToggleOption() {

    }

    static {
        register(new ToggleValues());
    }

    private static final class ToggleValues extends EnumBase.EnumDefinition {

        ToggleValues() {
            super(ToggleOption.class, Integer.class);
            addConstant("Disable", 0L);
            addConstant("Enable", 1L);
        }
    }

}
