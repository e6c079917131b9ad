/*
 * Integer-backed enumeration of the kinds of exception, registered as None 0, OutOfMemoryError 1
 * and SystemError 2.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ExceptionKind extends EnumBase {
    /**
     * The private constructor means the constants exist only through the registration below.
     */
    private ExceptionKind() {
    }

    static {
        register(new EnumDefinition(ExceptionKind.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("OutOfMemoryError", 1L);
                addConstant("SystemError", 2L);
            }
        });
    }
}
