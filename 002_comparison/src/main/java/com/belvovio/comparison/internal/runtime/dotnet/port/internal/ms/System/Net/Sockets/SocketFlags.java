/*
 * Registers combinable socket message flags with the shared Enum registry as a FlaggedEnum on a
 * class marked with FlagsAttribute, so the values can be ORed together.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class SocketFlags extends Enum {
    private SocketFlags() {
    }

    static {
        Class<SocketFlags> type = SocketFlags.class;
        Enum.register(new FlaggedEnum(type, Integer.class) {
            {
                // None is the empty combination, and each other constant is a single power of two,
                // so for example Peek | DontRoute = 2 | 4 = 6 names both flags and nothing else.
                addConstant("None", 0L);
                addConstant("OutOfBand", 1L);
                addConstant("Peek", 2L);
                addConstant("DontRoute", 4L);
                addConstant("MaxIOVectorLength", 16L);
                addConstant("Truncated", 256L);
                addConstant("ControlDataTruncated", 512L);
                addConstant("Broadcast", 1024L);
                addConstant("Multicast", 2048L);
                addConstant("Partial", 32768L);
            }
        });
    }
}
