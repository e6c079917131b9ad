/*
 * Registers the named fill-type constants with ConstantEnumBase as Integer values, with NotDefined
 * as -1 and the others numbered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class EffectFillType extends ConstantEnumBase {
    private EffectFillType() {
    }

    static {
        register(new ConstantEnumDescriptor(EffectFillType.class, Integer.class) {{
            addConstant("NotDefined", -1L);
            addConstant("Remove", 0L);
            addConstant("Freeze", 1L);
            addConstant("Hold", 2L);
            addConstant("Transition", 3L);
        }});
    }
}
