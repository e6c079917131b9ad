/*
 * Lets the owning stream's remote validation callback judge a certificate, supplying a chain only
 * when one can be built and a single coarse error flag.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Chain;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.core.System.Security.Protocol.Tls.CertificateValidator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

class SslStream$5 extends CertificateValidator {

    SslStream stream;

    SslStream$5() {
    }

    @Override
    public boolean validateCertificate(X509Certificate x509Certificate, int[] iArr) {
        // The chain stays null for certificates that are not X509Certificate2; chain status is
        // never inspected here.
        X509Chain x509Chain = null;
        if (Operators.is(x509Certificate, X509Certificate2.class)) {
            x509Chain = new X509Chain();
            x509Chain.build((X509Certificate2) x509Certificate);
        }
        // Any reported code yields flag 4 whatever its value, so {5} gives 4 and an empty array
        // gives 0.
        int i = iArr.length > 0 ? 4 : 0;
        return this.stream.remoteCertificateValidationCallback.invoke(this, x509Certificate, x509Chain, i);
    }
}
