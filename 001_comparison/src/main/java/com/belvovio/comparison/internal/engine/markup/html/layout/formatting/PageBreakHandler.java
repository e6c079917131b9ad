/*
 * Opens a section with no attributes when the element is entered, and pops twice on leave; the
 * element is always entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class PageBreakHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        getContext().getRecorder().openSection().getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
