/*
 * Enumeration-like class whose static block registers three constants, None 0, Descriptor 1 and
 * ObjectDefinition 2, with Integer.class; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.kinds;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DefinitionKind extends EnumBase {
    private DefinitionKind() {
    }

    static {
        register(new EnumDefinition(DefinitionKind.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Descriptor", 1L);
                addConstant("ObjectDefinition", 2L);
            }
        });
    }
}
