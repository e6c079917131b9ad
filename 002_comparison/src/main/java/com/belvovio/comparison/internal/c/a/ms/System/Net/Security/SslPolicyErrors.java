/*
 * Registers a flags enum over Integer whose nonzero constants are distinct bits, so they combine
 * by OR. For example, 1|4 = 5 means certificate not available plus chain errors, and None (0)
 * means no bits are set.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.ms.System.FlagsAttribute;

@FlagsAttribute
public final class SslPolicyErrors extends Enum {
    private SslPolicyErrors() {
    }

    static {
        register(new Enum.FlaggedEnum(SslPolicyErrors.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("RemoteCertificateNotAvailable", 1L);
                this.addConstant("RemoteCertificateNameMismatch", 2L);
                this.addConstant("RemoteCertificateChainErrors", 4L);
            }
        });
    }
}
