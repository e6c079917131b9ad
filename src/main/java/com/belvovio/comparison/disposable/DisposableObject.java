/*
 * Base for comparison results that records whether close has run. Closing twice only logs a debug
 * message and never throws, and getLabel returns null unless a subclass sets label.
 */
package com.belvovio.comparison.disposable;

import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.logging.ComparisonLogger;

public abstract class DisposableObject implements ComparisonResult {
    //region --- private fields ---
    protected String label = null;
    private boolean closed = false;
    //endregion

    public String getLabel() {
        return label;
    }

    @Override
    public void close() {
        if (closed) {
            ComparisonLogger.debug("6918acc0ec9d - {} object has already been destroyed", this.getClass().getName());
        }

        closed = true;
    }
}
