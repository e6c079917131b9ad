/*
 * Plain enumeration registering four consecutive integer values, 0 through 3, under decoded names;
 * only the registry supplies values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

public final class WorkGroupType extends EnumBase {
    static {
        register(new SimpleValues(WorkGroupType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
            }
        });
    }

    private WorkGroupType() {
    }
}
