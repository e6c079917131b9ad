/*
 * Registers two named integer values, 0 and 1, under TasksDataFormat.class with EnumBase; the
 * class is marked @Deprecated.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Registers the names and values of the tasks data formats.
 */
@Deprecated
public final class TasksDataFormat extends EnumBase {
    static {
        EnumBase.register(new EnumBase.SimpleValues(TasksDataFormat.class, Integer.class) {
            {
                addValue(StringExtensions.getRAW(new byte[]{}), 0L);
                addValue(StringExtensions.getRAW(new byte[]{}), 1L);
            }
        });
    }

    /**
     * Private, so no instances are ever created.
     */
    private TasksDataFormat() {
        super();
    }
}
