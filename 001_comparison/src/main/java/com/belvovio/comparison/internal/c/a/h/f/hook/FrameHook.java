/*
 * Clears every pending slot before a node is visited, and changes nothing when the node is left.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

public class FrameHook
        extends HookedWalker {
    // Methods
    @Override
    protected void enterState() {
        getContext().getPendingState().clearAll();
    }

    @Override
    protected void exitState() {
    }
}
