/*
 * A package-private InvalidArgumentException subtype whose two constructors pass an optional
 * message straight to the superclass.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.thirdparty.toolkit.pd.runtime.system.core.InvalidArgumentException;

final class NoteParseException extends InvalidArgumentException {

    public NoteParseException() {
        super();
    }

    public NoteParseException(String message) {
        super(message);
    }
}
