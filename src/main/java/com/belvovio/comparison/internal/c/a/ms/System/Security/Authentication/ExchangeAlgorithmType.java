/*
 * Registers the key-exchange algorithm names as a simple integer enum with None at 0; other
 * classes cannot create instances.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Authentication;

public final class ExchangeAlgorithmType extends com.belvovio.comparison.internal.c.a.ms.System.Enum {
    static { register(new SimpleEnum(ExchangeAlgorithmType.class, Integer.class) {{ addConstant("None", 0L); addConstant("DiffieHellman", 43522L); addConstant("RsaKeyX", 41984L); addConstant("RsaSign", 9216L); }}); }
    private ExchangeAlgorithmType() {}
}
