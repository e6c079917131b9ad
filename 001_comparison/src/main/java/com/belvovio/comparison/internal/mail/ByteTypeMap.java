/*
 * Registers a flags-style enum table for ByteTypeMap, with Byte as its underlying type, that maps
 * decoded names to numeric values. The static initializer builds and registers the table once,
 * when the class is first loaded. The class holds no state and cannot be instantiated, so the
 * class object only identifies the table passed to register.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class ByteTypeMap extends EnumBase {
    static {
        // The anonymous FlagsEnumInfo subclass fills its table in an instance initializer, so
        // every pair is present before the instance reaches register.
        register(new FlagsEnumInfo(ByteTypeMap.class, Byte.class) {
                     {
                         // Thirty-three pairs follow, each taking its name from StringDecoder and
                         // its value from the literal. The values cover every integer from 0x0 to
                         // 0x20 exactly once, in no numeric order, and all fit in the Byte
                         // underlying type.
                         addValue(StringDecoder.decode(new byte[]{}), 0x17L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x19L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x6L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x3L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x4L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x1aL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x2L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x16L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x13L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x14L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x12L);
                         addValue(StringDecoder.decode(new byte[]{}), 0xfL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x10L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x18L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x0L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x1cL);
                         addValue(StringDecoder.decode(new byte[]{}),
                                 0x1fL);
                         addValue(StringDecoder.decode(new byte[]{}),
                                 0x1L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x1bL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x20L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x7L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x8L);
                         addValue(StringDecoder.decode(new byte[]{}), 0xeL);
                         addValue(StringDecoder.decode(new byte[]{}), 0xaL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x9L);
                         addValue(StringDecoder.decode(new byte[]{}), 0xdL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x1eL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x5L);
                         addValue(StringDecoder.decode(new byte[]{}), 0xbL);
                         addValue(StringDecoder.decode(new byte[]{}), 0xcL);
                         addValue(StringDecoder.decode(new byte[]{}), 0x11L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x15L);
                         addValue(StringDecoder.decode(new byte[]{}), 0x1dL);
                     }
                 }
        );
    }

    /**
     * With a private constructor nothing outside the class can create an instance, so the
     * registered table is its only content.
     */
    private ByteTypeMap() {
    }
}
