/*
 * Registers four named Integer constants, -1, 0, 1 and 2, with EnumBase when the class is loaded;
 * the private constructor prevents instances, so this registration is the class's only effect.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerConstants extends EnumBase {
    private IntegerConstants() {
    }

    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerConstants.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), -1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
