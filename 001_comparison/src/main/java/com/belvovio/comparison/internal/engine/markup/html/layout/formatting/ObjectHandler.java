/*
 * Begins an object entry for the element on entry and pops once on leave; the element is always
 * entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class ObjectHandler extends ListenerNodeWalker {
    @Override
    public boolean canEnter(XmlElement2 element) {
        getContext().getRecorder().beginObject(element);
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop();
    }
}
