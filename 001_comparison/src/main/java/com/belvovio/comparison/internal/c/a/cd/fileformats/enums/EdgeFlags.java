/*
 * Registers integer-backed edge attribute flags: 0 for none, single bits from 1 to 32, a combined
 * color mask and a high bit at 32768.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class EdgeFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(EdgeFlags.class, Integer.class) {
            {
                this.addConstant("EdgeNone", 0L);
                this.addConstant("EdgeColor", 1L);
                this.addConstant("EdgeIndex", 2L);
                // 3 is EdgeColor|EdgeIndex, so testing against it detects either kind of color.
                this.addConstant("EdgeAnyColor", 3L);
                this.addConstant("EdgeNormal", 4L);
                this.addConstant("EdgeVisibility", 8L);
                this.addConstant("EdgePattern", 16L);
                this.addConstant("EdgeWeight", 32L);
                this.addConstant("FakeEdge", 32768L);
            }
        });
    }

    private EdgeFlags() {
    }
}
