/*
 * Registers a SimpleEnum over Integer that lists TCP connection states from Unknown (0) to
 * DeleteTcb (12). Each number is passed explicitly to addConstant, so a constant's value is fixed
 * by its call and not by its position in the list.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 * Enumerate values that describe the state of a TCP connection.
 */
public final class TcpState extends Enum {
    private TcpState() {}

    static {
        register(new SimpleEnum(TcpState.class, Integer.class) {{
            addConstant("Unknown", 0L);
            addConstant("Closed", 1L);
            addConstant("Listen", 2L);
            addConstant("SynSent", 3L);
            addConstant("SynReceived", 4L);
            addConstant("Established", 5L);
            addConstant("FinWait1", 6L);
            addConstant("FinWait2", 7L);
            addConstant("CloseWait", 8L);
            addConstant("Closing", 9L);
            addConstant("LastAck", 10L);
            addConstant("TimeWait", 11L);
            addConstant("DeleteTcb", 12L);
        }});
    }
}
