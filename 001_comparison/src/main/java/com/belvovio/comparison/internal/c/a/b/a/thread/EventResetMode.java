/*
 * Registers the two reset modes with EnumBase: AutoReset as 0 and ManualReset as 1. These are the
 * same numbers that WaitHandle.eventResetMode and the event subclasses use.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.EnumBase;

public final class EventResetMode extends EnumBase {

    static {
        EnumBase.register(new EnumBase.EnumInfo(EventResetMode.class, Integer.class) {
            {
                addValue("AutoReset", 0L);
                addValue("ManualReset", 1L);
            }
        });
    }

    private EventResetMode() {
    }
}
