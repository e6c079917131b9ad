/*
 * A SystemException subtype: the default constructor gives an empty message, and the message-only
 * constructor passes a null cause. The getMessage override only returns the parent's message,
 * adding nothing.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class XPathException extends SystemException {
    public XPathException() {
        super("");
    }

    public XPathException(String message, Exception inner) {
        super(message, inner);
    }

    public XPathException(String message) {
        super(message, null);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
