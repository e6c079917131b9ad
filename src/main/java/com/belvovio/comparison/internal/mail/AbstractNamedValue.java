/*
 * An abstract base whose subclasses must supply getName; it holds no state of its own.
 */
package com.belvovio.comparison.internal.mail;

public abstract class AbstractNamedValue {
    protected AbstractNamedValue() {
    }

    public abstract String getName();
}
