/*
 * Registers TcpState as a simple Integer enum of thirteen constants, numbered 0 through 12 in
 * declared order.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class TcpState extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private  TcpState() {
    }

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(TcpState.class, Integer.class) {
            {
                // The first three values are differences of literals, giving 0, 1 and 2; from
                // SynSent on, each value is a long literal one above the last.
                this.addConstant("Unknown", 100 - 100);
                this.addConstant("Closed", 95 - 94);
                this.addConstant("Listen", 51 - 49);
                this.addConstant("SynSent", 3L);
                this.addConstant("SynReceived", 4L);
                this.addConstant("Established", 5L);
                this.addConstant("FinWait1", 6L);
                this.addConstant("FinWait2", 7L);
                this.addConstant("CloseWait", 8L);
                this.addConstant("Closing", 9L);
                this.addConstant("LastAck", 10L);
                this.addConstant("TimeWait", 11L);
                this.addConstant("DeleteTcb", 12L);
            }
        });
    }
}
