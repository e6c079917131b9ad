/*
 * Registers three constants backed by Byte, Warning through FatalError, numbered 1 to 3. The
 * private constructor leaves the static registration as the only definition.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomErrorLevel extends EnumBase {
    private DomErrorLevel() {
    }

    static {
        register(new EnumBase.EnumDefinition(DomErrorLevel.class, Byte.class) {
            {
                this.addConstant("Warning", 1L);
                this.addConstant("Error", 2L);
                this.addConstant("FatalError", 3L);
            }
        });
    }
}
