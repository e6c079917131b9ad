/*
 * Defines a closed set of integer-valued constants by registering name and value pairs with the
 * EnumBase registry when the class is first initialized. The private constructor stops any
 * instance from being created, so the class serves only as the key under which EnumBase stores
 * these entries. Each constant's name comes from StringDecoder applied to a byte array. Each value
 * is cast to long for add, although Integer.class is given as the value type.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.EnumBase;

public final class GroupOn extends EnumBase {

    /**
     * Private, so the type has no instances and only its registered values matter.
     */
    private GroupOn() {
    }

    static {
        // Registers the name and value of each constant.
        register(new SimpleValues(GroupOn.class, Integer.class) {
            {
                // The 27 values are all distinct but neither ascending nor contiguous; for example
                // 2 through 9 and 19 are absent. Code must not treat an entry's position as its
                // value.
                add(StringDecoder.decode(new byte[]{}), (long) 13);
                add(StringDecoder.decode(new byte[]{}), (long) 10);
                add(StringDecoder.decode(new byte[]{}), (long) 12);
                add(StringDecoder.decode(new byte[]{}), (long) 11);
                add(StringDecoder.decode(new byte[]{}), (long) 16);
                add(StringDecoder.decode(new byte[]{}), (long) 17);
                add(StringDecoder.decode(new byte[]{}), (long) 15);
                add(StringDecoder.decode(new byte[]{}), (long) 14);
                add(StringDecoder.decode(new byte[]{}), (long) 18);
                add(StringDecoder.decode(new byte[]{}), (long) 23);
                add(StringDecoder.decode(new byte[]{}), (long) 20);
                add(StringDecoder.decode(new byte[]{}), (long) 22);
                add(StringDecoder.decode(new byte[]{}), (long) 21);
                add(StringDecoder.decode(new byte[]{}), (long) 25);
                add(StringDecoder.decode(new byte[]{}), (long) 24);
                add(StringDecoder.decode(new byte[]{}), (long) 0);
                add(StringDecoder.decode(new byte[]{}), (long) 1);
                add(StringDecoder.decode(new byte[]{}), (long) 30);
                add(StringDecoder.decode(new byte[]{}), (long) 31);
                add(StringDecoder.decode(new byte[]{}), (long) 45);
                add(StringDecoder.decode(new byte[]{}), (long) 44);
                add(StringDecoder.decode(new byte[]{}), (long) 43);
                add(StringDecoder.decode(new byte[]{}), (long) 42);
                add(StringDecoder.decode(new byte[]{}), (long) 40);
                add(StringDecoder.decode(new byte[]{}), (long) 41);
                add(StringDecoder.decode(new byte[]{}), (long) 50);
                add(StringDecoder.decode(new byte[]{}), (long) 51);
            }
        });
    }
}
