/*
 * Embeds an object element's loaded document. When the element has a data document, it writes a
 * container with that document's base URI and the element's computed width and height, writes the
 * document's codebase as content, closes the container and returns false. Without a data document
 * it writes nothing and returns true.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.engine.web.html.rendering.style.PropertyReader;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.engine.web.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.ObjectElement;

public class FrameHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        // Any element that is not an ObjectElement throws ClassCastException here.
        ObjectElement objectModel = (ObjectElement) element;

        if (objectModel.getDataDocument() == null) {
            return true;
        }

        AttributeList attributes = new AttributeList();
        attributes.setBaseUri(new StringValue(objectModel.getDataDocument().getBaseURI()));
        attributes.setWidth(PropertyReader.read(element, PropertyKind.WIDTH));
        attributes.setHeight(PropertyReader.read(element, PropertyKind.HEIGHT));
        // The container is opened without finishOpenTag; the content is written straight after
        // withAttributes.
        getContext().getWriter().openContainer().withAttributes(attributes);

        getContext().getWriter().writeContent(objectModel.getDataDocument().getCodebase());
        getContext().getWriter().closeTag();
        return false;
    }

    @Override
    public void leave(XmlElement2 element) {
    }
}
