/*
 * Registers three key-choice constants, Unknown 0, EphemeralKey 1 and StaticKey 2, as a simple
 * integer enum.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class KeyAgreeKeyChoice extends com.belvovio.comparison.internal.c.a.ms.System.Enum {
    static { register(new SimpleEnum(KeyAgreeKeyChoice.class, Integer.class) {{ addConstant("Unknown", 0L); addConstant("EphemeralKey", 1L); addConstant("StaticKey", 2L); }}); }
    private KeyAgreeKeyChoice() {}
}
