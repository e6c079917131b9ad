/*
 * Registers with EnumBase an enum-like type with Integer underlying values and two constants:
 * Synchronize with value 1 and Modify with value 2.
 */
package com.belvovio.comparison.internal.c.b.a.access;

import com.belvovio.comparison.internal.engine.ported.net.system.EnumBase;

public class SyncFlags extends EnumBase {

    private SyncFlags() {
    }

    static {
        register(new EnumBase.Descriptor(SyncFlags.class, Integer.class) {
            {
                addConstant("Synchronize", 1L);
                addConstant("Modify", 2L);
            }
        });
    }
}
