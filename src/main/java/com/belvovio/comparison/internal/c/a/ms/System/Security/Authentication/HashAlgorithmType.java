/*
 * Registers three hash-algorithm constants, None, Md5 and Sha1, as a simple integer enum.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Authentication;

public final class HashAlgorithmType extends com.belvovio.comparison.internal.c.a.ms.System.Enum {
    static { register(new SimpleEnum(HashAlgorithmType.class, Integer.class) {{ addConstant("None", 0L); addConstant("Md5", 32771L); addConstant("Sha1", 32772L); }}); }
    private HashAlgorithmType() {}
}
