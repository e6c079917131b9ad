/*
 * Registers four constants backed by Byte as separate bits 1, 2, 4 and 8. A combination such as
 * Extension plus List, 2 | 8 = 10, keeps each part recoverable.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomTypeDerivation extends EnumBase {
    private DomTypeDerivation() {
    }

    static {
        register(new EnumBase.EnumDefinition(DomTypeDerivation.class, Byte.class) {
            {
                this.addConstant("Restriction", 1L);
                this.addConstant("Extension", 2L);
                this.addConstant("Union", 4L);
                this.addConstant("List", 8L);
            }
        });
    }
}
