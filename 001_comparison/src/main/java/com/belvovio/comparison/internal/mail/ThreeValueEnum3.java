/*
 * Registers a three-entry Integer-backed enumeration with EnumBase at class load, with values 0, 1
 * and 2 in the order added.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ThreeValueEnum3 extends EnumBase {

    static {
        register(new StandardEnumInfo(ThreeValueEnum3.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }

    /**
     * Private so no instances are made outside the class.
     */
    private ThreeValueEnum3() {
    }

}
