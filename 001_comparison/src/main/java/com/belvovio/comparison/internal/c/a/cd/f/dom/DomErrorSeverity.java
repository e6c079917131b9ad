/*
 * Registers the same three names and values as DomErrorLevel, 1 to 3, backed by Byte. Its private
 * constructor blocks other instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomErrorSeverity extends EnumBase {
    private DomErrorSeverity() {
    }

    static {
        register(new EnumBase.EnumDefinition(DomErrorSeverity.class, Byte.class) {
            {
                this.addConstant("Warning", 1L);
                this.addConstant("Error", 2L);
                this.addConstant("FatalError", 3L);
            }
        });
    }
}
