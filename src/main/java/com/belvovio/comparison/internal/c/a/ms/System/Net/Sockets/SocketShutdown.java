/*
 * Registers which direction of a connection to shut down, as a plain Integer enumeration: Receive
 * 0, Send 1 and Both 2, which is its own value rather than 0 and 1 combined.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 * <p>Defines constants used with the Shutdown method.</p>
 **/
public final class SocketShutdown extends Enum {
    static {
        Enum.register(new SimpleEnum(SocketShutdown.class, Integer.class) {
                          {
                              addConstant("Receive", 0L);
                              addConstant("Send", 1L);
                              addConstant("Both", 2L);

                          }
                      }
        );
    }

    private SocketShutdown() {
    }

}
