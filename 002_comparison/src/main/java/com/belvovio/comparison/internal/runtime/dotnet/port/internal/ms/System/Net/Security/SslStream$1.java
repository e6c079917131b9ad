/*
 * Picks the private key for a certificate by matching hash strings against the certificates field,
 * which the caller must assign first. The first entry whose hash string equals the requested
 * certificate's supplies the key.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.AsymmetricAlgorithm;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.core.System.Security.Protocol.Tls.PrivateKeySelector;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

class SslStream$1 extends PrivateKeySelector {

    /**
     * Searched in order by selectPrivateKey; iterating it while it is unassigned would fail on
     * null.
     */
    X509CertificateCollection certificates;

    SslStream$1() {
    }

    @Override
    public AsymmetricAlgorithm selectPrivateKey(X509Certificate certificate, String str) {
        String certHashString = certificate.getCertHashString();
        Iterator it = this.certificates.iterator();
        while (it.hasNext()) {
            X509Certificate x509Certificate = (X509Certificate) it.next();
            if (StringExtensions.equals(x509Certificate.getCertHashString(), certHashString)) {
                // A matching entry that is not already an X509Certificate2 is wrapped in a new one
                // so that getPrivateKey can be called on it.
                X509Certificate2 x509Certificate22 = Operators.as(x509Certificate, X509Certificate2.class);
                if (x509Certificate22 == null) {
                    x509Certificate22 = new X509Certificate2(x509Certificate);
                }
                return x509Certificate22.getPrivateKey();
            }
        }
        // No entry matched the hash, so no key is offered; the string argument plays no part in
        // the search.
        return null;
    }
}
