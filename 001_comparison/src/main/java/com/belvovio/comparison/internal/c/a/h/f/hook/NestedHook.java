/*
 * Opens a nested level and a level inside it in the recorder before a node, then keeps the current
 * output as pending state and closes both levels.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

public class NestedHook
        extends HookedWalker {
    // Methods
    @Override
    protected void enterState() {
        getContext().getRecorder().beginNested().begin();
    }

    @Override
    protected void exitState() {
        getContext().getPendingState().assign(getContext().getCurrentOutput());
        getContext().getRecorder().end().end();
    }
}
