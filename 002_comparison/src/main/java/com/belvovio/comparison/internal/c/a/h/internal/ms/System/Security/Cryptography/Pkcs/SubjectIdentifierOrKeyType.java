/*
 * Registers four named integer constants, 0 to 3, with the Enum registry when the class loads,
 * describing how a recipient is identified.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Represents a recipient's form of identification.
 */

public final class SubjectIdentifierOrKeyType extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(SubjectIdentifierOrKeyType.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                addConstant("IssuerAndSerialNumber", 1L);
                addConstant("SubjectKeyIdentifier", 2L);
                addConstant("PublicKeyInfo", 3L);
            }
        });
    }

    /**
     * Private, so values exist only as the registered constants, never as instances.
     */
    private SubjectIdentifierOrKeyType() {
    }
}
