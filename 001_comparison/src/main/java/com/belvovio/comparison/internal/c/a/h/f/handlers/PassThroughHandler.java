/*
 * Writes the whole element through writeContent inside a newly opened container and returns false;
 * leave closes one tag.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class PassThroughHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        getContext().getWriter().openContainer().writeContent(element);

        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag();
    }
}
