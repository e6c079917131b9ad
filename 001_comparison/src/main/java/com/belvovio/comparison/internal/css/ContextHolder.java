/*
 * Gives each instance its own hF context, and the constructor hands that context the shared static
 * defaultStyle through a.
 */
package com.belvovio.comparison.internal.css;

public abstract class ContextHolder {
    private hF context = new hF();
    private static gZ defaultStyle;

    public ContextHolder() {
        this.getContext().a(ContextHolder.defaultStyle);
    }

    public hF getContext() {
        return this.context;
    }
}
