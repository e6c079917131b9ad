/*
 * Registers four named integer constants with the constant-enum base, from NotDefined at -1
 * through Never at 2; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Contains effect restart types.
 */
public final class EffectRestartType extends ConstantEnumBase {
    private EffectRestartType() {
    }

    static {
        register(new ConstantEnumDescriptor(EffectRestartType.class, Integer.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Always", 0L);
                addConstant("WhenNotActive", 1L);
                addConstant("Never", 2L);
            }
        });
    }
}
