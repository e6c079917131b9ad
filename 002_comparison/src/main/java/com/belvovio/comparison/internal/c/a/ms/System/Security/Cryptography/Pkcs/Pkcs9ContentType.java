/*
 * Builds a content-type attribute by setting OID 1.2.840.113549.1.9.3, named Content Type, on the
 * inherited data; its own _encoded field starts null.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class Pkcs9ContentType extends Pkcs9AttributeObject {
    public Pkcs9ContentType() {
        com.belvovio.comparison.internal.c.a.ms.lang.Operators.as(this, com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.AsnEncodedData.class).setOid(new com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid("1.2.840.113549.1.9.3", "Content Type"));
        _encoded = null;
    }

    private byte[] _encoded;
}
