/*
 * Registers three consecutive Integer codes, 1950, 1951 and 1952, with EnumBase; ZlibStream passes
 * 1950 when it builds its ZlibCore.
 */
package com.belvovio.comparison.internal.dictionaries;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class CompressionMode extends EnumBase {
    private CompressionMode() {
    }


    static {
        register(new EnumDefinition(CompressionMode.class, Integer.class) {
            {
                addConstant("", 1950);
                addConstant("DEFLATE", 1951);
                addConstant("GZIP", 1952);
            }
        });

    }
}
