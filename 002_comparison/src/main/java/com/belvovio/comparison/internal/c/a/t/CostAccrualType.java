/*
 * Registers five named integer codes, -1 and 0 through 3, for how a task's cost accrues, at class
 * load through EnumBase.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.EnumBase;

/**
 Identifies the rate at which cost accrues for a task.
*/
public final class CostAccrualType extends EnumBase {
    /**
     * Private constructor keeps the class from being instantiated outside itself.
     */
    private CostAccrualType() {
    }

    static {
        register(new EnumBase.SimpleValues(CostAccrualType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), (long) -1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 0);
                addValue(StringDecoder.decode(new byte[]{}), (long) 1);
                addValue(StringDecoder.decode(new byte[]{}), (long) 2);
                addValue(StringDecoder.decode(new byte[]{}), (long) 3);
            }
        });
    }
}
