/*
 * Fallback rendering for an element: canEnter records its start tag through openElement and
 * finishStartTag, and leave issues two endElement calls on the same recorder.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * Default element handler.
 */
public class DefaultElementHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 htmlNode) {
        getContext().getRecorder().openElement(htmlNode).finishStartTag();
        return true;
    }

    @Override
    public void leave(XmlElement2 xmlNode) {
        getContext().getRecorder().endElement().endElement();
    }
}
