/*
 * Registers socket types as a plain Integer enumeration.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 * <p>Specifies the type of a socket.</p>
 **/
public final class SocketType extends Enum {
    static {
        Enum.register(new SimpleEnum(SocketType.class, Integer.class) {
                          {
                              // TcpClient and TcpListener create sockets with Stream (1), and
                              // UdpClient with Dgram (2); Unknown is the only negative value, -1.
                              addConstant("Stream", 1L);
                              addConstant("Dgram", 2L);
                              addConstant("Raw", 3L);
                              addConstant("Rdm", 4L);
                              addConstant("Seqpacket", 5L);
                              addConstant("Unknown", -1L);

                          }
                      }
        );
    }

    private SocketType() {
    }

}
