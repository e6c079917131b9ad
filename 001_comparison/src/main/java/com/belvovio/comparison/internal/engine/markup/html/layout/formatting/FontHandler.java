/*
 * Opens an inline entry that carries the element's four margins when the element is entered, and
 * pops once on leave; the element is always entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class FontHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        // Each side is read as its own property: left, right, top and bottom.
        attributes.setMarginLeft(StyleReader.getProperty(element, PropertyKind.MARGIN_LEFT));
        attributes.setMarginRight(StyleReader.getProperty(element, PropertyKind.MARGIN_RIGHT));
        attributes.setMarginTop(StyleReader.getProperty(element, PropertyKind.MARGIN_TOP));
        attributes.setMarginBottom(StyleReader.getProperty(element, PropertyKind.MARGIN_BOTTOM));
        // Unlike most handlers here, the chain stops at addAttributes without asking for the
        // current entry, and leave pops only once.
        getContext().getRecorder().openInline().addAttributes(attributes);
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop();
    }
}
