/*
 * Registers three cap values with EnumRegistry, Flat 0, Round 2 and Triangle 3; no name is given
 * the value 1.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class LineCap {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(LineCap.class, Integer.class) {
            {
                addValue("Flat", 0L);
                addValue("Round", 2L);
                addValue("Triangle", 3L);
            }
        });
    }

}
