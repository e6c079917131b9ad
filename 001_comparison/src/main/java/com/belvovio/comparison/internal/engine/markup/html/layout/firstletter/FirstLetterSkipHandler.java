/*
 * Lets elements and text pass untouched and clears the buffer's target only when the element is
 * left, so the target survives everything inside that element.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.firstletter;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class FirstLetterSkipHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        return true;
    }

    @Override
    public void beforeText(Text2 text) {
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getBuffer().setTarget(null);
    }
}
