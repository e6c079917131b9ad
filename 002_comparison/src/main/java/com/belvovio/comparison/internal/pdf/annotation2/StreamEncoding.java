/*
 * Registers StreamEncoding with two constants, None as 0 and Zip as 1, which
 * FileSpecification.mapEncoding turns into filter codes 0 and 2.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.EnumBase;

public final class StreamEncoding extends EnumBase {
    private StreamEncoding() {
    }

    static {
        EnumBase.register(new EnumBase.SimpleEnum(StreamEncoding.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Zip", 1L);
            }
        });
    }
}
