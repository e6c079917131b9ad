/*
 * Registers four named integer values, 0 through 3, under TaskLinkType.class with EnumBase when
 * the class is first initialized; the names come from StringExtensions.getRAW.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 * Registers the names and values of the task link types.
 */
public final class TaskLinkType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.SimpleValues(TaskLinkType.class, Integer.class) {
            {
                addValue(StringExtensions.getRAW(new byte[]{}), 0L);
                addValue(StringExtensions.getRAW(new byte[]{}), 1L);
                addValue(StringExtensions.getRAW(new byte[]{}), 2L);
                addValue(StringExtensions.getRAW(new byte[]{}), 3L);
            }
        });
    }

    /**
     * Private, so the class is never instantiated and serves only as a registration key.
     */
    private TaskLinkType() {
        super();
    }
}
