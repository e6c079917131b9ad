package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.openssl;

/**
 * Thrown when a problem with a password is found
 */
public class PasswordException
        extends PEMException {
    public PasswordException(String msg) {
        // A PEMException subtype, so PEM-level handlers also catch password failures.
        super(msg);
    }
}
