/*
 * Copies the element's four margins onto the recorder's current entry instead of opening a new
 * one, then pops once on leave; the element is always entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class ShadingHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attrs = new AttributeList();
        attrs.setMarginLeft(StyleReader.getProperty(element, PropertyKind.MARGIN_LEFT));
        attrs.setMarginRight(StyleReader.getProperty(element, PropertyKind.MARGIN_RIGHT));
        attrs.setMarginTop(StyleReader.getProperty(element, PropertyKind.MARGIN_TOP));
        attrs.setMarginBottom(StyleReader.getProperty(element, PropertyKind.MARGIN_BOTTOM));
        // No open call comes before this, so the margins land on whatever entry is current when
        // the element is reached.
        getContext().getRecorder().getCurrent().addAttributes(attrs);
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop();
    }
}
