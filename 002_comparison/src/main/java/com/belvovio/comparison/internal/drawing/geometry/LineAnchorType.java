/*
 * Registers named integer line-anchor constants with TypeNames when the class loads, and maps
 * anchor codes through reverse.
 */
package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.system.TypeNames;

public final class LineAnchorType extends TypeNames {
    static {
        register(new StartOp(LineAnchorType.class, Integer.class) {
            {
                this.addConstant("AnchorMask", 240L);
                this.addConstant("ArrowAnchor", 20L);
                this.addConstant("Custom", 255L);
                this.addConstant("DiamondAnchor", 19L);
                this.addConstant("Flat", 0L);
                this.addConstant("NoAnchor", 16L);
                this.addConstant("Round", 2L);
                this.addConstant("RoundAnchor", 18L);
                this.addConstant("Square", 1L);
                this.addConstant("SquareAnchor", 17L);
                this.addConstant("Triangle", 3L);
            }
        });
    }

    /**
     * Maps Square (1) and SquareAnchor (17) to 2, and Round (2) and RoundAnchor (18) to 1. Any
     * other value, such as Triangle 3 or ArrowAnchor 20, gives 0. Results are always the plain
     * codes, never the anchor forms.
     */
    public static int reverse(int value) {
        int num;
        switch (value) {
            case 1:
            case 17:
                num = 2;
                break;
            case 2:
            case 18:
                num = 1;
                break;
            default:
                num = 0;
                break;
        }
        return num;
    }
}
