/*
 * Registers socket option levels as a SimpleEnum of int values.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class SocketOptionLevel extends Enum {
    private SocketOptionLevel() {
    }

    static {
        Class<SocketOptionLevel> type = SocketOptionLevel.class;
        Enum.register(new SimpleEnum(type, Integer.class) {
            {
                // TcpClient passes 65535 as the level for buffer, timeout and linger options, and
                // passes 6 for the no-delay option.
                addConstant("Socket", 65535L);
                addConstant("IP", 0L);
                addConstant("IPv6", 41L);
                addConstant("Tcp", 6L);
                addConstant("Udp", 17L);
            }
        });
    }
}
