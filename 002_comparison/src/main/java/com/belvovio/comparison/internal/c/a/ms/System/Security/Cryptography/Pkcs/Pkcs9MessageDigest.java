/*
 * Builds a message-digest attribute by setting OID 1.2.840.113549.1.9.4, named Message Digest, on
 * the inherited data; the separate _encoded field starts null.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.AsnEncodedData;

public final class Pkcs9MessageDigest extends Pkcs9AttributeObject {
    public Pkcs9MessageDigest() {
        com.belvovio.comparison.internal.c.a.ms.lang.Operators.as(this, AsnEncodedData.class).setOid(new com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid("1.2.840.113549.1.9.4", "Message Digest"));
        _encoded = null;
    }

    private byte[] _encoded;
	
}
