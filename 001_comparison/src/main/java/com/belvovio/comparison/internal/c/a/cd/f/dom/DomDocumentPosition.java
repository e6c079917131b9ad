/*
 * Registers six constants backed by Short with EnumBase when the class loads. The private
 * constructor leaves this registration as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomDocumentPosition extends EnumBase {
    private DomDocumentPosition() {
    }

    static {
        // Each value is a separate bit from 1 to 32, so a sum such as Preceding plus Contains, 2 |
        // 8 = 10, keeps both parts readable.
        register(new EnumBase.EnumDefinition(DomDocumentPosition.class, Short.class) {
            {
                this.addConstant("Disconnected", 1L);
                this.addConstant("Preceding", 2L);
                this.addConstant("Following", 4L);
                this.addConstant("Contains", 8L);
                this.addConstant("ContainedBy", 16L);
                this.addConstant("ImplementationSpecific", 32L);
            }
        });
    }
}
