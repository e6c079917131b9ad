/*
 * Validates a remote certificate by building a chain, folding the reported error codes and the
 * chain status into one flag value, and handing both to the owning stream's remote validation
 * callback; the stream field must be assigned first.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.ServicePointManager;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Chain;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509ChainStatus;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.core.System.Security.Protocol.Tls.CertificateValidator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

class SslStream$2 extends CertificateValidator {

    SslStream stream;

    SslStream$2() {
    }

    @Override
    public boolean validateCertificate(X509Certificate x509Certificate, int[] iArr) {
        X509Chain x509Chain = new X509Chain();
        X509Certificate2 x509Certificate2 = Operators.as(x509Certificate, X509Certificate2.class);
        if (x509Certificate2 == null) {
            x509Certificate2 = new X509Certificate2(x509Certificate);
        }
        // The revocation mode is changed only when the global revocation-list setting is off, and
        // before build so the chain is built under that policy.
        if (!ServicePointManager.getCheckCertificateRevocationList()) {
            x509Chain.getChainPolicy().setRevocationMode(0);
        }
        // Map the reported certificate error codes to policy error flags
        int i = 0;
        // Code -2146762490 sets bit 1, -2146762481 sets bit 2, and any other code sets bit 4;
        // codes {-2146762481, 5} give 2 | 4 = 6, and an empty array leaves 0.
        for (int i2 : iArr) {
            switch (i2) {
                case -2146762490:
                    i |= 1;
                    break;
                case -2146762481:
                    i |= 2;
                    break;
                default:
                    i |= 4;
                    break;
            }
        }
        x509Chain.build(x509Certificate2);
        for (X509ChainStatus x509ChainStatus : x509Chain.getChainStatus()) {
            if (x509ChainStatus.getStatus() != 0) {
                // Each nonzero status adds bit 1 when its 65536 bit is set and bit 4 otherwise;
                // bits only accumulate and are never cleared.
                if ((x509ChainStatus.getStatus() & 65536) != 0) {
                    i |= 1;
                } else {
                    i |= 4;
                }
            }
        }
        // The validator itself is passed as the sender.
        return this.stream.remoteCertificateValidationCallback.invoke(this, x509Certificate, x509Chain, i);
    }
}
