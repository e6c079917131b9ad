/*
 * Supplies the private key of one fixed certificate, held in the certificate field, whatever
 * certificate the selector is asked about.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.AsymmetricAlgorithm;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate2;
import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.core.System.Security.Protocol.Tls.PrivateKeySelector;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

class SslStream$4 extends PrivateKeySelector {

    /**
     * The only certificate whose key this selector returns; assign it before selectPrivateKey
     * runs.
     */
    X509Certificate certificate;

    SslStream$4() {
    }

    @Override
    public AsymmetricAlgorithm selectPrivateKey(X509Certificate x509Certificate, String str) {
        // Both parameters are ignored; a certificate that is not already an X509Certificate2 is
        // wrapped in a new one to expose getPrivateKey.
        X509Certificate2 x509Certificate2 = Operators.as(this.certificate, X509Certificate2.class);
        if (x509Certificate2 == null) {
            x509Certificate2 = new X509Certificate2(this.certificate);
        }
        X509Certificate2 selected = x509Certificate2;
        return selected != null ? selected.getPrivateKey() : null;
    }
}
