package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Specifies the direction.
 * 
 * <ul>
 * <li>L2R - Left to right</li>
 * <li>R2L - Right to left</li>
 * </ul>
 */
public final class Direction extends EnumBase {
    static {
        EnumBase.register(new EnumBuilder(Direction.class, Integer.class) {
            {
                // L2R is stored as 0 and R2L as 1. Document.getDirection returns these integers.
                addValue("L2R", 0L);
                addValue("R2L", 1L);
            }
        });
    }

    private Direction() {
    }
}
