/*
 * Registers four named integer values, -1 through 2, under TaskType.class with EnumBase in a
 * static initializer that runs once per class load.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Registers the names and values of the task types.
 */
public final class TaskType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.SimpleValues(TaskType.class, Integer.class) {
            {
                addValue(StringExtensions.getRAW(new byte[]{}), -1L);
                addValue(StringExtensions.getRAW(new byte[]{}), 0L);
                addValue(StringExtensions.getRAW(new byte[]{}), 1L);
                addValue(StringExtensions.getRAW(new byte[]{}), 2L);
            }
        });
    }

    /**
     * Kept private so the type is used only through its registered values.
     */
    private TaskType() {
        super();
    }
}
