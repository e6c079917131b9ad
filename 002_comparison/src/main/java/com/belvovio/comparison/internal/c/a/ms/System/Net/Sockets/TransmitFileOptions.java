/*
 * Registers the named flags for sending a file over a socket, as a flagged Integer enumeration.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.ms.System.FlagsAttribute;

/**
 * <p>Defines flags that configure how a file is sent over a socket.</p>
 **/
@FlagsAttribute
public final class TransmitFileOptions extends Enum {
    static {
        Enum.register(new FlaggedEnum(TransmitFileOptions.class, Integer.class) {
                          {
                              // Zero stands for no other flag being set; the rest are distinct
                              // powers of two, so Disconnect with ReuseSocket gives 1 | 2 = 3.
                              addConstant("UseDefaultWorkerThread", 0L);
                              addConstant("Disconnect", 1L);
                              addConstant("ReuseSocket", 2L);
                              addConstant("WriteBehind", 4L);
                              addConstant("UseSystemThread", 16L);
                              addConstant("UseKernelApc", 32L);

                          }
                      }
        );
    }

    private TransmitFileOptions() {
    }

}
