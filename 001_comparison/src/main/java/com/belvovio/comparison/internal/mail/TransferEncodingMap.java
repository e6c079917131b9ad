/*
 * Registers TransferEncodingMap as an Integer-backed enumeration with six named values: 1, 0, 2,
 * 3, 4 and -1. MultipartBody.applySubtype uses it to turn an out-of-range subtype into a name for
 * its exception message.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class TransferEncodingMap extends EnumBase {
    static {
        register(new StandardEnumInfo(TransferEncodingMap.class, Integer.class) {{
            this.addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
            addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
            addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(2));
            addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(3));
            addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(4));
            addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(-1));
        }
        });
    }

    public TransferEncodingMap() {}
}
