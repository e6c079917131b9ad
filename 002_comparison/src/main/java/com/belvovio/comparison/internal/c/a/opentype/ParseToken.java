/*
 * Base for parsed tokens that carry a stream position. Subclasses supply the value and an
 * InputOutputStream enumerator.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.lang.io.InputOutputStream;

public abstract class ParseToken {

    private long position;

    public ParseToken() {
    }

    /**
     * Defaults to true; a subclass overrides it to reject a token.
     */
    public boolean isValid() {
        return true;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        position = value;
    }

    public abstract InputOutputStream createEnumerator();

    public abstract Object getValue();
}
