/*
 * Gives each visited node a fresh, empty SlotHolder as pending state and puts the earlier holder
 * back when the node is left, so changes made inside do not leak out.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

import com.belvovio.comparison.internal.c.a.h.f.fo.SlotHolder;

public class StyleSaverHook
        extends HookedWalker {
    // Methods
    @Override
    protected void enterState() {
        savedStyle = getContext().getPendingState();
        getContext().setPendingState(new SlotHolder());
    }

    @Override
    protected void exitState() {
        getContext().setPendingState(savedStyle);
    }

    // Member Variables
    private SlotHolder savedStyle;
}
