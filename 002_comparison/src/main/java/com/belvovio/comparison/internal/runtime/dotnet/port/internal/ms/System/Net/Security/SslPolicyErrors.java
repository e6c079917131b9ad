/*
 * Registers SslPolicyErrors as a flagged Integer enum, so its constants can be combined by bitwise
 * OR.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class SslPolicyErrors extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private  SslPolicyErrors() {
    }

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(SslPolicyErrors.class, Integer.class) {
            {
                // None is 0 and the others are 1, 2 and 4, each a separate bit; for example, 1 | 4
                // = 5 means both RemoteCertificateNotAvailable and RemoteCertificateChainErrors.
                this.addConstant("None", 94 - 94);
                this.addConstant("RemoteCertificateNotAvailable", 99 - 98);
                this.addConstant("RemoteCertificateNameMismatch", 81 - 79);
                this.addConstant("RemoteCertificateChainErrors", 48 - 44);
            }
        });
    }
}
