/*
 * Holds a StateHolder handler, which the constructor sets to a new ContextHolder so it starts
 * non-null; setHandler replaces it.
 */
package com.belvovio.comparison.internal.layout5;

public class DocumentHolder {
    private FormattedNumber pendingChanges = new FormattedNumber();
    public DocumentHolder() {
        setHandler(new ContextHolder());
    }
    private StateHolder handler;
    public final void setHandler(StateHolder value) {
        handler = value;
    }

    private static class Marker {
    }
}
