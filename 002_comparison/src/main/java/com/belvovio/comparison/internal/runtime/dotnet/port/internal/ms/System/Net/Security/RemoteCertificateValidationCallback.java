/*
 * Delegate type for checking a remote certificate: subclasses implement invoke, and the matching
 * proxy records its boolean answer.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.X509Certificates.X509Chain;

public abstract class RemoteCertificateValidationCallback extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate {
    /**
     * sslPolicyErrors arrives as a plain int, not an enum object.
     */
    public abstract boolean invoke(Object sender, X509Certificate certificate, X509Chain chain, int sslPolicyErrors);

}
