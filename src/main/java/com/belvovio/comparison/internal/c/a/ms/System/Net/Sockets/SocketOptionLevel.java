/*
 * Registers the levels at which a socket option applies, as a plain Integer enumeration.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 * <p>Defines socket option levels.</p>
 **/
public final class SocketOptionLevel extends Enum {
    static {
        Enum.register(new SimpleEnum(SocketOptionLevel.class, Integer.class) {
                          {
                              // TcpClient passes Socket (65535) for buffers, timeouts and linger,
                              // and Tcp (6) for no-delay.
                              addConstant("Socket", 65535L);
                              addConstant("IP", 0L);
                              addConstant("IPv6", 41L);
                              addConstant("Tcp", 6L);
                              addConstant("Udp", 17L);

                          }
                      }
        );
    }

    private SocketOptionLevel() {
    }

}
