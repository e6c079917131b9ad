/*
 * Renders image elements. When the image's current request is in the accepted state, it writes a
 * link carrying the request URL and stops there. Otherwise it adds hidden overflow and passes the
 * element to a subclass through handleLink, whose result becomes canEnter's answer. Both paths
 * share one attribute list, so the border style of none set first reaches either output.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlImageElement;

public abstract class AnchorHandler extends ElementRenderer {
    /**
     * Returns true when the link was written, which makes canEnter return false without calling
     * handleLink.
     */
    private boolean applyHyperlink(HtmlImageElement element, AttributeList attributes) {
        HtmlImageElement.ImageRequest request = element.getCurrentRequest();
        // Only a request in state 2 is written as a linked source.
        if ((request.getState() & 0xff) != 2) {
            return false;
        }

        attributes.setSource(new UrlValue(request.getUrl()));
        getContext().getWriter().openLink(element).withAttributes(attributes).closeTag();

        return true;
    }

    public abstract boolean handleLink(HtmlImageElement element, AttributeList attributes);

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        attributes.setBorderStyle(CssValues.none);

        // Any element that is not an HtmlImageElement throws ClassCastException here.
        HtmlImageElement imgModel = (HtmlImageElement) element;
        if (applyHyperlink(imgModel, attributes)) {
            return false;
        }

        attributes.setOverflowX(CssValues.hidden);
        attributes.setOverflowY(CssValues.hidden);
        // Reached only when no link was written; the subclass's result is returned unchanged.
        return handleLink(imgModel, attributes);
    }

    @Override
    public void leave(XmlElement2 element) {
    }
}
