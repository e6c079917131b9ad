/*
 * Delegate type for choosing a local certificate: subclasses implement invoke, and the proxy in
 * LocalCertificateSelectionCallback$1 uses it to run a call and record its result.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;

public abstract class LocalCertificateSelectionCallback extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate {
    /**
     * The returned certificate is the value the proxy hands to pushResult.
     */
    public abstract X509Certificate invoke(Object sender, String targetHost, X509CertificateCollection localCertificates, X509Certificate remoteCertificate, String[] acceptableIssuers);
}
