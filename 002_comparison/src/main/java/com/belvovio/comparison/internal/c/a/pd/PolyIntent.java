/*
 * Registers the integer intent values of poly annotations: 0 is Undefined, and 1 to 3 are the
 * cloud and dimension intents. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class PolyIntent extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumBuilder(PolyIntent.class, Integer.class) {
            {
                addConstant("Undefined", 0);
                addConstant("PolygonCloud", 0x1);
                addConstant("PolyLineDimension", 0x2);
                addConstant("PolygonDimension", 0x3);
            }
        });
    }

    private PolyIntent() {
    }
}
