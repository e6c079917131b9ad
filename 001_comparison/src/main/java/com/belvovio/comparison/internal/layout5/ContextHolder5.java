/*
 * Holds one replaceable Thickness context, which the constructor starts as a MarkerE with
 * thickness 1.
 */
package com.belvovio.comparison.internal.layout5;

public class ContextHolder5 extends StateHolder3 {
    private Thickness context;

    public ContextHolder5() {
        setContext(new MarkerE());
        getContext().setThickness(1);
    }

    public final Thickness getContext() {
        return context;
    }

    public final void setContext(Thickness value) {
        context = value;
    }
}
