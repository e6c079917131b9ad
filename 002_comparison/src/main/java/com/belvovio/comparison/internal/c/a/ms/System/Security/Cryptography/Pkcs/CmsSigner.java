/*
 * Holds signer settings with defaults: signer type 1, options 1, a SHA1 digest OID, empty signed
 * and unsigned attribute collections, and a certificate collection that the constructor creates.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.CryptographicAttributeObjectCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate2Collection;

public final class CmsSigner {
    private int                           _signer = 1;
    private X509Certificate2Collection _coll;
    private Oid                        _digest = new Oid("1.3.14.3.2.26"); // SHA1
    private int                        _options = 1;
    private CryptographicAttributeObjectCollection _signed = new CryptographicAttributeObjectCollection();
    private CryptographicAttributeObjectCollection _unsigned = new CryptographicAttributeObjectCollection();


    public CmsSigner()
    {
        // The other fields are already set by their initializers when this runs.
        _coll = new X509Certificate2Collection();
    }
}
