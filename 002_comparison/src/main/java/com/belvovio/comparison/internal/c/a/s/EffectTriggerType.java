/*
 * Registers three Integer-backed trigger constants, AfterPrevious 0, OnClick 1 and WithPrevious 2,
 * when the class initializes; the private constructor means it is never instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class EffectTriggerType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(EffectTriggerType.class, Integer.class) {{
            addConstant("AfterPrevious", 0L);
            addConstant("OnClick", 1L);
            addConstant("WithPrevious", 2L);
        }});
    }

    // private constructor
    private EffectTriggerType() {
    }
}
