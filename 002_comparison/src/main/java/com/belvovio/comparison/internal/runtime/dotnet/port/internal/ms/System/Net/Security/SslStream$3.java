/*
 * Forwards local certificate selection to the owning stream, which builds the issuer-name list and
 * asks its selection callback.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.core.System.Security.Protocol.Tls.CertificateSelector;

class SslStream$3 extends CertificateSelector {

    /**
     * Owning stream; it must be assigned before selectLocalCertificate is called, since it is
     * dereferenced without a check.
     */
    SslStream stream;

    SslStream$3() {
    }

    @Override
    public X509Certificate selectLocalCertificate(X509CertificateCollection x509CertificateCollection, X509Certificate x509Certificate, String str, X509CertificateCollection x509CertificateCollection2) {
        // All four arguments pass through unchanged and in the same order.
        return this.stream.selectLocalCertificate(x509CertificateCollection, x509Certificate, str, x509CertificateCollection2);
    }
}
