/*
 * Registers an integer-backed enumeration with three named values, None 0, Bottom 1 and Right 2,
 * and its private constructor prevents any instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class ArrowHeadType extends EnumBase {
    static {
        register(new Entry(ArrowHeadType.class, Integer.class) {
            {
                this.defineValue("None", 0L);
                this.defineValue("Bottom", 1L);
                this.defineValue("Right", 2L);
            }
        });
    }

    private ArrowHeadType() {
    }
}
