/*
 * Registers an integer-backed enumeration with five constants valued 0 through 4, the same range
 * as the codes CustomProjectProperty assigns.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.EnumBase;

public final class CustomPropertyType extends EnumBase {
    /**
     * Private, so values come only from the static registration.
     */
    private CustomPropertyType() {
    }

    static {
        register(new EnumBase.SimpleValues(CustomPropertyType.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 3L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
            }
        });
    }
}
