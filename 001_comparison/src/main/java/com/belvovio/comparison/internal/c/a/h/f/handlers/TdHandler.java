/*
 * Records a table cell node with float none, hidden overflow on both axes, and its own resolved
 * width and height, followed by an empty text write. canEnter returns false, and leave issues two
 * endElement calls.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.html.rendering.style.StyleResolver;
import com.belvovio.comparison.internal.core.engine.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class TdHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 xmlNode) {
        AttributeList attributes = new AttributeList();
        attributes.setFloat(CssValues.Constants.none);
        attributes.setOverflowX(CssValues.Constants.hidden);
        attributes.setOverflowY(CssValues.Constants.hidden);
        // Width and height come from the node's resolved style, so the cell keeps the size
        // computed for it.
        attributes.setWidth(StyleResolver.resolve(xmlNode, PropertyKind.WIDTH));
        attributes.setHeight(StyleResolver.resolve(xmlNode, PropertyKind.HEIGHT));

        getContext().getRecorder().openNode(xmlNode).applyAttributes(attributes).finishStartTag().writeText("");
        return false;
    }

    @Override
    public void leave(XmlElement2 node) {
        getContext().getRecorder().endElement().endElement();
    }
}
