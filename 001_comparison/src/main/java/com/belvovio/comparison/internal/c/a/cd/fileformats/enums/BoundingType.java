/*
 * Registers two integer-backed constants with EnumBase, a cuboid kind as 0 and a sphere kind as 1.
 * The private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class BoundingType extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(BoundingType.class, Integer.class) {
            {
                this.addConstant("BoundingTypeCuboid", 0L);
                this.addConstant("BoundingTypeSphere", 1L);
            }
        });
    }

    private BoundingType() {
    }
}
