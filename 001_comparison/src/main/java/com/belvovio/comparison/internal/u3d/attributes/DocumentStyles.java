/*
 * Registers eight Long-backed comparison-mode constants named NEVER through ALWAYS, and blocks
 * instantiation with a private constructor.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DocumentStyles extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(DocumentStyles.class, Long.class) {
            {
                // Values run consecutively from 1552 to 1559 and are not separate bits: OR-ing two
                // of them, such as 1552 | 1553, just yields 1553.
                addConstant("NEVER", 1552L);
                addConstant("LESS", 1553L);
                addConstant("GREATER", 1554L);
                addConstant("EQUAL", 1555L);
                addConstant("NOT_EQUAL", 1556L);
                addConstant("LEQUAL", 1557L);
                addConstant("GEQUAL", 1558L);
                addConstant("ALWAYS", 1559L);
            }
        });
    }

    private DocumentStyles() {
    }
}
