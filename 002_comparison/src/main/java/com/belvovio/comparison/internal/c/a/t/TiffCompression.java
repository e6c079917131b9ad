/*
 * Registers TiffCompression with EnumBase as five integer constants numbered 1 through 5, named
 * through EncodedStrings.decode; the private constructor leaves the type usable only through those
 * constants.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.EnumBase;

public final class TiffCompression extends EnumBase {
    private TiffCompression() {
    }

    static {
        EnumBase.register(new EnumBase.SimpleValues(TiffCompression.class, Integer.class) {
            {
                addConstant(EncodedStrings.decode(new byte[]{}), 1L);
                addConstant(EncodedStrings.decode(new byte[]{}), 2L);
                addConstant(EncodedStrings.decode(new byte[]{}), 3L);
                addConstant(EncodedStrings.decode(new byte[]{}), 4L);
                addConstant(EncodedStrings.decode(new byte[]{}), 5L);
            }
        });
    }
}
