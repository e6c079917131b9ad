/*
 * Registers four combinable socket state flags as a FlaggedEnum; each value occupies one bit.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class SocketInformationOptions extends Enum {
    private SocketInformationOptions() {
    }

    static {
        Class<SocketInformationOptions> type = SocketInformationOptions.class;
        Enum.register(new FlaggedEnum(type, Integer.class) {
            {
                // There is no zero constant. A combination such as Connected | Listening = 2 | 4 =
                // 6 is a value with no registered name of its own.
                addConstant("NonBlocking", 1L);
                addConstant("Connected", 2L);
                addConstant("Listening", 4L);
                addConstant("UseOnlyOverlappedIO", 8L);
            }
        });
    }
}
