/*
 * Adds no state; the constructor passes the message to CMSException unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.cms;

public class CMSSignerDigestMismatchException
        extends CMSException {

    public CMSSignerDigestMismatchException(String msg) {
        super(msg);
    }
}
