/*
 * Registers a standard enumeration over Long with twenty values, each named by a string decoded
 * when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LongConstants extends EnumBase {
    private LongConstants() {
    }

    static {

        // Long is the underlying type here, which lets the three largest values, all above
        // Integer.MAX_VALUE, be held.
        register(new StandardEnumInfo(LongConstants.class, Long.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                // Values are not added in numeric order; for example, 32823 is listed before
                // 32791.
                addValue(StringDecoder.decode(new byte[]{}), 12289L);
                addValue(StringDecoder.decode(new byte[]{}), 14854L);
                addValue(StringDecoder.decode(new byte[]{}), 14865L);
                addValue(StringDecoder.decode(new byte[]{}), 14870L);
                addValue(StringDecoder.decode(new byte[]{}), 32823L);
                addValue(StringDecoder.decode(new byte[]{}), 32791L);
                addValue(StringDecoder.decode(new byte[]{}), 32816L);
                addValue(StringDecoder.decode(new byte[]{}), 32817L);
                addValue(StringDecoder.decode(new byte[]{}), 32792L);
                addValue(StringDecoder.decode(new byte[]{}), 32818L);
                addValue(StringDecoder.decode(new byte[]{}), 32819L);
                addValue(StringDecoder.decode(new byte[]{}), 32793L);
                addValue(StringDecoder.decode(new byte[]{}), 32820L);
                addValue(StringDecoder.decode(new byte[]{}), 32821L);
                addValue(StringDecoder.decode(new byte[]{}), 32822L);
                addValue(StringDecoder.decode(new byte[]{}), 32824L);
                // These last three values are 2^32 minus 3, minus 2 and minus 1.
                addValue(StringDecoder.decode(new byte[]{}), 4294967293L);
                addValue(StringDecoder.decode(new byte[]{}), 4294967294L);
                addValue(StringDecoder.decode(new byte[]{}), 4294967295L);
            }
        });

    }
}
