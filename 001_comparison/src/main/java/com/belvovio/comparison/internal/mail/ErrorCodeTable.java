/*
 * Registers a byte-backed enumeration with five values, -1, 90, 91, 92 and 93, each named by a
 * StringDecoder result, once in the static initializer; the private constructor prevents instances
 * from being created.
 */
package com.belvovio.comparison.internal.mail;

final class ErrorCodeTable extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private ErrorCodeTable() {
    }

    static {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(ErrorCodeTable.class, Byte.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), -1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 90L);
                this.addValue(StringDecoder.decode(new byte[]{}), 91L);
                this.addValue(StringDecoder.decode(new byte[]{}), 92L);
                this.addValue(StringDecoder.decode(new byte[]{}), 93L);
            }
        });
    }
}
