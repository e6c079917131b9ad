/*
 * Registers the EventResetMode enumeration with an Integer underlying type: AutoReset 0,
 * ManualReset 1. AutoResetEvent and ManualResetEvent pass these numbers to EventWaitHandle as its
 * mode.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public final class EventResetMode extends com.belvovio.comparison.internal.core.common.dotnet.system.Enum {
    static {
        com.belvovio.comparison.internal.core.common.dotnet.system.Enum.register(new com.belvovio.comparison.internal.core.common.dotnet.system.Enum.SimpleEnum(EventResetMode.class, Integer.class) {
            {
                addConstant("AutoReset", 0L);
                addConstant("ManualReset", 1L);
            }
        });
    }

    private EventResetMode() {
    }
}
