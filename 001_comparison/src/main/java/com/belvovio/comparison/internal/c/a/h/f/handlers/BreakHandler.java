/*
 * Writes a line break for the element on entry and returns false; on leave it closes one tag on
 * the writer.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class BreakHandler extends ListenerNodeWalker {
    @Override
    public boolean canEnter(XmlElement2 element) {
        getContext().getWriter().writeBreak();

        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag();
    }
}
