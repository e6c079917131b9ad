/*
 * Registers eleven named integer codes, 0 through 10, for the data type held by a custom field,
 * once at class load through EnumBase.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.EnumBase;

/**
 Identifies the type of data in a custom field.
*/
public final class CustomFieldType extends EnumBase {
    /**
     * Private and empty, so the class only carries its registered values.
     */
    private CustomFieldType() {
    }

    static {
        // The anonymous SimpleValues subclass adds each name and code pair in its instance
        // initializer, with codes rising by one; the long arguments fall under the declared
        // Integer value type.
        register(new EnumBase.SimpleValues(CustomFieldType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 2);
                addValue(StringDecoder.decode(new byte[]{}), (long) 3);
                addValue(StringDecoder.decode(new byte[]{}), (long) 4);
                addValue(StringDecoder.decode(new byte[]{}), (long) 5);
                addValue(StringDecoder.decode(new byte[]{}), (long) 6);
                addValue(StringDecoder.decode(new byte[]{}), (long) 7);
                addValue(StringDecoder.decode(new byte[]{}), (long) 8);
                addValue(StringDecoder.decode(new byte[]{}), (long) 9);
                addValue(StringDecoder.decode(new byte[]{}), (long) 10);
            }
        });
    }
}
