/*
 * Registers combinable file-transmission options as a FlaggedEnum on a class marked with
 * FlagsAttribute.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class TransmitFileOptions extends Enum {
    private TransmitFileOptions() {
    }

    static {
        Class<TransmitFileOptions> type = TransmitFileOptions.class;
        Enum.register(new FlaggedEnum(type, Integer.class) {
            {
                // UseDefaultWorkerThread is 0, so it is the value when no bit is set. Disconnect |
                // ReuseSocket gives 3, and the value 8 has no name.
                addConstant("UseDefaultWorkerThread", 0L);
                addConstant("Disconnect", 1L);
                addConstant("ReuseSocket", 2L);
                addConstant("WriteBehind", 4L);
                addConstant("UseSystemThread", 16L);
                addConstant("UseKernelApc", 32L);
            }
        });
    }
}
