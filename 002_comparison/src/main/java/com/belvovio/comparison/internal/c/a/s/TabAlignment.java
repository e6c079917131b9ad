/*
 * Registers tab alignments Left 0, Center 1, Right 2 and Decimal 3; TabCollection.add replaces a
 * tab at an equal position only when the existing one is 0, Left.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Specifies alignment of the tab.
 */
public final class TabAlignment extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(TabAlignment.class, Integer.class) {
            {
                addConstant("Left", 0L);
                addConstant("Center", 1L);
                addConstant("Right", 2L);
                addConstant("Decimal", 3L);
            }
        });
    }

    private TabAlignment() {
    }
}
