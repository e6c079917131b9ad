/*
 * Registers a five-entry enumeration with EnumBase when the class loads, backed by Integer, with
 * values 0 to 4 in the order added.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FiveValueEnum extends EnumBase {

    static {
        register(new StandardEnumInfo(FiveValueEnum.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
                addValue(StringDecoder.decode(new byte[] {}), 4L);
            }
        });
    }

    /**
     * Private so no instances are made outside the class.
     */
    private FiveValueEnum() {
    }

}
