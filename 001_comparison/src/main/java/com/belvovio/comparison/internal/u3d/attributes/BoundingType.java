/*
 * Registers two Integer-backed bounding-volume kinds, 1 and 2, in the shared enum registry, and
 * blocks instantiation with a private constructor.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class BoundingType extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(BoundingType.class, Integer.class) {
            {
                addConstant("BSPHERE", 1L);
                addConstant("AABBOX", 2L);
            }
        });
    }

    private BoundingType() {
    }
}
