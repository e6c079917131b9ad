/*
 * A proxy holding the arguments of one LocalCertificateSelectionCallback call; beginInvoke calls
 * invoke with them on the current thread, then passes the returned certificate to that callback's
 * pushResult.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509CertificateCollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class LocalCertificateSelectionCallback$1 extends DelegatingProxy {
    /**
     * beginInvoke reads every field, so all of them must be set beforehand; a null val$callback
     * throws NullPointerException.
     */
    Object val$sender;
    String val$targetHost;
    X509CertificateCollection val$localCertificates;
    X509Certificate val$remoteCertificate;
    String[] val$acceptableIssuers;
    LocalCertificateSelectionCallback val$callback;


    @Override
    public void beginInvoke() {
        val$callback.pushResult(val$callback.invoke(val$sender, val$targetHost, val$localCertificates, val$remoteCertificate, val$acceptableIssuers));
    }
}
