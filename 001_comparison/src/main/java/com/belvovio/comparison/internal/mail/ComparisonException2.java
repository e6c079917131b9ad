/*
 * Wraps a comparison failure as a message, a cause and a result tree built from a change list.
 * Only the message is exposed.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;

@com.belvovio.comparison.internal.core.formats.mail.system.lang.TypeMarker
public class ComparisonException2
        extends EmptyToken {
    public final String getMessage() {
        return message;
    }

    private final String message;
    private final Throwable cause;
    private final ConnectionInfo2 resultTree;

    /**
     * The result tree gets the same change list and message that are passed here, and the list
     * goes on without a null check in this class.
     */
    ComparisonException2(String message, Throwable cause, ItemList2 changes) {
        resultTree = new ConnectionInfo2(changes, message);
        this.message = message;
        this.cause = cause;
    }
}
