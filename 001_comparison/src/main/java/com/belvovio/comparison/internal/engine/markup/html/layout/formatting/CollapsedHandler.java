/*
 * Refuses entry to the element and instead wraps each text node in a section: beforeText opens it
 * and afterText pops twice; leaving does nothing.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class CollapsedHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        // Returns false in every case, so no recorder entry is opened for the element itself.
        return false;
    }

    @Override
    public void beforeText(Text2 text) {
        getContext().getRecorder().openSection().getCurrent();
    }

    @Override
    public void afterText(Text2 text) {
        getContext().getRecorder().pop().pop();
    }

    @Override
    public void leave(XmlElement2 element) {
    }
}
