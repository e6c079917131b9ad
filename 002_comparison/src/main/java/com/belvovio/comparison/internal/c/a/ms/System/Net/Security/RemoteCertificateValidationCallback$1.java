/*
 * Captures the arguments of one call to a RemoteCertificateValidationCallback. beginInvoke passes
 * them to owner.invoke and gives the boolean result to owner.pushResult.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Chain;
import com.belvovio.comparison.internal.c.a.ms.core.System.Remoting.DelegatingProxy;

class RemoteCertificateValidationCallback$1 extends DelegatingProxy {
    Object sender;
    X509Certificate certificate;
    X509Chain chain;
    /**
     * Holds the SslPolicyErrors bits as a plain int; for example, 6 means name mismatch plus chain
     * errors.
     */
    int sslPolicyErrors;
    RemoteCertificateValidationCallback owner;

    public void beginInvoke() {
        owner.pushResult(owner.invoke(sender, certificate, chain, sslPolicyErrors));
    }
}
