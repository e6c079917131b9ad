/*
 * Visits a single node without descending into its children. For an element or a text node it runs
 * the enter step, hands the current context to an optional listener, then runs the leave step. The
 * child hooks do nothing here, so any deeper work is left to the listener.
 */
package com.belvovio.comparison.internal.c.a.h.f.walk;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Text2;

public abstract class ListenerNodeWalker
        extends NodeWalker
        implements WalkerListener {
    // Methods
    @Override
    public WalkerListener withListener(Visitor listener) {
        // Stores a single listener, replacing any earlier one, and returns this walker for
        // chaining.
        this.listener = listener;
        return this;
    }

    @Override
    public void afterChildren(XmlElement2 element) {
        return;
    }

    @Override
    public void beforeChildren(XmlElement2 element) {
        return;
    }

    @Override
    public void visitText(Text2 item) {
        beforeText(item);
        if (this.listener != null) {
            this.listener.accept(getContext());
        }
        afterText(item);
    }

    @Override
    public void visitElement(XmlElement2 item) {
        // The result of canEnter is ignored, so the listener and leave always run.
        canEnter(item);

        if (this.listener != null) {
            this.listener.accept(getContext());
        }

        leave(item);
    }

    // Member Variables
    private Visitor listener;
}
