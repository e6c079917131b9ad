/*
 * Registers ten named integer constants when the class is loaded. NotDefined is -1, and Bottom,
 * BestFit, Center, InsideBase, InsideEnd, Left, OutsideEnd, Right and Top take 0 to 8 in
 * declaration order.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class LegendDataLabelPosition extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LegendDataLabelPosition.class, Integer.class) {
            {
                // -1 keeps NotDefined outside the 0 to 8 range used by the real positions.
                addConstant("NotDefined", -1L);
                addConstant("Bottom", 0L);
                addConstant("BestFit", 1L);
                addConstant("Center", 2L);
                addConstant("InsideBase", 3L);
                addConstant("InsideEnd", 4L);
                addConstant("Left", 5L);
                addConstant("OutsideEnd", 6L);
                addConstant("Right", 7L);
                addConstant("Top", 8L);
            }
        });
    }

    private LegendDataLabelPosition() {
    }
}
