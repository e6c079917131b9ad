/*
 * Base for DOM exceptions: the constructor message is kept and returned by getMessage, and each
 * subclass supplies its name.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.BreakerException;

public abstract class DomException2 extends BreakerException {
    private final String message;

    public DomException2(String message1) {
        message = message1;
    }

    public abstract String getName();

    @Override
    public String getMessage() {
        return message;
    }
}
