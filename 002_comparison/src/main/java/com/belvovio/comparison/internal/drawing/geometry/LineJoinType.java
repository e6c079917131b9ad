package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.system.TypeNames;

/**
 * Line join type
 */
public final class LineJoinType extends TypeNames
{
    static {
        register(new StartOp(LineJoinType.class, Integer.class)
        {
            {
                // These codes are the ints that reverse switches on.
                addConstant("Miter", 0L);
                addConstant("Bevel", 1L);
                addConstant("Round", 2L);
                addConstant("MiterClipped", 3L);
            };
        });
    }

    /**
     * Swaps Bevel and Round; any other type gives 0.
     *
     * @param lineJoinType Line join type.
     * @return Reversed type.
     */
    public static int reverse(int lineJoinType) {
        // Miter (0) and MiterClipped (3) both give 0, so reversing MiterClipped does not return
        // it.
        int n = 0;
        switch (lineJoinType) {
            case 1: {
                n = 2;
                break;
            }
            case 2: {
                n = 1;
                break;
            }
            default:
                break;
        }
        return n;
    }

}
