/*
 * Declares an enum-like type with three named constants, e1BIT, e4BIT and e8BIT, valued 0 to 2 as
 * Integers and registered with EnumBase when the class first initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class BitDepthOption extends EnumBase {

    private BitDepthOption() {

    }

    static {
        register(new BitDepthValues());
    }

    private static final class BitDepthValues extends EnumBase.EnumDefinition {

        BitDepthValues() {
            super(BitDepthOption.class, Integer.class);
            addConstant("e1BIT", 0L);
            addConstant("e4BIT", 1L);
            addConstant("e8BIT", 2L);
        }
    }

}
