/*
 * Draws a file input as fixed markup. It writes a container sized from the element's computed
 * width and height, holding an auto-sized button labelled Choose File and a span reading No file
 * chosen. canEnter returns false, and leave closes two more tags.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.web.html.rendering.style.PropertyReader;
import com.belvovio.comparison.internal.engine.web.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class FileUploadHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        attributes.setWidth(PropertyReader.read(element, PropertyKind.WIDTH));
        attributes.setHeight(PropertyReader.read(element, PropertyKind.HEIGHT));
        getContext().getWriter().openFileInput().withAttributes(attributes).finishOpenTag();
        // The button is sized auto rather than taking the element's computed width and height.
        AttributeList buttonAttributes = new AttributeList();
        buttonAttributes.setWidth(CssValues.auto);
        buttonAttributes.setHeight(CssValues.auto);
        getContext().getWriter().openButton(element).withAttributes(buttonAttributes).finishOpenTag();
        getContext().getWriter().writeText("Choose File");
        // Two closes follow the label; the span after them is opened and closed on its own.
        getContext().getWriter().closeTag().closeTag();
        getContext().getWriter().openSpan().writeText("No file chosen").closeTag();

        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getWriter().closeTag().closeTag();
    }
}
