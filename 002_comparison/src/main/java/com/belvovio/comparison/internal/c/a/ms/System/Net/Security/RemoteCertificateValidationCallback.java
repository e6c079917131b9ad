/*
 * Abstract delegate type whose invoke returns a boolean for a certificate and chain, given the
 * sender and the SslPolicyErrors bits as an int. RemoteCertificateValidationCallback$1 calls it.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Chain;

public abstract class RemoteCertificateValidationCallback extends MulticastDelegate {
    public abstract boolean invoke(Object sender, X509Certificate certificate, X509Chain chain, int sslPolicyErrors);
}
