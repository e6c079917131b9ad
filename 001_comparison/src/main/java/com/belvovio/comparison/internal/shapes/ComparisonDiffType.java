/*
 * Registers an integer-backed enumeration with the values Both 0, Minus 1 and Plus 2, and its
 * private constructor prevents any instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class ComparisonDiffType extends EnumBase {
    static {
        register(new Entry(ComparisonDiffType.class, Integer.class) {
            {
                this.defineValue("Both", 0L);
                this.defineValue("Minus", 1L);
                this.defineValue("Plus", 2L);
            }
        });
    }

    private ComparisonDiffType() {
    }
}
