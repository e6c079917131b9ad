/*
 * Registers a single integer-backed flag with value 1 in an EnumBase subclass that cannot be
 * instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class CircularFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(CircularFlags.class, Integer.class) {
            {
                this.addConstant("CircularCenter", 1L);
            }
        });
    }

    private CircularFlags() {
    }
}
