/*
 * Holds an algorithm OID together with its raw parameter bytes, which start as an empty array.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid;

public final class AlgorithmIdentifier
{
    public AlgorithmIdentifier() 
    {
        // With no argument, the OID named 3des is the default.
        _oid = new Oid("1.2.840.113549.3.7", "3des");
        _params = new byte[0];
    }
    
    public AlgorithmIdentifier(Oid oid)
    {
        _oid = oid;
        _params = new byte[0];
    }
    
    public void setParameters(byte[] value)
    {
        // Stores the caller's array as given, without copying it.
        _params = value;
    }
    
    private Oid _oid;
    private byte[] _params;
}
