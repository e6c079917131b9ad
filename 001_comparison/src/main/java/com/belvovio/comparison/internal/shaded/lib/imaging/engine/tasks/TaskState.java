/*
 * Integer-backed enumeration of task lifecycle states, registered as Postponed 0, InProgress 1,
 * Finished 2 and Failed 3.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TaskState extends EnumBase {
    /**
     * The private constructor means the constants come only from the static registration.
     */
    private TaskState() {
    }

    static {
        register(new EnumDefinition(TaskState.class, Integer.class) {
            {
                addConstant("Postponed", 0L);
                addConstant("InProgress", 1L);
                addConstant("Finished", 2L);
                addConstant("Failed", 3L);
            }
        });
    }
}
