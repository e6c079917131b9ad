/*
 * Carries only a message, passed unchanged to the Exception superclass.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.asn1.x509;

public class NameConstraintValidatorException
        extends Exception {
    public NameConstraintValidatorException(String s) {
        super(s);
    }
}
