/*
 * Around each visited node, opens a block in the recorder and clears the pending start element,
 * then keeps the current output as pending state and closes the block.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

public class BlockHook
        extends HookedWalker {
    // Methods
    @Override
    protected void enterState() {
        getContext().getRecorder().beginBlock();
        getContext().getPendingState().clearStartElement();
    }

    @Override
    protected void exitState() {
        getContext().getPendingState().assign(getContext().getCurrentOutput());
        getContext().getRecorder().end();
    }
}
