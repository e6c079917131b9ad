/*
 * Adds the element to the recorder with its border-spacing value, and pops twice on leave; the
 * element is always entered.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class SpacingHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        attributes.setBorderSpacing(StyleReader.getProperty(element, PropertyKind.BORDER_SPACING));
        // The same attribute list is added twice: once to the object that addElement returns, and
        // once to the current entry after it.
        getContext().getRecorder().addElement(element).addAttributes(attributes).getCurrent().addAttributes(attributes);
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
