/*
 * Registers four named blend constants, backed by Long values, with the shared enum registry; the
 * private constructor keeps the class from being instantiated elsewhere.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class BlendFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(BlendFlags.class, Long.class) {
            {
                // These values are consecutive, not separate bits, so OR-ing two of them mixes
                // meanings: for example, 1540 | 1541 gives 1541.
                addConstant("FB_ADD", 1540L);
                addConstant("FB_MULTIPLY", 1541L);
                addConstant("FB_ALPHA_BLEND", 1542L);
                addConstant("FB_INV_ALPHA_BLEND", 1543L);
            }
        });
    }

    private BlendFlags() {
    }
}
