/*
 * Registers six named integer constants, numbered 0 through 5, with the constant-enum base; the
 * private constructor prevents instances, so the values exist only as registered constants.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Contains effect preset classes.
 */
public final class EffectPresetClassType extends ConstantEnumBase {
    private EffectPresetClassType() {
    }

    static {
        register(new ConstantEnumDescriptor(EffectPresetClassType.class, Integer.class) {
            {
                addConstant("Entrance", 0L);
                addConstant("Exit", 1L);
                addConstant("Emphasis", 2L);
                addConstant("Path", 3L);
                addConstant("MediaCall", 4L);
                addConstant("OLEActionVerbs", 5L);
            }
        });
    }
}
