/*
 * Base type for the PKCS#9 attribute classes, adding only a no-argument constructor to
 * AsnEncodedData.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public class Pkcs9AttributeObject extends com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.AsnEncodedData {
    public Pkcs9AttributeObject(){}
}
