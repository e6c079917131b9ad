/*
 * Captures the arguments of one call to a LocalCertificateSelectionCallback. beginInvoke passes
 * the fields to owner.invoke in their declared order and hands the returned certificate to
 * owner.pushResult.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;
import com.belvovio.comparison.internal.c.a.ms.core.System.Remoting.DelegatingProxy;

class LocalCertificateSelectionCallback$1 extends DelegatingProxy {
    /**
     * Set these fields before beginInvoke, which reads them as they stand, null included.
     */
    Object sender;
    String targetHost;
    X509CertificateCollection localCertificates;
    X509Certificate remoteCertificate;
    String[] acceptableIssuers;
    LocalCertificateSelectionCallback owner;

    public void beginInvoke() {
        owner.pushResult(owner.invoke(sender, targetHost, localCertificates, remoteCertificate, acceptableIssuers));
    }
}
