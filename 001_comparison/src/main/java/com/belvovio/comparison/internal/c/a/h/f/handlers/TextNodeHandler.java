/*
 * Passes the node, cast to HtmlHtmlElement, to the recorder's writeTextNode and returns true;
 * leave issues one endElement call. A node of any other type fails the cast.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlHtmlElement;

public class TextNodeHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 node) {
        this.getContext().getRecorder().writeTextNode((HtmlHtmlElement) node);
        return true;
    }

    @Override
    public void leave(XmlElement2 node) {
        this.getContext().getRecorder().endElement();
    }
}
