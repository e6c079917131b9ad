/*
 * Registers two named constants, Inner as 0 and Outer as 1, with the constant enum registry when
 * the class is loaded. The private constructor blocks instantiation from other classes.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Determines the inner/outer layout mode.
 */
public final class LayoutTargetType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LayoutTargetType.class, Integer.class) {
            {
                addConstant("Inner", 0L);
                addConstant("Outer", 1L);
            }
        });
    }

    private LayoutTargetType() {
    }
}
