/*
 * A SystemException subtype: the no-argument constructor supplies a fixed default message, and the
 * other passes the caller's message through unchanged.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class AmbiguousMatchException extends SystemException {
    public AmbiguousMatchException() {
        super("Ambiguous match found.");
    }

    public AmbiguousMatchException(String message) {
        super(message);
    }
}
