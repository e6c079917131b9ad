/*
 * Registers four named integer constants with EnumBase; the private constructor means values exist
 * only through that registration.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnreader;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DgnTableKind extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumDefinition(DgnTableKind.class, Integer.class) {
            {
                addConstant("ColorTable", 1L);
                addConstant("NamedView", 3L);
                addConstant("RefFile", 9L);
                addConstant("Unknown", 24L);
            }
        });
    }

    private DgnTableKind() {
    }
}
