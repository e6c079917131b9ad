/*
 * Registers socket kinds as a SimpleEnum of int values.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class SocketType extends Enum {
    private SocketType() {
    }

    static {
        Class<SocketType> type = SocketType.class;
        Enum.register(new SimpleEnum(type, Integer.class) {
            {
                addConstant("Stream", 1L);
                addConstant("Dgram", 2L);
                addConstant("Raw", 3L);
                addConstant("Rdm", 4L);
                addConstant("Seqpacket", 5L);
                // Unknown is -1, outside the 1 to 5 range. UdpClient constructs its socket with
                // type 2 (Dgram), and TcpClient uses 1 (Stream).
                addConstant("Unknown", -1L);
            }
        });
    }
}
