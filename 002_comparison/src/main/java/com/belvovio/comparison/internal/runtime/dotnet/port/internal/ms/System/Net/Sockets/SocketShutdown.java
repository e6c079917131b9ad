/*
 * Registers the three socket shutdown directions as a SimpleEnum.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class SocketShutdown extends Enum {
    private SocketShutdown() {
    }

    static {
        Class<SocketShutdown> type = SocketShutdown.class;
        Enum.register(new SimpleEnum(type, Integer.class) {
            {
                // These are not flags: Both is 2, but Receive | Send is 0 | 1 = 1.
                addConstant("Receive", 0L);
                addConstant("Send", 1L);
                addConstant("Both", 2L);
            }
        });
    }
}
