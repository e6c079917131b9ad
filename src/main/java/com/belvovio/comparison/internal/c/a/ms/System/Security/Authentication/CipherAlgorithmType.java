/*
 * Registers the cipher-algorithm names as a simple, non-flag enum with integer values, so each
 * value stands alone and is not combined; the private constructor keeps other classes from
 * creating instances.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Authentication;

public final class CipherAlgorithmType extends com.belvovio.comparison.internal.c.a.ms.System.Enum {
    static { register(new SimpleEnum(CipherAlgorithmType.class, Integer.class) {{ addConstant("None", 0L); addConstant("Null", 24576L); addConstant("Aes", 26129L); addConstant("Aes128", 26126L); addConstant("Aes192", 26127L); addConstant("Aes256", 26128L); addConstant("Des", 26113L); addConstant("Rc2", 26114L); addConstant("Rc4", 26625L); addConstant("TripleDes", 26115L); }}); }
    private CipherAlgorithmType() {}
}
