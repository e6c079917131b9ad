/*
 * Registers the named option bits that describe a socket's state, as a flagged Integer
 * enumeration.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.ms.System.FlagsAttribute;

/**
 * <p>Specifies the options that are used to configure a socket instance.</p>
 **/
@FlagsAttribute
public final class SocketInformationOptions extends Enum {
    static {
        Enum.register(new FlaggedEnum(SocketInformationOptions.class, Integer.class) {
                          {
                              // Each value is its own power of two and there is no zero constant,
                              // so a non-blocking connected socket is 1 | 2 = 3.
                              addConstant("NonBlocking", 1L);
                              addConstant("Connected", 2L);
                              addConstant("Listening", 4L);
                              addConstant("UseOnlyOverlappedIO", 8L);

                          }
                      }
        );
    }

    private SocketInformationOptions() {
    }

}
