/*
 * Around each visited node, pushes the pending text node slot onto the processor's slots, then
 * puts that slot back into the pending state and pushes the earlier output slot again.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

import com.belvovio.comparison.internal.engine.core.html.rendering.slots.Slot;

public class RowSpanHook
        extends HookedWalker {
    // Methods
    @Override
    protected void enterState() {
        previous = getContext().getCurrentOutput();
        saved = getContext().getPendingState().getTextNode();
        getContext().getProcessor().getSlots().push(getContext().getPendingState().getTextNode());
    }

    @Override
    protected void exitState() {
        getContext().getPendingState().assign(saved);
        getContext().getProcessor().getSlots().push(previous);
    }

    // Member Variables
    private Slot previous;
    /**
     * Both fields are set on enter and read on exit, so each enter must be followed by its exit
     * before the next enter.
     */
    private Slot saved;
}
