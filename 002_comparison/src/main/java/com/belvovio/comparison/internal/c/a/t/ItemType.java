/*
 * Registers three integer constants, 0 to 2, with the EnumBase registry at class load. Because the
 * constructor is private, the class serves only as a key for these entries.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.EnumBase;

public final class ItemType extends EnumBase {

    private ItemType() {
    }

    static {
        // Registers the name and value of each constant.
        register(new SimpleValues(ItemType.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), (long) 0);
                add(StringDecoder.decode(new byte[]{}), (long) 1);
                add(StringDecoder.decode(new byte[]{}), (long) 2);
            }
        });
    }
}
