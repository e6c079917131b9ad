/*
 * Abstract delegate type whose single invoke returns an X509Certificate, given the sender, target
 * host, local certificates, remote certificate and acceptable issuers.
 * LocalCertificateSelectionCallback$1 calls it.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;

public abstract class LocalCertificateSelectionCallback extends MulticastDelegate {
    public abstract X509Certificate invoke(Object sender, String targetHost, X509CertificateCollection localCertificates, X509Certificate remoteCertificate, String[] acceptableIssuers);
}
