/*
 * Registers four named integer constants, 0 to 3, with the Enum registry when the class loads.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Specifies the type of subject identifier.
 */
public final class SubjectIdentifierType extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(SubjectIdentifierType.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                // SignedCms passes the values 1 and 2 as literals to SubjectIdentifier rather than
                // reading them from here.
                addConstant("IssuerAndSerialNumber", 1L);
                addConstant("SubjectKeyIdentifier", 2L);
                addConstant("NoSignature", 3L);
            }
        });
    }

    private SubjectIdentifierType() {
    }
}
