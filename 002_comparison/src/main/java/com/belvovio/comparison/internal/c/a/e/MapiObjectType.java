/*
 * Registers thirteen named integer constants, with values 0 through 12, in the shared Enum
 * registry when the class loads. The class itself holds no state and only identifies that set of
 * constants.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.mail.core.system.Enum;

/**
 *    <summary>
 *        Provides member identifiers for different types of Mapi objects.
 *    </summary>
 */
public final class MapiObjectType extends Enum {
    /**
     * The private constructor means nothing can create an instance; callers only use the class as
     * the key for the registered constants.
     */
    private MapiObjectType() {
    }

    static {
        // The constant names come from StringDecoder and are stored with Integer as the underlying
        // type. Each value from 0 to 12 is added exactly once, but not in numeric order.
        Enum.register(new SimpleEnum(MapiObjectType.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 4L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
                addConstant(StringDecoder.decode(new byte[] {}), 7L);
                addConstant(StringDecoder.decode(new byte[] {}), 8L);
                addConstant(StringDecoder.decode(new byte[] {}), 3L);
                addConstant(StringDecoder.decode(new byte[] {}), 12L);
                addConstant(StringDecoder.decode(new byte[] {}), 6L);
                addConstant(StringDecoder.decode(new byte[] {}), 5L);
                addConstant(StringDecoder.decode(new byte[] {}), 9L);
                addConstant(StringDecoder.decode(new byte[] {}), 11L);
                addConstant(StringDecoder.decode(new byte[] {}), 10L);
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
            }
        });
    }
}
