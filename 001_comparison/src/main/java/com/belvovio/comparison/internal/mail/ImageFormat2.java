/*
 * Registers a standard enumeration of seven Integer-backed values, 0 through 6, once at class load
 * through a static initializer; the private constructor prevents outside instances.
 */
package com.belvovio.comparison.internal.mail;

public final class ImageFormat2 extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private ImageFormat2() {
    }

    static {
        // All values are added during construction of the info, so they are in place before
        // register is called.
        register(new StandardEnumInfo(ImageFormat2.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 5L);
                addValue(StringDecoder.decode(new byte[]{}), 6L);
            }
        });
    }
}
