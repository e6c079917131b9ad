/*
 * Registers with EnumBase an enum-like type with an Integer underlying type and one constant,
 * Allow, whose value is 1.
 */
package com.belvovio.comparison.internal.c.b.a.access;

import com.belvovio.comparison.internal.engine.ported.net.system.EnumBase;

public class AllowFlags extends EnumBase {

    private AllowFlags() {
    }

    static {
        register(new EnumBase.Descriptor(AllowFlags.class, Integer.class) {
            {
                addConstant("Allow", 1L);
            }
        });
    }
}
