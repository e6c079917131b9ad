/*
 * Turns the walker callbacks into a paired step: entering an element or text node runs enterState,
 * and leaving it runs exitState. In the listener walk the listener runs between the two, so
 * subclasses wrap it with state they set up and then undo.
 */
package com.belvovio.comparison.internal.c.a.h.f.hook;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public abstract class HookedWalker
        extends ListenerNodeWalker {
    // Methods
    @Override
    public boolean canEnter(XmlElement2 element) {
        // Returns true so that a caller which checks the result still walks the element.
        enterState();
        return true;
    }

    @Override
    public void beforeText(Text2 text) {
        enterState();
    }

    @Override
    public void leave(XmlElement2 element) {
        exitState();
    }

    @Override
    public void afterText(Text2 text) {
        exitState();
    }

    protected abstract void enterState();

    protected abstract void exitState();
}
