/*
 * Builds a document-name attribute by setting OID 1.3.6.1.4.1.311.88.2.1 on the inherited data,
 * with a null friendly name.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class Pkcs9DocumentName extends Pkcs9AttributeObject {
    /**
     * Constant null that is passed as the OID's friendly name.
     */
    public static final String friendlyName = null;

    public Pkcs9DocumentName() {
        com.belvovio.comparison.internal.c.a.ms.lang.Operators.as(this, com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.AsnEncodedData.class).setOid(new com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid("1.3.6.1.4.1.311.88.2.1", friendlyName));
    }
}
