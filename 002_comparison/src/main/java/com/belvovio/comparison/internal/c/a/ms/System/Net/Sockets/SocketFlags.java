/*
 * Registers the named flag values for socket send and receive calls with the Enum registry, as a
 * flagged enumeration backed by Integer.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.ms.System.FlagsAttribute;

/**
 * <p>Flags for socket send and receive operations.</p>
 **/
@FlagsAttribute
public final class SocketFlags extends Enum {
    static {
        Enum.register(new FlaggedEnum(SocketFlags.class, Integer.class) {
                          {
                              // Every non-zero value is a distinct power of two, so flags combine
                              // with bitwise OR: Peek (2) with DontRoute (4) gives 6, and None (0)
                              // means no bit is set.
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
                      }
        );
    }

    private SocketFlags() {
    }

}
