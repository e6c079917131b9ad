/*
 * Registers an integer-backed enumeration with three constants valued 0, 1 and 2. The private
 * constructor leaves registration as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.EnumBase;

public final class DataCategory extends EnumBase {
    private DataCategory() {
    }

    static {
        register(new EnumBase.SimpleValues(DataCategory.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
