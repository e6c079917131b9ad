/*
 * Registers three named integer values, -1, 0 and 1, under TaskStartDateType.class with EnumBase,
 * once, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Registers the names and values of the task start date types.
 */
public final class TaskStartDateType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.SimpleValues(TaskStartDateType.class, Integer.class) {
            {
                addValue(StringExtensions.getRAW(new byte[]{}), -1L);
                addValue(StringExtensions.getRAW(new byte[]{}), 0L);
                addValue(StringExtensions.getRAW(new byte[]{}), 1L);
            }
        });
    }

    /**
     * Private constructor, so no instances exist beyond the registered values.
     */
    private TaskStartDateType() {
        super();
    }
}
