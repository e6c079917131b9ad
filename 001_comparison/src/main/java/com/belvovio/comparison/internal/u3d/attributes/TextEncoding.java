/*
 * Registers a single Long-backed text-encoding constant, csUTF8, and blocks instantiation from
 * outside with a private constructor.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TextEncoding extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(TextEncoding.class, Long.class) {
            {
                addConstant("csUTF8", 106L);
            }
        });
    }

    private TextEncoding() {
    }
}
