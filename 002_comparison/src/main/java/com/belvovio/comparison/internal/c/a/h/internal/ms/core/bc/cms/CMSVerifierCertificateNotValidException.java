/*
 * Adds no state; the constructor passes the message to CMSException unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms;

public class CMSVerifierCertificateNotValidException
        extends CMSException {
    public CMSVerifierCertificateNotValidException(String msg) {
        super(msg);
    }
}
