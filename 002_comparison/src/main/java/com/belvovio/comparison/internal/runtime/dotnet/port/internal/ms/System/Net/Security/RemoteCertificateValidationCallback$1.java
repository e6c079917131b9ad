/*
 * A proxy holding the arguments of one RemoteCertificateValidationCallback call; beginInvoke runs
 * invoke with them synchronously and passes the boolean it returns to the callback's pushResult.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Chain;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class RemoteCertificateValidationCallback$1 extends DelegatingProxy {
    /**
     * All five fields are read in beginInvoke, so they must be assigned first.
     */
    Object val$sender;
    X509Certificate val$certificate;
    X509Chain val$chain;
    int val$sslPolicyErrors;
    RemoteCertificateValidationCallback val$callback;


    @Override
    public void beginInvoke() {
        val$callback.pushResult(val$callback.invoke(val$sender, val$certificate, val$chain, val$sslPolicyErrors));
    }
}
