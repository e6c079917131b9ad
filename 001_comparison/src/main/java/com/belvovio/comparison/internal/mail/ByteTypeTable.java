/*
 * Registers a byte-backed enumeration with ten values, -1 followed by 0 through 8, each paired
 * with a name produced by StringDecoder. The registration runs once, in the static initializer,
 * when the class is first initialized, and the private constructor prevents instances from being
 * created.
 */
package com.belvovio.comparison.internal.mail;

final class ByteTypeTable extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private ByteTypeTable() {
    }

    static {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(ByteTypeTable.class, Byte.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), -1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                this.addValue(StringDecoder.decode(new byte[]{}), 3L);
                this.addValue(StringDecoder.decode(new byte[]{}), 4L);
                this.addValue(StringDecoder.decode(new byte[]{}), 5L);
                this.addValue(StringDecoder.decode(new byte[]{}), 6L);
                this.addValue(StringDecoder.decode(new byte[]{}), 7L);
                this.addValue(StringDecoder.decode(new byte[]{}), 8L);
            }
        });
    }
}
