/*
 * Registers the five blend mode names with their numeric values under an Integer-backed enum type;
 * the class exists only for this static registration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.common.TypeNames;

/**
 * Specifies the different blend modes.
 */
public final class BlendMode extends TypeNames {

    static {
        register(new EnumType(BlendMode.class, Integer.class) {
            {
                // Values run from 0 to 4 in the order listed, with no gaps.
                addConstant("Darken", 0L);
                addConstant("Lighten", 1L);
                addConstant("Multiply", 2L);
                addConstant("Overlay", 3L);
                addConstant("Screen", 4L);
            }
        });
    }

    private BlendMode() {
    }
}
