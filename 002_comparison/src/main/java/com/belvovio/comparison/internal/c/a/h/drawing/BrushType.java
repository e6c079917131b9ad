/*
 * Registers the brush kinds Solid, Texture and LinearGradient as integer enum constants 0, 1 and 2
 * in a static initializer. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

public final class BrushType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(BrushType.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Texture", 1L);
                addConstant("LinearGradient", 2L);
            }
        });
    }

    private BrushType() {
    }
}
