/*
 * Registers nine named integer codes, -1 and 0 through 7, for kinds of task scheduling constraint,
 * once at class load through EnumBase.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.EnumBase;

/**
 Identifies the Type of scheduling constraint imposed on a task.
*/
public final class ConstraintType extends EnumBase {
    private ConstraintType() {
    }

    static {
        // Values are added in ascending code order, each paired with a name from StringDecoder;
        // the long arguments are stored under the declared Integer value type.
        register(new EnumBase.SimpleValues(ConstraintType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), (long) -1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 2);
                addValue(StringDecoder.decode(new byte[]{}), (long) 3);
                addValue(StringDecoder.decode(new byte[]{}), (long) 4);
                addValue(StringDecoder.decode(new byte[]{}), (long) 5);
                addValue(StringDecoder.decode(new byte[]{}), (long) 6);
                addValue(StringDecoder.decode(new byte[]{}), (long) 7);
            }
        });
    }
}
