/*
 * Registers an int-backed flags enumeration of twelve named values when the class loads; the
 * private constructor means the class is never instantiated.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Integer flags
 */

public final class FlagIntegerType extends EnumBase {
    static {
        register(new FlagsEnumInfo(FlagIntegerType.class, Integer.class) {
            {
                // 0 sets no bit, so it names the empty combination rather than a flag that can be
                // tested.
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 0L);
                // The other eleven values are distinct powers of two from 1 to 1024, so any set of
                // them can be ORed together and tested separately: 4 | 16 gives 20, and 20 & 4 is
                // non-zero.
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 1L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 2L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 4L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 8L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 16L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 32L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 64L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 128L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 256L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 512L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 1024L);
            }
        });
    }

    private FlagIntegerType() {
    }
}
