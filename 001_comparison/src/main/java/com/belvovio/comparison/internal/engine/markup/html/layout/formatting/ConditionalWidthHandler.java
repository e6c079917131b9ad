/*
 * Opens a section that carries at most one overflow value from the element: overflow-x when it is
 * not visible, otherwise overflow-y when that is not visible; leave pops twice.
 */
package com.belvovio.comparison.internal.engine.markup.html.layout.formatting;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.engine.markup.html.layout.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.layout.style.StyleReader;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;

public class ConditionalWidthHandler extends ListenerNodeWalker {

    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        // Overflow-x wins: with overflow-x hidden and overflow-y scroll, only overflowX is set,
        // and overflow-y is never read.
        if (CssValue.isNotEqual(StyleReader.getProperty(element, PropertyKind.OVERFLOW_X),
                CssValues.Keyword.visible)) {
            attributes.setOverflowX(StyleReader.getProperty(element, PropertyKind.OVERFLOW_X));
        } else if (CssValue.isNotEqual(StyleReader.getProperty(element, PropertyKind.OVERFLOW_Y),
                CssValues.Keyword.visible)) {
            attributes.setOverflowY(StyleReader.getProperty(element, PropertyKind.OVERFLOW_Y));
        }

        // When both axes are visible, the empty attribute list is still added, so the section is
        // opened either way.
        getContext().getRecorder().openSection().addAttributes(attributes).getCurrent();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        getContext().getRecorder().pop().pop();
    }
}
