/*
 * Registers with EnumBase, as soon as the class initializes, thirty named values 0 to 29 with
 * Integer as the underlying type. There are no instances; the static block is all the behaviour.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntegerTypeAdapter extends EnumBase {

    /**
     * Private, so no instances are made outside this class.
     */
    private IntegerTypeAdapter() {
    }

    static {

        // The anonymous StandardEnumInfo pairs this class with Integer and fills its values in its
        // instance initializer before register receives it.
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerTypeAdapter.class, Integer.class) {
            {
                // Values are added in ascending order from 0 to 29 with no gaps or duplicates.
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                // Value 2 alone takes its name from a string literal rather than the decoder.
                addValue("", 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 5L);
                addValue(StringDecoder.decode(new byte[]{}), 6L);
                addValue(StringDecoder.decode(new byte[]{}), 7L);
                addValue(StringDecoder.decode(new byte[]{}), 8L);
                addValue(StringDecoder.decode(new byte[]{}), 9L);
                addValue(StringDecoder.decode(new byte[]{}), 10L);
                addValue(StringDecoder.decode(new byte[]{}), 11L);
                addValue(StringDecoder.decode(new byte[]{}), 12L);
                addValue(StringDecoder.decode(new byte[]{}), 13L);
                addValue(StringDecoder.decode(new byte[]{}), 14L);
                addValue(StringDecoder.decode(new byte[]{}), 15L);
                addValue(StringDecoder.decode(new byte[]{}), 16L);
                addValue(StringDecoder.decode(new byte[]{}), 17L);
                addValue(StringDecoder.decode(new byte[]{}), 18L);
                addValue(StringDecoder.decode(new byte[]{}), 19L);
                addValue(StringDecoder.decode(new byte[]{}), 20L);
                addValue(StringDecoder.decode(new byte[]{}), 21L);
                addValue(StringDecoder.decode(new byte[]{}), 22L);
                addValue(StringDecoder.decode(new byte[]{}), 23L);
                addValue(StringDecoder.decode(new byte[]{}), 24L);
                addValue(StringDecoder.decode(new byte[]{}), 25L);
                addValue(StringDecoder.decode(new byte[]{}), 26L);
                addValue(StringDecoder.decode(new byte[]{}), 27L);
                addValue(StringDecoder.decode(new byte[]{}), 28L);
                addValue(StringDecoder.decode(new byte[]{}), 29L);
            }
        });
    }
}
