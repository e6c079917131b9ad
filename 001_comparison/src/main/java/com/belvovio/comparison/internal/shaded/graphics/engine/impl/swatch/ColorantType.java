/*
 * Registers two colorant kinds, Process as 1 and Spot as 2, with the shared enum registry.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.swatch;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

// Colorant Type
public final class ColorantType extends EnumBase {
    static {
        EnumBase.register(new EnumDefinition(ColorantType.class, Integer.class)
        {{
            addConstant("Process", 1L);
            addConstant("Spot", 2L);
        }});
    }

    /**
     * Instances cannot be created from outside; only the registered constants are used.
     */
    private ColorantType() {
    }
}
